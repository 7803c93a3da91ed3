package com.lorvator.overpostermaker.utils;

import com.lorvator.overpostermaker.model.PosterData;
import com.lorvator.overpostermaker.textlayer.TextInfo;

/**
 * One undo/redo entry of the editor: the id of a layer view and a copy of its state, a TextInfo
 * for type "TEXT" or a PosterData for type "STICKER".
 */
public class EditorItem {

    private int viewId;
    /**
     * "TEXT" goes with textInfo and "STICKER" with componentInfo. Nothing here checks that they
     * match.
     */
    private String type;
    private TextInfo textInfo;
    private PosterData componentInfo;

    public int getViewId() {
        return viewId;
    }

    public void setViewId(int viewId) {
        this.viewId = viewId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public TextInfo getTextInfo() {
        return textInfo;
    }

    /**
     * Stored by reference, so later changes to that object also change this entry.
     */
    public void setTextInfo(TextInfo textInfo) {
        this.textInfo = textInfo;
    }

    public PosterData getComponentInfo() {
        return componentInfo;
    }

    /**
     * Stored by reference, so later changes to that object also change this entry.
     */
    public void setComponentInfo(PosterData componentInfo) {
        this.componentInfo = componentInfo;
    }
}
