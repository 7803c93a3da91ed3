package com.lorvator.overpostermaker.model;

public class ThemeInfo {
	/**
	 * author and publisher have setters but no getters, so this class never hands their values
	 * back.
	 */
	private String title = "";
	private String author = "";
	private String publisher = "";
	private String subtitle = "";
	private String summary = "";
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
}
