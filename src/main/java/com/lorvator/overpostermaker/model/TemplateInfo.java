package com.lorvator.overpostermaker.model;

import java.util.ArrayList;

public class TemplateInfo {

    /**
     * All fields are public with no defaults; they stay null until a caller assigns them.
     */
    public String title;
    public String subtitle;
    public String iconPath;
    public String previewPath;
    public String sourcePath;
    public ArrayList<String> tags;
}
