package com.lorvator.overpostermaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.kk.over.text.poster.editor.R;
import com.lorvator.overpostermaker.activity.AlbumInsideImageActivity;
import com.lorvator.overpostermaker.activity.CropActivity;
import com.lorvator.overpostermaker.activity.GalleryImageActivity;
import com.lorvator.overpostermaker.activity.ImageAlbumActivity;
import com.lorvator.overpostermaker.activity.MainActivity;
import com.lorvator.overpostermaker.utils.ImageUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import stubserver.MediaStoreImages;

/**
 * The device's albums and gallery, over real image files on the emulated storage that the
 * MediaStore stand-in lists: DCIM/Camera (old red, new green) and Pictures/Holiday (blue, between).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryAlbumsTest {

    /**
     * One hour in milliseconds, so neighbouring files differ clearly in modified time.
     */
    private static final long HOUR = 3600_000L;

    @Before
    public void photos() throws IOException {
        File root = Environment.getExternalStorageDirectory();
        // Base modified time in milliseconds; the three files get t, t+1h and t+2h, so
        // newest-first is green, blue, red.
        long t = 1_600_000_000_000L;
        image(new File(root, "DCIM/Camera/old.jpg"), Color.RED, t);
        image(new File(root, "Pictures/Holiday/beach.png"), Color.BLUE, t + HOUR);
        image(new File(root, "DCIM/Camera/new.jpg"), Color.GREEN, t + 2 * HOUR);
        MediaStoreImages.register();
    }

    private static void image(File file, int color, long modified) throws IOException {
        // The DCIM/Camera and Pictures/Holiday folders may not exist yet on fresh emulated
        // storage.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The format follows the extension: beach.png is PNG, the .jpg files are JPEG at
            // quality 95.
            bitmap.compress(file.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 95, out);
        }
        // Fails setup if the time cannot be set, because every ordering check depends on these
        // times.
        assertTrue(file.setLastModified(modified));
    }

    /** RED, GREEN or BLUE: the strongest channel at the bitmap's centre (JPEG shifts colours a little). */
    private static int tone(Bitmap bitmap) {
        int c = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        int r = Color.red(c), g = Color.green(c), b = Color.blue(c);
        // Ties fall to later branches: with r == g above b the result is GREEN, and with all three
        // channels equal it is BLUE.
        return r > g && r > b ? Color.RED : g > b ? Color.GREEN : Color.BLUE;
    }

    /** The tone of what the grid cell at position shows, once the image loader has filled it. */
    private static int shown(GridView grid, int position, int imageId) {
        // getChildAt counts visible cells, so it matches the adapter position only while the grid
        // is not scrolled.
        ImageView image = (ImageView) grid.getChildAt(position).findViewById(imageId);
        assertTrue(AppRun.idleUntil(() -> loadedImage(image) != null, 10000));
        return tone(loadedImage(image).getBitmap());
    }

    /** The image the loader put into the view, directly or as the end of its cross-fade; null before. */
    private static GlideBitmapDrawable loadedImage(ImageView image) {
        Drawable d = image.getDrawable();
        // During a cross-fade, layer 1 is the incoming image; the placeholder or any other
        // drawable yields null, so callers keep waiting.
        d = d instanceof TransitionDrawable ? ((TransitionDrawable) d).getDrawable(1) : d;
        return d instanceof GlideBitmapDrawable ? (GlideBitmapDrawable) d : null;
    }

    /** Draws the screen once to start its fades, lets them finish and saves it to target/screenshots/NAME.png. */
    private static void look(Activity screen, String name) throws IOException {
        // The first draw starts the fades; advancing the looper clock 1500 ms finishes them; the
        // second draw overwrites the file with the settled frame.
        AppRun.screenshot(screen, name);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        AppRun.screenshot(screen, name);
    }

    private static void pick(GridView grid, int position) {
        // The position also serves as the item id.
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    /** The shared bitmap a pick in this mode is handed on in: sticker 3, replacement 4, else 1. */
    private static Bitmap slot(String mode) {
        // Any mode other than "true" or "replace", such as "false" or "picbackground", maps to
        // backgroundBitmap.
        return mode.equals("true") ? ImageUtils.newStickerBitmap : mode.equals("replace") ? ImageUtils.replacementBitmap : ImageUtils.backgroundBitmap;
    }

    private static GridView loaded(Activity screen, int gridId, int count) {
        GridView grid = (GridView) screen.findViewById(gridId);
        // Waits for exactly count cells, so a missing or extra entry times out instead of passing.
        assertTrue(AppRun.idleUntil(() -> grid.getAdapter() != null && grid.getChildCount() == count, 10000));
        return grid;
    }

    @Test
    public void galleryListsEveryImageNewestFirstAndPickOpensCrop() throws Exception {
        MainActivity home = AppRun.launchWithTemplates();
        home.findViewById(R.id.btnTemplate).performClick();
        GalleryImageActivity gallery = AppRun.next(home, GalleryImageActivity.class);
        // All three images are listed, across both folders.
        GridView grid = loaded(gallery, R.id.grid_view, 3);
        assertEquals(Color.GREEN, shown(grid, 0, R.id.thumbnail_image));
        assertEquals(Color.BLUE, shown(grid, 1, R.id.thumbnail_image));
        assertEquals(Color.RED, shown(grid, 2, R.id.thumbnail_image));
        look(gallery, "gallery");

        // Position 1 is the blue Holiday image, so backgroundBitmap must hold it before the crop
        // screen starts.
        pick(grid, 1);
        assertEquals(Color.BLUE, tone(ImageUtils.backgroundBitmap));
        CropActivity crop = AppRun.next(gallery, CropActivity.class);
        look(crop, "gallery-crop");
    }

    @Test
    public void albumsShowCoversAndOpenTheirImagesNewestFirst() throws Exception {
        // As FilterFragment's gallery tile opens the albums.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageAlbumActivity.class);
        // Mode "false" is the non-editor entry; the same value must reach the crop screen.
        intent.putExtra(ImageUtils.usingEditorOpenKey, "false");
        intent.putExtra("isReplace", false);
        intent.putExtra("replaceID", 0);
        ImageAlbumActivity albums = Robolectric.buildActivity(ImageAlbumActivity.class, intent).setup().get();
        // Camera is listed first and Holiday second.
        GridView grid = loaded(albums, R.id.albumGridView, 2);
        assertEquals("Camera", ((TextView) grid.getChildAt(0).findViewById(R.id.text_view_album_name)).getText().toString());
        assertEquals("Holiday", ((TextView) grid.getChildAt(1).findViewById(R.id.text_view_album_name)).getText().toString());
        // The test only rules out blue for the Camera cover, because either of its two images
        // could serve as the cover.
        assertTrue(shown(grid, 0, R.id.image_view_album_image) != Color.BLUE);
        assertEquals(Color.BLUE, shown(grid, 1, R.id.image_view_album_image));
        look(albums, "albums");

        // Opens Camera, which contains only green (newer) and red (older).
        pick(grid, 0);
        AlbumInsideImageActivity camera = AppRun.next(albums, AlbumInsideImageActivity.class);
        GridView images = loaded(camera, R.id.albumGridView, 2);
        assertEquals(Color.GREEN, shown(images, 0, R.id.image_view_image_select));
        assertEquals(Color.RED, shown(images, 1, R.id.image_view_image_select));
        look(camera, "album-camera");

        // Picks the older red image.
        pick(images, 1);
        assertEquals(Color.RED, tone(ImageUtils.backgroundBitmap));
        CropActivity crop = AppRun.next(camera, CropActivity.class);
        assertEquals("false", crop.getIntent().getStringExtra(ImageUtils.usingEditorOpenKey));
    }

    @Test
    public void editorPicksGoToTheSlotTheirModeNames() throws Exception {
        // Modes as ImageEditorActivity starts the albums: 903 sticker, 904 replacement, 906 background.
        String[] modes = {"true", "replace", "picbackground"};
        for (String mode : modes) {
            // Clears all three slots so a bitmap left by an earlier mode cannot satisfy this
            // mode's check.
            ImageUtils.backgroundBitmap = ImageUtils.newStickerBitmap = ImageUtils.replacementBitmap = null;
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageAlbumActivity.class);
            intent.putExtra(ImageUtils.usingEditorOpenKey, mode);
            // Only replace mode carries isReplace and replaceID 7, which the final assertion looks
            // for.
            if (mode.equals("replace")) {
                intent.putExtra("isReplace", true);
                intent.putExtra("replaceID", 7);
            }
            ImageAlbumActivity albums = Robolectric.buildActivity(ImageAlbumActivity.class, intent).setup().get();
            // Position 1 is Holiday; the albums screen finishes once it hands off to the album
            // screen.
            pick(loaded(albums, R.id.albumGridView, 2), 1);
            assertTrue(mode, albums.isFinishing());
            AlbumInsideImageActivity holiday = AppRun.next(albums, AlbumInsideImageActivity.class);
            // Holiday holds a single image, the blue one.
            pick(loaded(holiday, R.id.albumGridView, 1), 0);
            assertNotNull(mode, slot(mode));
            assertEquals(mode, Color.BLUE, tone(slot(mode)));
            CropActivity crop = AppRun.next(holiday, CropActivity.class);
            // The slots and flags are cleared again, so only the crop's done action can refill
            // them.
            ImageUtils.backgroundBitmap = ImageUtils.newStickerBitmap = ImageUtils.replacementBitmap = null;
            ImageUtils.hasCropResult = ImageUtils.isReplace = false;
            crop.findViewById(R.id.done).performClick();
            // The crop goes back to the editor in the slot its request code reads.
            assertEquals(mode, Activity.RESULT_OK, shadowOf(crop).getResultCode());
            assertTrue(mode, crop.isFinishing() && ImageUtils.hasCropResult);
            assertEquals(mode, Color.BLUE, tone(slot(mode)));
            // For "replace" both isReplace and replaceId 7 must hold; for the other modes that
            // combination must not hold.
            assertEquals(mode, mode.equals("replace"), ImageUtils.isReplace && ImageUtils.replaceId == 7);
        }
    }
}
