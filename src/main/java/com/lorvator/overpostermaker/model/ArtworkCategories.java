/*
 * Maps the artwork part of a JSON catalog onto eleven string lists, one per category key, when
 * read with Gson. Each @SerializedName fixes the exact JSON key, numeric prefix and case included,
 * so Java field names can change but the keys cannot. Fields start as empty lists and Gson builds
 * the object through the no-argument constructor, so a key absent from the JSON leaves an empty
 * list rather than null.
 */
package com.lorvator.overpostermaker.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ArtworkCategories {
	
	@Expose
    @SerializedName("10_stationary")
	private List<String> stationary = new ArrayList<>();
	
	@Expose
    @SerializedName("11_Geomentry")
	private List<String> geometry = new ArrayList<>();
	
	@Expose
    @SerializedName("1_shape")
	private List<String> shape = new ArrayList<>();
	
	@Expose
    @SerializedName("2_line")
	private List<String> line = new ArrayList<>();
	
	@Expose
    @SerializedName("3_vintage")
	private List<String> vintage = new ArrayList<>();
	
	@Expose
    @SerializedName("4_quotes")
	private List<String> quotes = new ArrayList<>();
	
	@Expose
    @SerializedName("5_element")
	private List<String> element = new ArrayList<>();
	
	@Expose
    @SerializedName("6_love")
	private List<String> love = new ArrayList<>();
	
	@Expose
    @SerializedName("7_birthday")
	private List<String> birthday = new ArrayList<>();
	
	@Expose
    @SerializedName("8_Bussiness")
	private List<String> business = new ArrayList<>();
	
	@Expose
    @SerializedName("9_doodle")
	private List<String> doodle = new ArrayList<>();

    /**
     * Each getter hands back the stored list itself, not a copy, so adding or removing entries
     * through it changes this object.
     */
    public List<String> getStationary() {
        return stationary;
    }

    public List<String> getGeometry() {
        return geometry;
    }

    public List<String> getShape() {
        return shape;
    }

    public List<String> getLine() {
        return line;
    }

    public List<String> getVintage() {
        return vintage;
    }

    public List<String> getQuotes() {
        return quotes;
    }

    public List<String> getElement() {
        return element;
    }

    public List<String> getLove() {
        return love;
    }

    public List<String> getBirthday() {
        return birthday;
    }

    public List<String> getBusiness() {
        return business;
    }

    public List<String> getDoodle() {
        return doodle;
    }
}
