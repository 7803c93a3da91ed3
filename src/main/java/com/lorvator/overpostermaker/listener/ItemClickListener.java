package com.lorvator.overpostermaker.listener;

/**
 * Click callback of the app's list adapters. The adapters fill the four values in their own way:
 * most pass (null, position, file path or "", activity), the sticker adapters pass whether the
 * item is locked first.
 */
public interface ItemClickListener<A, B, C, D> {

    /**
     * For most adapters the first value is null, so check it before use.
     */
    void onItemClick(A a, B b, C c, D d);
}
