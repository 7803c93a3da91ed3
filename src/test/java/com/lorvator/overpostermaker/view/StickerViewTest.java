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
        assertEquals(7, saved.getTemplateId());
        assertEquals(120.5f, saved.getPosX(), 0f);
        assertEquals(80f, saved.getPosY(), 0f);
        assertEquals(300, saved.getWidth());
        assertEquals(200, saved.getHeight());
        assertEquals(30f, saved.getRotation(), 0f);
        // The flip argument comes back as getYRotation().
        assertEquals(-180f, saved.getYRotation(), 0f);
        // The tint keeps its full ARGB value, alpha included.
        assertEquals(0xFF00FF00, saved.getTintColor());
        assertEquals(100, saved.getOpacity());
        assertEquals("ic_offer_1", saved.getDrawableName());
        assertEquals(3, saved.getOrder());

        // Zoom is taken from the size at the first prepareZoom, around the centre, and does not
        // compound when the size bar moves again.
        sticker.prepareZoom();
        sticker.setZoomInOut(3f);
        sticker.prepareZoom();
        sticker.setZoomInOut(2f);
        saved = sticker.getComponentInfo();
        // The base stays the first 300 x 200, so 2 gives 600 x 400, not 1800 x 1200.
        assertEquals(600, saved.getWidth());
        assertEquals(400, saved.getHeight());
        // Centre kept: x moves by (600 - 300) / 2 = 150, y by (400 - 200) / 2 = 100.
        assertEquals(120.5f - 150f, saved.getPosX(), 0f);
        assertEquals(80f - 100f, saved.getPosY(), 0f);
    }
}
