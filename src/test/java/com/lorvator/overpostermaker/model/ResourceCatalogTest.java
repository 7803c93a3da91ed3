package com.lorvator.overpostermaker.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;

/** The server catalog is read into ResourceCatalog with Gson, as BaseActivity does. */
public class ResourceCatalogTest {

    @Test
    public void catalogKeysFillTheirLists() {
        // Keys are matched exactly as written, prefix and spelling included: "8_Bussiness" is what
        // fills getBusiness(). The empty "Sticker" object must parse without error.
        String json = "{\"Artwork\":{\"1_shape\":[\"s1.png\",\"s2.png\"],\"8_Bussiness\":[\"b.png\"]},"
                + "\"Background\":[\"bg1.jpg\"],\"Fonts\":[\"A.ttf\",\"B.otf\"],"
                + "\"Sticker\":{}}";
        ResourceCatalog catalog = new Gson().fromJson(json, ResourceCatalog.class);
        assertEquals(2, catalog.getArtwork().getShape().size());
        assertEquals("b.png", catalog.getArtwork().getBusiness().get(0));
        assertEquals("bg1.jpg", catalog.getBackgrounds().get(0));
        assertEquals("B.otf", catalog.getFonts().get(1));
        // keys the catalog leaves out stay empty lists, never null
        assertTrue(catalog.getArtwork().getLine().isEmpty());
    }
}
