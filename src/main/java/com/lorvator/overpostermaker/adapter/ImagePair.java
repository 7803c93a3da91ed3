/*
 * Holds two ImageView references as a pair, with no behaviour.
 */
package com.lorvator.overpostermaker.adapter;

import android.widget.ImageView;

class ImagePair {
    ImageView first;
    ImageView second;
}
