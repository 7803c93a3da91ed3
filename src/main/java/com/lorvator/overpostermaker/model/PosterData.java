/*
 * Describes one element placed on a poster: its template, position, size, two rotations, image
 * source (drawable name, Uri or Bitmap), colour, shadow, border and frame ids, opacity, an order
 * value and text styling. It is filled either through the all-argument constructor or through the
 * no-argument one followed by setters. Every field has a setter, and each has a getter except
 * selectedIndex.
 */
package com.lorvator.overpostermaker.model;

import android.graphics.Bitmap;
import android.net.Uri;

public class PosterData {

	private int templateId;
	private float posX;
	private float posY;
	private int width;
	private int height;
	private float rotation;
	private float yRotation;
	private int selectedIndex;
	private String drawableName;
	/**
	 * type, stickerPath, caption, text and fontFamily start as empty strings, while drawableName,
	 * colorType and imageUri start null, so code reading a default-built object must handle both.
	 */
	private String type = "";
	private Uri imageUri;
	private int order;
	private int tintColor;
	private String colorType;
	private int opacity;
	private String stickerPath = "";
	private int fontSize;
	/**
	 * These four ids and alpha are package-private, so classes in this package can change them
	 * without going through the setters.
	 */
	int colorId;
	int shadowId;
	int borderId;
	int frameId;
	int alpha = 0;
	private String caption = "";
	private String text = "";
	private String fontFamily = "";


	/**
	 * Holds a reference to the Bitmap, so its pixel memory stays reachable for as long as this
	 * object is.
	 */
	private Bitmap bitmap;

	public int getTemplateId() {
		return templateId;
	}

	public void setPosX(float posX) {
		this.posX = posX;
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public void setImageUri(Uri imageUri) {
		this.imageUri = imageUri;
	}

	public void setDrawableName(String drawableName) {
		this.drawableName = drawableName;
	}

	public float getPosX() {
		return posX;
	}

	public void setPosY(float posY) {
		this.posY = posY;
	}

	public void setTemplateId(int templateId) {
		this.templateId = templateId;
	}

	public void setType(String type) {
		this.type = type;
	}

	public float getPosY() {
		return posY;
	}

	public void setRotation(float rotation) {
		this.rotation = rotation;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public void setColorType(String colorType) {
		this.colorType = colorType;
	}

	public String getDrawableName() {
		return drawableName;
	}

	public void setYRotation(float yRotation) {
		this.yRotation = yRotation;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public String getType() {
		return type;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getOrder() {
		return order;
	}

	public void setTintColor(int tintColor) {
		this.tintColor = tintColor;
	}

	public void setFontFamily(String fontFamily) {
		this.fontFamily = fontFamily;
	}

	public float getRotation() {
		return rotation;
	}

	public void setOpacity(int opacity) {
		this.opacity = opacity;
	}

	public void setStickerPath(String stickerPath) {
		this.stickerPath = stickerPath;
	}

	public int getWidth() {
		return width;
	}

	public void setColorId(int colorId) {
		this.colorId = colorId;
	}

	public int getHeight() {
		return height;
	}

	public void setShadowId(int shadowId) {
		this.shadowId = shadowId;
	}

	public float getYRotation() {
		return yRotation;
	}

	public void setBorderId(int borderId) {
		this.borderId = borderId;
	}

	public Uri getImageUri() {
		return imageUri;
	}

	public void setFrameId(int frameId) {
		this.frameId = frameId;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	public int getTintColor() {
		return tintColor;
	}

	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}

	public String getColorType() {
		return colorType;
	}

	public int getOpacity() {
		return opacity;
	}

	public int getColorId() {
		return colorId;
	}

	public int getShadowId() {
		return shadowId;
	}

	public int getBorderId() {
		return borderId;
	}

	public int getFrameId() {
		return frameId;
	}

	public int getAlpha() {
		return alpha;
	}

	public String getCaption() {
		return caption;
	}

	public String getText() {
		return text;
	}

	public String getFontFamily() {
		return fontFamily;
	}

	public String getStickerPath() {
		return stickerPath;
	}

	public int getFontSize() {
		return fontSize;
	}

	/**
	 * Leaves numbers at 0 and the other fields at their initial values; callers fill the rest
	 * through setters.
	 */
	public PosterData(){};

	/**
	 * Assigns every field except selectedIndex, which stays 0. Argument order differs from field
	 * order, and many neighbouring parameters share a type, so swapping, say, fontSize and alpha,
	 * or caption and text, still compiles and stores the wrong values. Passing null for a String
	 * replaces its empty-string default with null.
	 */
	public PosterData(int templateId, float posX, float posY, int width, int height, float rotation, float yRotation, String drawableName,
					  String type, int order, int tintColor, int opacity, int colorId, int shadowId, int borderId, int frameId, String stickerPath, String colorType,int fontSize,int alpha,String caption,String text,String fontFamily,Uri imageUri,Bitmap bitmap){
		this.templateId = templateId;
		this.posX = posX;
		this.posY = posY;
		this.width = width;
		this.height = height;
		this.rotation = rotation;
		this.yRotation = yRotation;
		this.drawableName = drawableName;
		this.imageUri = imageUri;
		this.bitmap = bitmap;
		this.type = type;
		this.order = order;
		this.tintColor = tintColor;
		this.colorType = colorType;
		this.opacity = opacity;
		this.colorId = colorId;
		this.shadowId = shadowId;
		this.borderId = borderId;
		this.frameId = frameId;
		this.stickerPath = stickerPath;
		this.fontSize = fontSize;
		this.alpha = alpha;
		this.caption = caption;
		this.text  = text;
		this.fontFamily = fontFamily;
	}
}
