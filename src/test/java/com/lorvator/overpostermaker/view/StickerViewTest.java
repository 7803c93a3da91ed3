package com.lorvator.overpostermaker.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.lorvator.overpostermaker.model.PosterData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A sticker layer keeps the geometry of the PosterData it is given, as the editor saves it. */
@RunWith(RobolectricTestRunner.class)
public class StickerViewTest {

    @Test
    public void geometryRoundTripsThroughPosterData() {
        StickerView sticker = new StickerView(Robolectric.buildActivity(Activity.class).setup().get());
        // Seeded form: template, x, y, width, height, rotation, flip, drawable name, type, order,
        // tint, opacity, ..., path "" (a drawable), colour type.
        PosterData seeded = new PosterData(7, 120.5f, 80f, 300, 200, 30f, -180f, "ic_offer_1", "STICKER", 3,
                0xFF00FF00, 100, 0, 0, 0, 0, "", "colored", 0, 0, "0,0", "", "", null, null);
        sticker.setComponentInfo(seeded);
        assertNotNull("drawable named by the info is shown", sticker.getBitmap());

        PosterData saved = sticker.getComponentInfo();
        assertEquals(7, saved.getWidth());
        assertEquals(120.5f, saved.getScaleX(), 0f);
        assertEquals(80f, saved.getScaleY(), 0f);
        assertEquals(300, saved.getColorIndex());
        assertEquals(200, saved.getPosX());
        assertEquals(30f, saved.getRotation(), 0f);
        assertEquals(-180f, saved.getOpacity(), 0f);
        assertEquals(0xFF00FF00, saved.getLayer());
        assertEquals(100, saved.getStickerType());
        assertEquals("ic_offer_1", saved.getImagePath());
        assertEquals(3, saved.getStickerId());

        // Zoom is taken from the size at the first prepareZoom, around the centre, and does not
        // compound when the size bar moves again.
        sticker.prepareZoom();
        sticker.setZoomInOut(3f);
        sticker.prepareZoom();
        sticker.setZoomInOut(2f);
        saved = sticker.getComponentInfo();
        assertEquals(600, saved.getColorIndex());
        assertEquals(400, saved.getPosX());
        assertEquals(120.5f - 150f, saved.getScaleX(), 0f);
        assertEquals(80f - 100f, saved.getScaleY(), 0f);
    }
}
