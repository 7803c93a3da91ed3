/*
 * Robolectric tests of saving a poster from the editor, sharing it, and the My creations screen
 * with its list, reopening and delete, checked against PosterDatabase rows and files on external
 * storage. Saved posters are template rows fetched with getPostersByOwner("USER"); the title holds
 * the image path, the license holds the kept background's path, and the categoryId is the id under
 * which text and sticker layer rows are stored. The save helper presses the editor's done button
 * and follows to the share screen, myCreations opens the list from home, and poster and text write
 * rows straight to the database for the delete tests. Each test starts with AppRun.newDevice.
 */
package com.lorvator.overpostermaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.kk.over.text.poster.editor.R;
import com.lorvator.overpostermaker.AppRun;
import com.lorvator.overpostermaker.database.PosterDatabase;
import com.lorvator.overpostermaker.model.PosterTemplate;
import com.lorvator.overpostermaker.textlayer.AutofitTextLayout;
import com.lorvator.overpostermaker.textlayer.TextInfo;
import com.lorvator.overpostermaker.utils.ImageUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Saving a poster from the editor, sharing it, and My creations: the list, reopening and delete.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SavePosterTest {

    /**
     * One database helper per test instance, shared by the tests and the seeding helpers.
     */
    private final PosterDatabase db = PosterDatabase.getInstance(RuntimeEnvironment.getApplication());

    @Before
    public void publicFoldersOnExternalStorage() throws Exception {
        AppRun.newDevice();
    }

    @Test
    public void saveWritesGalleryImageStoresLayersAndShares() throws Exception {
        MainActivity home = AppRun.launchWithTemplates();
        ImageEditorActivity editor = AppRun.openFromHome(home, 1);
        // Layer count before saving, compared below with the stored text and sticker rows.
        int layers = ImageEditorActivity.layerContainer.getChildCount();
        ShareActivity share = save(editor);

        ArrayList<PosterTemplate> saved = db.getPostersByOwner("USER");
        assertEquals(1, saved.size());
        PosterTemplate poster = saved.get(0);
        // The title holds the saved image's path, placed in a DCIM folder named after the app.
        File image = new File(poster.getTitle());
        assertTrue("the poster is in the gallery folder", image.isFile());
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                editor.getString(R.string.app_name)), image.getParentFile());
        assertTrue("its background is kept", new File(poster.getLicense()).isFile());
        assertEquals("90", poster.getAuthor());
        // Every layer is stored either as a text row or as a sticker row of type "STICKER".
        assertEquals(layers, db.queryTextInfos(poster.getCategoryId()).size()
                + db.queryStickers(poster.getCategoryId(), "STICKER").size());

        // The share screen shows the very bitmap object in ImageUtils.posterBitmap, not a copy.
        assertSame(ImageUtils.posterBitmap, ((BitmapDrawable) ((ImageView) share.findViewById(R.id.image)).getDrawable()).getBitmap());
        AppRun.screenshot(share, "share");
        share.findViewById(R.id.btnShare).performClick();
        // Sharing starts a chooser that wraps an ACTION_SEND intent.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream Uri belongs to the app's content provider with authority package +
        // ".provider".
        assertEquals(share.getPackageName() + ".provider", stream.getAuthority());
        // The Uri path after "/external/" is taken as relative to external storage, so the file
        // can be decoded and checked.
        File shared = new File(Environment.getExternalStorageDirectory(), stream.getPath().substring("/external/".length()));
        assertNotNull("the shared file holds the poster", BitmapFactory.decodeFile(shared.getPath()));
    }

    @Test
    public void myCreationsListsNewestFirstAndReopensItsLayers() throws Exception {
        MainActivity home = AppRun.launchWithTemplates();
        // Template 1 is saved first and template 0 last, so with newest first, row 0 shows
        // template 0's poster.
        save(AppRun.openFromHome(home, 1));
        save(AppRun.openFromHome(home, 0));
        ArrayList<PosterTemplate> saved = db.getPostersByOwner("USER");
        GridView grid = myCreations(home);
        assertEquals(2, grid.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            ImageView thumbnail = (ImageView) ((ViewGroup) grid.getChildAt(i)).getChildAt(0);
            // Waits until Glide has put the decoded thumbnail in place.
            assertTrue(AppRun.idleUntil(() -> thumbnail.getDrawable() instanceof GlideBitmapDrawable, 10000));
            Bitmap shown = ((GlideBitmapDrawable) thumbnail.getDrawable()).getBitmap();
            Bitmap file = BitmapFactory.decodeFile(saved.get(i).getTitle());
            int expected = file.getPixel(2, 2);
            // Pixel (2, 2) of the file is scaled to the thumbnail's size with integer division:
            // for a file 1000 wide shown 250 wide, x = 2 * 250 / 1000 = 0.
            int actual = shown.getPixel(2 * shown.getWidth() / file.getWidth(), 2 * shown.getHeight() / file.getHeight());
            // Compares blue, green and red one byte at a time (shifts 0, 8, 16), each allowed to
            // differ by 8 for scaling and JPEG loss; alpha is not compared.
            for (int shift = 0; shift < 24; shift += 8) {
                assertEquals("row " + i + " shows the poster saved " + (i == 0 ? "last" : "first"),
                        expected >> shift & 0xff, actual >> shift & 0xff, 8);
            }
        }
        AppRun.screenshot((Activity) grid.getContext(), "my-creations");

        ((ViewGroup) grid.getChildAt(0)).getChildAt(0).performClick();
        AppRun.next((Activity) grid.getContext(), ImageEditorActivity.class);
        PosterTemplate newest = saved.get(0);
        ArrayList<TextInfo> texts = db.queryTextInfos(newest.getCategoryId());
        int layers = texts.size() + db.queryStickers(newest.getCategoryId(), "STICKER").size();
        assertTrue("the saved layers are back", AppRun.idleUntil(() ->
                ImageEditorActivity.layerContainer.getChildCount() == layers, 20000));
        for (TextInfo text : texts) {
            // Each text layer returns to the child index its stored order names, with its text.
            assertEquals(text.getText(), ((AutofitTextLayout) ImageEditorActivity.layerContainer.getChildAt(text.getOrder())).getText());
        }
        Bitmap background = ((BitmapDrawable) ImageEditorActivity.backgroundImage.getDrawable()).getBitmap();
        // The reopened background matches the kept background file at pixel (5, 5).
        assertEquals("the saved background shows", BitmapFactory.decodeFile(newest.getLicense()).getPixel(5, 5), background.getPixel(5, 5));
    }

    @Test
    public void posterFromABackgroundReopensFromMyCreations() throws Exception {
        MainActivity home = AppRun.launchWithTemplates();
        // Builds a poster from built-in background row 2 with PosterBackgroundTest's helpers, then
        // adds one text layer.
        PosterBackgroundActivity picker = PosterBackgroundTest.openPicker(home);
        PosterBackgroundTest.clickRow(PosterBackgroundTest.list(picker, 0), 2, R.id.main);
        Intent intent = PosterBackgroundTest.cropAndOpenEditor(picker, "false");
        ImageEditorActivity editor = Robolectric.buildActivity(ImageEditorActivity.class, intent).setup().get();
        AppRun.settle(500);
        TextLayerTest.enterText(editor, editor.findViewById(R.id.imgTextTab), "Sale");
        editor.findViewById(R.id.btnDone).performClick(); // closes the text panel
        save(editor);
        PosterTemplate poster = db.getPostersByOwner("USER").get(0);
        // a file stands where the sticker folder goes, so that folder cannot be listed
        File category = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".Poster Maker Stickers/category1");
        // Any earlier file or empty folder is removed first, so createNewFile must succeed.
        category.getParentFile().mkdirs();
        category.delete();
        assertTrue(category.createNewFile());

        GridView grid = myCreations(home);
        ((ViewGroup) grid.getChildAt(0)).getChildAt(0).performClick();
        AppRun.next((Activity) grid.getContext(), ImageEditorActivity.class);
        // Reopening must still bring back exactly the one text layer, "Sale".
        assertTrue("the saved text layer is back", AppRun.idleUntil(() -> ImageEditorActivity.layerContainer.getChildCount() == 1
                && "Sale".equals(((AutofitTextLayout) ImageEditorActivity.layerContainer.getChildAt(0)).getText()), 20000));
        Bitmap background = ((BitmapDrawable) ImageEditorActivity.backgroundImage.getDrawable()).getBitmap();
        assertEquals("the saved background shows", BitmapFactory.decodeFile(poster.getLicense()).getPixel(5, 5), background.getPixel(5, 5));
    }

    @Test
    public void myCreationsEmptyStateThenDeleteRemovesRowsAndFile() throws Exception {
        MainActivity home = AppRun.launchWithTemplates();
        GridView grid = myCreations(home);
        // The view shown when there are no creations.
        View empty = ((Activity) grid.getContext()).findViewById(R.id.rel_text);
        assertEquals(0, grid.getAdapter().getCount());
        assertEquals(View.VISIBLE, empty.getVisibility());

        save(AppRun.openFromHome(home, 1));
        // My creations is opened again after the save, so a fresh grid and empty view are read.
        grid = myCreations(home);
        empty = ((Activity) grid.getContext()).findViewById(R.id.rel_text);
        assertEquals(View.GONE, empty.getVisibility());
        PosterTemplate poster = db.getPostersByOwner("USER").get(0);
        grid.getChildAt(0).findViewById(R.id.btnDeleteCreation).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue("delete asks first", ask.isShowing());
        ask.findViewById(R.id.btnyes).performClick();
        AppRun.settle(200);
        // Yes removes the item from the adapter and the grid, the image file, the template row and
        // its layer rows.
        assertEquals(0, grid.getAdapter().getCount());
        assertEquals(0, grid.getChildCount());
        assertFalse("the image file is removed", new File(poster.getTitle()).exists());
        assertEquals(0, db.getPostersByOwner("USER").size());
        assertEquals(0, db.queryTextInfos(poster.getCategoryId()).size());
        assertEquals(0, db.queryStickers(poster.getCategoryId(), "STICKER").size());
    }

    /** A poster whose gallery image cannot be written is not stored: no template row and no layer rows. */
    @Test
    public void saveStoresNothingWhenTheGalleryImageFails() throws Exception {
        // A file in place of the gallery folder makes writing the poster image fail.
        File gallery = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                RuntimeEnvironment.getApplication().getString(R.string.app_name));
        gallery.getParentFile().mkdirs();
        assertTrue("a file stands where the gallery folder goes", gallery.createNewFile());
        // Seeds a template row with one text layer and opens the editor on it, so there is a layer
        // to save.
        int id = (int) db.insertTemplate(new PosterTemplate("free_6", "b4", "3:4", "Background", "90", "LOVE", "", "", "", 0, 0, 4));
        text(id, "hello");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageEditorActivity.class)
                .putExtra(ImageUtils.tempCategoryKey, "LOVE").putExtra(ImageUtils.templatePositionKey, 4)
                .putExtra(ImageUtils.freeTempKey, ImageUtils.freeTempKey);
        ImageEditorActivity editor = Robolectric.buildActivity(ImageEditorActivity.class, intent).setup().get();
        assertTrue(AppRun.idleUntil(() -> ImageEditorActivity.layerContainer.getChildCount() == 1, 20000));
        save(editor);
        assertEquals(0, db.getPostersByOwner("USER").size());
        // No text rows exist under id + 1, the id that follows the seeded template.
        assertEquals(0, db.queryTextInfos(id + 1).size());
    }

    /** No keeps the poster; Yes on one poster removes its rows and file only, and the other stays listed. */
    @Test
    public void deleteRemovesOnlyThatPostersRowsAndFile() throws Exception {
        PosterTemplate older = poster("older");
        PosterTemplate newer = poster("newer");
        MyPosterActivity screen = Robolectric.buildActivity(MyPosterActivity.class).setup().get();
        GridView grid = (GridView) screen.findViewById(R.id.gridView);
        assertTrue(AppRun.idleUntil(() -> grid.getAdapter() != null && grid.getChildCount() == 2, 10000));
        // With newest first, child 1 is the older poster.
        grid.getChildAt(1).findViewById(R.id.btnDeleteCreation).performClick();
        // No closes the dialog and leaves rows and file in place.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnno).performClick();
        assertEquals(2, db.getPostersByOwner("USER").size());
        assertTrue(new File(older.getTitle()).exists());

        grid.getChildAt(1).findViewById(R.id.btnDeleteCreation).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnyes).performClick();
        assertTrue(AppRun.idleUntil(() -> grid.getChildCount() == 1, 5000));
        ArrayList<PosterTemplate> left = db.getPostersByOwner("USER");
        assertEquals(1, left.size());
        assertEquals(newer.getTitle(), left.get(0).getTitle());
        assertFalse(new File(older.getTitle()).exists());
        assertEquals(0, db.queryTextInfos(older.getCategoryId()).size());
        assertTrue(new File(newer.getTitle()).exists());
        assertEquals(1, db.queryTextInfos(newer.getCategoryId()).size());
    }

    /** A saved poster as the editor stores it: its image in the gallery folder, its row and a text layer. */
    private PosterTemplate poster(String name) throws Exception {
        // The image goes to the same DCIM folder the editor saves into, as a 30 by 40 JPEG.
        File file = new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                RuntimeEnvironment.getApplication().getString(R.string.app_name)), name + ".jpg");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        PosterTemplate poster = new PosterTemplate();
        poster.setTitle(file.getPath());
        poster.setTagLine("USER");
        // The row id from insertTemplate becomes the categoryId, which the text layer is stored
        // under.
        poster.setCategoryId((int) db.insertTemplate(poster));
        text(poster.getCategoryId(), name);
        return poster;
    }

    private void text(int id, String text) {
        // One "TEXT" layer row under id with the given text; the other values are fixed.
        db.insertText(new TextInfo(id, text, "Archive.otf", Color.WHITE, 100, 0, 0, "0", Color.BLACK, 0,
                20, 40, 200, 40, 0, "TEXT", 0, 0, 0, 0, 0, 0, "", "", "", null));
    }

    /** Taps home's row and waits until the editor shows the template's layers. */
    /** Taps Save and follows the share screen it starts when the work is done. */
    private static ShareActivity save(ImageEditorActivity editor) {
        // Waits until the editor has started an intent that names a component, then takes it as
        // the share screen.
        editor.findViewById(R.id.btnDone).performClick();
        assertTrue("the share screen is started", AppRun.idleUntil(() -> shadowOf(editor).peekNextStartedActivity() != null
                && shadowOf(editor).peekNextStartedActivity().getComponent() != null, 30000));
        return AppRun.next(editor, ShareActivity.class);
    }

    /** Opens My creations from home and waits until its list is loaded. */
    private static GridView myCreations(MainActivity home) {
        home.findViewById(R.id.btnMyCreation).performClick();
        MyPosterActivity posters = AppRun.next(home, MyPosterActivity.class);
        GridView grid = (GridView) posters.findViewById(R.id.gridView);
        // The adapter is set only once the list has loaded, so its presence marks the load as
        // done.
        assertTrue(AppRun.idleUntil(() -> grid.getAdapter() != null, 10000));
        AppRun.settle(200);
        return grid;
    }
}
