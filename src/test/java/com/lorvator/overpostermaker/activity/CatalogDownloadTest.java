/*
 * Checks that the catalog from the stub server is read and that its files are downloaded into the
 * app folder. The first test launches the app normally and waits for a sample of every catalog
 * section. The other two clear the active network so nothing is fetched at start, then pass a
 * hand-written catalog JSON straight to MainActivity's ConfigResponseHandler and check which files
 * the download chains create, skip or refuse. Downloads finish asynchronously, so every check
 * polls through waitForFiles, which idles the looper until the named files exist. The write and
 * read helpers plant "mine" marker files, so a file that was already there can be told apart from
 * a downloaded one.
 */
package com.lorvator.overpostermaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.gson.Gson;
import com.lorvator.overpostermaker.AppRun;
import com.lorvator.overpostermaker.model.ResourceCatalog;
import com.lorvator.overpostermaker.utils.ImageUtils;
import com.lorvator.overpostermaker.utils.PreferenceHelper;
import com.lorvator.overpostermaker.utils.StorageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import cz.msebera.android.httpclient.Header;
import stubserver.StubServer;

/** The catalog from the stub server and BaseActivity's download chains into the app folders. */
@RunWith(RobolectricTestRunner.class)
public class CatalogDownloadTest {

    @Test
    public void launchReadsTheCatalogAndDownloadsEveryFile() throws Exception {
        MainActivity home = AppRun.launchWithTemplates();
        File app = StorageUtils.getAppFolder(home);
        // Waits for a sample from every section: two backgrounds, two fonts, artwork from two
        // folders, and stickers from three folders, one of whose names contains a space.
        assertTrue("every catalog file is downloaded", waitForFiles(app, "bg/bg_leaves.png", "bg/bg_sunset.png",
                "font/Lobster-Regular.ttf", "font/Pacifico-Regular.ttf", "art/1_shape/art_shape_b.png",
                "art/6_love/art_love_a.png", "sticker/10_Celebration day/st_party_a.png",
                "sticker/12_love/st_love_a.png", "sticker/1_offer/st_offer_a.png"));
        // Compares the downloaded sticker byte for byte with the source under stubs/data, so the
        // file is stored unchanged even though its folder name contains a space.
        assertTrue(Arrays.equals(Files.readAllBytes(new File("stubs/data/sticker/10_Celebration day/st_party_a.png").toPath()),
                Files.readAllBytes(new File(app, "sticker/10_Celebration day/st_party_a.png").toPath())));
        // The parsed catalog is read from MainActivity's static catalogList, and its first entry
        // is the one the launch loaded.
        ResourceCatalog catalog = MainActivity.catalogList.get(0);
        assertEquals(Arrays.asList("st_party_a.png"), catalog.getStickers().getCelebrationDay());
        assertEquals(Arrays.asList("art_shape_a.png", "art_shape_b.png"), catalog.getArtwork().getShape());
        // the copy kept for a start without a connection reads the same
        ResourceCatalog offline = new Gson().fromJson(new PreferenceHelper(home).getString(ImageUtils.offlineDataKey), ResourceCatalog.class);
        assertEquals(catalog.getBackgrounds(), offline.getBackgrounds());
        // The stored copy must hold the full list, four backgrounds in the stub data, and not just
        // match an empty list.
        assertEquals(4, offline.getBackgrounds().size());
        assertEquals(catalog.getFonts(), offline.getFonts());
    }

    @Test
    public void chainsSkipExistingFilesRejectEscapingNamesAndEndAfterTheLast() throws Exception {
        StubServer.ensureStarted();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null); // offline start: the test hands in the catalog itself
        MainActivity home = Robolectric.buildActivity(MainActivity.class, AppRun.launcherIntent()).setup().get();
        File app = StorageUtils.getAppFolder(home);
        // Planted before the catalog arrives, so the chain meets an entry that already exists and
        // must keep its "mine" content.
        write(new File(app, "bg/bg_leaves.png"));
        write(new File(app, "art/1_shape/art_shape_a.png"));
        new File(app, "background").mkdirs(); // folders beside the app's own that escaping names reach
        new File(app, "fonts").mkdirs();
        // Backgrounds end with a download, artwork with an existing file, stickers with a rejected
        // name: a wrong end check reads past the list and throws on the main looper.
        String catalog = "{\"Artwork\":{\"../artwork/6_love\":[\"art_love_a.png\"],"
                + "\"6_love\":[\"../1_shape/art_shape_b.png\",\"art_love_a.png\"],\"1_shape\":[\"art_shape_a.png\"]},"
                + "\"Background\":[\"../background/bg_sand.png\",\"bg_leaves.png\",\"bg_ocean.png\"],"
                + "\"Fonts\":[\"../fonts/Pacifico-Regular.ttf\",\"Lobster-Regular.ttf\"],"
                + "\"Sticker\":{\"12_love\":[\"st_love_a.png\"],\"1_offer\":[\"../../escape.png\"]}}";
        // Calls the handler as if the server had answered with status 200, no headers and this
        // body, which starts the download chains from the given catalog.
        home.new ConfigResponseHandler().onSuccess(200, new Header[0], catalog.getBytes(StandardCharsets.UTF_8));
        // Each file named here comes after a rejected or existing entry in its list, so finding it
        // shows that its chain went past that entry.
        assertTrue("the chains go past rejected and existing entries", waitForFiles(app, "bg/bg_ocean.png",
                "art/6_love/art_love_a.png", "sticker/12_love/st_love_a.png", "font/Lobster-Regular.ttf"));
        // Gives any late download time to land before the checks that files are absent.
        AppRun.settle(1000);
        // "../background/bg_sand.png" resolved from bg/ would land in this folder, so an empty
        // folder shows the name was refused.
        assertEquals(0, new File(app, "background").list().length);
        assertEquals(0, new File(app, "fonts").list().length);
        // The artwork folder key "../artwork/6_love" would create this folder if the key were used
        // as a path.
        assertFalse(new File(app, "artwork").exists());
        // "../1_shape/art_shape_b.png" listed under 6_love would resolve to this file.
        assertFalse(new File(app, "art/1_shape/art_shape_b.png").exists());
        // The content is still "mine", so existing files are skipped and not downloaded again over
        // the top.
        assertEquals("mine", read(new File(app, "bg/bg_leaves.png")));
        assertEquals("mine", read(new File(app, "art/1_shape/art_shape_a.png")));
    }

    /** A file the server does not have ends no chain; a catalog without backgrounds or artwork still fetches its stickers. */
    @Test
    public void chainsGoOnPastFailedDownloadsAndMissingSections() throws Exception {
        StubServer.ensureStarted();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, AppRun.launcherIntent()).setup().get();
        File app = StorageUtils.getAppFolder(home);
        // Each list starts with gone.png, which the stub server does not serve, so every chain's
        // first download fails.
        String catalog = "{\"Artwork\":{\"6_love\":[\"gone.png\",\"art_love_a.png\"]},\"Background\":[\"gone.png\",\"bg_ocean.png\"],"
                + "\"Fonts\":[],\"Sticker\":{\"12_love\":[\"gone.png\",\"st_love_a.png\"]}}";
        home.new ConfigResponseHandler().onSuccess(200, new Header[0], catalog.getBytes(StandardCharsets.UTF_8));
        assertTrue("each chain goes on after a failed file", waitForFiles(app, "bg/bg_ocean.png",
                "art/6_love/art_love_a.png", "sticker/12_love/st_love_a.png"));
        // A failed download leaves no file behind under its name.
        assertFalse(new File(app, "bg/gone.png").exists());
        // The second catalog has no Background key and an empty Artwork map, so only the sticker
        // chain has anything to fetch.
        catalog = "{\"Artwork\":{},\"Fonts\":[],\"Sticker\":{\"1_offer\":[\"st_offer_a.png\"]}}";
        home.new ConfigResponseHandler().onSuccess(200, new Header[0], catalog.getBytes(StandardCharsets.UTF_8));
        assertTrue("the stickers come without backgrounds or artwork", waitForFiles(app, "sticker/1_offer/st_offer_a.png"));
    }

    /**
     * Returns true once every name is a regular file under app; isFile is false for a directory of
     * the same name. Returns false if 30000 ms pass first.
     */
    private static boolean waitForFiles(File app, String... names) {
        return AppRun.idleUntil(() -> {
            for (String name : names) {
                if (!new File(app, name).isFile()) {
                    return false;
                }
            }
            return true;
        }, 30000);
    }

    private static void write(File file) throws IOException {
        // Creates the missing parent folders so a marker can be planted before the app has made
        // them.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("mine".getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Decodes as UTF-8, matching write, so a kept marker reads back as "mine".
     */
    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
