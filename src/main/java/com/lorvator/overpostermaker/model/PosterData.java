package com.lorvator.overpostermaker.model;

import android.graphics.Bitmap;
import android.net.Uri;

public class PosterData {

	private int width;
	private float scaleX;
	private float scaleY;
	private int colorIndex;
	private int posX;
	private float rotation;
	private float opacity;
	private int selectedIndex;
	private String imagePath;
	private String colorHex = "";
	private Uri imageUri;
	private int stickerId;
	private int layer;
	private String fileName;
	private int stickerType;
	private String shapeName = "";
	private int fontSize;
	int colorId;
	int shadowId;
	int borderId;
	int frameId;
	int alpha = 0;
	private String caption = "";
	private String text = "";
	private String fontFamily = "";


	/**
	 * The Bitmap is kept by reference, so anyone holding it sees the same pixels and its recycling
	 * affects this object.
	 */
	private Bitmap bitmap;

	public int getWidth() {
		return width;
	}

	public void setScaleX(float scaleX) {
		this.scaleX = scaleX;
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

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public float getScaleX() {
		return scaleX;
	}

	public void setScaleY(float scaleY) {
		this.scaleY = scaleY;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setColorHex(String colorHex) {
		this.colorHex = colorHex;
	}

	public float getScaleY() {
		return scaleY;
	}

	public void setRotation(float rotation) {
		this.rotation = rotation;
	}

	public void setStickerId(int stickerId) {
		this.stickerId = stickerId;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setOpacity(float opacity) {
		this.opacity = opacity;
	}

	public void setColorIndex(int colorIndex) {
		this.colorIndex = colorIndex;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public String getColorHex() {
		return colorHex;
	}

	public void setPosX(int posX) {
		this.posX = posX;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getStickerId() {
		return stickerId;
	}

	public void setLayer(int layer) {
		this.layer = layer;
	}

	public void setFontFamily(String fontFamily) {
		this.fontFamily = fontFamily;
	}

	public float getRotation() {
		return rotation;
	}

	public void setStickerType(int stickerType) {
		this.stickerType = stickerType;
	}

	public void setShapeName(String shapeName) {
		this.shapeName = shapeName;
	}

	public int getColorIndex() {
		return colorIndex;
	}

	public void setColorId(int colorId) {
		this.colorId = colorId;
	}

	public int getPosX() {
		return posX;
	}

	public void setShadowId(int shadowId) {
		this.shadowId = shadowId;
	}

	public float getOpacity() {
		return opacity;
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

	public int getLayer() {
		return layer;
	}

	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}

	public String getFileName() {
		return fileName;
	}

	public int getStickerType() {
		return stickerType;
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

	public String getShapeName() {
		return shapeName;
	}

	public int getFontSize() {
		return fontSize;
	}

	public PosterData(){};

	/**
	 * Several parameters go into fields with other names: adjScale to width, colorDrawableKey to
	 * colorIndex, frameDrawableKey to stickerId, borderIndexKey to stickerType, shadowKey to
	 * colorId, colorKey to shadowId, frictionKey to borderId, stickerLabel to caption and fontPath
	 * to fontFamily.
	 */
	public PosterData(int adjScale, float scaleX, float scaleY, int colorDrawableKey, int posX, float rotation, float opacity, String imagePath,
					  String colorHex, int frameDrawableKey, int layer, int borderIndexKey, int shadowKey, int colorKey, int frictionKey, int frameKey, String shapeName, String fileName,int fontSize,int alphaProgress,String stickerLabel,String text,String fontPath,Uri imageUri,Bitmap bitmap){
		// Fields this constructor does not assign keep their defaults, and the String arguments
		// replace the "" defaults, null included.
		this.width = adjScale;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		this.colorIndex = colorDrawableKey;
		this.posX = posX;
		this.rotation = rotation;
		this.opacity = opacity;
		this.imagePath = imagePath;
		this.imageUri = imageUri;
		this.bitmap = bitmap;
		this.colorHex = colorHex;
		this.stickerId = frameDrawableKey;
		this.layer = layer;
		this.fileName = fileName;
		this.stickerType = borderIndexKey;
		this.colorId = shadowKey;
		this.shadowId = colorKey;
		this.borderId = frictionKey;
		this.frameId = frameKey;
		this.shapeName = shapeName;
		this.fontSize = fontSize;
		this.alpha = alphaProgress;
		this.caption = stickerLabel;
		this.text  = text;
		this.fontFamily = fontPath;
	}
}
