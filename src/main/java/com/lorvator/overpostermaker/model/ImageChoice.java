package com.lorvator.overpostermaker.model;

/**
 * One image file of an album grid.
 */
public class ImageChoice {

    /**
     * Absolute path of the image file; null until the album scan sets it.
     */
    public String path;
}
