package com.lorvator.overpostermaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kk.over.text.poster.editor.R;
import com.lorvator.overpostermaker.activity.ImageEditorActivity;
import com.lorvator.overpostermaker.activity.MainActivity;
import com.lorvator.overpostermaker.utils.ImageUtils;
import com.lorvator.overpostermaker.utils.PreferenceHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Drives the app under Robolectric as a user would: the launcher's start, the permission dialog
 * and grant, screens started from other screens, and background work that ends on the main thread.
 */
public final class AppRun {

    /**
     * The grant hands results back for these four in this order.
     */
    public static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.GET_ACCOUNTS};

    private AppRun() {
    }

    /** Runs the main looper, and waits for background threads, until the condition holds (at most timeoutMs). */
    public static boolean idleUntil(Callable<Boolean> condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        try {
            while (true) {
                // Background work that posts to the main thread only completes when the looper is
                // run here.
                shadowOf(Looper.getMainLooper()).idle();
                // The condition is checked at least once, even with a timeout of 0.
                if (condition.call()) {
                    return true;
                }
                if (System.currentTimeMillis() > end) {
                    return false;
                }
                // Gives background threads time to make progress between looper runs.
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // An exception from the condition fails the test as an assertion.
            throw new AssertionError(e);
        }
    }

    /** Gives background threads timeMs to post their results, running the main looper meanwhile. */
    public static void settle(long timeMs) {
        // The condition never holds, so this always waits the full timeMs.
        idleUntil(() -> false, timeMs);
    }

    /**
     * Starts the stub server and MainActivity as the launcher does, answers the permission
     * dialog with OK, grants the four permissions as the user would, and waits until the built-in
     * templates are all stored (the flag LoadingTask writes last) and the home list shows them, so
     * that no seeding runs on into the next test.
     */
    public static MainActivity launchWithTemplates() throws Exception {
        newDevice();
        StubServer.ensureStarted();
        MainActivity home = Robolectric.buildActivity(MainActivity.class, launcherIntent()).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("the permission dialog shows", dialog);
        // Clicking OK is what leads to the permission request the grant below expects, with code
        // 100.
        dialog.findViewById(R.id.ok).performClick();
        grantRequestedPermissions(home);
        PreferenceHelper preferences = new PreferenceHelper(home);
        RecyclerView list = (RecyclerView) home.findViewById(R.id.my_recycler_view);
        // Seeding can be slow, hence the 60-second limit.
        assertTrue("the built-in templates are stored and listed", idleUntil(() ->
                preferences.getBoolean(ImageUtils.isDataStoredKey, false)
                        && list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 60000));
        settle(300);
        return home;
    }

    /**
     * Puts the public folders (DCIM...) under external storage, as on a device, and drops the
     * FileProvider roots that an earlier test's app left in the provider's static cache.
     */
    public static void newDevice() throws Exception {
        // Without this the public folders may not resolve under the emulated external storage that
        // the tests write to.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // sCache is the provider's private static map. Stale roots from an earlier test's app
        // would otherwise resolve paths for this one.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** Grants what the activity asked for last and hands the result back to it, as the system does. */
    public static void grantRequestedPermissions(Activity activity) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        int[] granted = new int[PERMISSIONS.length];
        for (int i = 0; i < granted.length; i++) {
            granted[i] = PackageManager.PERMISSION_GRANTED;
        }
        // The activity must have asked with request code 100; any other request fails here.
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(100, PERMISSIONS, granted);
    }

    public static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName());
    }

    /** Starts, as the system would, the activity that `from` started last; fails when it is another screen. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("a screen is started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Taps the home list's card at row, follows the editor it starts and waits until the
     * template's layers are on the canvas.
     */
    public static ImageEditorActivity openFromHome(MainActivity home, int row) {
        RecyclerView list = (RecyclerView) home.findViewById(R.id.my_recycler_view);
        // More than one child means the cards have been laid out, so the tapped row exists.
        assertTrue(idleUntil(() -> list.getChildCount() > 1 && list.getAdapter().getItemCount() > row, 20000));
        list.scrollToPosition(row);
        settle(200);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.header).performClick();
        ImageEditorActivity editor = next(home, ImageEditorActivity.class);
        // layerContainer is static, so it reflects the editor opened last.
        assertTrue(idleUntil(() -> ImageEditorActivity.layerContainer.getChildCount() > 0, 20000));
        // Lets the layers finish loading before the caller inspects them.
        settle(500);
        return editor;
    }

    /** Opens the tool at this position of the editor's tool strip (positions as ImageUtils.editToolIcons). */
    public static void tool(Activity editor, int position) {
        RecyclerView tools = (RecyclerView) editor.findViewById(R.id.imageControlRecyclerView);
        tools.scrollToPosition(position);
        settle(100);
        // The holder exists only after the scroll has laid the row out, hence the settle before
        // it.
        tools.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle(100);
    }

    /** Draws the activity's window into target/screenshots/NAME.png and returns the file. */
    public static File screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // The window must already be laid out; a width or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshots", name + ".png");
        // The folder is relative to the working directory the tests run in.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
