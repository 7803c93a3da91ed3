/*
 * Drives the editor's stickers, shapes, album images and background through the same clicks a user
 * makes, then checks the layers and the pixels they show. Each test opens the first template from
 * the home screen through openEditor, which waits until every cached layer view has loaded. A
 * screen the editor starts for a result is captured from the shadow's started-for-result queue,
 * driven through AppRun.next, and then its result code and intent are handed back by returnResult.
 * Layers are read from the static ImageEditorActivity.layerContainer, where the newest is the last
 * child. Checks compare centre pixels of bitmaps, or the PosterData a StickerView keeps. Album
 * pictures are small solid PNGs written under external storage and registered with
 * MediaStoreImages before the editor opens.
 */
package com.lorvator.overpostermaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.kk.over.text.poster.editor.R;
import com.lorvator.overpostermaker.AppRun;
import com.lorvator.overpostermaker.model.PosterData;
import com.lorvator.overpostermaker.utils.ImageUtils;
import com.lorvator.overpostermaker.view.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.MediaStoreImages;

/**
 * The editor's stickers, shapes, album images and background, through its tabs, tool strip,
 * panels and the screens they start; a screen's result is handed back as the system does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorGraphicsTest {

    /**
     * The container is a static field, so it always refers to whichever editor the running test
     * opened.
     */
    private static ViewGroup layers() {
        return ImageEditorActivity.layerContainer;
    }

    /**
     * The last child is the layer added most recently. The cast throws if that child is not a
     * StickerView, so call this only after a sticker or image has been added.
     */
    private static StickerView top() {
        return (StickerView) layers().getChildAt(layers().getChildCount() - 1);
    }

    /**
     * Waits up to 20 s until loadedLayerCount equals the number of cachedViews. The null check is
     * needed because cachedViews is still null until the template starts loading.
     */
    private static ImageEditorActivity openEditor() throws Exception {
        ImageEditorActivity editor = AppRun.openFromHome(AppRun.launchWithTemplates(), 1);
        assertTrue("the template's layers are added", AppRun.idleUntil(() ->
                editor.cachedViews != null && editor.loadedLayerCount == editor.cachedViews.size(), 20000));
        return editor;
    }

    /** Hands the finished screen's result back to the editor. */
    private static void returnResult(ImageEditorActivity editor, IntentForResult request, Activity screen) {
        // A screen that has not called finish may still change its result, so the test refuses to
        // pass it on.
        assertTrue(screen.isFinishing());
        // Sends the original request intent back with the result, so the editor's onActivityResult
        // receives the request code it used.
        shadowOf(editor).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        AppRun.settle(200);
    }

    /** The category grid of the picker's first page (the page's view), once its items are bound. */
    private static RecyclerView firstPage(CategoryTabsActivity picker) {
        // Gives the pager time to create its first fragment before the fragment list is read.
        AppRun.settle(300);
        RecyclerView grid = (RecyclerView) picker.getSupportFragmentManager().getFragments().get(0).getView();
        // Waits until there is a child view for every adapter item, so getChildAt(position)
        // matches the adapter position. This holds only while all the items fit on screen.
        assertTrue(AppRun.idleUntil(() -> grid.getChildCount() == grid.getAdapter().getItemCount(), 10000));
        return grid;
    }

    private static void downloadItem(RecyclerView grid, int position) {
        // The download counts as finished only when its icon is gone and its progress view is no
        // longer visible.
        grid.getChildAt(position).findViewById(R.id.imgDownload).performClick();
        assertTrue("the item downloads", AppRun.idleUntil(() ->
                grid.getChildAt(position).findViewById(R.id.imgDownload).getVisibility() == View.GONE
                        && grid.getChildAt(position).findViewById(R.id.downloadProgress).getVisibility() != View.VISIBLE, 10000));
    }

    private static View row(RecyclerView list, int position) {
        // Scrolls first so the holder is bound. findViewHolderForAdapterPosition returns null for
        // a position that is not laid out, which is why the settle comes before it.
        list.scrollToPosition(position);
        AppRun.settle(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void bar(Activity editor, int id, int progress) {
        ((SeekBar) editor.findViewById(id)).setProgress(progress);
    }

    /** Taps (down, up) times at x, y of the view, 50 ms apart. */
    static void tap(View view, float x, float y, int times) {
        // Every event shares downTime t, and event i is stamped t + 50·i: even i is DOWN, odd i is
        // UP. With times 2 that gives down at t, up at t+50, down at t+100 and up at t+150, a
        // double tap. The events are dispatched at once; only their timestamps are spaced.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < 2 * times; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, i % 2 == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, x, y, 0));
        }
        AppRun.settle(100);
    }

    private static void tap(View view) {
        tap(view, view.getWidth() / 2f, view.getHeight() / 2f, 1);
    }

    /**
     * Works only for an ImageView that shows a BitmapDrawable, and throws ClassCastException
     * otherwise.
     */
    private static Bitmap shown(View image) {
        return ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap();
    }

    private static int centre(Bitmap bitmap) {
        // For the 80×60 pictures written by picture, this reads pixel (40, 30).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static void picture(String path, int color) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        // Makes a solid 80×60 image. Writing the same path again with another colour is how a
        // later pick of the same album entry gives a different picture.
        Bitmap bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Picks the image of the Camera album in the albums the editor started, and crops it. */
    private static void pickFromAlbums(ImageEditorActivity editor) {
        // Peeked before the album screen is taken, so the request's intent and code can be
        // returned to the editor once the crop screen finishes.
        IntentForResult request = shadowOf(editor).peekNextStartedActivityForResult();
        ImageAlbumActivity albums = AppRun.next(editor, ImageAlbumActivity.class);
        GridView grid = (GridView) albums.findViewById(R.id.albumGridView);
        assertTrue(AppRun.idleUntil(() -> grid.getChildCount() > 0, 10000));
        int camera = 0;
        // Searches the album tiles by name. If there is no "Camera" album, getChildAt returns null
        // past the last tile and the loop throws NullPointerException.
        while (!((TextView) grid.getChildAt(camera).findViewById(R.id.text_view_album_name)).getText().toString().equals("Camera")) {
            camera++;
        }
        // Passes the tile index as both the position and the id.
        grid.performItemClick(grid.getChildAt(camera), camera, camera);
        AlbumInsideImageActivity album = AppRun.next(albums, AlbumInsideImageActivity.class);
        GridView images = (GridView) album.findViewById(R.id.albumGridView);
        assertTrue(AppRun.idleUntil(() -> images.getChildCount() > 0, 10000));
        images.performItemClick(images.getChildAt(0), 0, 0);
        CropActivity crop = AppRun.next(album, CropActivity.class);
        // Only the crop screen's result goes back to the editor; the album screens in between are
        // not passed on.
        crop.findViewById(R.id.done).performClick();
        returnResult(editor, request, crop);
    }

    @Test
    public void downloadedStickerFromTheGraphicsTabBecomesALayer() throws Exception {
        ImageEditorActivity editor = openEditor();
        int count = layers().getChildCount();
        editor.findViewById(R.id.imgGraphicsTab).performClick();
        IntentForResult request = shadowOf(editor).peekNextStartedActivityForResult();
        // The request code must be the editor's value for this tab, so its onActivityResult takes
        // the sticker branch.
        assertEquals(902, request.requestCode);
        StickerActivivy picker = AppRun.next(editor, StickerActivivy.class);
        RecyclerView offers = firstPage(picker);
        // four built-in offers, then the catalog's one, free as the first ten are
        assertEquals(5, offers.getAdapter().getItemCount());
        assertEquals(View.GONE, offers.getChildAt(4).findViewById(R.id.imagLock).getVisibility());
        downloadItem(offers, 4);
        // Tapping the downloaded item picks it, and the picker finishes with its result.
        offers.getChildAt(4).findViewById(R.id.lay).performClick();
        returnResult(editor, request, picker);

        assertEquals(count + 1, layers().getChildCount());
        PosterData added = top().getComponentInfo();
        assertTrue(added.getStickerPath().endsWith("sticker/1_offer/st_offer_a.png"));
        // The layer shows the downloaded file: its centre pixel matches the file decoded from
        // disk.
        assertEquals(centre(BitmapFactory.decodeFile(added.getStickerPath())), centre(top().getBitmap()));
    }

    @Test
    public void lockedShapeWaitsForThePurchaseAndAPickedShapeIsAdded() throws Exception {
        ImageEditorActivity editor = openEditor();
        editor.findViewById(R.id.imgShapeTab).performClick();
        IntentForResult request = shadowOf(editor).peekNextStartedActivityForResult();
        assertEquals(901, request.requestCode);
        ShapeActivity picker = AppRun.next(editor, ShapeActivity.class);
        RecyclerView shapes = firstPage(picker);
        // four built-in shapes, then the catalog's two, locked until artwork is bought
        assertEquals(6, shapes.getAdapter().getItemCount());
        // The first built-in shape is free; the catalog's first shape at position 4 shows a lock.
        assertEquals(View.GONE, shapes.getChildAt(0).findViewById(R.id.imagLock).getVisibility());
        assertEquals(View.VISIBLE, shapes.getChildAt(4).findViewById(R.id.imagLock).getVisibility());
        downloadItem(shapes, 4);
        shapes.getChildAt(4).findViewById(R.id.lay).performClick();
        // Tapping a locked item opens the purchase dialog instead of picking it.
        Dialog purchase = ShadowDialog.getLatestDialog();
        assertTrue(purchase.isShowing());
        purchase.findViewById(R.id.btnUnlockArtWork).performClick();
        AppRun.settle(200);
        // The unlock button alone picks nothing, so the picker stays open.
        assertFalse("unpaid, nothing is picked", picker.isFinishing());

        BillingProcessor.markPurchasedForTest(ImageUtils.unlockArtworkProductId);
        AppRun.settle(300);
        // Once the product is recorded as bought, the newest dialog is the one with the restart
        // button.
        assertNotNull("bought: asked to restart", ShadowDialog.getLatestDialog().findViewById(R.id.btnRestartApp));
        shapes.getChildAt(4).findViewById(R.id.lay).performClick();
        returnResult(editor, request, picker);
        PosterData added = top().getComponentInfo();
        // The catalog's first shape, art_shape_a, is at position 4 after the four built-in ones.
        assertTrue(added.getStickerPath().endsWith("art/1_shape/art_shape_a.png"));
        assertEquals(centre(BitmapFactory.decodeFile(added.getStickerPath())), centre(top().getBitmap()));
    }

    @Test
    public void albumImageBecomesAStickerThatItsMenuDuplicatesReplacesAndDeletes() throws Exception {
        picture("DCIM/Camera/blue.png", Color.BLUE);
        MediaStoreImages.register();
        ImageEditorActivity editor = openEditor();
        int count = layers().getChildCount();
        editor.findViewById(R.id.imgImageTab).performClick();
        assertEquals(903, shadowOf(editor).peekNextStartedActivityForResult().requestCode);
        pickFromAlbums(editor);
        assertEquals(count + 1, layers().getChildCount());
        StickerView image = top();
        assertEquals(Color.BLUE, centre(image.getBitmap()));

        editor.findViewById(R.id.btnClose).performClick();
        // Tapping the layer opens its popup menu. The menu is the private stickerPopup field, read
        // by reflection.
        tap(image);
        View menu = ((PopupWindow) ReflectionHelpers.getField(editor, "stickerPopup")).getContentView();
        menu.findViewById(R.id.btnDublicate).performClick();
        // Duplicate adds a second layer that shows the same blue picture.
        assertEquals(count + 2, layers().getChildCount());
        assertEquals(Color.BLUE, centre(top().getBitmap()));

        menu.findViewById(R.id.btnReplace).performClick();
        // Replace passes the tapped layer's view id as "replaceID", so the result updates that
        // layer instead of adding a new one.
        assertEquals(image.getId(), shadowOf(editor).peekNextStartedActivityForResult().intent.getIntExtra("replaceID", 0));
        picture("DCIM/Camera/blue.png", Color.RED);
        pickFromAlbums(editor);
        // The replaced layer now shows red in place, while the duplicate on top stays blue.
        assertEquals(Color.RED, centre(image.getBitmap()));
        assertEquals(Color.BLUE, centre(top().getBitmap()));

        menu.findViewById(R.id.btnEdit).performClick();
        // Edit selects the layer: its border shows and the bottom tool menu opens.
        assertTrue(image.getBorderVisbilty());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.layBottomMenu).getVisibility());
        menu.findViewById(R.id.btnDelete).performClick();
        // Delete removes one layer, bringing the count back to one above the template's.
        assertEquals(count + 1, layers().getChildCount());
    }

    @Test
    public void selectedStickerToolsShowAndAreKeptInItsData() throws Exception {
        ImageEditorActivity editor = openEditor();
        editor.findViewById(R.id.imgGraphicsTab).performClick();
        IntentForResult request = shadowOf(editor).peekNextStartedActivityForResult();
        StickerActivivy picker = AppRun.next(editor, StickerActivivy.class);
        // The first built-in sticker needs no download, so tapping it picks it straight away.
        firstPage(picker).getChildAt(0).findViewById(R.id.lay).performClick();
        returnResult(editor, request, picker);
        StickerView sticker = top();
        PosterData start = sticker.getComponentInfo();
        // The sticker's picture is its child at index 1; its centre pixel before any tool is kept
        // for comparison.
        int plain = centre(shown(sticker.getChildAt(1)));

        AppRun.tool(editor, 12);
        tap(editor.findViewById(R.id.stickerTintColorPicker)); // the palette's middle stripe
        editor.findViewById(R.id.txtTintOpecity).performClick();
        bar(editor, R.id.seekbarTint, 128);
        int tint = Color.parseColor(ImageUtils.paletteColors[ImageUtils.paletteColors.length / 2]);
        // Expected tint: the RGB of the palette's middle entry with alpha 128. For a palette of 9
        // colours that is index 4, and since << binds tighter than |, 128 << 24 is 0x80000000,
        // which replaces the top byte.
        assertEquals((tint & 0xFFFFFF) | 128 << 24, sticker.getComponentInfo().getTintColor());
        int tinted = centre(shown(sticker.getChildAt(1)));
        assertNotEquals(plain, tinted);

        AppRun.tool(editor, 1);
        row((RecyclerView) editor.findViewById(R.id.imageControlFilter), 3).performClick();
        assertNotEquals(tinted, centre(shown(sticker.getChildAt(1))));
        AppRun.tool(editor, 11);
        Bitmap sharp = shown(sticker.getChildAt(1));
        bar(editor, R.id.seekbarBlur, 8);
        // The view shows a new bitmap after the blur, so sameAs compares the earlier bitmap's
        // pixels with the new one.
        assertFalse(sharp.sameAs(shown(sticker.getChildAt(1))));

        editor.findViewById(R.id.btnFlipView).performClick();
        AppRun.tool(editor, 8);
        bar(editor, R.id.seekbarRotation, 45);
        AppRun.tool(editor, 6);
        bar(editor, R.id.seekbarSizeControl, 6);
        AppRun.tool(editor, 9);
        bar(editor, R.id.seekbarOpacity, 100);
        AppRun.tool(editor, 10);
        tap(editor.findViewById(R.id.btnNudeRight));
        AppRun.screenshot(editor, "editor-sticker-tools");

        PosterData kept = sticker.getComponentInfo();
        // The flip button turns the sticker by −180 degrees about the Y axis.
        assertEquals(-180f, kept.getYRotation(), 0);
        assertEquals(45f, kept.getRotation(), 0);
        assertEquals(start.getWidth() / 2, kept.getWidth());
        assertEquals(start.getHeight() / 2, kept.getHeight());
        // The half-size sticker stays centred: its left edge moves by width/2 − width/4 = width/4,
        // and the nudge adds 2 more. A start width of 200 gives posX + 50 + 2, within 1.
        assertEquals(start.getPosX() + start.getWidth() / 4f + 2, kept.getPosX(), 1);
        assertEquals(100, kept.getOpacity());
        // An opacity of 100 out of 255 is a view alpha of about 0.39.
        assertEquals(100 / 255f, sticker.getChildAt(1).getAlpha(), 0.01);
    }

    @Test
    public void backgroundChangesFiltersAdjustsAndBlurs() throws Exception {
        picture("DCIM/Camera/blue.png", Color.BLUE);
        MediaStoreImages.register();
        ImageEditorActivity editor = openEditor();
        ImageView background = ImageEditorActivity.backgroundImage;
        // a double tap on the poster, beside its layers
        int y = 1;
        Rect layer = new Rect();
        // Moves y below each layer that covers (1, y) at x = 1. A layer whose hit rect is 0..300
        // high moves y from 1 to 301. The pass is made once, in child order.
        for (int i = 0; i < layers().getChildCount(); i++) {
            layers().getChildAt(i).getHitRect(layer);
            y = layer.contains(1, y) ? layer.bottom + 1 : y;
        }
        tap(ImageEditorActivity.canvasLayout, 1, y, 2);
        RecyclerView choices = (RecyclerView) editor.findViewById(R.id.recyclerControlBackground);
        // A double tap on the poster outside every layer opens the background panel.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.layImageControlBackground).getVisibility());

        row(choices, 3).findViewById(R.id.main).performClick();
        Bitmap builtIn = ImageUtils.backgroundBitmap;
        // A built-in background is shown as the very same Bitmap object held in
        // ImageUtils.backgroundBitmap, scaled to the view's width and height.
        assertEquals(builtIn, shown(background));
        assertEquals(background.getWidth(), builtIn.getWidth());
        assertEquals(background.getHeight(), builtIn.getHeight());
        AppRun.tool(editor, 11);
        bar(editor, R.id.seekbarBlur, 6);
        // The blur leaves backgroundBitmap unchanged and shows a different bitmap.
        assertFalse(builtIn.sameAs(shown(background)));
        AppRun.tool(editor, 0);
        int last = choices.getAdapter().getItemCount() - 1;
        // The last choice is the catalog's background, which can be picked only after its download
        // icon disappears.
        assertTrue(AppRun.idleUntil(() -> row(choices, last).findViewById(R.id.imgDownload).getVisibility() == View.GONE, 20000));
        row(choices, last).findViewById(R.id.main).performClick();
        assertNotEquals(builtIn, shown(background));

        row(choices, 1).findViewById(R.id.main).performClick();
        // The second choice opens the album screens for a background, using the request code the
        // editor checks on return.
        assertEquals(906, shadowOf(editor).peekNextStartedActivityForResult().requestCode);
        pickFromAlbums(editor);
        assertEquals(Color.BLUE, centre(ImageUtils.backgroundBitmap));
        assertEquals(Color.BLUE, centre(shown(background)));
        row(choices, 0).findViewById(R.id.main).performClick();
        // Taken with getNext rather than peek, so the camera request is removed from the queue
        // once it is read.
        IntentForResult camera = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(907, camera.requestCode);
        assertNotNull(camera.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT));
        // The red picture is written at .temp.jpg under external storage before the result
        // arrives. RESULT_OK with no data intent must then make the background show red.
        picture(".temp.jpg", Color.RED);
        shadowOf(editor).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertEquals(Color.RED, centre(shown(background)));

        AppRun.tool(editor, 1);
        row((RecyclerView) editor.findViewById(R.id.imageControlFilter), 3).performClick();
        // Picking filter row 3 sets ImageUtils.filterPresets[3] itself as the background's colour
        // filter.
        assertEquals(ImageUtils.filterPresets[3], background.getColorFilter());
        AppRun.tool(editor, 2);
        bar(editor, R.id.seekbarAdjustControl, 10);
        // Moving the adjust bar replaces the preset with a filter built from the adjustment.
        assertNotEquals(ImageUtils.filterPresets[3], background.getColorFilter());
        editor.findViewById(R.id.txtAdjustSaturation).performClick();
        bar(editor, R.id.seekbarAdjustControl, 0);
        // the camera's red with no saturation is its grey (54), lifted by the brightness of 50
        int grey = centre(shown(background));
        // With saturation at 0 the pixel is grey, so its red and blue are equal.
        assertEquals(Color.red(grey), Color.blue(grey));
        assertEquals(54 + 50, Color.red(grey), 2);
        AppRun.screenshot(editor, "editor-background");
    }
}
