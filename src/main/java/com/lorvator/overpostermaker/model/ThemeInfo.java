package com.lorvator.overpostermaker.model;

public class ThemeInfo {
	/**
	 * description and id have setters but no getters, so this class never hands their values
	 * back.
	 */
	private String title = "";
	private String description = "";
	private String id = "";
	private String appId = "";
	private String iconName = "";
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getAppId() {
		return appId;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	
	public String getIconName() {
		return iconName;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}
	public void setIconName(String iconName) {
		this.iconName = iconName;
	}
}
