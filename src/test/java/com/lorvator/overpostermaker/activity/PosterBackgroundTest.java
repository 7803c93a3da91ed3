/*
 * Robolectric tests that drive the poster-background flow from the home screen through the two-tab
 * picker, and for camera and gallery through the system's picker, to the crop screen and the
 * editor intent that crop sends. Most tests get a home screen from AppRun.launchWithTemplates,
 * open the picker with openPicker, choose a source on tab 0 (camera, gallery, backgrounds) or tab
 * 1 (photos), then follow with cropAndOpenEditor. SavePosterTest reuses openPicker, list, clickRow
 * and cropAndOpenEditor, so they are package-private. Results are read from static state on
 * ImageUtils (backgroundBitmap, posterItems, replacementBitmap, replaceId, isReplace) and from
 * TradingPhotoFragment.progressBar.
 */
package com.lorvator.overpostermaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.gson.Gson;
import com.kk.over.text.poster.editor.R;
import com.lorvator.overpostermaker.AppRun;
import com.lorvator.overpostermaker.fragment.TradingPhotoFragment;
import com.lorvator.overpostermaker.model.ResourceCatalog;
import com.lorvator.overpostermaker.utils.ImageUtils;
import com.lorvator.overpostermaker.utils.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Create poster from a background: the picker's two tabs, camera, gallery, photo search, crop.
 * Runs at a phone's density, as the picker's tab margins (100 px each side) take one for granted.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xxhdpi")
public class PosterBackgroundTest {

    /**
     * Starts a fresh home screen with its templates and opens the picker from it.
     */
    private static PosterBackgroundActivity openPicker() throws Exception {
        return openPicker(AppRun.launchWithTemplates());
    }

    /** Clicks Create poster at home and follows to the picker (the permission request is left behind). */
    static PosterBackgroundActivity openPicker(MainActivity home) {
        // Drains every intent home has already started, so that the next started intent read from
        // home is the one the Create poster click sends.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // the permission controller's screen, started when home asked for permissions
        }
        home.findViewById(R.id.btnCreatePoster).performClick();
        PosterBackgroundActivity picker = AppRun.next(home, PosterBackgroundActivity.class);
        AppRun.settle(300);
        return picker;
    }

    /** The list of the picker's tab (0 backgrounds, 1 photos), found in the fragment's view. */
    static RecyclerView list(PosterBackgroundActivity picker, int tab) {
        // The tab index is used directly as the fragment list index, so this relies on the
        // fragment manager holding the backgrounds fragment first and the photos fragment second.
        View page = picker.getSupportFragmentManager().getFragments().get(tab).getView();
        // Takes the first RecyclerView found in the page; if there is none, find returns null and
        // the cast yields null.
        return (RecyclerView) find(page, RecyclerView.class);
    }

    /**
     * Depth-first search in child order: returns the view itself if it is of the type, otherwise
     * the first match among its descendants, or null if none matches.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view `id` of the row at position of the list, scrolling it into view first. */
    static void clickRow(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the list
        // is scrolled and given time to lay out before the lookup; a row that is still missing, or
        // lacks the view id, fails with a NullPointerException.
        list.scrollToPosition(position);
        AppRun.settle(100);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
    }

    /** Presses done in the crop screen and checks that the editor is started with the cropped background; returns its intent. */
    static Intent cropAndOpenEditor(Activity from, String mode) {
        // The mode extra tells where the picture came from: "false" for built-in, catalog,
        // downloaded photo and gallery paths, "no" for the camera, and null for a picture handed
        // back by the system's picker.
        CropActivity crop = AppRun.next(from, CropActivity.class);
        assertEquals(mode, crop.getIntent().getStringExtra(ImageUtils.usingEditorOpenKey));
        crop.findViewById(R.id.done).performClick();
        Intent editor = shadowOf(crop).getNextStartedActivity();
        assertEquals(ImageEditorActivity.class.getName(), editor.getComponent().getClassName());
        // The editor is told to use the background through freeTempKey, while the cropped picture
        // itself travels in the static ImageUtils.backgroundBitmap.
        assertEquals(ImageUtils.backgroundKey, editor.getStringExtra(ImageUtils.freeTempKey));
        assertEquals(mode, editor.getStringExtra(ImageUtils.usingEditorOpenKey));
        assertNotNull(ImageUtils.backgroundBitmap);
        // Crop closes itself once the editor is started.
        assertTrue(crop.isFinishing());
        return editor;
    }

    /**
     * A solid-color picture, so any region crop picks out decodes to the same color.
     */
    private static Bitmap picture(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void builtInBackgroundIsCroppedAndOpensTheEditor() throws Exception {
        PosterBackgroundActivity picker = openPicker();
        AppRun.settle(1500);
        AppRun.screenshot(picker, "poster_background");
        // Rows 0 and 1 are camera and gallery, so row 2 is the first built-in background.
        clickRow(list(picker, 0), 2, R.id.main);
        cropAndOpenEditor(picker, "false");
    }

    @Test
    public void catalogBackgroundIsCropped() throws Exception {
        MainActivity home = AppRun.launchWithTemplates();
        PreferenceHelper prefs = new PreferenceHelper(home);
        // Polls until the catalog JSON is stored under offlineDataKey, and fails if it never is
        // within the given limit.
        assertTrue("the catalog is read", AppRun.idleUntil(() -> prefs.getString(ImageUtils.offlineDataKey) != null, 30000));
        // The first background name in the stored catalog; its file is expected under bg/ in the
        // temp folder saved in preferences.
        String name = new Gson().fromJson(prefs.getString(ImageUtils.offlineDataKey), ResourceCatalog.class).getBackgrounds().get(0);
        File file = new File(prefs.getString(ImageUtils.tempFilePath), "bg/" + name);
        assertTrue("the background is downloaded", AppRun.idleUntil(file::exists, 30000));
        PosterBackgroundActivity picker = openPicker(home);
        // Catalog backgrounds follow the fixed rows, so the first one sits at
        // imageSourceIcons.length.
        clickRow(list(picker, 0), ImageUtils.imageSourceIcons.length, R.id.main);
        cropAndOpenEditor(picker, "false");
    }

    @Test
    public void cameraPictureIsCropped() throws Exception {
        PosterBackgroundActivity picker = openPicker();
        clickRow(list(picker, 0), 0, R.id.main);
        // The camera is asked for with a result request carrying EXTRA_OUTPUT; the test plays the
        // camera app by writing a JPEG to that Uri, then returns RESULT_OK with no data, as the
        // picture is already at the output Uri.
        ShadowActivity.IntentForResult camera = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = picker.getContentResolver().openOutputStream(output)) {
            picture(640, 480, Color.BLUE).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(picker).receiveResult(camera.intent, Activity.RESULT_OK, null);
        cropAndOpenEditor(picker, "no");
    }

    /** A picture the system's picker hands back (request 909) comes with no editor mode, and is cropped all the same. */
    @Test
    public void pickedPictureIsCropped() throws Exception {
        PosterBackgroundActivity picker = openPicker();
        // A PNG in external storage stands for the picture the system's picker returns; the result
        // is delivered straight to the first fragment's onActivityResult with the file's Uri as
        // data.
        File file = new File(Environment.getExternalStorageDirectory(), "picked.png");
        try (OutputStream out = new FileOutputStream(file)) {
            picture(640, 480, Color.RED).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        picker.getSupportFragmentManager().getFragments().get(0)
                .onActivityResult(909, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        cropAndOpenEditor(picker, null);
    }

    @Test
    public void galleryOpensTheAlbums() throws Exception {
        PosterBackgroundActivity picker = openPicker();
        clickRow(list(picker, 0), 1, R.id.main);
        // The gallery row starts the albums screen as a plain activity, not for a result, with
        // mode "false".
        Intent albums = shadowOf(picker).getNextStartedActivity();
        assertEquals(ImageAlbumActivity.class.getName(), albums.getComponent().getClassName());
        assertEquals("false", albums.getStringExtra(ImageUtils.usingEditorOpenKey));
    }

    /** Opens the photos tab and waits for the first page of latest photos. */
    private static RecyclerView photosTab(PosterBackgroundActivity picker) {
        // The TabLayout's first child holds the tab views, and its second child is the photos tab.
        TabLayout tabs = (TabLayout) picker.findViewById(R.id.backgroundTab);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        RecyclerView photos = list(picker, 1);
        // The first page of latest photos holds 10 items.
        assertTrue("the latest photos are listed", AppRun.idleUntil(() -> photos.getAdapter().getItemCount() == 10, 30000));
        AppRun.settle(1000);
        return photos;
    }

    /** Scrolls the list down as far as a fling goes, and waits for the page it asks for. */
    private static void scrollToEnd(RecyclerView list, int expectedCount) {
        // A 5000 px scroll reaches the end of any page shown here, which makes the list ask for
        // the next page.
        list.scrollBy(0, 5000);
        assertTrue("the next page is listed", AppRun.idleUntil(() -> list.getAdapter().getItemCount() == expectedCount, 30000));
        AppRun.settle(200);
    }

    /** Types query into the photos tab's search field and presses the keyboard's search key. */
    private static void search(PosterBackgroundActivity picker, String query) {
        View searchPage = picker.getSupportFragmentManager().getFragments().get(1).getView();
        SearchView searchView = (SearchView) searchPage.findViewById(R.id.searchView);
        // An iconified SearchView must be expanded first so its text field takes input.
        if (searchView.isIconified()) {
            searchView.findViewById(R.id.search_button).performClick();
        }
        EditText field = (EditText) searchView.findViewById(R.id.search_src_text);
        field.setText(query);
        // Sends the keyboard's search action to the field, which makes the SearchView submit the
        // query as a key press would.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * Reads the static ImageUtils.posterItems, the list the photos tab fills as pages arrive.
     */
    private static String photoId(int position) {
        return ImageUtils.posterItems.get(position).getImageName();
    }

    @Test
    public void latestPhotosArePagedAsTheListScrolls() throws Exception {
        PosterBackgroundActivity picker = openPicker();
        RecyclerView photos = photosTab(picker);
        AppRun.screenshot(picker, "photos");
        // Pages here: 10 items, then 20 after the first scroll, then 23 at the end, so the last
        // page holds only 3.
        assertEquals("beach_1.jpg", photoId(0));
        // the second scroll comes while the next page is loading, and asks for nothing more
        photos.scrollBy(0, 30);
        photos.scrollBy(0, 30);
        // A count of 20 and not 30 shows the second scroll asked for no further page.
        assertTrue(AppRun.idleUntil(() -> photos.getAdapter().getItemCount() == 20, 30000));
        AppRun.settle(1000);
        // Checked again after settling, so a late extra page would show up here.
        assertEquals(20, photos.getAdapter().getItemCount());
        assertEquals("city_1.jpg", photoId(5));
        assertEquals("forest_2.jpg", photoId(15));
        scrollToEnd(photos, 23);
        assertEquals("mountain_5.jpg", photoId(22));
    }

    @Test
    public void photoSearchIsPagedAndANewQueryStartsAgain() throws Exception {
        PosterBackgroundActivity picker = openPicker();
        RecyclerView photos = photosTab(picker);
        // The query "o" pages like the latest list: 10, then 13 once scrolled to the end.
        search(picker, "o");
        assertTrue(AppRun.idleUntil(() -> photos.getAdapter().getItemCount() == 10, 30000));
        assertEquals("flower_1.jpg", photoId(0));
        scrollToEnd(photos, 13);
        assertEquals("mountain_5.jpg", photoId(12));
        // A new query restarts the list: "beach" gives 5 items from position 0, not 5 added after
        // the earlier 13.
        search(picker, "beach");
        assertTrue(AppRun.idleUntil(() -> photos.getAdapter().getItemCount() == 5, 30000));
        assertEquals("beach_1.jpg", photoId(0));
        // Waits until the search load has finished before closing the search.
        assertTrue(AppRun.idleUntil(() -> TradingPhotoFragment.progressBar.getVisibility() == View.GONE, 30000));
        // closing the search shows the latest photos again, which page on from their own page 1
        View close = picker.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.search_close_btn);
        // With the query still in the field, the first click clears the text and the second closes
        // the search.
        close.performClick();
        close.performClick();
        AppRun.settle(300);
        assertEquals(10, photos.getAdapter().getItemCount());
        scrollToEnd(photos, 20);
        assertEquals("city_1.jpg", photoId(5));
    }

    @Test
    public void chosenPhotoIsDownloadedAndCropped() throws Exception {
        PosterBackgroundActivity picker = openPicker();
        RecyclerView photos = photosTab(picker);
        // Row 1 is beach_2.jpg, the second latest photo; its download button saves it into the
        // temp folder from preferences.
        clickRow(photos, 1, R.id.imgDownload);
        File file = new File(new PreferenceHelper(picker).getString(ImageUtils.tempFilePath), "unsplash/beach_2.jpg");
        assertTrue("the photo is downloaded", AppRun.idleUntil(file::exists, 30000));
        AppRun.settle(300);
        // Once the file exists, tapping the row itself goes to crop with mode "false".
        clickRow(photos, 1, R.id.main);
        cropAndOpenEditor(picker, "false");
    }

    @Test
    public void offlineShowsTheNoInternetText() throws Exception {
        // Clearing the active network before the picker opens makes the app see no connection.
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        PosterBackgroundActivity picker = openPicker();
        // Without a stored catalog, tab 0 holds only the fixed rows.
        assertEquals("with no catalog stored, the camera, gallery and built-in backgrounds",
                ImageUtils.imageSourceIcons.length, list(picker, 0).getAdapter().getItemCount());
        View photosPage = picker.getSupportFragmentManager().getFragments().get(1).getView();
        assertEquals(View.VISIBLE, photosPage.findViewById(R.id.noInternrt).getVisibility());
        assertEquals(View.GONE, list(picker, 1).getVisibility());
        clickRow(list(picker, 0), 2, R.id.main);
        // Robolectric does not start activities by itself, so the editor is built from the intent
        // crop sent.
        ImageEditorActivity editor = Robolectric.buildActivity(ImageEditorActivity.class, cropAndOpenEditor(picker, "false")).setup().get();
        AppRun.settle(500);
        // After the tap on the canvas, the editor's background list must hold the same rows as the
        // picker's offline list.
        EditorGraphicsTest.tap(ImageEditorActivity.canvasLayout, 1, 1, 2);
        assertEquals("the editor lists the same backgrounds", ImageUtils.imageSourceIcons.length,
                ((RecyclerView) editor.findViewById(R.id.recyclerControlBackground)).getAdapter().getItemCount());
    }

    @Test
    public void cropKeepsTheChosenRatio() throws Exception {
        PosterBackgroundActivity picker = openPicker();
        clickRow(list(picker, 0), 3, R.id.main);
        CropActivity crop = AppRun.next(picker, CropActivity.class);
        RecyclerView ratios = (RecyclerView) crop.findViewById(R.id.my_recycler_view);
        // Position 0 is the picture's own ratio and positions 1 to 6 are fixed ratios: 1:1, 3:2,
        // 4:3, 5:4, 4:5, 3:4.
        float[] expected = {crop.bitmap.getWidth() / (float) crop.bitmap.getHeight(), 1f, 3 / 2f, 4 / 3f, 5 / 4f, 4 / 5f, 3 / 4f};
        for (int i = 1; i <= expected.length; i++) {
            // Position is i % 7, so i = 1..6 gives positions 1..6 and i = 7 gives 0: the picture's
            // own ratio is checked last, after the other ratios were applied; each result may
            // differ from its ratio by 0.03.
            int position = i % expected.length;
            clickRow(ratios, position, R.id.rootview);
            Bitmap cropped = crop.cropView.getCroppedImage();
            assertEquals("ratio " + position, expected[position], cropped.getWidth() / (float) cropped.getHeight(), 0.03f);
        }
        // Position 5 is 4:5, so the background crop hands on must have a ratio of 0.8.
        clickRow(ratios, 5, R.id.rootview);
        AppRun.settle(100);
        AppRun.screenshot(crop, "crop_4_5");
        crop.findViewById(R.id.done).performClick();
        assertEquals(ImageEditorActivity.class.getName(), shadowOf(crop).getNextStartedActivity().getComponent().getClassName());
        assertEquals(4 / 5f, ImageUtils.backgroundBitmap.getWidth() / (float) ImageUtils.backgroundBitmap.getHeight(), 0.03f);
    }

    /** Called from the editor for a replacement (through the albums), the crop goes back to it. */
    @Test
    public void replacementCropGoesBackToTheEditor() {
        // 600 by 400 gives a ratio of 1.5, which the cropped replacement must keep.
        Bitmap picture = picture(600, 400, Color.GREEN);
        ImageUtils.replacementBitmap = picture;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropActivity.class).putExtra("value", "image")
                .putExtra(ImageUtils.usingEditorOpenKey, "replace").putExtra("isReplace", true).putExtra("replaceID", 7);
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, intent).setup().get();
        AppRun.settle(100);
        // With isReplace set, done finishes crop with RESULT_OK and starts nothing, handing
        // replaceID 7 and the flag on through ImageUtils.
        crop.findViewById(R.id.done).performClick();
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertEquals(null, shadowOf(crop).getNextStartedActivity());
        assertEquals(7, ImageUtils.replaceId);
        assertTrue(ImageUtils.isReplace);
        // The replacement is a new bitmap, not the one passed in.
        assertTrue(ImageUtils.replacementBitmap != picture);
        assertEquals(1.5f, ImageUtils.replacementBitmap.getWidth() / (float) ImageUtils.replacementBitmap.getHeight(), 0.03f);
    }
}
