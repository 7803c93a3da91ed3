/*
 * Robolectric tests that launch the home screen with seeded templates and open one in the editor,
 * either from the home list or from the See all gallery's Sale tab. Both tests read the expected
 * data straight from PosterDatabase. They wait on AppRun.idleUntil polls with timeouts, not fixed
 * delays. Each test hands the opened ImageEditorActivity to assertLayersOf, which matches every
 * child of the editor's static layerContainer to the stored text and sticker records in order,
 * then samples one background pixel. salePage first waits until no TemplateFragment shows its
 * progress bar, then returns the grid of the page whose category argument is 4.
 */
package com.lorvator.overpostermaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.kk.over.text.poster.editor.R;
import com.lorvator.overpostermaker.AppRun;
import com.lorvator.overpostermaker.adapter.TemplateAdapter;
import com.lorvator.overpostermaker.database.PosterDatabase;
import com.lorvator.overpostermaker.fragment.TemplateFragment;
import com.lorvator.overpostermaker.model.PosterData;
import com.lorvator.overpostermaker.model.PosterTemplate;
import com.lorvator.overpostermaker.textlayer.AutofitTextLayout;
import com.lorvator.overpostermaker.textlayer.TextInfo;
import com.lorvator.overpostermaker.utils.ImageUtils;
import com.lorvator.overpostermaker.view.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * The template gallery and the editor opening a template: from the home list and from See all.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TemplateEditorTest {

    @Test
    public void homeTemplateOpensEditorWithItsLayers() throws Exception {
        MainActivity home = AppRun.launchWithTemplates();
        RecyclerView list = (RecyclerView) home.findViewById(R.id.my_recycler_view);
        // The home list fills asynchronously, and it needs at least two rows because row index 1
        // is tapped below.
        assertTrue(AppRun.idleUntil(() -> list.getChildCount() > 1, 20000));
        // categoryList is private, so reflection reads the list behind the rows, and its element 1
        // is the template of the second row.
        Field shown = MainActivity.class.getDeclaredField("categoryList");
        shown.setAccessible(true);
        PosterTemplate tapped = ((List<PosterTemplate>) shown.get(home)).get(1);
        // Clicking the row's header starts the editor, and AppRun.next takes the activity that
        // click started as an ImageEditorActivity.
        list.getChildAt(1).findViewById(R.id.header).performClick();
        ImageEditorActivity editor = AppRun.next(home, ImageEditorActivity.class);
        assertLayersOf(tapped, editor);
    }

    @Test
    public void seeAllListsCategoryAndOpensTemplate() throws Exception {
        MainActivity home = AppRun.launchWithTemplates();
        RecyclerView list = (RecyclerView) home.findViewById(R.id.my_recycler_view);
        assertTrue("all templates are stored and listed", AppRun.idleUntil(() -> list.getChildCount() > 1, 20000));
        // The expected Sale templates come from the database, so the grid's count and titles can
        // be checked against them.
        ArrayList<PosterTemplate> sale = PosterDatabase.getInstance(home).getTemplates("SALE");
        home.findViewById(R.id.btnSeeAll).performClick();
        TemplateActivity gallery = AppRun.next(home, TemplateActivity.class);
        ((TabLayout) gallery.findViewById(R.id.backgroundTab)).getTabAt(4).select();
        GridView grid = salePage(gallery);
        assertTrue(AppRun.idleUntil(() -> grid.getAdapter() != null && grid.getChildCount() > 0, 20000));
        assertEquals(sale.size(), grid.getAdapter().getCount());
        TemplateAdapter adapter = (TemplateAdapter) grid.getAdapter();
        // Only cells the grid has laid out are checked, which can be fewer than the adapter count
        // asserted above.
        for (int i = 0; i < grid.getChildCount(); i++) {
            assertEquals(sale.get(i).getTitle(), adapter.getItem(i).getTitle());
            ImageView thumbnail = (ImageView) grid.getChildAt(i).findViewById(R.id.image);
            // Glide loads thumbnails in the background, so the drawable becomes a
            // GlideBitmapDrawable only after its load ends; each cell may wait up to 10 s.
            assertTrue("the template's thumbnail shows", AppRun.idleUntil(() ->
                    thumbnail.getDrawable() instanceof GlideBitmapDrawable, 10000));
        }
        AppRun.screenshot(gallery, "template-gallery");
        // The second cell is opened and checked against sale.get(1), because the titles above
        // showed that grid order follows the database list.
        grid.getChildAt(1).findViewById(R.id.image).performClick();
        ImageEditorActivity editor = AppRun.next(gallery, ImageEditorActivity.class);
        assertLayersOf(sale.get(1), editor);
        AppRun.screenshot(editor, "template-editor");
    }

    /** The Sale page's grid, once every page made so far has loaded (each load closes the shared database). */
    private static GridView salePage(TemplateActivity gallery) {
        // A page counts as loaded once its progress bar is GONE; pages whose view is not yet made
        // are skipped rather than waited on.
        assertTrue(AppRun.idleUntil(() -> {
            for (Fragment page : gallery.getSupportFragmentManager().getFragments()) {
                if (page instanceof TemplateFragment && page.getView() != null && page.getView().findViewById(R.id.progress_bar).getVisibility() != View.GONE) {
                    return false;
                }
            }
            return true;
        }, 20000));
        for (Fragment page : gallery.getSupportFragmentManager().getFragments()) {
            if (page instanceof TemplateFragment && page.getArguments().getInt("TAG_CATEGORY") == 4) {
                return (GridView) page.getView().findViewById(R.id.gridview);
            }
        }
        throw new AssertionError("no Sale page");
    }

    /** The editor shows the template's background, then its text and sticker layers in their order. */
    static void assertLayersOf(PosterTemplate template, ImageEditorActivity editor) {
        PosterDatabase db = PosterDatabase.getInstance(editor);
        // A TreeMap keyed by layer order merges text and sticker records in ascending order, e.g.
        // a sticker with order 1 comes before a text with order 3. Two records with the same order
        // would leave only the later one.
        TreeMap<Integer, Object> layers = new TreeMap<>();
        for (TextInfo text : db.queryTextInfos(template.getCategoryId())) {
            layers.put(text.getOrder(), text);
        }
        for (PosterData sticker : db.queryStickers(template.getCategoryId(), "STICKER")) {
            layers.put(sticker.getOrder(), sticker);
        }
        // The editor adds layers asynchronously, so the test waits for the container to hold
        // exactly as many children as there are records.
        assertTrue("all layers are added", AppRun.idleUntil(() ->
                ImageEditorActivity.layerContainer.getChildCount() == layers.size(), 20000));
        int i = 0;
        for (Object layer : layers.values()) {
            // The i-th child must be the i-th layer by order, so a wrong stacking order fails the
            // type cast or the comparisons.
            View view = ImageEditorActivity.layerContainer.getChildAt(i++);
            if (layer instanceof TextInfo) {
                TextInfo text = (TextInfo) layer;
                assertEquals(text.getText(), ((AutofitTextLayout) view).getText());
                assertEquals(text.getTextColor(), ((AutofitTextLayout) view).getTextColor());
                assertPlaced(view, text.getPosX(), text.getPosY(), text.getRotation());
            } else {
                PosterData sticker = (PosterData) layer;
                assertEquals(sticker.getDrawableName(), ((StickerView) view).getComponentInfo().getDrawableName());
                assertNotNull(((StickerView) view).getBitmap());
                assertPlaced(view, sticker.getPosX(), sticker.getPosY(), sticker.getRotation());
            }
        }
        Bitmap shown = ((BitmapDrawable) ImageEditorActivity.backgroundImage.getDrawable()).getBitmap();
        // The expected background is the bundled thumbnail picked by the template's sort order,
        // and only the pixel at (5, 5) is compared.
        Bitmap background = BitmapFactory.decodeResource(editor.getResources(), ImageUtils.posterThumbnails[template.getSortOrder()]);
        assertEquals("the template's background shows", background.getPixel(5, 5), shown.getPixel(5, 5));
    }

    /** Stored positions are for this screen's canvas, which the editor shows at the same size. */
    private static void assertPlaced(View view, float x, float y, float rotation) {
        // Positions may be off by up to one pixel and rotation by 0.01 degree.
        assertEquals(x, view.getX(), 1);
        assertEquals(y, view.getY(), 1);
        assertEquals(rotation, view.getRotation(), 0.01);
    }
}
