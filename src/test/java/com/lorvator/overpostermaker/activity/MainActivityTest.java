/*
 * Robolectric tests of MainActivity started with AppRun's launcher intent: the permission dialog
 * loop, the one-time storing of 62 built-in templates across the six CATEGORIES, the home list,
 * its buttons and overflow menu, the exit dialog, and purchases. Most tests start through
 * listedHome and read shared state afterwards: SharedPreferences through prefs, PosterDatabase
 * through storedTemplates, the static MainActivity.billingProcessor, and
 * ImageUtils.backgroundBitmap. Started screens are read from the shadow's queue of started intents
 * with getNextStartedActivity, so some tests drain or clear that queue before checking that
 * nothing started. Dialogs are found as the latest one shown, and the order of clicks decides
 * which dialog that is.
 */
package com.lorvator.overpostermaker.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.kk.over.text.poster.editor.R;
import com.lorvator.overpostermaker.AppRun;
import com.lorvator.overpostermaker.database.PosterDatabase;
import com.lorvator.overpostermaker.model.PosterTemplate;
import com.lorvator.overpostermaker.utils.ImageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import stubserver.StubServer;

/**
 * The home screen's jobs, each run from the launcher's start of MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    /**
     * The category names that storedTemplates walks; together they hold the 62 stored templates.
     */
    private static final String[] CATEGORIES = {"BRITHDAY", "LOVE", "BUSSINESS", "QUOTES", "SALE", "SUMMER"};

    /**
     * With permissions missing, each refusal and each return from settings shows a new prompt, and
     * nothing is stored in the preferences.
     */
    @Test
    public void permissionDialogAsksAgainWhileAnyPermissionIsMissing() throws Exception {
        StubServer.ensureStarted();
        MainActivity home = Robolectric.buildActivity(MainActivity.class, AppRun.launcherIntent()).setup().get();
        Dialog first = ShadowDialog.getLatestDialog();
        // The first prompt has no settings button; the later ones offer one.
        assertEquals(View.GONE, first.findViewById(R.id.settings).getVisibility());
        first.findViewById(R.id.ok).performClick();
        assertFalse(first.isShowing());
        // OK requests all of AppRun.PERMISSIONS, in that order.
        assertArrayEquals(AppRun.PERMISSIONS, shadowOf(home).getLastRequestedPermission().requestedPermissions);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppRun.PERMISSIONS[0]);
        // Only the first of four permissions is granted, which still counts as missing, so a new
        // dialog must appear.
        home.onRequestPermissionsResult(100, AppRun.PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(first, again);
        assertTrue(again.isShowing());
        // The settings button opens the app's details screen, addressed by a package: URI.
        again.findViewById(R.id.settings).performClick();
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals(Uri.parse("package:" + home.getPackageName()), settings.getData());
        // Returning from settings with result code 0 and no data, with permissions still missing,
        // shows a further prompt.
        shadowOf(home).receiveResult(settings, 0, null);
        Dialog back = ShadowDialog.getLatestDialog();
        assertNotSame("the return from settings asks again", again, back);
        assertTrue(back.isShowing());

        // All four denied also shows a new prompt.
        home.onRequestPermissionsResult(100, AppRun.PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertNotSame(back, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        AppRun.settle(500);
        // After 500 ms, the stored-data flag is still unset, since nothing was stored without the
        // permissions.
        assertFalse(prefs(home).getBoolean(ImageUtils.isDataStoredKey, false));
    }

    /**
     * The first grant stores 62 templates and sets the flag; a repeat grant must not add more, and
     * the home list shows a few templates per category.
     */
    @Test
    public void grantStoresTheTemplatesOnceAndListsThemWithThumbnails() throws Exception {
        MainActivity home = listedHome();
        assertTrue(prefs(home).getBoolean(ImageUtils.isDataStoredKey, false));
        assertEquals(62, storedTemplates(home));
        // Granting again and waiting one second must leave the count at 62.
        AppRun.grantRequestedPermissions(home);
        AppRun.settle(1000);
        assertEquals(62, storedTemplates(home));

        RecyclerView list = (RecyclerView) home.findViewById(R.id.my_recycler_view);
        int count = list.getAdapter().getItemCount();
        // Six categories with one or two templates each gives a range of 6 to 12 cards.
        assertTrue("one or two templates of each category: " + count, count >= 6 && count <= 12);
    }

    @Test
    public void tappingATemplateOpensTheEditorOnIt() throws Exception {
        MainActivity home = listedHome();
        RecyclerView list = (RecyclerView) home.findViewById(R.id.my_recycler_view);
        // Taps the header of the second card on the home list.
        list.getChildAt(1).findViewById(R.id.header).performClick();

        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(ImageEditorActivity.class.getName(), editor.getComponent().getClassName());
        String category = editor.getStringExtra(ImageUtils.tempCategoryKey);
        // The category is sent both under tempCategoryKey and under "Temp_Type".
        assertEquals(category, editor.getStringExtra("Temp_Type"));
        // The position extra indexes the category's template list, and the template found there
        // must have the sort order sent as templatePositionKey.
        PosterTemplate template = PosterDatabase.getInstance(home).getTemplates(category)
                .get(editor.getIntExtra(ImageUtils.positionKey, -1));
        assertEquals(template.getSortOrder(), editor.getIntExtra(ImageUtils.templatePositionKey, -1));
        assertFalse(editor.getBooleanExtra(ImageUtils.existingPosterKey, true));
        assertEquals(ImageUtils.freeTempKey, editor.getStringExtra(ImageUtils.freeTempKey));
        // The background bitmap is set in the static ImageUtils field before the editor starts.
        assertNotNull(ImageUtils.backgroundBitmap);
    }

    @Test
    public void backAsksBeforeExiting() throws Exception {
        MainActivity home = listedHome();
        // Back shows the exit dialog instead of finishing; Continue only closes it, and a second
        // Back followed by Exit finishes home.
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        // The ad network's host is not reached, so no ad priority is stored and no ad divider shows.
        assertEquals(View.GONE, exit.findViewById(R.id.viewLine).getVisibility());
        exit.findViewById(R.id.btnContinueApp).performClick();
        assertFalse(exit.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnExitApp).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void overflowMenuSharesRatesAndOpensMoreApps() throws Exception {
        MainActivity home = listedHome();
        // An activity is registered for the store's market URI, so the Rate App intent resolves.
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + home.getPackageName()));
        ResolveInfo storeApp = new ResolveInfo();
        storeApp.activityInfo = new android.content.pm.ActivityInfo();
        storeApp.activityInfo.packageName = "store.example";
        storeApp.activityInfo.name = "store.example.Details";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(store, storeApp);

        // Share App goes through a chooser wrapping an ACTION_SEND intent, whose text contains the
        // package name.
        Intent chooser = pickMenuItem(home, "Share App");
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(home.getPackageName()));
        assertEquals(store.getData(), pickMenuItem(home, "Rate App").getData());
        Intent moreApps = pickMenuItem(home, "More Apps");
        assertEquals(Intent.ACTION_VIEW, moreApps.getAction());
        assertEquals(ImageUtils.developerPageUrl, moreApps.getDataString());
        // on a device with no app for the page, the home button starts nothing and home stays
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Drains the queue of started intents, so the null check after the tap sees only what the
        // button started.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // the permission controller's screen, started when home asked for permissions
        }
        home.findViewById(R.id.btnMoreApp).performClick();
        // The tap starts nothing, and home stays open rather than failing.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(home.isFinishing());
    }

    /**
     * Prices are stored from billing, the remove-ads dialog shows its price, and a purchase
     * attempt ends in a billing error with every flag still false.
     */
    @Test
    public void buyingThroughTheStoreStandInStaysUnpaid() throws Exception {
        MainActivity home = listedHome();
        SharedPreferences prefs = prefs(home);
        // Waits up to 5 s for isUpgradePro to be written, after which both prices must be stored.
        assertTrue(AppRun.idleUntil(() -> prefs.contains("isUpgradePro"), 5000));
        assertEquals("$4", prefs.getString(ImageUtils.upgradeProPriceKey, null));
        assertEquals("$2", prefs.getString(ImageUtils.removeAdsPriceKey, null));

        // Clears earlier started intents, so the later null check covers only the purchase
        // attempt.
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(R.id.btnRemoveAds).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Button removeAds = (Button) dialog.findViewById(R.id.btnRemoveAds);
        assertEquals("$2", removeAds.getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.layoutremoveads).getVisibility());
        removeAds.performClick();
        AppRun.settle(300);

        assertFalse(dialog.isShowing());
        // The attempt logs an onBillingError line under the tag Billing and starts no screen.
        assertTrue(ShadowLog.getLogsForTag("Billing").stream().anyMatch(l -> l.msg.startsWith("onBillingError")));
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(MainActivity.billingProcessor.isPurchased(ImageUtils.removeAdsProductId));
        // The defaults are true, so the flags pass only if they were stored as false, not merely
        // missing.
        assertFalse(prefs.getBoolean("isRemoveAds", true));
        assertFalse(prefs.getBoolean("isUpgradePro", true));
        // No other dialog was shown after the purchase dialog closed.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aProductMarkedBoughtUnlocksAndAsksForARestart() throws Exception {
        MainActivity home = listedHome();
        SharedPreferences prefs = prefs(home);
        assertTrue(AppRun.idleUntil(() -> prefs.contains("isUpgradePro"), 5000));
        // Marking the sticker product as bought sets only isUnlockSticker and shows a restart
        // dialog. The defaults are opposite to the expected values, so a missing key fails.
        BillingProcessor.markPurchasedForTest(ImageUtils.unlockStickerProductId);
        AppRun.settle(300);
        assertTrue(prefs.getBoolean("isUnlockSticker", false));
        assertFalse(prefs.getBoolean("isUnlockArtWork", true));
        assertFalse(prefs.getBoolean("isRemoveAds", true));
        Dialog restart = ShadowDialog.getLatestDialog();
        assertNotNull(restart.findViewById(R.id.btnRestartApp));

        home.findViewById(R.id.btnRemoveAds).performClick();
        Dialog purchase = ShadowDialog.getLatestDialog();
        // The purchase dialog hides the row of the bought sticker product and keeps the artwork
        // row.
        assertEquals(View.GONE, purchase.findViewById(R.id.layoutUnlockallsticker).getVisibility());
        assertEquals(View.VISIBLE, purchase.findViewById(R.id.layoutUnlockallartwork).getVisibility());
        purchase.findViewById(R.id.btnCloseDialog).performClick();

        // Pro unlocks everything else too.
        BillingProcessor.markPurchasedForTest(ImageUtils.upgradeProProductId);
        AppRun.settle(300);
        assertTrue(prefs.getBoolean("isUnlockArtWork", false));
        assertTrue(prefs.getBoolean("isRemoveAds", false));

        // The restart dialog opened earlier relaunches MainActivity and finishes the current home.
        restart.findViewById(R.id.btnRestartApp).performClick();
        Intent relaunch = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    /**
     * Parallel arrays pair each button with the screen it must start; each intent is read right
     * after its click, so the queue order matches.
     */
    @Test
    public void homeButtonsOpenTheirScreens() throws Exception {
        MainActivity home = listedHome();
        int[] buttons = {R.id.btnCreatePoster, R.id.btnMyCreation, R.id.btnSeeAll, R.id.btnTemplate};
        Class<?>[] screens = {PosterBackgroundActivity.class, MyPosterActivity.class, TemplateActivity.class,
                GalleryImageActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /**
     * With all permissions held before launch, no dialog is ever shown, and the templates are
     * stored and listed within 60 s.
     */
    @Test
    public void startWithPermissionsHeldStoresTheTemplates() throws Exception {
        StubServer.ensureStarted();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppRun.PERMISSIONS);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, AppRun.launcherIntent()).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(AppRun.idleUntil(() -> thumbnailsShown(home), 60000));
        assertEquals(62, storedTemplates(home));
    }

    /**
     * Denial, then the settings screen, then a grant made while away: the return stores the
     * templates, and a second launch lists them without storing them again.
     */
    @Test
    public void permissionsAllowedInSettingsStoreTheTemplatesOnce() throws Exception {
        StubServer.ensureStarted();
        MainActivity home = Robolectric.buildActivity(MainActivity.class, AppRun.launcherIntent()).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        home.onRequestPermissionsResult(100, AppRun.PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        ShadowDialog.getLatestDialog().findViewById(R.id.settings).performClick();
        Intent settings = shadowOf(home).getNextStartedActivity();
        // The grant happens before the result comes back, as when the user allows the permissions
        // in settings.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppRun.PERMISSIONS);
        shadowOf(home).receiveResult(settings, 0, null);
        assertTrue(AppRun.idleUntil(() -> thumbnailsShown(home), 60000));
        assertEquals(62, storedTemplates(home));

        // Later launches list what is stored and store nothing again.
        MainActivity later = Robolectric.buildActivity(MainActivity.class, AppRun.launcherIntent()).setup().get();
        assertTrue(AppRun.idleUntil(() -> thumbnailsShown(later), 60000));
        AppRun.settle(1000);
        assertEquals(62, storedTemplates(later));
    }

    /**
     * Launches with templates and waits until the home list shows them, so that no seeding is
     * left running into the next test.
     */
    private static MainActivity listedHome() throws Exception {
        MainActivity home = AppRun.launchWithTemplates();
        assertTrue(AppRun.idleUntil(() -> thumbnailsShown(home), 60000));
        return home;
    }

    /** Whether the home list shows cards, each with its thumbnail loaded. */
    public static boolean thumbnailsShown(MainActivity home) {
        // Returns false as soon as any card's image is not a GlideBitmapDrawable, and needs more
        // than one card, so an empty or one-card list counts as not shown.
        RecyclerView list = (RecyclerView) home.findViewById(R.id.my_recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (!(((ImageView) list.getChildAt(i).findViewById(R.id.image)).getDrawable() instanceof GlideBitmapDrawable)) {
                return false;
            }
        }
        return list.getChildCount() > 1;
    }

    /** Counts the stored built-in templates, checking that each has its layers. */
    private static int storedTemplates(MainActivity home) {
        PosterDatabase database = PosterDatabase.getInstance(home);
        int count = 0;
        for (String category : CATEGORIES) {
            for (PosterTemplate template : database.getTemplates(category)) {
                // The template's category id is the key for its layer rows. The assertion,
                // labelled with the title, fails for any template with no text and no sticker
                // layers.
                int id = template.getCategoryId();
                assertTrue(template.getTitle(), database.queryTextInfos(id).size() + database.queryStickers(id, "STICKER").size() > 0);
                count++;
            }
        }
        return count;
    }

    /**
     * The app's preference file, opened with the name and mode kept in ImageUtils.
     */
    private static SharedPreferences prefs(MainActivity home) {
        return home.getSharedPreferences(ImageUtils.PREF_NAME, ImageUtils.PREF_MODE);
    }

    /** Opens the overflow menu, picks the item with that title and returns the screen it started. */
    private static Intent pickMenuItem(MainActivity home, String title) {
        home.findViewById(R.id.btnMoreOption).performClick();
        // The latest popup window is taken from Robolectric's application shadow; its content is a
        // ListView of menu entries.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = (ListView) popup.getContentView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Entries are matched by their toString against the title, and performItemClick is
            // passed a null view.
            if (title.equals(items.getAdapter().getItem(i).toString())) {
                items.performItemClick(null, i, items.getAdapter().getItemId(i));
                Intent started = shadowOf(home).getNextStartedActivity();
                assertNotNull(title + " starts a screen", started);
                return started;
            }
        }
        // Reached only when no entry has that title.
        throw new AssertionError("the menu has no " + title);
    }
}
