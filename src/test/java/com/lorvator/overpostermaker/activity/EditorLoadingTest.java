/*
 * Robolectric tests that write a template and its layers straight into PosterDatabase, then open
 * ImageEditorActivity with the extras that open(0) sends and read the static layerContainer.
 * template() inserts a LOVE template and returns its id, and text() and sticker() attach layers to
 * that id, each with an order value that also sets its y as 40 * order. Each test waits until the
 * canvas holds exactly the expected number of layers, then checks their stacking by order, where
 * each sticker's bitmap came from, and that the latest dialog has closed. The sticker folder under
 * the public DCIM directory is created, left absent, or blocked by a plain file, depending on the
 * case tested.
 */
package com.lorvator.overpostermaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;

import com.kk.over.text.poster.editor.R;
import com.lorvator.overpostermaker.AppRun;
import com.lorvator.overpostermaker.database.PosterDatabase;
import com.lorvator.overpostermaker.model.PosterData;
import com.lorvator.overpostermaker.model.PosterTemplate;
import com.lorvator.overpostermaker.textlayer.AutofitTextLayout;
import com.lorvator.overpostermaker.textlayer.TextInfo;
import com.lorvator.overpostermaker.utils.ImageUtils;
import com.lorvator.overpostermaker.view.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * How the editor builds a stored template: text and sticker layers stacked by their order, and
 * stickers drawn from a drawable (no sticker path) or from the file at their sticker path.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorLoadingTest {

    /**
     * One database handle on the application context, shared by the insert helpers.
     */
    private final PosterDatabase db = PosterDatabase.getInstance(RuntimeEnvironment.getApplication());
    /**
     * The sticker folder that the tests create, leave missing, or block with a file of the
     * parent's name.
     */
    private final File stickers = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
            ".Poster Maker Stickers/category1");

    @Test
    public void textAndStickerLayersStackByTheirOrder() throws Exception {
        // The folder must exist before redPicture can write into it.
        stickers.mkdirs();
        File red = redPicture(new File(stickers, "my_red_sticker.png"));
        int id = template();
        // Layers are inserted out of order (3, 2, 1, 0), so the checks below show that the canvas
        // follows the order field and not insertion order; the order 0 file sticker must end at
        // child 0.
        text(id, "third", 3);
        sticker(id, "ic_banner_1", "", 2);
        text(id, "first", 1);
        sticker(id, "", red.getPath(), 0);

        open(0);
        assertTrue(AppRun.idleUntil(() -> ImageEditorActivity.layerContainer.getChildCount() == 4, 20000));
        StickerView fromFile = (StickerView) ImageEditorActivity.layerContainer.getChildAt(0);
        // The sticker file is a 20 x 20 solid red picture, so any pixel inside it, such as (10,
        // 10), must be red.
        assertEquals(Color.RED, fromFile.getBitmap().getPixel(10, 10));
        assertEquals("first", ((AutofitTextLayout) ImageEditorActivity.layerContainer.getChildAt(1)).getText());
        StickerView fromDrawable = (StickerView) ImageEditorActivity.layerContainer.getChildAt(2);
        Bitmap banner = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), R.drawable.ic_banner_1);
        // Compares the centre pixel of the decoded resource with the pixel at the same coordinates
        // in the sticker's bitmap.
        assertEquals(banner.getPixel(banner.getWidth() / 2, banner.getHeight() / 2),
                fromDrawable.getBitmap().getPixel(banner.getWidth() / 2, banner.getHeight() / 2));
        assertEquals("third", ((AutofitTextLayout) ImageEditorActivity.layerContainer.getChildAt(3)).getText());
        // The latest dialog is the wait dialog shown while the layers load.
        assertFalse("the wait dialog closes", ShadowDialog.getLatestDialog().isShowing());
    }

    /** A missing sticker file with a short name comes back from the drawable of that name; a long one is skipped. */
    @Test
    public void missingStickerFileIsRestoredFromItsDrawable() throws Exception {
        File shortName = new File(stickers, "love_1.png");
        int id = template();
        // Neither the folder nor love_1.png is made beforehand, so the exists check below shows
        // that the editor wrote the file.
        sticker(id, "", shortName.getPath(), 0);
        // A second sticker whose name matches no drawable; it is skipped, so the canvas ends with
        // one child.
        sticker(id, "", new File(stickers, "not_a_drawable.png").getPath(), 1);

        open(0);
        assertTrue(AppRun.idleUntil(() -> ImageEditorActivity.layerContainer.getChildCount() == 1, 20000));
        assertTrue(shortName.exists());
        assertTrue(((StickerView) ImageEditorActivity.layerContainer.getChildAt(0)).getBitmap() != null);
        // Waits a further 300 ms and counts again, so a layer added late would still fail the
        // test.
        AppRun.settle(300);
        assertEquals(1, ImageEditorActivity.layerContainer.getChildCount());
        assertFalse("the wait dialog closes", ShadowDialog.getLatestDialog().isShowing());
    }

    /** Where the sticker folder cannot be made, a sticker is read from its own path and the layers above it still load. */
    @Test
    public void layersLoadWhenTheStickerFolderCannotBeMade() throws Exception {
        // Creates the DCIM directory, then a plain file named like the sticker folder, so that the
        // category1 folder cannot be made under it.
        stickers.getParentFile().getParentFile().mkdirs();
        assertTrue("a file stands where the sticker folder goes", stickers.getParentFile().createNewFile());
        // The red picture is written at the root of external storage, outside the blocked folder.
        File red = redPicture(new File(Environment.getExternalStorageDirectory(), "red.png"));
        int id = template();
        sticker(id, "", red.getPath(), 0);
        text(id, "above", 1);

        open(0);
        // Both layers must load: the sticker from its own path, and the text above it at order 1.
        assertTrue(AppRun.idleUntil(() -> ImageEditorActivity.layerContainer.getChildCount() == 2, 20000));
        assertEquals(Color.RED, ((StickerView) ImageEditorActivity.layerContainer.getChildAt(0)).getBitmap().getPixel(10, 10));
        assertEquals("above", ((AutofitTextLayout) ImageEditorActivity.layerContainer.getChildAt(1)).getText());
        assertFalse("the wait dialog closes", ShadowDialog.getLatestDialog().isShowing());
    }

    /** Writes a 20 x 20 red PNG to file and returns the file. */
    private static File redPicture(File file) throws Exception {
        Bitmap solid = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        solid.eraseColor(Color.RED);
        // try-with-resources closes the stream even if compress throws; PNG is lossless, so the
        // quality value 100 has no effect.
        try (FileOutputStream out = new FileOutputStream(file)) {
            solid.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Inserts a template in the LOVE category, which open() asks for, and narrows the returned row
     * id to int for the layer rows.
     */
    private int template() {
        return (int) db.insertTemplate(new PosterTemplate("free_6", "b4", "3:4", "Background", "90", "LOVE", "", "", "", 0, 0, 4));
    }

    /**
     * Inserts a white text row on the template; the order goes both into its y coordinate (40 *
     * order) and into its order field.
     */
    private void text(int id, String text, int order) {
        db.insertText(new TextInfo(id, text, "Archive.otf", Color.WHITE, 100, 0, 0, "0", Color.BLACK, 0,
                20, 40 * order, 200, 40, 0, "TEXT", order, 0, 0, 0, 0, 0, "", "", "", null));
    }

    /**
     * Inserts a STICKER row with a 60 x 60 box at y = 40 * order. An empty drawable name with a
     * file path makes a file sticker, and a drawable name with an empty path makes a drawable
     * sticker.
     */
    private void sticker(int id, String drawable, String file, int order) {
        db.insertSticker(new PosterData(id, 10, 40 * order, 60, 60, 0, 0, drawable, "STICKER", order, 0, 255,
                0, 0, 0, 0, file, "colored", 0, 0, "", "", "", null, null));
    }

    /** Opens the editor on the LOVE template at index, as the gallery sends it. */
    static ImageEditorActivity open(int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageEditorActivity.class)
                .putExtra(ImageUtils.positionKey, index)
                .putExtra(ImageUtils.existingPosterKey, false)
                .putExtra(ImageUtils.tempCategoryKey, "LOVE")
                .putExtra(ImageUtils.templatePositionKey, 4)
                .putExtra(ImageUtils.freeTempKey, ImageUtils.freeTempKey);
        // setup() takes the activity through create, start, resume and becoming visible before it
        // is returned.
        return Robolectric.buildActivity(ImageEditorActivity.class, intent).setup().get();
    }
}
