package com.lorvator.overpostermaker.model;

public class TextMeta {
	/**
	 * Fields start as empty strings, so the getters return "" until a setter stores something
	 * else.
	 */
	String title = "";
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	String description = "";
	String caption = "";
	public String getCaption() {
		return caption;
	}
	public void setCaption(String caption) {
		this.caption = caption;
	}

}
