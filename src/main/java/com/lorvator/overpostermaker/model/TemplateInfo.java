/*
 * Public-field holder for a media bucket's ids, cover and folder, plus its image paths; every
 * field starts null.
 */
package com.lorvator.overpostermaker.model;

import java.util.ArrayList;

public class TemplateInfo {

    public String coverPath;
    public String bucketId;
    public String bucketName;
    public String folderPath;
    public String coverId;
    public ArrayList<String> imagePaths;
}
