/*
 * Mutable holder for one template listing: title, thumbnail and full image URLs, author, tag line,
 * rating, view count, sort order, category id, page count and two text fields. Several accessor
 * names do not match the fields they touch, so go by the method bodies when wiring data in and
 * out.
 */
package com.lorvator.overpostermaker.model;

public class PosterTemplate {
	private String title;
	private String thumbnailUrl;
	private String imageUrl;
	private String author;
	/**
	 * description2 is written by setGenre and the constructor, and read by getDescription.
	 */
	private String description2;
	/**
	 * rating and viewCount are package-private and start at 0.
	 */
	int rating = 0;
	/**
	 * Exposed as getSortOrder and setSortOrder.
	 */
	private int sortOrderValue;
	int viewCount = 0;
	private String tagLine;
	private String license = "";
	private String language = "";
	/**
	 * description is written by setDescription and the constructor, and read back only through
	 * getVersion, so getDescription never returns what setDescription stored.
	 */
	private String description = "";
	private int categoryId;
	private int pageCount;

	public int getSortOrder() {
		return sortOrderValue;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrderValue = sortOrder;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public String getTitle() {
		return title;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setRating(int rating) {
		this.rating = rating;
	}

	public String getDescription() {
		return description2;
	}

	public void setGenre(String description2) {
		this.description2 = description2;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setViewCount(int viewCount) {
		this.viewCount = viewCount;
	}

	public void setTagLine(String tagLine) {
		this.tagLine = tagLine;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getTagLine() {
		return tagLine;
	}

	public int getRating() {
		return rating;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getVersion() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getLicense() {
		return license;
	}

	public void setLicense(String license) {
		this.license = license;
	}

	public int getViewCount() {
		return viewCount;
	}

	public PosterTemplate() {
	}

	/**
	 * author is the JPEG quality and tagLine the category the lists are queried by.
	 */
	public PosterTemplate(String title, String thumbnailUrl, String imageUrl, String description2, String author, String tagLine, String license, String language, String description, int rating, int viewCount, int sortOrder) {
		// categoryId and pageCount are not constructor parameters and stay 0 until their setters
		// run; title, the URLs, author, description2 and tagLine become whatever is passed, null
		// included.
		this.title = title;
		this.thumbnailUrl = thumbnailUrl;
		this.imageUrl = imageUrl;
		this.description2 = description2;
		this.author = author;
		this.tagLine = tagLine;
		this.license = license;
		this.rating = rating;
		this.language = language;
		this.description = description;
		this.viewCount = viewCount;
		this.sortOrderValue = sortOrder;
	}
}
