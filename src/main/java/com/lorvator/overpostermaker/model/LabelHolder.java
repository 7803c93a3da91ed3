package com.lorvator.overpostermaker.model;

public class LabelHolder {
	/**
	 * The label stays null until setLabel is called.
	 */
	private String label;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

}
