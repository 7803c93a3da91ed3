package com.lorvator.overpostermaker.model;

public class LabelHolder {
	/**
	 * The path stays null until setPath is called.
	 */
	private String path;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

}
