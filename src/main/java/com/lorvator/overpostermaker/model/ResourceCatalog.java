/*
 * Gson root for the asset catalog: the "Artwork" and "Sticker" keys map to nested category
 * objects, and "Background" and "Fonts" map to string lists. Every field starts non-null, so an
 * absent key yields an empty list or an empty category object whose lists are empty.
 */
package com.lorvator.overpostermaker.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ResourceCatalog {
	
	@Expose
    @SerializedName("Artwork")
	private ArtworkCategories artwork = new ArtworkCategories();
	
	@Expose
    @SerializedName("Background")
	private List<String> backgrounds = new ArrayList<>();
	
	@Expose
    @SerializedName("Fonts")
	private List<String> fonts = new ArrayList<>();
	
	@Expose
    @SerializedName("Sticker")
	private StickerCategories stickers = new StickerCategories();

    public ArtworkCategories getArtwork() {
        return artwork;
    }

    public List<String> getBackgrounds() {
        return backgrounds;
    }

    public List<String> getFonts() {
        return fonts;
    }

    public StickerCategories getStickers() {
        return stickers;
    }
}
