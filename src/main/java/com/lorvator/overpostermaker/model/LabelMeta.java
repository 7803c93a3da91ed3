/*
 * Mutable file name, URL and category record for a label; all three start as empty strings, and
 * the package-private fields can also be assigned directly from this package.
 */
package com.lorvator.overpostermaker.model;

public class LabelMeta {
	String fileName = "";
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	String url = "";
	String category = "";
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
}
