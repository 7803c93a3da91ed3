/*
 * Maps the sticker part of the JSON catalog onto 28 string lists, one per category key, when read
 * with Gson. Each list starts empty and Gson builds the object through the no-argument
 * constructor, so a missing key gives an empty list. The getters return the stored lists
 * themselves, so callers share the lists and can change them.
 */
package com.lorvator.overpostermaker.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class StickerCategories {
	
	@Expose
    @SerializedName("10_Celebration day")
	private List<String> celebrationDay = new ArrayList<>();
	
	@Expose
    @SerializedName("11_party")
	private List<String> party = new ArrayList<>();
	
	@Expose
    @SerializedName("12_love")
	private List<String> love = new ArrayList<>();
	
	@Expose
    @SerializedName("13_music")
	private List<String> music = new ArrayList<>();
	
	@Expose
    @SerializedName("14_Birthday")
	private List<String> birthday = new ArrayList<>();
	
	@Expose
    @SerializedName("15_Valentine")
	private List<String> valentine = new ArrayList<>();
	
	@Expose
    @SerializedName("16_festival")
	private List<String> festival = new ArrayList<>();
	
	@Expose
    @SerializedName("17_nature")
	private List<String> nature = new ArrayList<>();
	
	@Expose
    @SerializedName("18_sport")
	private List<String> sport = new ArrayList<>();
	
	@Expose
    @SerializedName("19_car")
	private List<String> car = new ArrayList<>();
	
	/**
	 * Fields are declared in string order of their keys, not numeric order: "1_offer" comes after
	 * "19_car" because, after the shared '1', the character '_' (0x5F) sorts above '9' (0x39).
	 * Gson matches by key, so declaration order does not affect reading.
	 */
	@Expose
    @SerializedName("1_offer")
	private List<String> offer = new ArrayList<>();
	
	@Expose
    @SerializedName("20_emoji")
	private List<String> emoji = new ArrayList<>();
	
	@Expose
    @SerializedName("21_college")
	private List<String> college = new ArrayList<>();
	
	@Expose
    @SerializedName("22_coffee")
	private List<String> coffee = new ArrayList<>();
	
	@Expose
    @SerializedName("23_Halloween")
	private List<String> halloween = new ArrayList<>();
	
	/**
	 * Here, as with sticker and cartoon, the field name is not a copy of the key. Renaming the
	 * field leaves reading unchanged, while editing the key string changes which JSON array fills
	 * the list.
	 */
	@Expose
    @SerializedName("24_black_stricker")
	private List<String> blackSticker = new ArrayList<>();
	
	@Expose
    @SerializedName("25_animal")
	private List<String> animal = new ArrayList<>();
	
	@Expose
    @SerializedName("26_Butterfly")
	private List<String> butterfly = new ArrayList<>();
	
	@Expose
    @SerializedName("27_cartton")
	private List<String> cartoon = new ArrayList<>();
	
	@Expose
    @SerializedName("28_Kitty")
	private List<String> kitty = new ArrayList<>();
	
	@Expose
    @SerializedName("2_sale")
	private List<String> sale = new ArrayList<>();
	
	@Expose
    @SerializedName("3_stricker")
	private List<String> sticker = new ArrayList<>();
	
	@Expose
    @SerializedName("4_banner")
	private List<String> banner = new ArrayList<>();
	
	@Expose
    @SerializedName("5_ribbon")
	private List<String> ribbon = new ArrayList<>();
	
	@Expose
    @SerializedName("6_arrow")
	private List<String> arrow = new ArrayList<>();
	
	@Expose
    @SerializedName("7_decoration")
	private List<String> decoration = new ArrayList<>();
	
	@Expose
    @SerializedName("8_word")
	private List<String> word = new ArrayList<>();
	
	@Expose
    @SerializedName("9_vintage")
	private List<String> vintage = new ArrayList<>();

    /**
     * The 28 getters map one-to-one onto the 28 fields, so adding a category means adding a field
     * with its key and a matching getter here.
     */
    public List<String> getWord() {
        return word;
    }

    public List<String> getVintage() {
        return vintage;
    }

    public List<String> getCelebrationDay() {
        return celebrationDay;
    }

    public List<String> getParty() {
        return party;
    }

    public List<String> getLove() {
        return love;
    }

    public List<String> getMusic() {
        return music;
    }

    public List<String> getBirthday() {
        return birthday;
    }

    public List<String> getValentine() {
        return valentine;
    }

    public List<String> getFestival() {
        return festival;
    }

    public List<String> getNature() {
        return nature;
    }

    public List<String> getSport() {
        return sport;
    }

    public List<String> getCar() {
        return car;
    }

    public List<String> getOffer() {
        return offer;
    }

    public List<String> getEmoji() {
        return emoji;
    }

    public List<String> getCollege() {
        return college;
    }

    public List<String> getCoffee() {
        return coffee;
    }

    public List<String> getHalloween() {
        return halloween;
    }

    public List<String> getBlackSticker() {
        return blackSticker;
    }

    public List<String> getAnimal() {
        return animal;
    }

    public List<String> getButterfly() {
        return butterfly;
    }

    public List<String> getCartoon() {
        return cartoon;
    }

    public List<String> getKitty() {
        return kitty;
    }

    public List<String> getSale() {
        return sale;
    }

    public List<String> getSticker() {
        return sticker;
    }

    public List<String> getBanner() {
        return banner;
    }

    public List<String> getRibbon() {
        return ribbon;
    }

    public List<String> getArrow() {
        return arrow;
    }

    public List<String> getDecoration() {
        return decoration;
    }
}
