/*
 * Mutable holder for one image's metadata: title, credit fields, an id and URLs at five sizes.
 * Every field except title starts as an empty string. Several fields can be set but have no getter
 * here, so only title, subtitle, summary, the thumbnail URL, the regular URL and the id-based file
 * name are read back.
 */
package com.lorvator.overpostermaker.model;

public class BrandInfo {

    /**
     * No initializer, so title is null until setTitle runs, unlike every other field here.
     */
    private String title;
    private String author = "";
    private String publisher = "";
    private String subtitle = "";
    private String summary = "";
    private String notes = "";
    private String id = "";
    /**
     * Of the five URL sizes, only regularUrl and thumbUrl are exposed by getters.
     */
    private String rawUrl = "";
    private String fullUrl = "";
    private String regularUrl = "";
    private String smallUrl = "";
    private String thumbUrl = "";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getSummary() {
        return summary;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRawUrl(String rawUrl) {
        this.rawUrl = rawUrl;
    }

    public void setFullUrl(String fullUrl) {
        this.fullUrl = fullUrl;
    }

    public void setRegularUrl(String regularUrl) {
        this.regularUrl = regularUrl;
    }

    public void setSmallUrl(String smallUrl) {
        this.smallUrl = smallUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    /**
     * Reads thumbUrl; the getter name differs from the field and setter names.
     */
    public String getThumbnailUrl() {
        return thumbUrl;
    }

    /**
     * The regular size is the one downloaded and used as the background.
     */
    public String getImageUrl() {
        return regularUrl;
    }

    /**
     * File name of the downloaded copy, e.g. id "abc" gives "abc.jpg".
     */
    public String getImageName() {
        return id + ".jpg";
    }
}
