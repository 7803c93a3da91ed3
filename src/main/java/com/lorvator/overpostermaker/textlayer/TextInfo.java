/*
 * Holds the editable state of a text layer as plain mutable fields, each with a getter and a
 * setter that store and return the value with no checking. Values come in either field by field or
 * all at once through the column-ordered constructor. Because the object is mutable, every holder
 * of the same instance sees a change made through any setter.
 */
package com.lorvator.overpostermaker.textlayer;

/**
 * One text layer of a poster, as stored in the database and passed to AutofitTextLayout.
 */
public class TextInfo {

    /**
     * Row id of the template that owns this layer.
     */
    private int templateId;
    /**
     * Starts as "" rather than null, so a layer built with the no-argument constructor has text
     * until a setter or the full constructor passes null.
     */
    private String text = "";

    /**
     * Font file name, looked up in the font folder and then in the assets.
     */
    private String fontName = "";
    private int textColor;

    /**
     * Text opacity from 0 to 100.
     */
    private int textAlpha = 100;
    private int shadowColor;
    private int shadowProg;

    /**
     * Name of the background drawable; "0" means none.
     */
    private String bgDrawable = "0";

    /**
     * Background colour; 0 means none.
     */
    private int bgColor;

    /**
     * Background opacity from 0 to 255.
     */
    private int bgAlpha;

    /**
     * Position in canvas pixels.
     */
    private float posX;
    private float posY;

    /**
     * Box size in canvas pixels.
     */
    private int width;
    private int height;

    /**
     * Rotation in degrees.
     */
    private float rotation;
    /**
     * Defaults to "TEXT", the same string EditorItem uses for a text entry; any other string
     * passed in is kept as given.
     */
    private String type = "TEXT";

    /**
     * Stacking order within the template; stickers share the same order numbers.
     */
    private int order;
    private int pivotX;
    private int pivotY;
    private int pivotRotation;
    private int textAlign;
    private int layerIndex;

    /**
     * "left,top" layout margins, or "" when the position comes from posX and posY alone.
     */
    private String margins = "";
    private String extraText = "";
    private String extraInfo = "";

    /**
     * Leaves every field at its declared default: empty strings, textAlpha 100, bgDrawable "0" and
     * bgColor 0 (no background), type "TEXT", and zero for the other numbers and positions.
     */
    public TextInfo() {
    }

    /**
     * Takes the fields in the order of the database columns. The last argument is not used.
     */
    public TextInfo(int templateId, String text, String fontName, int textColor, int textAlpha,
            int shadowColor, int shadowProg, String bgDrawable, int bgColor, int bgAlpha,
            float posX, float posY, int width, int height, float rotation, String type, int order,
            int pivotX, int pivotY, int pivotRotation, int textAlign, int layerIndex,
            String margins, String extraText, String extraInfo, TextInfo unused) {
        // Each argument is stored as given, with no range or null check, so a null string here
        // replaces the non-null default of that field.
        this.templateId = templateId;
        this.text = text;
        this.fontName = fontName;
        this.textColor = textColor;
        this.textAlpha = textAlpha;
        this.shadowColor = shadowColor;
        this.shadowProg = shadowProg;
        this.bgDrawable = bgDrawable;
        this.bgColor = bgColor;
        this.bgAlpha = bgAlpha;
        this.posX = posX;
        this.posY = posY;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.type = type;
        this.order = order;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.pivotRotation = pivotRotation;
        this.textAlign = textAlign;
        this.layerIndex = layerIndex;
        this.margins = margins;
        this.extraText = extraText;
        this.extraInfo = extraInfo;
    }

    public int getTemplateId() {
        return templateId;
    }

    /**
     * The id is not checked against any template row here.
     */
    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextAlpha() {
        return textAlpha;
    }

    /**
     * No clamping: a value outside 0 to 100 is kept as it is.
     */
    public void setTextAlpha(int textAlpha) {
        this.textAlpha = textAlpha;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public int getShadowProg() {
        return shadowProg;
    }

    public void setShadowProg(int shadowProg) {
        this.shadowProg = shadowProg;
    }

    public String getBgDrawable() {
        return bgDrawable;
    }

    /**
     * Only the exact string "0" means no background drawable; any other name is stored unchecked.
     */
    public void setBgDrawable(String bgDrawable) {
        this.bgDrawable = bgDrawable;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public int getBgAlpha() {
        return bgAlpha;
    }

    /**
     * This opacity runs from 0 to 255, unlike textAlpha's 0 to 100, so a value must not be copied
     * between the two unconverted.
     */
    public void setBgAlpha(int bgAlpha) {
        this.bgAlpha = bgAlpha;
    }

    public float getPosX() {
        return posX;
    }

    public void setPosX(float posX) {
        this.posX = posX;
    }

    public float getPosY() {
        return posY;
    }

    public void setPosY(float posY) {
        this.posY = posY;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getOrder() {
        return order;
    }

    /**
     * No check for duplicates is made here, so two layers may be given the same order number.
     */
    public void setOrder(int order) {
        this.order = order;
    }

    public int getPivotX() {
        return pivotX;
    }

    public void setPivotX(int pivotX) {
        this.pivotX = pivotX;
    }

    public int getPivotY() {
        return pivotY;
    }

    public void setPivotY(int pivotY) {
        this.pivotY = pivotY;
    }

    public int getPivotRotation() {
        return pivotRotation;
    }

    public void setPivotRotation(int pivotRotation) {
        this.pivotRotation = pivotRotation;
    }

    public int getTextAlign() {
        return textAlign;
    }

    public void setTextAlign(int textAlign) {
        this.textAlign = textAlign;
    }

    public int getLayerIndex() {
        return layerIndex;
    }

    public void setLayerIndex(int layerIndex) {
        this.layerIndex = layerIndex;
    }

    public String getMargins() {
        return margins;
    }

    /**
     * The string is not parsed or checked here; a malformed value is stored as it is.
     */
    public void setMargins(String margins) {
        this.margins = margins;
    }

    public String getExtraText() {
        return extraText;
    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }
}
