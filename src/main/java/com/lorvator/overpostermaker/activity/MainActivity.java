/*
 * Runs the app's home screen: it sets up in-app billing, checks four runtime permissions, and
 * fills a horizontal strip with sample templates drawn from a local poster database. On first use
 * LoadingTask writes the built-in templates, with their text and sticker layers, into that
 * database, stores a flag, and starts LoadCategoriesTask; later starts go straight to
 * LoadCategoriesTask, which picks up to two templates per category for setupTemplateList to show,
 * and a tap on one goes to openEditor. Billing callbacks copy ownership into preference flags that
 * bindViews and showPurchaseDialog read back, and storePurchasePrices caches the price text the
 * purchase dialog shows. Several static fields are written here, such as the display size set
 * during seeding and the view that setGridAdapter fills, so bindViews has to run before
 * setGridAdapter and before either loading task finishes.
 */
package com.lorvator.overpostermaker.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.PopupMenu;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.kk.over.text.poster.editor.R;
import com.lorvator.overpostermaker.adapter.AppListAdapter;
import com.lorvator.overpostermaker.adapter.PosterListAdapter;
import com.lorvator.overpostermaker.customview.CustomTextView;
import com.lorvator.overpostermaker.database.PosterDatabase;
import com.lorvator.overpostermaker.network.NativeAdLoader;
import com.lorvator.overpostermaker.network.NetworkUtils;
import com.lorvator.overpostermaker.listener.ItemClickListener;
import com.lorvator.overpostermaker.model.PosterData;
import com.lorvator.overpostermaker.model.ThemeInfo;
import com.lorvator.overpostermaker.model.ResourceCatalog;
import com.lorvator.overpostermaker.model.PosterTemplate;
import com.lorvator.overpostermaker.textlayer.TextInfo;
import com.lorvator.overpostermaker.utils.BillingUtils;
import com.lorvator.overpostermaker.utils.CustomTypefaceSpan;
import com.lorvator.overpostermaker.utils.ImageUtils;
import com.lorvator.overpostermaker.utils.ImageUtils2;
import com.lorvator.overpostermaker.utils.PreferenceHelper;

import java.util.ArrayList;

public class MainActivity extends BaseActivity implements OnClickListener,
        BillingProcessor.IBillingHandler {

    /**
     * Static list that setGridAdapter hands to AppListAdapter when it builds the more-apps grid.
     * This class never assigns it, so whatever fills it has to be done before setGridAdapter is
     * called, or the adapter is built over a null reference or a partly filled list. Because it is
     * static, it outlives any one MainActivity instance and is shared by every instance in the
     * process.
     */
    public static ArrayList<ThemeInfo> moreAppItems;
    /**
     * moreOptionButton opens the popup menu through the shared onClick. removeAdsButton is hidden
     * by bindViews when the stored "isUpgradePro" flag is true, so its visibility reflects the
     * flag as it stood when the screen was built, not any purchase made while the screen is open.
     */
    private ImageView moreOptionButton, removeAdsButton;
    /**
     * These three text buttons are routed through the shared onClick switch by view id. Create
     * poster and my creation re-check the four runtime permissions before leaving the screen,
     * while see all opens TemplateActivity without any check.
     */
    private TextView seeAllButton, createPosterButton, myCreationButton;
    private ImageView rateAppButton, shareAppButton, moreAppButton;
    /**
     * This is the one home-screen button with its own anonymous listener, set in bindViews,
     * instead of going through the onClick switch. It opens GalleryImageActivity.
     */
    private CustomTextView templateButton;
    /**
     * Rebuilt from scratch on every showOverflowMenu call. The field keeps only the most recent
     * popup and is not read anywhere else in this class.
     */
    private PopupMenu overflowMenu;
    /**
     * Static so that the static setGridAdapter can reach it without an activity instance.
     * bindViews assigns it, so it holds the view of whichever MainActivity bound its views last,
     * and it is null until the first bindViews call in the process.
     */
    private static RecyclerView moreAppList;
    /**
     * Width divided by height of the default display, written by LoadingTask.doInBackground. For a
     * 1080 by 1920 area it is 1080 / 1920 = 0.5625. Only the seeding run writes it, so in a
     * process where seeding has already happened on an earlier start, this class leaves it at the
     * Java default of 0.
     */
    public static float aspectRatio;
    /**
     * Display size in pixels from Display.getSize, written alongside aspectRatio during seeding.
     * Both are static, so a value written by one instance is seen by all later ones in the same
     * process.
     */
    public static int displayWidth, displayHeight;
    /**
     * Static handle to the logo view, reassigned on each bindViews call, so after a recreation it
     * points at the newest layout's view.
     */
    public static ImageView logoImage;
    /**
     * Container for the more-apps grid. setupMoreApps shows it when online and the
     * MORE_APP_IS_AD_DISPLAYED preference equals 1, and hides it when offline; in any other case
     * it keeps the visibility set by the layout.
     */
    private LinearLayout moreAppLayout;
    /**
     * Static native-ad loader. setupMoreApps and showExitDialog each replace it with a new
     * NativeAdLoader bound to this activity, so the field only ever holds the most recently
     * created loader.
     */
    public static NativeAdLoader adLoader;
    /**
     * Preference store opened in onCreate with ImageUtils.PREF_NAME and PREF_MODE. The purchase
     * flags "isRemoveAds", "isUnlockSticker", "isUnlockArtWork" and "isUpgradePro" are read and
     * written through it as literal keys in several methods, so a renamed key must be changed in
     * every one of them or reads silently fall back to their defaults.
     */
    private PreferenceHelper prefs;

    /**
     * Anchor view for the popup built in showOverflowMenu. The popup is placed relative to this
     * view, not relative to the button that was tapped to open it.
     */
    private ImageView menuAnchor;

    /**
     * Becomes true once a permission answer comes back without all four permissions.
     * showPermissionDialog reads it to decide whether to show the settings shortcut. Nothing in
     * this class sets it back to false, so once set, every later dialog in this instance includes
     * that shortcut.
     */
    private boolean permissionDenied = false;
    /**
     * Working copy of the stored isDataStoredKey flag. Each decision re-reads it from preferences
     * first, and LoadingTask sets it to true and writes it back after seeding.
     */
    private boolean dataStored = false;
    /**
     * Static billing client, created only when BillingUtils.isBillingSupported returns true. When
     * billing is unsupported it keeps its earlier value, which is null in a fresh process;
     * onDestroy checks for null before releasing it, and storePurchasePrices and the purchase
     * buttons call it directly.
     */
    public static BillingProcessor billingProcessor;

    // Image for the Template Viewer
    private RecyclerView templateRecycler;
    /**
     * Adapter over categoryList, created anew each time setupTemplateList runs, so every load
     * replaces the previous adapter and its click listener.
     */
    private PosterListAdapter templateAdapter;
    public static ArrayList<ResourceCatalog> catalogList;

    /**
     * Spinner shown while templates load. bindViews tints it and setupTemplateList hides it once
     * the strip is built.
     */
    private ProgressBar progressBar;
    /**
     * Templates shown on the home strip. LoadCategoriesTask clears and refills it off the UI
     * thread through addTemplates, and openEditor reads it by adapter position, so a tapped
     * position is only meaningful against the contents the adapter was built over.
     */
    private ArrayList<PosterTemplate> categoryList = new ArrayList<>();

    /**
     * Builds the horizontal strip once categoryList is filled: hides the spinner, attaches a
     * PosterListAdapter tagged "FREE_TEMP" over the shared list, and routes taps to openEditor
     * with the tapped position. It is reached from LoadCategoriesTask.onPostExecute, so it runs on
     * the UI thread after the background load has finished.
     */
    private void setupTemplateList() {
        progressBar.setVisibility(View.GONE);
        // setHasFixedSize(true) tells the RecyclerView that changes to its items do not change the
        // size of the RecyclerView itself, which lets it skip re-measuring the container on
        // adapter updates.
        templateRecycler.setHasFixedSize(true);
        // The adapter receives categoryList itself, not a copy made here, so it sees any later
        // change to that list once it is told about it.
        templateAdapter = new PosterListAdapter(categoryList, "FREE_TEMP",
                this);
        // HORIZONTAL with reverseLayout false lays items left to right in list order, so the picks
        // from the first category queried in loadCategories appear first.
        templateRecycler.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false));
        templateRecycler.setAdapter(templateAdapter);
        // Only the position argument is used. The type list, template type string and activity
        // that the adapter passes along are ignored, and everything openEditor needs is read from
        // categoryList.
        templateAdapter
                .setOnItemClickListener(new ItemClickListener<ArrayList<String>, Integer, String, Activity>() {
                    @Override
                    public void onItemClick(ArrayList<String> type,
                                            Integer position, String tempType, Activity a) {
                        openEditor(position);
                    }
                });
    }

    /**
     * The order of steps here matters: window flags before the content view, preferences before
     * the billing and first-launch checks, and bindViews before any path that can reach
     * setupTemplateList or setupMoreApps, since those touch views that bindViews assigns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // FLAG_FULLSCREEN is set before super.onCreate and setContentView, so the window is laid
        // out without the status bar from the start.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // init has to run before any get or put on this helper. Every later method in this class,
        // including the billing callbacks and both loading tasks, assumes prefs is ready.
        prefs = new PreferenceHelper(this);
        prefs.init(ImageUtils.PREF_NAME, ImageUtils.PREF_MODE);

        // When billing is unsupported no client is created and onBillingInitialized never fires,
        // so updateUnlockState, storePurchasePrices and setupMoreApps are not reached through
        // billing on this start.
        if (BillingUtils.isBillingSupported(this)) {
            // Passing this activity as the handler means onBillingInitialized, onProductPurchased,
            // onPurchaseHistoryRestored and onBillingError are all delivered here.
            billingProcessor = new BillingProcessor(this, ImageUtils.billingLicenseKey, this);
            billingProcessor.initialize();
        }

        // An absent FIRST_LAUNCH key reads as 0, so this block runs once per install, until the
        // preferences are cleared. It marks the launch and seeds the more-apps counters: display
        // counter 0, internal counter 3 and ad-displayed flag 1. The last value is the one
        // setupMoreApps compares with 1 when deciding to show the more-apps layout.
        if (prefs.getInt(ImageUtils.FIRST_LAUNCH, 0) == 0) {
            prefs.putInt(ImageUtils.FIRST_LAUNCH, 1);
            prefs.putInt(ImageUtils.MORE_APP_DISPLAY_COUNTER, 0);
            prefs.putInt(ImageUtils.MORE_APP_INTERNAL_COUNTER, 3);
            prefs.putInt(ImageUtils.MORE_APP_IS_AD_DISPLAYED, 1);
        }

        // Views are bound before network work and permission handling start, because callbacks
        // from those paths read templateRecycler, progressBar, moreAppList and moreAppLayout.
        bindViews();
        // Ads and remote configuration are fetched only when NetworkUtils reports a connection. An
        // offline start skips both, and this method does not retry them later.
        if (NetworkUtils.isConnected()) {
            // FetchAdsTask belongs to BaseActivity and runs in the background; this method does
            // not wait for it before continuing.
            new BaseActivity.FetchAdsTask().execute();
            fetchConfig();
        }

        // Categories load only when all four runtime permissions are already held. Otherwise the
        // permission dialog is shown, and loading continues from onRequestPermissionsResult (or from
        // onActivityResult, on the return from the app's settings page). Below
        // API 23 permissions are granted at install, so loading starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Any one of the four permissions not granted sends the user to the permission dialog.
            // Only when all four are held does loading begin here, through loadTemplates.
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
                showPermissionDialog();
            } else {
                // loadTemplates decides between seeding and listing from the stored
                // isDataStoredKey flag.
                loadTemplates();
            }
        } else {
            // Below API 23 this branch goes straight to LoadCategoriesTask with an empty String
            // array and does not consult isDataStoredKey, so LoadingTask is never started from
            // this path.
            new LoadCategoriesTask().execute(new String[0]);
        }
        // createAppFolders, from BaseActivity, runs on every start whether or not the permissions
        // have been granted yet.
        createAppFolders();

        // Setting Custom Font view group
        applyFontToViews((ViewGroup) findViewById(android.R.id.content));
    }

    /**
     * Copies ownership of the four products from the billing client into preference flags. The pro
     * check runs last and, when pro is owned, overwrites the sticker, artwork and remove-ads flags
     * with true, so pro implies all three whatever the earlier checks found. Example: with only
     * pro owned, isUnlockSticker is first written false and then true.
     */
    private void updateUnlockState() {

        // isPurchased is asked about each product in turn; each answer is written straight to its
        // flag, with false written explicitly, so a refunded or absent product clears a flag that
        // was true before.
        if (billingProcessor.isPurchased(ImageUtils.unlockStickerProductId)) {
            prefs.putBoolean("isUnlockSticker", true);
        } else prefs.putBoolean("isUnlockSticker",
                false);

        if (billingProcessor.isPurchased(ImageUtils.unlockArtworkProductId)) {
            prefs.putBoolean("isUnlockArtWork", true);
        } else prefs.putBoolean("isUnlockArtWork",
                false);
        // The remove-ads result also drives the ads: when that product is not owned, setupMoreApps
        // runs right away. This check comes before the pro check, so a user who owns pro but not
        // the separate remove-ads product still reaches setupMoreApps here.
        if (billingProcessor.isPurchased(ImageUtils.removeAdsProductId)) {
            prefs.putBoolean("isRemoveAds", true);

        } else {
            prefs.putBoolean("isRemoveAds", false);
            setupMoreApps();
        }

        // Written after the other three so that its true values win. When pro is not owned it only
        // clears isUpgradePro and leaves the three separate flags as they were set above.
        if (billingProcessor.isPurchased(ImageUtils.upgradeProProductId)) {
            prefs.putBoolean("isUpgradePro", true);
            prefs.putBoolean("isUnlockSticker", true);
            prefs.putBoolean("isUnlockArtWork", true);
            prefs.putBoolean("isRemoveAds", true);

        } else {
            prefs.putBoolean("isUpgradePro", false);
        }
    }

    /**
     * Starts the more-apps fetch and a native ad when online, and shows or hides the more-apps
     * section. It is called from updateUnlockState, so it runs only after billing has initialised
     * and only when the remove-ads product is not owned.
     */
    private void setupMoreApps() {
        // The container is looked up here but no further call in this method uses it.
        LinearLayout nativeAdContainer = (LinearLayout) findViewById(R.id.fbNativeMainContainer);
        if (NetworkUtils.isConnected()) {

            // The fetch task from BaseActivity is given a fixed endpoint with an appid query
            // parameter. It runs in the background, so the grid is filled later through
            // setGridAdapter, not by this method.
            new BaseActivity.FetchMoreAppsTask(
                    "http://moreapps.example/MoreApp/OR/MoreApps.php?appid=com.example.app")
                    .execute();
            // A new loader replaces the static adLoader on every call, and loadAd, showAd and
            // destroyAd are then called on it back to back, in that order.
            adLoader = new NativeAdLoader(MainActivity.this);
            adLoader.loadAd();
            adLoader.showAd();
            adLoader.destroyAd();
            // Visibility follows the MORE_APP_IS_AD_DISPLAYED preference, which onCreate sets to 1
            // on first launch. Any other value leaves the layout as inflated, while the offline
            // branch below hides it outright.
            if (prefs.getInt(ImageUtils.MORE_APP_IS_AD_DISPLAYED, 0) == 1) moreAppLayout.setVisibility(View.VISIBLE);
        } else
            moreAppLayout.setVisibility(View.GONE);

    }


    /**
     * Static so a background task can fill the grid once moreAppItems is ready. It posts to the UI
     * thread because RecyclerView may only be touched there. moreAppList is static and assigned in
     * bindViews, so this must not run before bindViews.
     */
    public static void setGridAdapter(final Activity activity) {
        // Activity.runOnUiThread runs the body immediately when the caller is already on the UI
        // thread and posts it to the UI thread's queue otherwise, so setGridAdapter can be called
        // from any thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                moreAppList.setHasFixedSize(true);
                AppListAdapter adapter = new AppListAdapter(moreAppItems,
                        activity);
                // A four-column grid: eight items fill two rows, while five items fill one row and
                // place a single item on the second.
                moreAppList.setLayoutManager(new GridLayoutManager(activity, 4));
                moreAppList.setAdapter(adapter);
            }
        });
    }

    /**
     * Looks up every home-screen view, wires the click targets, and hides the remove-ads icon for
     * pro owners. It must run after setContentView and before anything that reads these fields,
     * and it also assigns the static moreAppList and logoImage.
     */
    private void bindViews() {
        moreAppLayout = (LinearLayout) findViewById(R.id.moreApplistLayout);
        moreOptionButton = (ImageView) findViewById(R.id.btnMoreOption);
        removeAdsButton = (ImageView) findViewById(R.id.btnRemoveAds);
        logoImage = (ImageView) findViewById(R.id.imgLogo);
        seeAllButton = (TextView) findViewById(R.id.btnSeeAll);
        createPosterButton = (TextView) findViewById(R.id.btnCreatePoster);
        myCreationButton = (TextView) findViewById(R.id.btnMyCreation);
        rateAppButton = (ImageView) findViewById(R.id.btnRateApp);
        shareAppButton = (ImageView) findViewById(R.id.btnShareApp);
        moreAppButton = (ImageView) findViewById(R.id.btnMoreApp);
        menuAnchor = (ImageView) findViewById(R.id.optionView);
        templateButton = (CustomTextView) findViewById(R.id.btnTemplate);
        templateRecycler = (RecyclerView) findViewById(R.id.my_recycler_view);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        moreAppList = (RecyclerView) findViewById(R.id.moreAppList);
        // The spinner's indeterminate drawable is tinted with R.color.white using PorterDuff
        // MULTIPLY, which multiplies each pixel's channels by the tint's channels.
        progressBar.getIndeterminateDrawable().setColorFilter(
                getResources().getColor(R.color.white),
                android.graphics.PorterDuff.Mode.MULTIPLY);

        // These views share this activity's onClick, which dispatches on the view id, so each id
        // handled there has to match the one used in the layout.
        moreOptionButton.setOnClickListener(this);
        seeAllButton.setOnClickListener(this);
        createPosterButton.setOnClickListener(this);
        myCreationButton.setOnClickListener(this);
        rateAppButton.setOnClickListener(this);
        shareAppButton.setOnClickListener(this);
        moreAppButton.setOnClickListener(this);

        // The template button bypasses the shared onClick and opens GalleryImageActivity without
        // the permission check that the create and my-creation buttons go through.
        templateButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainActivity.this, GalleryImageActivity.class);
                startActivity(i);
            }
        });

        // Reads the flag that updateUnlockState writes. bindViews runs in onCreate before billing
        // reports back, so on the start where pro is first recorded the icon stays visible, and it
        // is hidden from the next start onward.
        boolean isUpgradePro = prefs.getBoolean("isUpgradePro", false);
        if (isUpgradePro) removeAdsButton.setVisibility(View.GONE);
    }

    /**
     * Wraps the whole item title in a CustomTypefaceSpan built from BaseActivity's bold typeface.
     * SPAN_INCLUSIVE_INCLUSIVE over 0 to length covers every character, including text later
     * inserted at either end of the title.
     */
    public void applyMenuTypeface(MenuItem item) {
        SpannableString s = new SpannableString(item.getTitle());
        CustomTypefaceSpan tf = new CustomTypefaceSpan(boldTypeface);
        s.setSpan(tf, 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        item.setTitle(s);
    }


    /**
     * Called once the billing client is ready. Prices are cached only when online, because
     * storePurchasePrices needs listing details; updateUnlockState runs either way, so the
     * ownership flags are refreshed even offline from whatever the client reports.
     */
    @Override
    public void onBillingInitialized() {
        Log.e("Billing", "onBillingInitialized: ");
        if (NetworkUtils.isConnected()) {
            storePurchasePrices();
        }
        updateUnlockState();
    }

    /**
     * After a purchase the flags are rewritten at once and the user is asked to restart; bindViews
     * reads these flags only when the screen is created, so the home screen reflects the purchase
     * after the restart.
     */
    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        Log.e("Billing", "onProductPurchased: ");
        updateUnlockState();
        showRestartDialog();
    }

    /**
     * Only logs. A restored history changes no flag here; the flags are next updated when
     * onBillingInitialized or onProductPurchased runs.
     */
    @Override
    public void onPurchaseHistoryRestored() {
        Log.e("Billing", "onPurchaseHistoryRestored: ");
    }

    /**
     * Logs under the "Billing" tag without the error code or throwable. No flag changes and no
     * dialog is shown.
     */
    @Override
    public void onBillingError(int errorCode, Throwable error) {
        Log.e("Billing", "onBillingError: ");
    }


    /**
     * One handler for the home-screen views registered in bindViews, dispatching on the view id.
     * The create and my-creation cases re-check all four permissions before leaving this screen;
     * rate, share and more-apps do not check anything.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // This case runs only for a view with id btnRemoveAds that has this activity as its
            // click listener, and it opens the purchase dialog.
            case R.id.btnRemoveAds:
                showPurchaseDialog();
                break;
            case R.id.btnMoreOption:
                // Builds and shows the popup anchored at menuAnchor.
                showOverflowMenu();
                break;

            case R.id.btnSeeAll:
                // TemplateActivity opens without a permission check, unlike the two cases below.
                Intent intent = new Intent(this, TemplateActivity.class);
                startActivity(intent);
                break;

            // The same four-permission test as in onCreate. If any permission is not held, the
            // dialog comes back instead of the editor; below API 23 the editor opens directly.
            case R.id.btnCreatePoster:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                            || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                            || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                            || checkSelfPermission(Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
                        showPermissionDialog();
                    } else {
                        openBackgroundEditor();
                    }
                } else {
                    openBackgroundEditor();
                }
                break;

            // Same gate as the create case, leading to the saved-work screen when all four
            // permissions are held.
            case R.id.btnMyCreation:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                            || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                            || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                            || checkSelfPermission(Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
                        showPermissionDialog();
                    } else {
                        openMyPosters();
                    }
                } else {
                    openMyPosters();
                }
                break;

            case R.id.btnRateApp:
                // rateApp and shareApp come from BaseActivity and are also reachable from the
                // overflow menu.
                rateApp();
                break;

            case R.id.btnShareApp:
                shareApp();
                break;

            // Opens the developer page URL held in ImageUtils, the same target as the overflow
            // menu's more-apps item.
            case R.id.btnMoreApp:
                openUrl(ImageUtils.developerPageUrl);
                break;
        }
    }

    /**
     * Opens the blank-poster flow in PosterBackgroundActivity. Both callers in onClick check the
     * permissions first.
     */
    public void openBackgroundEditor() {
        Intent intent = new Intent(this, PosterBackgroundActivity.class);
        startActivity(intent);
    }

    /**
     * Opens MyPosterActivity. Callers check the permissions first, as they do for
     * openBackgroundEditor.
     */
    public void openMyPosters() {
        Intent intent = new Intent(this, MyPosterActivity.class);
        startActivity(intent);
    }

    /**
     * Adds at most two randomly chosen templates from one category to categoryList, tagging each
     * with its index in the category list through setPageCount. Picks come from randomInt(size)
     * with size equal to list.size() - 1. Example: a category of 10 templates gives size 9; picks
     * 4 then 7 add both templates and record 4 and 7.
     */
    public void addTemplates(ArrayList<PosterTemplate> list) {
        ArrayList<PosterTemplate> tempList = new ArrayList<>();
        // A category with one template gives size 0 and an empty one gives -1; both are stopped by
        // the early return that follows.
        int size = list.size() - 1;
        // randomInt needs a positive bound: a category with no template to pick adds none.
        if (size < 1) return;
        // -1 never equals a pick that is used as a list index below, so the first pick is always
        // accepted.
        int lastPick = -1;
        for (int i = 0; i < 2; i++) {
            // Each pick is used directly as an index into list, so randomInt has to return a value
            // from 0 up to list.size() - 1.
            int pick = randomInt(size);

            // A pick equal to the previous one is not added; the else branch advances i an extra
            // step, which ends the two-pass loop early. So picks 3 then 3 add one template, while
            // 3 then 5 add two.
            if (lastPick != pick) {
                tempList.add(list.get(pick));
                // tempList.get(i) is the template just added: on every accepted pass the list size
                // is i + 1, because a rejection can only happen on the last pass. setPageCount
                // changes the template object itself, which is the same object held in the list
                // passed in.
                tempList.get(i).setPageCount(pick);
                lastPick = pick;
            } else {
                i++;
            }
        }

        // Appends rather than replaces, so the six calls made in loadCategories accumulate
        // category by category after its clear().
        categoryList.addAll(tempList);
    }

    /**
     * Opens the editor on the tapped strip item. The template's getSortOrder value indexes
     * ImageUtils.posterThumbnails to choose the drawable put into the static
     * ImageUtils.backgroundBitmap, and the extras carry the in-category index recorded by
     * addTemplates and the tag line, under two keys.
     */
    public void openEditor(int position) {

        int sortOrder = categoryList.get(position).getSortOrder();

        // The drawable must be a BitmapDrawable for this cast to succeed, and sortOrder must be a
        // valid index into posterThumbnails. The bitmap is placed in a static field before
        // startActivity, so anything reading that field while the editor starts sees this
        // template's image.
        ImageUtils.backgroundBitmap = ((BitmapDrawable) getResources().getDrawable(ImageUtils.posterThumbnails[sortOrder])).getBitmap();
        Intent i = new Intent(
                this,
                ImageEditorActivity.class);
        // positionKey carries the index recorded by setPageCount, which is where the template sat
        // in its category's list, not its place on the strip. Example: strip position 3 can carry
        // index 7.
        i.putExtra(ImageUtils.positionKey,
                categoryList.get(position).getPageCount());
        // Both of these boolean extras are sent as false on every launch from this screen.
        i.putExtra("loadUserFrame", false);
        i.putExtra(ImageUtils.existingPosterKey, false);
        // The same tag line goes under two keys, "Temp_Type" and tempCategoryKey, so a reader of
        // either key gets the category.
        i.putExtra("Temp_Type", categoryList.get(position).getTagLine());
        i.putExtra(ImageUtils.tempCategoryKey, categoryList.get(position).getTagLine());
        // The sort order goes along as templatePositionKey, the same value used above to choose
        // the thumbnail.
        i.putExtra(ImageUtils.templatePositionKey,
                categoryList.get(position).getSortOrder());
        // freeTempKey is sent with its own key string as the value.
        i.putExtra(ImageUtils.freeTempKey, ImageUtils.freeTempKey);

        startActivity(i);
    }

    /**
     * Handles the return from the settings page opened with request code 101, then hands every
     * result to the billing client, which reports whether the result belonged to its purchase
     * flow. A result the client does not claim goes on to the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // The return from the app's settings page goes on as a grant does, or asks again.
        if (requestCode == 101) {
            if (hasAllPermissions()) {
                loadTemplates();
            } else {
                showPermissionDialog();
            }
        }
        // Pass on the activity result to the helper for handling
        if (!billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * True below API 23 without checking anything, since permissions there are granted at install;
     * otherwise all four must be granted. The onCreate, onClick and permission-result code spell
     * out the same test inline with the negated comparisons.
     */
    private boolean hasAllPermissions() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && checkSelfPermission(Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED);
    }

    /** Seeds the built-in templates once (LoadingTask then lists them), else lists the stored ones. */
    private void loadTemplates() {
        // The stored flag is read again rather than trusting the field, so a seed finished in an
        // earlier process is taken into account.
        dataStored = prefs.getBoolean(ImageUtils.isDataStoredKey, false);
        if (!dataStored) {
            // LoadingTask seeds the database and then starts LoadCategoriesTask itself, so only
            // one of the two is started from here.
            new LoadingTask().execute();
        } else {
            new LoadCategoriesTask().execute(new String[0]);
        }
    }

    /**
     * release is skipped when no client was ever created. Because the field is static, this
     * releases whatever instance it holds at that moment.
     */
    @Override
    protected void onDestroy() {
        if (billingProcessor != null)
            billingProcessor.release();
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        // Back does not finish the activity directly; the exit dialog's two buttons decide whether
        // to leave.
        showExitDialog();
    }

    /**
     * Handles the answer to the request made from showPermissionDialog with code 100; any other
     * request code falls through the switch untouched. An empty grantResults means the request was
     * interrupted, and then nothing happens and no dialog is shown.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        switch (requestCode) {
            case 100: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length == 0) {
                    break;
                }
                // Only the first result, CAMERA in the order requested, is tested here. The inner
                // check then re-reads all four permissions, so granting CAMERA alone still brings
                // back the dialog, now with the settings shortcut.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                                || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                                || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                                || checkSelfPermission(Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
                            // Setting permissionDenied before showing the dialog makes this
                            // dialog, and every later one in this instance, include the settings
                            // button.
                            permissionDenied = true;
                            showPermissionDialog();
                        } else {
                            // LoadingTask runs only when the stored isDataStoredKey flag is
                            // false. The billing processor is created again here, after
                            // permissions are granted.
                            dataStored = prefs.getBoolean(ImageUtils.isDataStoredKey, false);
                            // When the flag is already true this path starts no loading task.
                            if(!dataStored){
                            new LoadingTask().execute();}
                            // A new billing client replaces the static one created in onCreate, if
                            // any, and is initialised again, so the billing callbacks run again
                            // afterwards.
                            if (BillingUtils.isBillingSupported(this)) {
                                billingProcessor = new BillingProcessor(this, ImageUtils.billingLicenseKey, this);
                                billingProcessor.initialize();
                            }
                        }
                    } else {
                        // Below API 23 this branch does the same as the granted branch above,
                        // without re-reading the permissions.
                        dataStored = prefs.getBoolean(ImageUtils.isDataStoredKey, false);
                        if(!dataStored){
                        new LoadingTask().execute();}
                        if (BillingUtils.isBillingSupported(this)) {
                            billingProcessor = new BillingProcessor(this, ImageUtils.billingLicenseKey, this);
                            billingProcessor.initialize();
                        }
                    }
                } else {
                    // The first result was refused. Below API 23 nothing happens; from API 23, a
                    // re-check that finds any of the four not granted records the refusal and
                    // shows the dialog again.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                                || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                                || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                                || checkSelfPermission(Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {

                            permissionDenied = true;
                            showPermissionDialog();
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a new PopupMenu each call, anchored at menuAnchor, inflates R.menu.option_menu,
     * restyles every item title in bold, then shows it. The item listener handles three ids.
     */
    public void showOverflowMenu() {
        overflowMenu = new PopupMenu(this, menuAnchor);
        overflowMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu popupMenu) {
            }
        });
        overflowMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // btnMoreApp is also a home-screen view id; here it identifies an item from
                // option_menu, and both lead to openUrl with the developer page.
                switch (item.getItemId()) {
                    case R.id.btnMoreApp:
                        openUrl(ImageUtils.developerPageUrl);
                        break;
                    case R.id.btnShare:
                        shareApp();
                        break;
                    case R.id.btnRate:
                        rateApp();
                        break;
                }
                // Returning false tells PopupMenu the click was not consumed; the actions above
                // have already run by then.
                return false;
            }
        });
        // Inflating before the styling loop matters: getMenu returns the items only after inflate
        // has added them.
        overflowMenu.inflate(R.menu.option_menu);
        Menu menu=overflowMenu.getMenu();
        // The styling walks the top-level items returned by getMenu; items inside a submenu, if
        // the menu has any, are not visited.
        for (int i=0; i<menu.size(); i++) {
            this.applyMenuTypeface(menu.getItem(i));
        }
        overflowMenu.show();
    }

    /**
     * Shows a non-cancelable dialog explaining the four permissions. OK requests them with code
     * 100, answered in onRequestPermissionsResult; once permissionDenied is set, a settings button
     * also opens this app's details page with request code 101, handled in onActivityResult.
     */
    @SuppressLint("WrongConstant")
    public void showPermissionDialog() {
        final Dialog dialog= new Dialog(this, R.style.ThemeWithCorners);
        dialog.setContentView(R.layout.permissionsdialog);
        // Not cancelable, so back presses and outside taps do nothing; the user must press OK or,
        // when it is shown, settings.
        dialog.setCancelable(false);
        TextView txtTitle=(TextView) dialog.findViewById(R.id.txtTitle);
        TextView permission_des=(TextView) dialog.findViewById(R.id.permission_des);
        TextView txtCameraPr=(TextView) dialog.findViewById(R.id.camera_prtext);
        TextView txtStoragePr=(TextView) dialog.findViewById(R.id.storage_prtext);
        TextView permission_des1=(TextView) dialog.findViewById(R.id.permission_des1);
        Button btnSetting=(Button) dialog.findViewById(R.id.settings);
        Button btnOK=(Button) dialog.findViewById(R.id.ok);
        // Fonts are applied to the dialog's own view tree, found from R.id.main in its layout.
        this.applyFontToViews((ViewGroup) dialog.findViewById(R.id.main));
        btnOK.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The order of this array fixes the order of grantResults: index 0 is CAMERA,
                // which onRequestPermissionsResult tests first. The dialog is dismissed right
                // after the request is launched.
                requestPermissions(new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.GET_ACCOUNTS"}, 100);
                dialog.dismiss();
            }
        });
        // The settings shortcut is offered only when this flag is set
        if (permissionDenied) {
            // The settings button becomes visible and clickable only in this branch; otherwise it
            // keeps the visibility set in the layout.
            btnSetting.setVisibility(View.VISIBLE);
            btnSetting.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("WrongConstant")
                public void onClick(View view) {
                    // APPLICATION_DETAILS_SETTINGS with a package URI built from this app's
                    // package name opens the system settings page for this app.
                    Intent intent= new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", MainActivity.this.getPackageName(), null));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Request code 101 ties the return from settings to the check in
                    // onActivityResult, which either loads templates or shows this dialog again.
                    MainActivity.this.startActivityForResult(intent, 101);
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
    }

    /**
     * Confirms leaving the app from the back button. Exit dismisses the dialog and finishes this
     * activity; continue only dismisses. The divider is hidden unless the device is online and
     * checkNativePriorityKey equals 1, in which case a new native-ad loader is created.
     */
    public void showExitDialog() {
        final Dialog dialog= new Dialog(this, R.style.ThemeWithCornersBlackExitApp);
        dialog.setContentView(R.layout.exitapp);
        dialog.setCancelable(false);
        LinearLayout adsLayout=(LinearLayout) dialog.findViewById(R.id.adsLayout);
        View viewLine=dialog.findViewById(R.id.viewLine);
        if (NetworkUtils.isConnected()) {
            // Only the preference value 1 creates a loader, and no load or show call is made on it
            // in this method.
            if (prefs.getInt(ImageUtils.checkNativePriorityKey, 0) == 1) {
                adLoader = new NativeAdLoader(MainActivity.this);
            } else {
                viewLine.setVisibility(View.GONE);
            }
        } else {
            viewLine.setVisibility(View.GONE);
        }
        // Fonts are applied after the dialog layout is set, since applyFontToViews needs the
        // inflated views.
        this.applyFontToViews((ViewGroup) dialog.findViewById(R.id.main));
        Button btnExitApp=(Button) dialog.findViewById(R.id.btnExitApp);
        Button btnContinue=(Button) dialog.findViewById(R.id.btnContinueApp);
        btnExitApp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                // Dismissing before finish keeps the dialog from staying attached to the window of
                // a finishing activity.
                finish();
            }
        });
        btnContinue.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows the purchase choices. Button labels come from the prices cached by storePurchasePrices
     * when billing is supported, rows for products already recorded as owned are hidden, and each
     * buy button dismisses the dialog and starts a purchase when BillingUtils.canPurchase allows.
     */
    public void showPurchaseDialog() {
        final Dialog dialog= new Dialog(this, R.style.ThemeWithCornersBlackExitApp);
        dialog.setContentView(R.layout.perchase_dialog);
        dialog.setCancelable(false);
        RelativeLayout adsLayout=(RelativeLayout) dialog.findViewById(R.id.adsLayout);
        ImageView btnClose=(ImageView) dialog.findViewById(R.id.btnCloseDialog);
        final Button btnUpgradePro=(Button) dialog.findViewById(R.id.btnUpgrtadePro);
        TextView txtUpgradeAllHint=(TextView) dialog.findViewById(R.id.txtupgradeallHint);
        Button btnUnLockallsticker=(Button) dialog.findViewById(R.id.btnUnlockStickers);
        Button btnUnLockallArtwork=(Button) dialog.findViewById(R.id.btnUnlockArtWork);
        Button btnremoveads=(Button) dialog.findViewById(R.id.btnRemoveAds);
        TextView btnRestorePurchase=(TextView) dialog.findViewById(R.id.btnRestorePurchase);
        Button btnWatchVideo=(Button) dialog.findViewById(R.id.btnWhatchVideo);
        RelativeLayout layoutUpgrade=(RelativeLayout) dialog.findViewById(R.id.layoutUpgradePro);
        RelativeLayout layoutUnlockStickers=(RelativeLayout) dialog.findViewById(R.id.layoutUnlockallsticker);
        RelativeLayout layoutUnlockAllArtwork=(RelativeLayout) dialog.findViewById(R.id.layoutUnlockallartwork);
        RelativeLayout layoutRemoveAds=(RelativeLayout) dialog.findViewById(R.id.layoutremoveads);
        if (BillingUtils.isBillingSupported(MainActivity.this)) {
            // Prefixing "" turns the stored value into a String for setText. If a price was never
            // cached, the label shows whatever prefs.getString returns for an absent key.
            btnUpgradePro.setText("" + prefs.getString(ImageUtils.upgradeProPriceKey));
            btnUnLockallsticker.setText("" + prefs.getString(ImageUtils.unlockStickerPriceKey));
            btnUnLockallArtwork.setText("" + prefs.getString(ImageUtils.unlockArtworkPriceKey));
            btnremoveads.setText("" + prefs.getString(ImageUtils.removeAdsPriceKey));
        } else {
            Log.e("MainActivity", "onPurchaseDialog: set default price");
        }
        // A TextView must be selected for marquee ellipsizing to scroll; whether this hint
        // actually scrolls depends on its layout attributes.
        txtUpgradeAllHint.setSelected(true);
        // The watch-video button is always hidden, so its listener below is never reached by a
        // tap.
        btnWatchVideo.setVisibility(View.GONE);
        // Each row is hidden when its flag from updateUnlockState is true. Pro ownership sets all
        // four flags, so a pro owner sees every row hidden.
        if (prefs.getBoolean("isRemoveAds", false)) {
            layoutRemoveAds.setVisibility(View.GONE);
        }
        if (prefs.getBoolean("isUnlockSticker", false)) {
            layoutUnlockStickers.setVisibility(View.GONE);
        }
        if (prefs.getBoolean("isUnlockArtWork", false)) {
            layoutUnlockAllArtwork.setVisibility(View.GONE);
        }
        if (prefs.getBoolean("isUpgradePro", false)) {
            layoutUpgrade.setVisibility(View.GONE);
        }
        this.applyFontToViews((ViewGroup) dialog.findViewById(R.id.main));
        // The dialog closes before the purchase flow starts. A successful purchase comes back
        // through onProductPurchased, which refreshes the flags and offers a restart.
        btnUpgradePro.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                if (BillingUtils.canPurchase(MainActivity.this))
                    billingProcessor.purchase(MainActivity.this, ImageUtils.upgradeProProductId);
            }
        });
        btnUnLockallsticker.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                if (BillingUtils.canPurchase(MainActivity.this))
                    billingProcessor.purchase(MainActivity.this, ImageUtils.unlockStickerProductId);
            }
        });
        btnUnLockallArtwork.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                if (BillingUtils.canPurchase(MainActivity.this))
                    billingProcessor.purchase(MainActivity.this, ImageUtils.unlockArtworkProductId);
            }
        });
        btnremoveads.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                if (BillingUtils.canPurchase(MainActivity.this))
                    billingProcessor.purchase(MainActivity.this, ImageUtils.removeAdsProductId);
            }
        });
        // This listener does nothing, and its button is hidden above.
        btnWatchVideo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shown after a purchase. Its only button relaunches the app through the package's launch
     * intent and finishes this activity, so the new screen is built from the updated flags.
     */
    public void showRestartDialog() {
        final Dialog dialog= new Dialog(this, R.style.ThemeWithCornersBlackExitApp);
        dialog.setContentView(R.layout.restartapp_dialog);
        dialog.setCancelable(false);
        ((Button) dialog.findViewById(R.id.btnRestartApp)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                // Relaunches the app's own launcher activity; FLAG_ACTIVITY_CLEAR_TOP removes
                // activities above an existing instance before this one finishes.
                Intent restartIntent=getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(restartIntent);
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Reads listing details for the four products and stores each price text cut at its first dot.
     * Example: "$4.99" is stored as "$4", and text with no dot, such as "250", is stored whole. It
     * is called from onBillingInitialized, and only when online.
     */
    public void storePurchasePrices() {
        // The static billing client is used directly, and the four lookups run one after another
        // on the calling thread.
        SkuDetails skuDetailsUpgradePro=MainActivity.billingProcessor.getPurchaseListingDetails(ImageUtils.upgradeProProductId);
        SkuDetails skuDetailsUnlockStickers=MainActivity.billingProcessor.getPurchaseListingDetails(ImageUtils.unlockStickerProductId);
        SkuDetails skuDetailsUnlockArtwork=MainActivity.billingProcessor.getPurchaseListingDetails(ImageUtils.unlockArtworkProductId);
        SkuDetails skuDetailsRemoveAds=MainActivity.billingProcessor.getPurchaseListingDetails(ImageUtils.removeAdsProductId);
        // Keep only the part of each price text before the decimal point
        String price = skuDetailsUpgradePro.priceText.indexOf(".") < 0 ? skuDetailsUpgradePro.priceText
                : skuDetailsUpgradePro.priceText.substring(0, skuDetailsUpgradePro.priceText.indexOf("."));
        // The same cut as for pro, here for the sticker product; each conditional falls back to
        // the full text when indexOf returns -1.
        String price2 = skuDetailsUnlockStickers.priceText.indexOf(".") < 0 ? skuDetailsUnlockStickers.priceText
                : skuDetailsUnlockStickers.priceText.substring(0, skuDetailsUnlockStickers.priceText.indexOf("."));
        String price3 = skuDetailsUnlockArtwork.priceText.indexOf(".") < 0 ? skuDetailsUnlockArtwork.priceText
                : skuDetailsUnlockArtwork.priceText.substring(0, skuDetailsUnlockArtwork.priceText.indexOf("."));
        String price4 = skuDetailsRemoveAds.priceText.indexOf(".") < 0 ? skuDetailsRemoveAds.priceText
                : skuDetailsRemoveAds.priceText.substring(0, skuDetailsRemoveAds.priceText.indexOf("."));
        // These keys are the ones showPurchaseDialog reads back when isBillingSupported allows it, so
        // the key pairs here and there must stay in step.
        this.prefs.putString(ImageUtils.upgradeProPriceKey, price);
        // The keys are written in the same order as the lookups: pro, stickers, artwork,
        // remove-ads.
        this.prefs.putString(ImageUtils.unlockStickerPriceKey, price2);
        this.prefs.putString(ImageUtils.unlockArtworkPriceKey, price3);
        this.prefs.putString(ImageUtils.removeAdsPriceKey, price4);
        Log.e("MainActivity", "storePurchasePrice: ");
    }


    /**
     * A raw AsyncTask: loadCategories runs from doInBackground and showCategories from
     * onPostExecute, so categoryList is filled off the UI thread and the strip is built on it. Its
     * result string "yes" carries no information.
     */
    public class LoadCategoriesTask extends AsyncTask {
        protected String loadCategories(String... params) {
            try {
                // Clearing first makes each run replace the strip contents rather than grow them;
                // addTemplates then appends category by category.
                categoryList.clear();
                // This task gets the database with the activity as context, while LoadingTask uses
                // the application context.
                PosterDatabase posterDatabase = PosterDatabase.getInstance(MainActivity.this);
                // Each category string must be the same string LoadingTask stores as the category
                // of those templates. The query order fixes the strip order: BRITHDAY, LOVE,
                // BUSSINESS, QUOTES, SALE, SUMMER, with at most two picks each, so at most twelve
                // items.
                ArrayList<PosterTemplate> birthdayList = new ArrayList<>(posterDatabase.getTemplates("BRITHDAY"));
                addTemplates(birthdayList);

                ArrayList<PosterTemplate> loveList = new ArrayList<>(posterDatabase.getTemplates("LOVE"));
                addTemplates(loveList);

                ArrayList<PosterTemplate> businessList = new ArrayList<>(posterDatabase.getTemplates("BUSSINESS"));
                addTemplates(businessList);

                ArrayList<PosterTemplate> quotesList = new ArrayList<>(posterDatabase.getTemplates("QUOTES"));
                addTemplates(quotesList);

                ArrayList<PosterTemplate> saleList = new ArrayList<>(posterDatabase.getTemplates("SALE"));
                addTemplates(saleList);

                // The seed writes six SUMMER templates; if getTemplates returns all six,
                // addTemplates works with size 5.
                ArrayList<PosterTemplate> summerList = new ArrayList<>(posterDatabase.getTemplates("SUMMER"));
                addTemplates(summerList);

                // close runs only on the normal path; when the NullPointerException below is
                // caught, this call is skipped.
                posterDatabase.close();
            } catch (NullPointerException e) {
                Log.e("MainActivity", "doInBackground: ");
            }
            // The same string is returned whether loading succeeded or failed.
            return "yes";
        }

        /**
         * A NullPointerException from setupTemplateList is printed and swallowed, and the result
         * string is never read.
         */
        protected void showCategories(String result) {
            try {
                setupTemplateList();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The raw Object[] is cast to String[]. Every execute call in this class passes new
            // String[0], which becomes the params array itself, so the cast holds.
            return loadCategories((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            showCategories((String) result);
        }
    }

    /**
     * First-run seeding: measures the screen into static fields, then inserts every built-in
     * template with its text and sticker layers into PosterDatabase, stores the isDataStoredKey
     * flag, and starts LoadCategoriesTask to fill the strip. Each template is inserted before its
     * layers, because the row id it returns is what links them.
     */
    private class LoadingTask extends AsyncTask<String, Void, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog is built on the UI thread in onPreExecute, not cancelable and
            // with a fixed message.
            progressDialog = new ProgressDialog(MainActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... strings) {
            // Measures the screen, then seeds the database with the built-in templates.
            Display display = MainActivity.this.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            // Display.getSize reports the size in pixels available to the app, which can exclude
            // system decorations, so these values can be smaller than the physical panel.
            displayWidth = size.x;
            displayHeight = size.y;

            // Casting both sides to float keeps the fraction: 1080 / 1920 gives 0.5625 instead of
            // the integer result 0.
            aspectRatio = (float) displayWidth / (float) displayHeight;
            DisplayMetrics displayMetrics = new DisplayMetrics();
            MainActivity.this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // canvasWidth is the full metrics width, and canvasHeight subtracts what
            // ImageUtils2.dpToPx returns for 104 dp. Example: if that is 312, a 1920-pixel height
            // gives 1608. These statics are set before any of the scaleWidth or scaleHeight calls
            // below.
            ImageUtils.canvasWidth = displayMetrics.widthPixels;
            ImageUtils.canvasHeight = displayMetrics.heightPixels - ImageUtils2.dpToPx(MainActivity.this, 104);


            // The database instance for seeding comes from the application context, not from the
            // activity.
            PosterDatabase posterDatabase = PosterDatabase.getInstance(getApplicationContext());
            // Each PosterTemplate here gets a "free_N" name, a "bN" string, a proportion string
            // ("3:4" on most, "1:1" on a few), the fixed "Background" and "90", a category tag
            // that LoadCategoriesTask queries by, and a final integer. That final integer is 0 for
            // free_2 and 62 for free_65.
            PosterTemplate posterTemplate = new PosterTemplate("free_17", "b13", "3:4", "Background", "90", "BRITHDAY", "", "", "", 0, 0, 14);
            // insertTemplate returns the new row id as a long; it is narrowed to int and passed as
            // the first argument of every layer that follows until the next template is inserted,
            // so layers must be written after their template and before the next one.
            int template_id = (int) posterDatabase.insertTemplate(posterTemplate);

            // Both ratio statics are set to 1 before this template's values are computed, and the
            // same two assignments come before every template in this method, so each template is
            // computed under the same ratio values.
            ImageUtils.ratioWidth = 1;
            ImageUtils.ratioHeight = 1;
            // Each TextInfo takes the template id, the text, a font file name, a colour int
            // resolved now with getResources().getColor, fixed values, two values through
            // scaleWidth and scaleHeight, two through toPixelWidth and toPixelHeight, another
            // float, the type "TEXT", and a layer number counting up from 0 within the template.
            TextInfo textInfo1 = new TextInfo(template_id, "HAPPY", "Archive.otf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(368),
                    ImageUtils.scaleHeight(195.5f),
                    ImageUtils.toPixelWidth(347),
                    ImageUtils.toPixelHeight(147), 0, "TEXT", 0, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            // Each layer is written as soon as it is built, so reusing the variable for a later
            // layer does not affect the row already inserted.
            posterDatabase.insertText(textInfo1);

            // The text "BRITHDAY" here is poster content and separate from the template's BRITHDAY
            // category tag, although the spelling is the same.
            TextInfo textInfo2 = new TextInfo(template_id, "BRITHDAY", "Archive.otf", getResources().getColor(R.color.txtcolor11), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(251),
                    ImageUtils.scaleHeight(320.5f),
                    ImageUtils.toPixelWidth(594),
                    ImageUtils.toPixelHeight(181), 0, "TEXT", 1, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo2);

            // This template's layers are numbered 0 to 3 in insertion order; the next template
            // starts again at 0.
            TextInfo textInfo3 = new TextInfo(template_id, "29th OCT,2018", "Archive.otf", getResources().getColor(R.color.txtcolor11), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(382.5f),
                    ImageUtils.scaleHeight(1146.5f),
                    ImageUtils.toPixelWidth(338),
                    ImageUtils.toPixelHeight(75), 0, "TEXT", 2, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo3);

            TextInfo textInfo4 = new TextInfo(template_id, "4:30 PM , NION THE DICS GROUND", "Archive.otf", getResources().getColor(R.color.txtcolor11), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(274),
                    ImageUtils.scaleHeight(1209),
                    ImageUtils.toPixelWidth(584),
                    ImageUtils.toPixelHeight(71), 0, "TEXT", 3, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo4);

            // Logs that the first template and its four layers have been written.
            Log.e("MainActivity", "doInBackground: 2");

            // Second BRITHDAY template, with three text layers numbered 0 to 2, all in
            // Interstate-Regular.ttf and R.color.txtcolor12.
            posterTemplate = new PosterTemplate("free_18", "b14", "3:4", "Background", "90", "BRITHDAY", "", "", "", 0, 0, 15);
            template_id = (int) posterDatabase.insertTemplate(posterTemplate);

            ImageUtils.ratioWidth = 1;
            ImageUtils.ratioHeight = 1;
            textInfo1 = new TextInfo(template_id, "HAPPY", "Interstate-Regular.ttf", getResources().getColor(R.color.txtcolor12), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(406),
                    ImageUtils.scaleHeight(33),
                    ImageUtils.toPixelWidth(295),
                    ImageUtils.toPixelHeight(125), 0, "TEXT", 0, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo1);

            textInfo2 = new TextInfo(template_id, "BRITHDAY", "Interstate-Regular.ttf", getResources().getColor(R.color.txtcolor12), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(226),
                    ImageUtils.scaleHeight(109),
                    ImageUtils.toPixelWidth(679),
                    ImageUtils.toPixelHeight(213), 0, "TEXT", 1, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo2);

            // textInfo5 is declared here for the first time and reused by later templates; its
            // layer number is 2 in this template.
            TextInfo textInfo5 = new TextInfo(template_id, "TO YOU", "Interstate-Regular.ttf", getResources().getColor(R.color.txtcolor12), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(389),
                    ImageUtils.scaleHeight(288),
                    ImageUtils.toPixelWidth(314),
                    ImageUtils.toPixelHeight(119), 0, "TEXT", 2, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo5);

            // Three layers: the first two share Interstate-Regular.ttf and white, and the third is
            // a placeholder paragraph in OpenSans-Regular.ttf.
            posterTemplate = new PosterTemplate("free_19", "b15", "3:4", "Background", "90", "BRITHDAY", "", "", "", 0, 0, 16);
            template_id = (int) posterDatabase.insertTemplate(posterTemplate);

            ImageUtils.ratioWidth = 1;
            ImageUtils.ratioHeight = 1;
            textInfo1 = new TextInfo(template_id, "HAPPY", "Interstate-Regular.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(361),
                    ImageUtils.scaleHeight(205),
                    ImageUtils.toPixelWidth(415),
                    ImageUtils.toPixelHeight(179), 0, "TEXT", 0, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo1);

            textInfo2 = new TextInfo(template_id, "BIRTHDAY", "Interstate-Regular.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(232),
                    ImageUtils.scaleHeight(332),
                    ImageUtils.toPixelWidth(658),
                    ImageUtils.toPixelHeight(201), 0, "TEXT", 1, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo2);

            textInfo3 = new TextInfo(template_id, "Loren ipsum dolor sit amet,consectetur adipiscing elit,sed do eiusmod tempor incididunt ut labore et dolore mangna aliqua.", "OpenSans-Regular.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(266),
                    ImageUtils.scaleHeight(504),
                    ImageUtils.toPixelWidth(580),
                    ImageUtils.toPixelHeight(169), 0, "TEXT", 2, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo3);

            // Eight text layers numbered 0 to 7, the most of any BRITHDAY template. textInfo6,
            // textInfo7 and textInfo8 are declared inside this template and reused by later ones.
            posterTemplate = new PosterTemplate("free_20", "b16", "3:4", "Background", "90", "BRITHDAY", "", "", "", 0, 0, 17);
            template_id = (int) posterDatabase.insertTemplate(posterTemplate);

            ImageUtils.ratioWidth = 1;
            ImageUtils.ratioHeight = 1;
            textInfo1 = new TextInfo(template_id, "YOU HAVE INVITED", "OpenSans-Bold.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(293),
                    ImageUtils.scaleHeight(205),
                    ImageUtils.toPixelWidth(512),
                    ImageUtils.toPixelHeight(91), 0, "TEXT", 0, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo1);

            textInfo2 = new TextInfo(template_id, "TO ME", "OpenSans-Bold.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(417),
                    ImageUtils.scaleHeight(357),
                    ImageUtils.toPixelWidth(235),
                    ImageUtils.toPixelHeight(91), 0, "TEXT", 1, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo2);

            textInfo3 = new TextInfo(template_id, "BIRTHDAY", "OpenSans-Bold.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(54),
                    ImageUtils.scaleHeight(422),
                    ImageUtils.toPixelWidth(976),
                    ImageUtils.toPixelHeight(269), 0, "TEXT", 2, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo3);

            textInfo4 = new TextInfo(template_id, "PARTY", "OpenSans-Bold.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(230.5f),
                    ImageUtils.scaleHeight(653),
                    ImageUtils.toPixelWidth(627),
                    ImageUtils.toPixelHeight(275), 0, "TEXT", 3, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo4);

            // The last four layers change font to OpenSans-Semibold.ttf, except the final one, and
            // alternate between txtcolor13 and txtcolor14.
            textInfo5 = new TextInfo(template_id, "Join us this", "OpenSans-Semibold.ttf", getResources().getColor(R.color.txtcolor13), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(440),
                    ImageUtils.scaleHeight(925),
                    ImageUtils.toPixelWidth(192),
                    ImageUtils.toPixelHeight(61), 0, "TEXT", 4, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo5);

            TextInfo textInfo6 = new TextInfo(template_id, "Friday 16th March", "OpenSans-Semibold.ttf", getResources().getColor(R.color.txtcolor14), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(374),
                    ImageUtils.scaleHeight(964),
                    ImageUtils.toPixelWidth(364),
                    ImageUtils.toPixelHeight(71), 0, "TEXT", 5, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo6);

            TextInfo textInfo7 = new TextInfo(template_id, "5:00pm - 9:00pm", "OpenSans-Semibold.ttf", getResources().getColor(R.color.txtcolor13), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(418),
                    ImageUtils.scaleHeight(1016),
                    ImageUtils.toPixelWidth(286),
                    ImageUtils.toPixelHeight(61), 0, "TEXT", 6, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo7);

            // This layer passes an empty font name where its neighbours name a font file.
            TextInfo textInfo8 = new TextInfo(template_id, "1200 Sample Road Lakeview,ST", "", getResources().getColor(R.color.txtcolor13), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(372),
                    ImageUtils.scaleHeight(1098),
                    ImageUtils.toPixelWidth(352),
                    ImageUtils.toPixelHeight(97), 0, "TEXT", 7, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo8);

            // Three layers in Quando-Regular.ttf sharing R.color.txtcolor15, with scaleHeight
            // arguments 438, 576 and 724 from top to bottom.
            posterTemplate = new PosterTemplate("free_21", "b17", "3:4", "Background", "90", "BRITHDAY", "", "", "", 0, 0, 18);
            template_id = (int) posterDatabase.insertTemplate(posterTemplate);

            ImageUtils.ratioWidth = 1;
            ImageUtils.ratioHeight = 1;
            textInfo1 = new TextInfo(template_id, "HAPPY", "Quando-Regular.ttf", getResources().getColor(R.color.txtcolor15), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(356),
                    ImageUtils.scaleHeight(438),
                    ImageUtils.toPixelWidth(413),
                    ImageUtils.toPixelHeight(183), 0, "TEXT", 0, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo1);

            textInfo2 = new TextInfo(template_id, "BIRTHDAY", "Quando-Regular.ttf", getResources().getColor(R.color.txtcolor15), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(288),
                    ImageUtils.scaleHeight(576),
                    ImageUtils.toPixelWidth(528),
                    ImageUtils.toPixelHeight(185), 0, "TEXT", 1, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo2);

            textInfo3 = new TextInfo(template_id, "TO YOU", "Quando-Regular.ttf", getResources().getColor(R.color.txtcolor15), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(341),
                    ImageUtils.scaleHeight(724),
                    ImageUtils.toPixelWidth(420),
                    ImageUtils.toPixelHeight(131), 0, "TEXT", 2, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo3);

            // Four layers in AbrilFatface-Regular.ttf, all white; the "TO" layer is inserted last
            // and carries layer number 3.
            posterTemplate = new PosterTemplate("free_22", "b18", "3:4", "Background", "90", "BRITHDAY", "", "", "", 0, 0, 19);
            template_id = (int) posterDatabase.insertTemplate(posterTemplate);

            ImageUtils.ratioWidth = 1;
            ImageUtils.ratioHeight = 1;
            textInfo1 = new TextInfo(template_id, "HAPPY", "AbrilFatface-Regular.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(335),
                    ImageUtils.scaleHeight(303),
                    ImageUtils.toPixelWidth(471),
                    ImageUtils.toPixelHeight(187), 0, "TEXT", 0, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo1);

            textInfo2 = new TextInfo(template_id, "BIRTHDAY", "AbrilFatface-Regular.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(258),
                    ImageUtils.scaleHeight(439),
                    ImageUtils.toPixelWidth(648),
                    ImageUtils.toPixelHeight(217), 0, "TEXT", 1, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo2);

            textInfo3 = new TextInfo(template_id, "YOU", "AbrilFatface-Regular.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(454),
                    ImageUtils.scaleHeight(842),
                    ImageUtils.toPixelWidth(245),
                    ImageUtils.toPixelHeight(135), 0, "TEXT", 2, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo3);

            textInfo4 = new TextInfo(template_id, "TO", "AbrilFatface-Regular.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(517.5f),
                    ImageUtils.scaleHeight(677),
                    ImageUtils.toPixelWidth(110),
                    ImageUtils.toPixelHeight(141), 0, "TEXT", 3, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo4);


            // Only two layers: the first in R.color.txtcolor16, the second in white.
            posterTemplate = new PosterTemplate("free_23", "b19", "3:4", "Background", "90", "BRITHDAY", "", "", "", 0, 0, 20);
            template_id = (int) posterDatabase.insertTemplate(posterTemplate);

            ImageUtils.ratioWidth = 1;
            ImageUtils.ratioHeight = 1;
            textInfo1 = new TextInfo(template_id, "HAPPY", "Interstate-Regular.ttf", getResources().getColor(R.color.txtcolor16), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(362),
                    ImageUtils.scaleHeight(169),
                    ImageUtils.toPixelWidth(345),
                    ImageUtils.toPixelHeight(143), 0, "TEXT", 0, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo1);

            textInfo2 = new TextInfo(template_id, "BIRTHDAY", "Interstate-Regular.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(329),
                    ImageUtils.scaleHeight(826),
                    ImageUtils.toPixelWidth(468),
                    ImageUtils.toPixelHeight(125), 0, "TEXT", 1, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo2);

            // Four layers in Cocogoose-Narrow-Regular-trial.ttf, all white; three pass 135 to
            // toPixelHeight and "TO" passes 137.
            posterTemplate = new PosterTemplate("free_24", "b20", "3:4", "Background", "90", "BRITHDAY", "", "", "", 0, 0, 21);
            template_id = (int) posterDatabase.insertTemplate(posterTemplate);

            ImageUtils.ratioWidth = 1;
            ImageUtils.ratioHeight = 1;
            textInfo1 = new TextInfo(template_id, "HAPPY", "Cocogoose-Narrow-Regular-trial.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(337),
                    ImageUtils.scaleHeight(414),
                    ImageUtils.toPixelWidth(381),
                    ImageUtils.toPixelHeight(135), 0, "TEXT", 0, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo1);

            textInfo2 = new TextInfo(template_id, "BIRTHDAY", "Cocogoose-Narrow-Regular-trial.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(283),
                    ImageUtils.scaleHeight(557),
                    ImageUtils.toPixelWidth(536),
                    ImageUtils.toPixelHeight(135), 0, "TEXT", 1, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo2);

            textInfo3 = new TextInfo(template_id, "TO", "Cocogoose-Narrow-Regular-trial.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(446),
                    ImageUtils.scaleHeight(695),
                    ImageUtils.toPixelWidth(218),
                    ImageUtils.toPixelHeight(137), 0, "TEXT", 2, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo3);

            textInfo4 = new TextInfo(template_id, "YOU", "Cocogoose-Narrow-Regular-trial.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(399),
                    ImageUtils.scaleHeight(820),
                    ImageUtils.toPixelWidth(297),
                    ImageUtils.toPixelHeight(135), 0, "TEXT", 3, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo4);

            // First LOVE template. After a heading layer, four single-letter layers in
            // Capture_it_2.ttf all pass -23.996443 in the float slot after the toPixel arguments,
            // so the four letters share that value.
            posterTemplate = new PosterTemplate("free_25", "b21", "3:4", "Background", "90", "LOVE", "", "", "", 0, 0, 22);
            template_id = (int) posterDatabase.insertTemplate(posterTemplate);

            ImageUtils.ratioWidth = 1;
            ImageUtils.ratioHeight = 1;
            textInfo1 = new TextInfo(template_id, "TOGETHER FOREVER", "OpenSans-Bold.ttf", getResources().getColor(R.color.txtcolor17), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(152),
                    ImageUtils.scaleHeight(108),
                    ImageUtils.toPixelWidth(806),
                    ImageUtils.toPixelHeight(111), 0, "TEXT", 0, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo1);

            // The letter layers carry fractional arguments such as 548.5094 and 412.41092, which
            // go through scaleWidth and scaleHeight like whole numbers.
            textInfo2 = new TextInfo(template_id, "E", "Capture_it_2.ttf", getResources().getColor(R.color.txtcolor17), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(548.5094f),
                    ImageUtils.scaleHeight(412.41092f),
                    ImageUtils.toPixelWidth(100),
                    ImageUtils.toPixelHeight(113), -23.996443f, "TEXT", 1, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo2);

            textInfo3 = new TextInfo(template_id, "V", "Capture_it_2.ttf", getResources().getColor(R.color.txtcolor17), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(471.0001f),
                    ImageUtils.scaleHeight(486.99985f),
                    ImageUtils.toPixelWidth(114),
                    ImageUtils.toPixelHeight(127), -23.996443f, "TEXT", 2, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo3);

            textInfo4 = new TextInfo(template_id, "O", "Capture_it_2.ttf", getResources().getColor(R.color.txtcolor17), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(545.00006f),
                    ImageUtils.scaleHeight(576.00006f),
                    ImageUtils.toPixelWidth(133),
                    ImageUtils.toPixelHeight(123), -23.996443f, "TEXT", 3, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo4);

            textInfo5 = new TextInfo(template_id, "L", "Capture_it_2.ttf", getResources().getColor(R.color.txtcolor17), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(478.99997f),
                    ImageUtils.scaleHeight(632.0001f),
                    ImageUtils.toPixelWidth(106),
                    ImageUtils.toPixelHeight(119), -23.996443f, "TEXT", 4, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo5);

            // Eight layers numbered 0 to 7. textInfo5 is rebuilt three times and textInfo6 once,
            // and each is inserted before it is rebuilt, so every layer reaches the database.
            posterTemplate = new PosterTemplate("free_26", "b22", "3:4", "Background", "90", "LOVE", "", "", "", 0, 0, 23);
            template_id = (int) posterDatabase.insertTemplate(posterTemplate);

            ImageUtils.ratioWidth = 1;
            ImageUtils.ratioHeight = 1;
            textInfo1 = new TextInfo(template_id, "CLUB PRESENT", "OpenSans-Bold.ttf", getResources().getColor(R.color.txtcolor18), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(315.5f),
                    ImageUtils.scaleHeight(121),
                    ImageUtils.toPixelWidth(488),
                    ImageUtils.toPixelHeight(99), 0, "TEXT", 0, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo1);

            textInfo2 = new TextInfo(template_id, "LOVE", "Rubik-Bold.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(252),
                    ImageUtils.scaleHeight(277),
                    ImageUtils.toPixelWidth(624),
                    ImageUtils.toPixelHeight(325), 0, "TEXT", 1, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo2);

            textInfo3 = new TextInfo(template_id, "PARTY", "Rubik-Bold.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(276.5f),
                    ImageUtils.scaleHeight(485),
                    ImageUtils.toPixelWidth(573),
                    ImageUtils.toPixelHeight(265), 0, "TEXT", 2, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo3);

            textInfo4 = new TextInfo(template_id, "9:00 PM", "OpenSans-Bold.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(412),
                    ImageUtils.scaleHeight(839),
                    ImageUtils.toPixelWidth(262),
                    ImageUtils.toPixelHeight(103), 0, "TEXT", 3, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo4);

            textInfo5 = new TextInfo(template_id, "DJ LOVE", "Rubik-Bold.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(183),
                    ImageUtils.scaleHeight(940),
                    ImageUtils.toPixelWidth(251),
                    ImageUtils.toPixelHeight(71), 0, "TEXT", 4, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo5);

            // Reuses textInfo5 straight after the previous layer was inserted; this is layer 5.
            textInfo5 = new TextInfo(template_id, "DJ SKY", "Rubik-Bold.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(461.76715f),
                    ImageUtils.scaleHeight(938.9133f),
                    ImageUtils.toPixelWidth(157),
                    ImageUtils.toPixelHeight(63), 0, "TEXT", 5, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo5);

            textInfo6 = new TextInfo(template_id, "DJ NIGHT", "Rubik-Bold.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(656),
                    ImageUtils.scaleHeight(932),
                    ImageUtils.toPixelWidth(247),
                    ImageUtils.toPixelHeight(71), 0, "TEXT", 6, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo6);

            textInfo5 = new TextInfo(template_id, "Eat,Drink And Be Love", "OpenSans-Semibold.ttf", getResources().getColor(R.color.txtcolor18), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(289),
                    ImageUtils.scaleHeight(1020),
                    ImageUtils.toPixelWidth(512),
                    ImageUtils.toPixelHeight(79), 0, "TEXT", 7, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo5);

            // Four layers mixing OpenSans-ExtraBold.ttf, corpulent-caps.shadow-brk.ttf and
            // Roboto-Bold.ttf; the font name contains dots before its extension and is stored as
            // written.
            posterTemplate = new PosterTemplate("free_27", "b23", "3:4", "Background", "90", "LOVE", "", "", "", 0, 0, 24);
            template_id = (int) posterDatabase.insertTemplate(posterTemplate);

            ImageUtils.ratioWidth = 1;
            ImageUtils.ratioHeight = 1;
            textInfo1 = new TextInfo(template_id, "THE GRATE", "OpenSans-ExtraBold.ttf", getResources().getColor(R.color.txtcolor19), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(268),
                    ImageUtils.scaleHeight(227),
                    ImageUtils.toPixelWidth(549),
                    ImageUtils.toPixelHeight(169), 0, "TEXT", 0, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo1);

            textInfo2 = new TextInfo(template_id, "CUPID", "corpulent-caps.shadow-brk.ttf", getResources().getColor(R.color.txtcolor20), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(190),
                    ImageUtils.scaleHeight(441),
                    ImageUtils.toPixelWidth(687),
                    ImageUtils.toPixelHeight(223), 0, "TEXT", 1, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo2);

            textInfo3 = new TextInfo(template_id, "PARTY", "corpulent-caps.shadow-brk.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(207),
                    ImageUtils.scaleHeight(654.025f),
                    ImageUtils.toPixelWidth(667),
                    ImageUtils.toPixelHeight(201), 0, "TEXT", 2, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo3);

            textInfo4 = new TextInfo(template_id, "DANCE ALL NIGHT", "Roboto-Bold.ttf", getResources().getColor(R.color.txtcolor19), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(253),
                    ImageUtils.scaleHeight(927),
                    ImageUtils.toPixelWidth(574),
                    ImageUtils.toPixelHeight(95), 0, "TEXT", 3, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo4);


            // Four layers; the last two pass -11.099796 in the float slot, while the first two
            // pass 0.
            posterTemplate = new PosterTemplate("free_28", "b24", "3:4", "Background", "90", "LOVE", "", "", "", 0, 0, 25);
            template_id = (int) posterDatabase.insertTemplate(posterTemplate);

            ImageUtils.ratioWidth = 1;
            ImageUtils.ratioHeight = 1;
            textInfo1 = new TextInfo(template_id, "BEST PARTY OF THE YEAR", "Roboto-Bold.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(224),
                    ImageUtils.scaleHeight(1009),
                    ImageUtils.toPixelWidth(638),
                    ImageUtils.toPixelHeight(97), 0, "TEXT", 0, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo1);

            textInfo2 = new TextInfo(template_id, "HAPPY VELENTINE'S DAY", "Roboto-Bold.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(137),
                    ImageUtils.scaleHeight(1111),
                    ImageUtils.toPixelWidth(830),
                    ImageUtils.toPixelHeight(123), 0, "TEXT", 1, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo2);

            textInfo3 = new TextInfo(template_id, "YOU", "OpenSans-Semibold.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(411.99997f),
                    ImageUtils.scaleHeight(433.00012f),
                    ImageUtils.toPixelWidth(223),
                    ImageUtils.toPixelHeight(79), -11.099796f, "TEXT", 2, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo3);

            textInfo4 = new TextInfo(template_id, "MY FRIEND", "OpenSans-Semibold.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(352.00006f),
                    ImageUtils.scaleHeight(516),
                    ImageUtils.toPixelWidth(322),
                    ImageUtils.toPixelHeight(73), -11.099796f, "TEXT", 3, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo4);

            // Three layers: KaushanScript-Regular.ttf for the first two and a placeholder
            // paragraph in OpenSans-Semibold.ttf.
            posterTemplate = new PosterTemplate("free_29", "b25", "3:4", "Background", "90", "LOVE", "", "", "", 0, 0, 26);
            template_id = (int) posterDatabase.insertTemplate(posterTemplate);

            ImageUtils.ratioWidth = 1;
            ImageUtils.ratioHeight = 1;
            textInfo1 = new TextInfo(template_id, "Club name present", "KaushanScript-Regular.ttf", getResources().getColor(R.color.txtcolor21), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(320),
                    ImageUtils.scaleHeight(86),
                    ImageUtils.toPixelWidth(430),
                    ImageUtils.toPixelHeight(101), 0, "TEXT", 0, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo1);

            textInfo2 = new TextInfo(template_id, "Happy Velentine'day Night Party", "KaushanScript-Regular.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(213.52399f),
                    ImageUtils.scaleHeight(880),
                    ImageUtils.toPixelWidth(654),
                    ImageUtils.toPixelHeight(211), 0, "TEXT", 1, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo2);

            textInfo3 = new TextInfo(template_id, "Loren ipsum dolor sit amet,consectetur adipiscing elit,sed do eiusmod tempor incididunt ut labore et dolore mangna aliqua.", "OpenSans-Semibold.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(209),
                    ImageUtils.scaleHeight(1127.5f),
                    ImageUtils.toPixelWidth(668),
                    ImageUtils.toPixelHeight(137), 0, "TEXT", 2, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo3);


            // Two white layers in Aclonica.ttf, a heading and a paragraph.
            posterTemplate = new PosterTemplate("free_30", "b26", "3:4", "Background", "90", "LOVE", "", "", "", 0, 0, 27);
            template_id = (int) posterDatabase.insertTemplate(posterTemplate);

            ImageUtils.ratioWidth = 1;
            ImageUtils.ratioHeight = 1;
            textInfo1 = new TextInfo(template_id, "LOVE FOREVER", "Aclonica.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(157),
                    ImageUtils.scaleHeight(40),
                    ImageUtils.toPixelWidth(760),
                    ImageUtils.toPixelHeight(161), 0, "TEXT", 0, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo1);

            textInfo2 = new TextInfo(template_id, "Loren ipsum dolor sit amet,consectetur adipiscing elit,sed do eiusmod tempor incididunt ut labore et dolore mangna aliqua.", "Aclonica.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(76.5f),
                    ImageUtils.scaleHeight(1098.5f),
                    ImageUtils.toPixelWidth(922),
                    ImageUtils.toPixelHeight(157), 0, "TEXT", 1, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo2);


            // Three layers in RobotoSlab-Bold.ttf with R.color.txtcolor22.
            posterTemplate = new PosterTemplate("free_31", "b27", "3:4", "Background", "90", "LOVE", "", "", "", 0, 0, 28);
            template_id = (int) posterDatabase.insertTemplate(posterTemplate);

            ImageUtils.ratioWidth = 1;
            ImageUtils.ratioHeight = 1;
            textInfo1 = new TextInfo(template_id, "HAPPY", "RobotoSlab-Bold.ttf", getResources().getColor(R.color.txtcolor22), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(400),
                    ImageUtils.scaleHeight(899),
                    ImageUtils.toPixelWidth(301),
                    ImageUtils.toPixelHeight(111), 0, "TEXT", 0, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo1);

            textInfo2 = new TextInfo(template_id, "VELENTINE'S", "RobotoSlab-Bold.ttf", getResources().getColor(R.color.txtcolor22), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(146),
                    ImageUtils.scaleHeight(987),
                    ImageUtils.toPixelWidth(839),
                    ImageUtils.toPixelHeight(157), 0, "TEXT", 1, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo2);

            textInfo3 = new TextInfo(template_id, "DAY", "RobotoSlab-Bold.ttf", getResources().getColor(R.color.txtcolor22), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(461),
                    ImageUtils.scaleHeight(1120),
                    ImageUtils.toPixelWidth(155),
                    ImageUtils.toPixelHeight(123), 0, "TEXT", 2, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo3);

            // Three white layers in BubblegumSans-Regular.otf; the next templates use the
            // BUSSINESS tag.
            posterTemplate = new PosterTemplate("free_32", "b28", "3:4", "Background", "90", "LOVE", "", "", "", 0, 0, 29);
            template_id = (int) posterDatabase.insertTemplate(posterTemplate);

            ImageUtils.ratioWidth = 1;
            ImageUtils.ratioHeight = 1;
            textInfo1 = new TextInfo(template_id, "Happy", "BubblegumSans-Regular.otf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(354),
                    ImageUtils.scaleHeight(471),
                    ImageUtils.toPixelWidth(376),
                    ImageUtils.toPixelHeight(173), 0, "TEXT", 0, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo1);

            textInfo2 = new TextInfo(template_id, "Velentine's", "BubblegumSans-Regular.otf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(362),
                    ImageUtils.scaleHeight(611),
                    ImageUtils.toPixelWidth(503),
                    ImageUtils.toPixelHeight(173), 0, "TEXT", 1, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo2);

            textInfo3 = new TextInfo(template_id, "Day", "BubblegumSans-Regular.otf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(365),
                    ImageUtils.scaleHeight(743),
                    ImageUtils.toPixelWidth(198),
                    ImageUtils.toPixelHeight(153), 0, "TEXT", 2, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo3);

            // First template tagged BUSSINESS, the same string that LoadCategoriesTask queries.
            // Five layers, all in OpenSans-Bold.ttf, one of them in R.color.txtcolor23.
            posterTemplate = new PosterTemplate("free_33", "b29", "3:4", "Background", "90", "BUSSINESS", "", "", "", 0, 0, 30);
            template_id = (int) posterDatabase.insertTemplate(posterTemplate);

            ImageUtils.ratioWidth = 1;
            ImageUtils.ratioHeight = 1;
            textInfo1 = new TextInfo(template_id, "Perfect", "OpenSans-Bold.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(184),
                    ImageUtils.scaleHeight(720),
                    ImageUtils.toPixelWidth(344),
                    ImageUtils.toPixelHeight(165), 0, "TEXT", 0, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo1);

            textInfo2 = new TextInfo(template_id, "Engineering", "OpenSans-Bold.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(177),
                    ImageUtils.scaleHeight(833),
                    ImageUtils.toPixelWidth(563),
                    ImageUtils.toPixelHeight(179), 0, "TEXT", 1, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo2);

            textInfo3 = new TextInfo(template_id, "Sharon Construction Company", "OpenSans-Bold.ttf", getResources().getColor(R.color.txtcolor23), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(182),
                    ImageUtils.scaleHeight(997),
                    ImageUtils.toPixelWidth(782),
                    ImageUtils.toPixelHeight(127), 0, "TEXT", 2, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo3);

            textInfo4 = new TextInfo(template_id, "Call: 123 456 7890", "OpenSans-Bold.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(147.99997f),
                    ImageUtils.scaleHeight(1153),
                    ImageUtils.toPixelWidth(364),
                    ImageUtils.toPixelHeight(63), 0, "TEXT", 3, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo4);

            textInfo5 = new TextInfo(template_id, "Company Location,City,State", "OpenSans-Bold.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(185),
                    ImageUtils.scaleHeight(1199),
                    ImageUtils.toPixelWidth(418),
                    ImageUtils.toPixelHeight(63), 0, "TEXT", 4, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo5);

            // Ten layers numbered 0 to 9. Four identical placeholder paragraphs share toPixel
            // arguments 324 and 135 and differ only in their scale arguments: 21 and 423, 739 and
            // 810, 732 and 419, 18 and 815.
            posterTemplate = new PosterTemplate("free_34", "b30", "3:4", "Background", "90", "BUSSINESS", "", "", "", 0, 0, 31);
            template_id = (int) posterDatabase.insertTemplate(posterTemplate);

            ImageUtils.ratioWidth = 1;
            ImageUtils.ratioHeight = 1;
            textInfo1 = new TextInfo(template_id, "Loren ipsum dolor sit amet,consectetur adipiscing elit,sed do eiusmod tempor incididunt ut labore et dolore mangna aliqua.", "OpenSans-Regular.ttf", getResources().getColor(R.color.black), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(21),
                    ImageUtils.scaleHeight(423),
                    ImageUtils.toPixelWidth(324),
                    ImageUtils.toPixelHeight(135), 0, "TEXT", 0, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo1);

            textInfo2 = new TextInfo(template_id, "Loren ipsum dolor sit amet,consectetur adipiscing elit,sed do eiusmod tempor incididunt ut labore et dolore mangna aliqua.", "OpenSans-Regular.ttf", getResources().getColor(R.color.black), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(739),
                    ImageUtils.scaleHeight(810),
                    ImageUtils.toPixelWidth(324),
                    ImageUtils.toPixelHeight(135), 0, "TEXT", 1, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo2);

            textInfo3 = new TextInfo(template_id, "Loren ipsum dolor sit amet,consectetur adipiscing elit,sed do eiusmod tempor incididunt ut labore et dolore mangna aliqua.", "OpenSans-Regular.ttf", getResources().getColor(R.color.black), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(732),
                    ImageUtils.scaleHeight(419),
                    ImageUtils.toPixelWidth(324),
                    ImageUtils.toPixelHeight(135), 0, "TEXT", 2, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo3);

            textInfo4 = new TextInfo(template_id, "Loren ipsum dolor sit amet,consectetur adipiscing elit,sed do eiusmod tempor incididunt ut labore et dolore mangna aliqua.", "OpenSans-Regular.ttf", getResources().getColor(R.color.black), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(18),
                    ImageUtils.scaleHeight(815),
                    ImageUtils.toPixelWidth(324),
                    ImageUtils.toPixelHeight(135), 0, "TEXT", 3, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo4);

            textInfo5 = new TextInfo(template_id, "IDEA", "OpenSans-Bold.ttf", getResources().getColor(R.color.txtcolor24), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(94),
                    ImageUtils.scaleHeight(354),
                    ImageUtils.toPixelWidth(152),
                    ImageUtils.toPixelHeight(73), 0, "TEXT", 4, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo5);

            textInfo6 = new TextInfo(template_id, "GOALS", "OpenSans-Bold.ttf", getResources().getColor(R.color.txtcolor25), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(795),
                    ImageUtils.scaleHeight(342),
                    ImageUtils.toPixelWidth(186),
                    ImageUtils.toPixelHeight(69), 0, "TEXT", 5, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo6);

            textInfo7 = new TextInfo(template_id, "STRATEGY", "OpenSans-Bold.ttf", getResources().getColor(R.color.txtcolor26), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(784),
                    ImageUtils.scaleHeight(733),
                    ImageUtils.toPixelWidth(229),
                    ImageUtils.toPixelHeight(71), 0, "TEXT", 6, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo7);

            // textInfo7 is rebuilt for "PLANNING" after "STRATEGY" was inserted, and textInfo5
            // twice more after that, so layers 7, 8 and 9 all still reach the database.
            textInfo7 = new TextInfo(template_id, "PLANNING", "OpenSans-Bold.ttf", getResources().getColor(R.color.txtcolor27), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(72),
                    ImageUtils.scaleHeight(730),
                    ImageUtils.toPixelWidth(228),
                    ImageUtils.toPixelHeight(95), 0, "TEXT", 7, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo7);

            textInfo5 = new TextInfo(template_id, "BUSINESS", "OpenSans-Bold.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(267),
                    ImageUtils.scaleHeight(12),
                    ImageUtils.toPixelWidth(579),
                    ImageUtils.toPixelHeight(183), 0, "TEXT", 8, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo5);

            textInfo5 = new TextInfo(template_id, "INFOGRAPHICS", "OpenSans-Bold.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(342),
                    ImageUtils.scaleHeight(154),
                    ImageUtils.toPixelWidth(444),
                    ImageUtils.toPixelHeight(85), 0, "TEXT", 9, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo5);

            // Three layers; the placeholder paragraph uses Roboto-Bold.ttf in white.
            posterTemplate = new PosterTemplate("free_35", "b31", "3:4", "Background", "90", "BUSSINESS", "", "", "", 0, 0, 32);
            template_id = (int) posterDatabase.insertTemplate(posterTemplate);

            ImageUtils.ratioWidth = 1;
            ImageUtils.ratioHeight = 1;
            textInfo1 = new TextInfo(template_id, "TEAM WORK", "OpenSans-Bold.ttf", getResources().getColor(R.color.txtcolor28), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(130),
                    ImageUtils.scaleHeight(784),
                    ImageUtils.toPixelWidth(835),
                    ImageUtils.toPixelHeight(193), 0, "TEXT", 0, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo1);

            textInfo2 = new TextInfo(template_id, "ACHIEVE THE GOALS", "Roboto-Bold.ttf", getResources().getColor(R.color.txtcolor29), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(256),
                    ImageUtils.scaleHeight(1050),
                    ImageUtils.toPixelWidth(568),
                    ImageUtils.toPixelHeight(69), 0, "TEXT", 1, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo2);

            textInfo3 = new TextInfo(template_id, "Loren ipsum dolor sit amet,consectetur adipiscing elit,sed do eiusmod tempor incididunt ut labore et dolore mangna aliqua.", "Roboto-Bold.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(160),
                    ImageUtils.scaleHeight(1151),
                    ImageUtils.toPixelWidth(732),
                    ImageUtils.toPixelHeight(107), 0, "TEXT", 2, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo3);

            // Five layers; the first passes an empty font name and the rest name Roboto files.
            posterTemplate = new PosterTemplate("free_36", "b32", "3:4", "Background", "90", "BUSSINESS", "", "", "", 0, 0, 33);
            template_id = (int) posterDatabase.insertTemplate(posterTemplate);

            ImageUtils.ratioWidth = 1;
            ImageUtils.ratioHeight = 1;
            textInfo1 = new TextInfo(template_id, "TEAM WORK", "", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(216),
                    ImageUtils.scaleHeight(387),
                    ImageUtils.toPixelWidth(619),
                    ImageUtils.toPixelHeight(141), 0, "TEXT", 0, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo1);

            textInfo2 = new TextInfo(template_id, "PERSONAL DEVELOPMENT", "Roboto-Bold.ttf", getResources().getColor(R.color.txtcolor30), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(194),
                    ImageUtils.scaleHeight(504),
                    ImageUtils.toPixelWidth(654),
                    ImageUtils.toPixelHeight(93), 0, "TEXT", 1, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo2);

            textInfo3 = new TextInfo(template_id, "Business Before Pleasure", "Roboto-Bold.ttf", getResources().getColor(R.color.txtcolor31), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(228.0025f),
                    ImageUtils.scaleHeight(581),
                    ImageUtils.toPixelWidth(596),
                    ImageUtils.toPixelHeight(93), 0, "TEXT", 2, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo3);

            textInfo4 = new TextInfo(template_id, "Awsome Team Working for company", "Roboto-Bold.ttf", getResources().getColor(R.color.txtcolor31), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(198),
                    ImageUtils.scaleHeight(660),
                    ImageUtils.toPixelWidth(744),
                    ImageUtils.toPixelHeight(109), 0, "TEXT", 3, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo4);

            textInfo5 = new TextInfo(template_id, "Loren ipsum dolor sit amet,consectetur adipiscing elit,sed do eiusmod tempor incididunt ut labore et dolore mangna aliqua.", "Roboto-Regular.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(219),
                    ImageUtils.scaleHeight(798),
                    ImageUtils.toPixelWidth(556),
                    ImageUtils.toPixelHeight(155), 0, "TEXT", 4, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo5);

            // Six layers; the last is built inline and inserted as layer 5.
            posterTemplate = new PosterTemplate("free_37", "b33", "3:4", "Background", "90", "BUSSINESS", "", "", "", 0, 0, 34);
            template_id = (int) posterDatabase.insertTemplate(posterTemplate);

            ImageUtils.ratioWidth = 1;
            ImageUtils.ratioHeight = 1;
            textInfo1 = new TextInfo(template_id, "BRAND", "OpenSans-Semibold.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(290),
                    ImageUtils.scaleHeight(186),
                    ImageUtils.toPixelWidth(133),
                    ImageUtils.toPixelHeight(61), 0, "TEXT", 0, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo1);

            textInfo2 = new TextInfo(template_id, "DESIGN", "OpenSans-Semibold.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(671),
                    ImageUtils.scaleHeight(187),
                    ImageUtils.toPixelWidth(121),
                    ImageUtils.toPixelHeight(61), 0, "TEXT", 1, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo2);

            textInfo3 = new TextInfo(template_id, "VINTAGE STYLE", "graduate-regular.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(228),
                    ImageUtils.scaleHeight(254),
                    ImageUtils.toPixelWidth(624),
                    ImageUtils.toPixelHeight(153), 0, "TEXT", 2, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo3);

            textInfo4 = new TextInfo(template_id, "COMPANY", "graduate-regular.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(336),
                    ImageUtils.scaleHeight(580),
                    ImageUtils.toPixelWidth(414),
                    ImageUtils.toPixelHeight(113), 0, "TEXT", 3, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo4);

            textInfo5 = new TextInfo(template_id, "BUSINESS", "graduate-regular.ttf", getResources().getColor(R.color.txtcolor33), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(332),
                    ImageUtils.scaleHeight(930),
                    ImageUtils.toPixelWidth(385),
                    ImageUtils.toPixelHeight(101), 0, "TEXT", 4, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo5);

            // Built inline and inserted at once, with the same effect as the variable form used
            // above.
            posterDatabase.insertText(new TextInfo(template_id, "LOREUM LIPSUM", "OpenSans-Semibold.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(413),
                    ImageUtils.scaleHeight(1155),
                    ImageUtils.toPixelWidth(248),
                    ImageUtils.toPixelHeight(65), 0, "TEXT", 5, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo()));

            // First QUOTES template, with a single layer whose font name "Lucida Grande Bold.ttf"
            // contains spaces; it is stored exactly as written.
            posterTemplate = new PosterTemplate("free_38", "b34", "3:4", "Background", "90", "QUOTES", "", "", "", 0, 0, 35);
            template_id = (int) posterDatabase.insertTemplate(posterTemplate);

            ImageUtils.ratioWidth = 1;
            ImageUtils.ratioHeight = 1;
            textInfo1 = new TextInfo(template_id, "Its through mistakes that you actually can grow.", "Lucida Grande Bold.ttf", getResources().getColor(R.color.txtcolor34), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(147),
                    ImageUtils.scaleHeight(443),
                    ImageUtils.toPixelWidth(590),
                    ImageUtils.toPixelHeight(485), 0, "TEXT", 0, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo1);

            // Two black layers: a heading in Kameron-Bold.ttf and a paragraph in
            // Montserrat-Light.otf.
            posterTemplate = new PosterTemplate("free_39", "b35", "3:4", "Background", "90", "QUOTES", "", "", "", 0, 0, 36);
            template_id = (int) posterDatabase.insertTemplate(posterTemplate);

            ImageUtils.ratioWidth = 1;
            ImageUtils.ratioHeight = 1;
            textInfo1 = new TextInfo(template_id, "QUOTES", "Kameron-Bold.ttf", getResources().getColor(R.color.black), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(292.5f),
                    ImageUtils.scaleHeight(337),
                    ImageUtils.toPixelWidth(467),
                    ImageUtils.toPixelHeight(187), 0, "TEXT", 0, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo1);

            textInfo2 = new TextInfo(template_id, "Loren ipsum dolor sit amet,consectetur adipiscing elit,sed do eiusmod tempor incididunt ut labore et dolore mangna aliqua.", "Montserrat-Light.otf", getResources().getColor(R.color.black), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(240),
                    ImageUtils.scaleHeight(585),
                    ImageUtils.toPixelWidth(582),
                    ImageUtils.toPixelHeight(377), 0, "TEXT", 1, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo2);


            // Two white layers; the paragraph repeats its placeholder sentence three times and
            // passes 543 to toPixelHeight.
            posterTemplate = new PosterTemplate("free_40", "b36", "3:4", "Background", "90", "QUOTES", "", "", "", 0, 0, 37);
            template_id = (int) posterDatabase.insertTemplate(posterTemplate);

            ImageUtils.ratioWidth = 1;
            ImageUtils.ratioHeight = 1;
            textInfo1 = new TextInfo(template_id, "QUOTES", "Kameron-Bold.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(191),
                    ImageUtils.scaleHeight(264.54657f),
                    ImageUtils.toPixelWidth(619),
                    ImageUtils.toPixelHeight(225), 0, "TEXT", 0, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo1);

            textInfo2 = new TextInfo(template_id, "Loren ipsum dolor sit amet,consectetur adipiscing elit,sed do eiusmod tempor incididunt ut labore et dolore mangna aliqua.Loren ipsum dolor sit amet,consectetur adipiscing elit,sed do eiusmod tempor incididunt ut labore et dolore mangna aliqua.Loren ipsum dolor sit amet,consectetur adipiscing elit,sed do eiusmod tempor incididunt ut labore et dolore mangna aliqua.", "Montserrat-Regular.otf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(182),
                    ImageUtils.scaleHeight(496),
                    ImageUtils.toPixelWidth(690),
                    ImageUtils.toPixelHeight(543), 0, "TEXT", 1, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo2);


            // Six layers sharing -8.124563 in the float slot; textInfo5 is built twice, for layers
            // 4 and 5.
            posterTemplate = new PosterTemplate("free_41", "b37", "3:4", "Background", "90", "QUOTES", "", "", "", 0, 0, 38);
            template_id = (int) posterDatabase.insertTemplate(posterTemplate);

            ImageUtils.ratioWidth = 1;
            ImageUtils.ratioHeight = 1;
            textInfo1 = new TextInfo(template_id, "EVERYDAY", "OpenSans-Semibold.ttf", getResources().getColor(R.color.txtcolor35), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(244.99997f),
                    ImageUtils.scaleHeight(279.99997f),
                    ImageUtils.toPixelWidth(551),
                    ImageUtils.toPixelHeight(157), -8.124563f, "TEXT", 0, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo1);

            textInfo2 = new TextInfo(template_id, "IS A", "OpenSans-Semibold.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(61.000004f),
                    ImageUtils.scaleHeight(510.00006f),
                    ImageUtils.toPixelWidth(208),
                    ImageUtils.toPixelHeight(113), -8.124563f, "TEXT", 1, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo2);

            textInfo3 = new TextInfo(template_id, "GOOD", "OpenSans-Semibold.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(276.99994f),
                    ImageUtils.scaleHeight(407.00003f),
                    ImageUtils.toPixelWidth(506),
                    ImageUtils.toPixelHeight(201), -8.124563f, "TEXT", 2, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo3);

            textInfo4 = new TextInfo(template_id, "DAY", "OpenSans-Semibold.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(306.00006f),
                    ImageUtils.scaleHeight(626),
                    ImageUtils.toPixelWidth(363),
                    ImageUtils.toPixelHeight(189), -8.124563f, "TEXT", 3, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo4);

            textInfo5 = new TextInfo(template_id, "WHEN YOU", "OpenSans-Semibold.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(664.99994f),
                    ImageUtils.scaleHeight(638.0001f),
                    ImageUtils.toPixelWidth(411),
                    ImageUtils.toPixelHeight(107), -8.124563f, "TEXT", 4, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo5);

            textInfo5 = new TextInfo(template_id, "RUN", "OpenSans-Semibold.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(47.999977f),
                    ImageUtils.scaleHeight(840.9999f),
                    ImageUtils.toPixelWidth(503),
                    ImageUtils.toPixelHeight(281), -8.124563f, "TEXT", 5, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo5);

            // Five white layers in Roboto-Bold.ttf, numbered 0 to 4.
            posterTemplate = new PosterTemplate("free_42", "b38", "3:4", "Background", "90", "QUOTES", "", "", "", 0, 0, 39);
            template_id = (int) posterDatabase.insertTemplate(posterTemplate);

            ImageUtils.ratioWidth = 1;
            ImageUtils.ratioHeight = 1;
            textInfo1 = new TextInfo(template_id, "The Light", "Roboto-Bold.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(353),
                    ImageUtils.scaleHeight(230),
                    ImageUtils.toPixelWidth(376),
                    ImageUtils.toPixelHeight(113), 0, "TEXT", 0, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo1);

            textInfo2 = new TextInfo(template_id, "Of Morning", "Roboto-Bold.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(335),
                    ImageUtils.scaleHeight(357),
                    ImageUtils.toPixelWidth(422),
                    ImageUtils.toPixelHeight(115), 0, "TEXT", 1, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo2);

            textInfo3 = new TextInfo(template_id, "decomposes", "Roboto-Bold.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(306),
                    ImageUtils.scaleHeight(482),
                    ImageUtils.toPixelWidth(468),
                    ImageUtils.toPixelHeight(127), 0, "TEXT", 2, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo3);

            textInfo4 = new TextInfo(template_id, "everything", "Roboto-Bold.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(346),
                    ImageUtils.scaleHeight(613),
                    ImageUtils.toPixelWidth(405),
                    ImageUtils.toPixelHeight(123), 0, "TEXT", 3, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo4);

            textInfo5 = new TextInfo(template_id, "Westwood council", "Roboto-Bold.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(370),
                    ImageUtils.scaleHeight(1184),
                    ImageUtils.toPixelWidth(371),
                    ImageUtils.toPixelHeight(81), 0, "TEXT", 4, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo5);

            // Three white layers in bubble1.TTF; the upper-case extension is stored as written.
            posterTemplate = new PosterTemplate("free_43", "b39", "3:4", "Background", "90", "QUOTES", "", "", "", 0, 0, 40);
            template_id = (int) posterDatabase.insertTemplate(posterTemplate);

            ImageUtils.ratioWidth = 1;
            ImageUtils.ratioHeight = 1;
            textInfo1 = new TextInfo(template_id, "DON'T", "bubble1.TTF", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(166),
                    ImageUtils.scaleHeight(408),
                    ImageUtils.toPixelWidth(397),
                    ImageUtils.toPixelHeight(223), 0, "TEXT", 0, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo1);

            textInfo2 = new TextInfo(template_id, "FORGETTO", "bubble1.TTF", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(162),
                    ImageUtils.scaleHeight(575),
                    ImageUtils.toPixelWidth(689),
                    ImageUtils.toPixelHeight(243), 0, "TEXT", 1, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo2);

            textInfo3 = new TextInfo(template_id, "SMILS", "bubble1.TTF", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(161),
                    ImageUtils.scaleHeight(741),
                    ImageUtils.toPixelWidth(396),
                    ImageUtils.toPixelHeight(213), 0, "TEXT", 2, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo3);

            // A single layer in Cabin-Regular.ttf with R.color.txtcolor36.
            posterTemplate = new PosterTemplate("free_44", "b40", "3:4", "Background", "90", "QUOTES", "", "", "", 0, 0, 41);
            template_id = (int) posterDatabase.insertTemplate(posterTemplate);

            ImageUtils.ratioWidth = 1;
            ImageUtils.ratioHeight = 1;
            textInfo1 = new TextInfo(template_id, "THE LIGHT OF MORNING DECOMPOSES EVERYTHING", "Cabin-Regular.ttf", getResources().getColor(R.color.txtcolor36), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(245),
                    ImageUtils.scaleHeight(457),
                    ImageUtils.toPixelWidth(580),
                    ImageUtils.toPixelHeight(417), 0, "TEXT", 0, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo1);

            // Three layers in ArchivoNarrow-Bold.otf, all R.color.txtcolor37.
            posterTemplate = new PosterTemplate("free_45", "b41", "3:4", "Background", "90", "QUOTES", "", "", "", 0, 0, 42);
            template_id = (int) posterDatabase.insertTemplate(posterTemplate);

            ImageUtils.ratioWidth = 1;
            ImageUtils.ratioHeight = 1;
            textInfo1 = new TextInfo(template_id, "DESIGN IS", "ArchivoNarrow-Bold.otf", getResources().getColor(R.color.txtcolor37), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(322),
                    ImageUtils.scaleHeight(439),
                    ImageUtils.toPixelWidth(425),
                    ImageUtils.toPixelHeight(103), 0, "TEXT", 0, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo1);

            textInfo2 = new TextInfo(template_id, "THINKING", "ArchivoNarrow-Bold.otf", getResources().getColor(R.color.txtcolor37), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(315),
                    ImageUtils.scaleHeight(572),
                    ImageUtils.toPixelWidth(442),
                    ImageUtils.toPixelHeight(105), 0, "TEXT", 1, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo2);

            textInfo3 = new TextInfo(template_id, "MADE VISUAL", "ArchivoNarrow-Bold.otf", getResources().getColor(R.color.txtcolor37), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(276),
                    ImageUtils.scaleHeight(674),
                    ImageUtils.toPixelWidth(534),
                    ImageUtils.toPixelHeight(153), 0, "TEXT", 2, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo3);

            // Three layers in impact.ttf, all R.color.txtcolor38.
            posterTemplate = new PosterTemplate("free_46", "b42", "3:4", "Background", "90", "QUOTES", "", "", "", 0, 0, 43);
            template_id = (int) posterDatabase.insertTemplate(posterTemplate);

            ImageUtils.ratioWidth = 1;
            ImageUtils.ratioHeight = 1;
            textInfo1 = new TextInfo(template_id, "YOUR ONLY", "impact.ttf", getResources().getColor(R.color.txtcolor38), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(347),
                    ImageUtils.scaleHeight(399),
                    ImageUtils.toPixelWidth(395),
                    ImageUtils.toPixelHeight(157), 0, "TEXT", 0, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo1);

            textInfo2 = new TextInfo(template_id, "LIMIT", "impact.ttf", getResources().getColor(R.color.txtcolor38), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(340.5f),
                    ImageUtils.scaleHeight(467),
                    ImageUtils.toPixelWidth(399),
                    ImageUtils.toPixelHeight(297), 0, "TEXT", 1, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo2);
            textInfo3 = new TextInfo(template_id, "IS YOU", "impact.ttf", getResources().getColor(R.color.txtcolor38), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(327),
                    ImageUtils.scaleHeight(655),
                    ImageUtils.toPixelWidth(418),
                    ImageUtils.toPixelHeight(245), 0, "TEXT", 2, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo3);


            // Three layers in OpenSans-Semibold.ttf with R.color.txtcolor39; the next template
            // starts the SALE tag.
            posterTemplate = new PosterTemplate("free_47", "b43", "3:4", "Background", "90", "QUOTES", "", "", "", 0, 0, 44);
            template_id = (int) posterDatabase.insertTemplate(posterTemplate);

            ImageUtils.ratioWidth = 1;
            ImageUtils.ratioHeight = 1;
            textInfo1 = new TextInfo(template_id, "DON'T", "OpenSans-Semibold.ttf", getResources().getColor(R.color.txtcolor39), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(292),
                    ImageUtils.scaleHeight(234),
                    ImageUtils.toPixelWidth(453),
                    ImageUtils.toPixelHeight(199), 0, "TEXT", 0, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo1);

            textInfo2 = new TextInfo(template_id, "FORGET", "OpenSans-Semibold.ttf", getResources().getColor(R.color.txtcolor39), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(289),
                    ImageUtils.scaleHeight(401),
                    ImageUtils.toPixelWidth(511),
                    ImageUtils.toPixelHeight(181), 0, "TEXT", 1, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo2);

            textInfo3 = new TextInfo(template_id, "TO", "OpenSans-Semibold.ttf", getResources().getColor(R.color.txtcolor39), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(438),
                    ImageUtils.scaleHeight(583),
                    ImageUtils.toPixelWidth(206),
                    ImageUtils.toPixelHeight(177), 0, "TEXT", 2, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo3);

            // First SALE template: seven layers in four fonts and five colour resources, numbered
            // 0 to 6.
            posterTemplate = new PosterTemplate("free_48", "b44", "3:4", "Background", "90", "SALE", "", "", "", 0, 0, 45);
            template_id = (int) posterDatabase.insertTemplate(posterTemplate);

            ImageUtils.ratioWidth = 1;
            ImageUtils.ratioHeight = 1;
            textInfo1 = new TextInfo(template_id, "AMAZING MOTHER'S DAY", "Roboto-Regular.ttf", getResources().getColor(R.color.txtcolor42), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(265),
                    ImageUtils.scaleHeight(277),
                    ImageUtils.toPixelWidth(596),
                    ImageUtils.toPixelHeight(95), 0, "TEXT", 0, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo1);

            textInfo2 = new TextInfo(template_id, "SALE", "AbrilFatface-Regular.ttf", getResources().getColor(R.color.txtcolor40), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(286),
                    ImageUtils.scaleHeight(302),
                    ImageUtils.toPixelWidth(491),
                    ImageUtils.toPixelHeight(321), 0, "TEXT", 1, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo2);

            textInfo3 = new TextInfo(template_id, "40% OFF", "Roboto-Italic.ttf", getResources().getColor(R.color.txtcolor41), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(378),
                    ImageUtils.scaleHeight(573),
                    ImageUtils.toPixelWidth(348),
                    ImageUtils.toPixelHeight(131), 0, "TEXT", 2, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo3);

            textInfo4 = new TextInfo(template_id, "ALL GIFT ITEMS", "Roboto-Bold.ttf", getResources().getColor(R.color.black), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(406.47388f),
                    ImageUtils.scaleHeight(734),
                    ImageUtils.toPixelWidth(294),
                    ImageUtils.toPixelHeight(67), 0, "TEXT", 3, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo4);

            textInfo5 = new TextInfo(template_id, "&", "Roboto-Bold.ttf", getResources().getColor(R.color.black), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(498),
                    ImageUtils.scaleHeight(782),
                    ImageUtils.toPixelWidth(105),
                    ImageUtils.toPixelHeight(83), 0, "TEXT", 4, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo5);

            textInfo6 = new TextInfo(template_id, "ACCESSORIES", "Roboto-Bold.ttf", getResources().getColor(R.color.black), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(426),
                    ImageUtils.scaleHeight(854),
                    ImageUtils.toPixelWidth(274),
                    ImageUtils.toPixelHeight(63), 0, "TEXT", 5, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo6);

            textInfo7 = new TextInfo(template_id, "12 Sample  Rd,Lakeview May 8TH -2018", "Roboto-Regular.ttf", getResources().getColor(R.color.txtcolor43), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(333),
                    ImageUtils.scaleHeight(951),
                    ImageUtils.toPixelWidth(418),
                    ImageUtils.toPixelHeight(89), 0, "TEXT", 6, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo7);

            // Seven layers; the last four are built inline as layers 3 to 6.
            posterTemplate = new PosterTemplate("free_49", "b45", "3:4", "Background", "90", "SALE", "", "", "", 0, 0, 46);
            template_id = (int) posterDatabase.insertTemplate(posterTemplate);

            ImageUtils.ratioWidth = 1;
            ImageUtils.ratioHeight = 1;
            textInfo1 = new TextInfo(template_id, "MEGA BIG", "Archive.otf", getResources().getColor(R.color.txtcolor44), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(254),
                    ImageUtils.scaleHeight(226),
                    ImageUtils.toPixelWidth(533),
                    ImageUtils.toPixelHeight(181), 0, "TEXT", 0, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo1);

            textInfo2 = new TextInfo(template_id, "SALE", "Chunkfive.otf", getResources().getColor(R.color.txtcolor45), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(233),
                    ImageUtils.scaleHeight(330),
                    ImageUtils.toPixelWidth(591),
                    ImageUtils.toPixelHeight(339), 0, "TEXT", 1, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo2);

            textInfo3 = new TextInfo(template_id, "LIMITED TIME OFFER", "OpenSans-ExtraBold.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(191),
                    ImageUtils.scaleHeight(657),
                    ImageUtils.toPixelWidth(678),
                    ImageUtils.toPixelHeight(129), 0, "TEXT", 2, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo3);

            posterDatabase.insertText(new TextInfo(template_id, "70%", "Archive.otf", getResources().getColor(R.color.txtcolor45), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(199),
                    ImageUtils.scaleHeight(786),
                    ImageUtils.toPixelWidth(450),
                    ImageUtils.toPixelHeight(263), 0, "TEXT", 3, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo()));

            posterDatabase.insertText(new TextInfo(template_id, "FASHION COLLECTIONS", "OpenSans-ExtraBold.ttf", getResources().getColor(R.color.txtcolor44), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(203),
                    ImageUtils.scaleHeight(999),
                    ImageUtils.toPixelWidth(694),
                    ImageUtils.toPixelHeight(141), 0, "TEXT", 4, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo()));

            posterDatabase.insertText(new TextInfo(template_id, "HOT", "OpenSans-ExtraBold.ttf", getResources().getColor(R.color.txtcolor44), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(665),
                    ImageUtils.scaleHeight(788),
                    ImageUtils.toPixelWidth(204),
                    ImageUtils.toPixelHeight(137), 0, "TEXT", 5, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo()));

            posterDatabase.insertText(new TextInfo(template_id, "OFF", "OpenSans-ExtraBold.ttf", getResources().getColor(R.color.txtcolor44), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(669),
                    ImageUtils.scaleHeight(893),
                    ImageUtils.toPixelWidth(187),
                    ImageUtils.toPixelHeight(139), 0, "TEXT", 6, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo()));

            // Eight layers numbered 0 to 7; textInfo5 is rebuilt for layer 5 after layer 4 was
            // inserted.
            posterTemplate = new PosterTemplate("free_50", "b46", "3:4", "Background", "90", "SALE", "", "", "", 0, 0, 47);
            template_id = (int) posterDatabase.insertTemplate(posterTemplate);

            ImageUtils.ratioWidth = 1;
            ImageUtils.ratioHeight = 1;
            textInfo1 = new TextInfo(template_id, "LIMITED TIME", "Roboto-Bold.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(361.5f),
                    ImageUtils.scaleHeight(23),
                    ImageUtils.toPixelWidth(360),
                    ImageUtils.toPixelHeight(95), 0, "TEXT", 0, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo1);

            textInfo2 = new TextInfo(template_id, "S P E C I A L  O F F E R", "Roboto-Bold.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(251),
                    ImageUtils.scaleHeight(132),
                    ImageUtils.toPixelWidth(594),
                    ImageUtils.toPixelHeight(81), 0, "TEXT", 1, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo2);

            textInfo3 = new TextInfo(template_id, "BLACK", "OpenSans-Bold.ttf", getResources().getColor(R.color.txtcolor46), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(350),
                    ImageUtils.scaleHeight(413),
                    ImageUtils.toPixelWidth(407),
                    ImageUtils.toPixelHeight(191), 0, "TEXT", 2, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo3);

            textInfo4 = new TextInfo(template_id, "FRIDAY", "OpenSans-Bold.ttf", getResources().getColor(R.color.txtcolor46), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(283),
                    ImageUtils.scaleHeight(549),
                    ImageUtils.toPixelWidth(567),
                    ImageUtils.toPixelHeight(237), 0, "TEXT", 3, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo4);

            textInfo5 = new TextInfo(template_id, "70%", "OpenSans-Bold.ttf", getResources().getColor(R.color.txtcolor46), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(361),
                    ImageUtils.scaleHeight(703),
                    ImageUtils.toPixelWidth(370),
                    ImageUtils.toPixelHeight(291), 0, "TEXT", 4, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo5);

            textInfo5 = new TextInfo(template_id, "OFF", "OpenSans-Bold.ttf", getResources().getColor(R.color.txtcolor46), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(602),
                    ImageUtils.scaleHeight(923),
                    ImageUtils.toPixelWidth(175),
                    ImageUtils.toPixelHeight(121), 0, "TEXT", 5, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo5);

            textInfo6 = new TextInfo(template_id, "GREAT SALE", "Roboto-Bold.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(134),
                    ImageUtils.scaleHeight(980),
                    ImageUtils.toPixelWidth(261),
                    ImageUtils.toPixelHeight(199), 0, "TEXT", 6, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo6);

            textInfo7 = new TextInfo(template_id, "24 NOV", "Roboto-Bold.ttf", getResources().getColor(R.color.txtcolor47), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(567),
                    ImageUtils.scaleHeight(1094),
                    ImageUtils.toPixelWidth(382),
                    ImageUtils.toPixelHeight(167), 0, "TEXT", 7, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo7);

            // Seven layers; the two on the right pass 5.0039024 in the float slot while the rest
            // pass 0.
            posterTemplate = new PosterTemplate("free_51", "b47", "3:4", "Background", "90", "SALE", "", "", "", 0, 0, 48);
            template_id = (int) posterDatabase.insertTemplate(posterTemplate);

            ImageUtils.ratioWidth = 1;
            ImageUtils.ratioHeight = 1;
            textInfo1 = new TextInfo(template_id, "15%", "PatuaOne-Regular.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(71),
                    ImageUtils.scaleHeight(588),
                    ImageUtils.toPixelWidth(134),
                    ImageUtils.toPixelHeight(129), 0, "TEXT", 0, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo1);

            textInfo2 = new TextInfo(template_id, "DISCOUNT", "PatuaOne-Regular.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(76),
                    ImageUtils.scaleHeight(672),
                    ImageUtils.toPixelWidth(138),
                    ImageUtils.toPixelHeight(61), 0, "TEXT", 1, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo2);

            // Same text and toPixel arguments as layer 1, but with different scale arguments and
            // the 5.0039024 value.
            textInfo3 = new TextInfo(template_id, "DISCOUNT", "PatuaOne-Regular.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(877.99994f),
                    ImageUtils.scaleHeight(632),
                    ImageUtils.toPixelWidth(138),
                    ImageUtils.toPixelHeight(61), 5.0039024f, "TEXT", 2, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo3);

            textInfo4 = new TextInfo(template_id, "20%", "PatuaOne-Regular.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(877),
                    ImageUtils.scaleHeight(562.00006f),
                    ImageUtils.toPixelWidth(156),
                    ImageUtils.toPixelHeight(105), 5.0039024f, "TEXT", 3, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo4);

            textInfo5 = new TextInfo(template_id, "Black", "Yellowtail-Regular.otf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(302.99997f),
                    ImageUtils.scaleHeight(545.0001f),
                    ImageUtils.toPixelWidth(478),
                    ImageUtils.toPixelHeight(263), 0, "TEXT", 4, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo5);

            textInfo5 = new TextInfo(template_id, "FRIDAY", "PatuaOne-Regular.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(208.99997f),
                    ImageUtils.scaleHeight(803.99994f),
                    ImageUtils.toPixelWidth(679),
                    ImageUtils.toPixelHeight(295), 0, "TEXT", 5, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo5);

            textInfo5 = new TextInfo(template_id, "MEGA SALE", "PatuaOne-Regular.ttf", getResources().getColor(R.color.black), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(353.48022f),
                    ImageUtils.scaleHeight(1120),
                    ImageUtils.toPixelWidth(346),
                    ImageUtils.toPixelHeight(71), 0, "TEXT", 6, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo5);

            // Five layers; the first two use SF_Wonder_Comic_Blotch.ttf with two different colour
            // resources.
            posterTemplate = new PosterTemplate("free_52", "b48", "3:4", "Background", "90", "SALE", "", "", "", 0, 0, 49);
            template_id = (int) posterDatabase.insertTemplate(posterTemplate);

            ImageUtils.ratioWidth = 1;
            ImageUtils.ratioHeight = 1;
            textInfo1 = new TextInfo(template_id, "WINTER", "SF_Wonder_Comic_Blotch.ttf", getResources().getColor(R.color.txtcolor48), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(202),
                    ImageUtils.scaleHeight(328),
                    ImageUtils.toPixelWidth(654),
                    ImageUtils.toPixelHeight(243), 0, "TEXT", 0, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo1);

            textInfo2 = new TextInfo(template_id, "SALE", "SF_Wonder_Comic_Blotch.ttf", getResources().getColor(R.color.txtcolor49), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(301),
                    ImageUtils.scaleHeight(515),
                    ImageUtils.toPixelWidth(423),
                    ImageUtils.toPixelHeight(243), 0, "TEXT", 1, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo2);

            textInfo3 = new TextInfo(template_id, "20% OFF", "OpenSans-Semibold.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(354),
                    ImageUtils.scaleHeight(778),
                    ImageUtils.toPixelWidth(324),
                    ImageUtils.toPixelHeight(119), 0, "TEXT", 2, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo3);

            textInfo4 = new TextInfo(template_id, "UP TO SPECIAL OFFER", "OpenSans-Semibold.ttf", getResources().getColor(R.color.black), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(262),
                    ImageUtils.scaleHeight(910),
                    ImageUtils.toPixelWidth(572),
                    ImageUtils.toPixelHeight(91), 0, "TEXT", 3, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo4);

            textInfo5 = new TextInfo(template_id, "START NOW HURRY UP!", "OpenSans-Semibold.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(263),
                    ImageUtils.scaleHeight(1028),
                    ImageUtils.toPixelWidth(562),
                    ImageUtils.toPixelHeight(103), 0, "TEXT", 4, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo5);

            // Six layers; the last is a long placeholder paragraph with R.color.txtcolor43, the
            // colour also used in free_48.
            posterTemplate = new PosterTemplate("free_53", "b49", "3:4", "Background", "90", "SALE", "", "", "", 0, 0, 50);
            template_id = (int) posterDatabase.insertTemplate(posterTemplate);

            ImageUtils.ratioWidth = 1;
            ImageUtils.ratioHeight = 1;
            textInfo1 = new TextInfo(template_id, "SPECIAL OFFER", "Roboto-Regular.ttf", getResources().getColor(R.color.txtcolor50), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(357),
                    ImageUtils.scaleHeight(198),
                    ImageUtils.toPixelWidth(366),
                    ImageUtils.toPixelHeight(91), 0, "TEXT", 0, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo1);

            textInfo2 = new TextInfo(template_id, "WINTER", "Roboto-Regular.ttf", getResources().getColor(R.color.txtcolor50), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(279),
                    ImageUtils.scaleHeight(309),
                    ImageUtils.toPixelWidth(480),
                    ImageUtils.toPixelHeight(177), 0, "TEXT", 1, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo2);

            textInfo3 = new TextInfo(template_id, "SALE", "Roboto-Bold.ttf", getResources().getColor(R.color.txtcolor50), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(221),
                    ImageUtils.scaleHeight(404),
                    ImageUtils.toPixelWidth(627),
                    ImageUtils.toPixelHeight(341), 0, "TEXT", 2, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo3);

            textInfo4 = new TextInfo(template_id, "UP T0 70%  OFF", "Roboto-Bold.ttf", getResources().getColor(R.color.txtcolor50), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(287),
                    ImageUtils.scaleHeight(754),
                    ImageUtils.toPixelWidth(504),
                    ImageUtils.toPixelHeight(101), 0, "TEXT", 3, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo4);

            textInfo5 = new TextInfo(template_id, "SELECTED ITEMS", "Roboto-Bold.ttf", getResources().getColor(R.color.txtcolor50), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(237),
                    ImageUtils.scaleHeight(822),
                    ImageUtils.toPixelWidth(566),
                    ImageUtils.toPixelHeight(125), 0, "TEXT", 4, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo5);

            textInfo6 = new TextInfo(template_id, "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Phasellus vel erat tincidunt enim gravida tristique. Lorem ipsum dolor sit amet, consectetur adipiscing elit. Phasellus vel erat tincidunt enim gravida tristique.", "Roboto-Regular.ttf", getResources().getColor(R.color.txtcolor43), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(204),
                    ImageUtils.scaleHeight(978),
                    ImageUtils.toPixelWidth(682),
                    ImageUtils.toPixelHeight(185), 0, "TEXT", 5, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo6);

            // Seven layers; layers 0 and 6 carry the same spaced string and the same toPixel
            // arguments.
            posterTemplate = new PosterTemplate("free_54", "b50", "3:4", "Background", "90", "SALE", "", "", "", 0, 0, 51);
            template_id = (int) posterDatabase.insertTemplate(posterTemplate);

            ImageUtils.ratioWidth = 1;
            ImageUtils.ratioHeight = 1;
            textInfo1 = new TextInfo(template_id, "B E S T   S A L E S  O F  T H E  Y E A R", "OpenSans-Bold.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(173.19827f),
                    ImageUtils.scaleHeight(9.821701f),
                    ImageUtils.toPixelWidth(792),
                    ImageUtils.toPixelHeight(76), 0, "TEXT", 0, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo1);

            textInfo2 = new TextInfo(template_id, "BLACK", "OpenSans-Bold.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(242.87933f),
                    ImageUtils.scaleHeight(490.90466f),
                    ImageUtils.toPixelWidth(586),
                    ImageUtils.toPixelHeight(256), 0, "TEXT", 1, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo2);

            textInfo3 = new TextInfo(template_id, "Friday", "GrandHotel.otf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(304.8696f),
                    ImageUtils.scaleHeight(716.80164f),
                    ImageUtils.toPixelWidth(418),
                    ImageUtils.toPixelHeight(274), 0, "TEXT", 2, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo3);

            textInfo4 = new TextInfo(template_id, "75", "Interstate  Condensed Mono.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(230.93896f),
                    ImageUtils.scaleHeight(929.6892f),
                    ImageUtils.toPixelWidth(256),
                    ImageUtils.toPixelHeight(306), 0, "TEXT", 3, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo4);

            textInfo5 = new TextInfo(template_id, "%", "Interstate  Condensed Mono.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(500.656f),
                    ImageUtils.scaleHeight(973.7158f),
                    ImageUtils.toPixelWidth(116),
                    ImageUtils.toPixelHeight(134), 0, "TEXT", 4, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo5);

            textInfo5 = new TextInfo(template_id, "OFF", "Interstate  Condensed Mono.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(480.77222f),
                    ImageUtils.scaleHeight(1068.6526f),
                    ImageUtils.toPixelWidth(144),
                    ImageUtils.toPixelHeight(108), 0, "TEXT", 5, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo5);

            // Same string and toPixel arguments as layer 0, with scaleWidth 14 higher (187.19827
            // against 173.19827) and scaleHeight 1214.8218 instead of 9.821701.
            textInfo6 = new TextInfo(template_id, "B E S T   S A L E S  O F  T H E  Y E A R", "OpenSans-Bold.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(187.19827f),
                    ImageUtils.scaleHeight(1214.8218f),
                    ImageUtils.toPixelWidth(792),
                    ImageUtils.toPixelHeight(76), 0, "TEXT", 6, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo6);

            // Ten layers numbered 0 to 9, the most among the SALE templates; the last three are
            // built inline.
            posterTemplate = new PosterTemplate("free_56", "b52", "3:4", "Background", "90", "SALE", "", "", "", 0, 0, 53);
            template_id = (int) posterDatabase.insertTemplate(posterTemplate);

            ImageUtils.ratioWidth = 1;
            ImageUtils.ratioHeight = 1;
            textInfo1 = new TextInfo(template_id, "Black", "Yellowtail-Regular.otf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(351),
                    ImageUtils.scaleHeight(2),
                    ImageUtils.toPixelWidth(388),
                    ImageUtils.toPixelHeight(199), 0, "TEXT", 0, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo1);

            textInfo2 = new TextInfo(template_id, "FRIDAY", "TIMESBD.TTF", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(244),
                    ImageUtils.scaleHeight(199),
                    ImageUtils.toPixelWidth(585),
                    ImageUtils.toPixelHeight(243), 0, "TEXT", 1, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo2);

            textInfo3 = new TextInfo(template_id, "MEGA", "OpenSans-Bold.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(231),
                    ImageUtils.scaleHeight(411),
                    ImageUtils.toPixelWidth(250),
                    ImageUtils.toPixelHeight(113), 0, "TEXT", 2, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo3);

            textInfo4 = new TextInfo(template_id, "SALE", "OpenSans-Bold.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(588),
                    ImageUtils.scaleHeight(407),
                    ImageUtils.toPixelWidth(219),
                    ImageUtils.toPixelHeight(123), 0, "TEXT", 3, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo4);

            textInfo5 = new TextInfo(template_id, "25th NOVEMBER 2017", "OpenSans-Bold.ttf", getResources().getColor(R.color.black), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(270),
                    ImageUtils.scaleHeight(563.45416f),
                    ImageUtils.toPixelWidth(526),
                    ImageUtils.toPixelHeight(83), 0, "TEXT", 4, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo5);

            textInfo5 = new TextInfo(template_id, "UP", "OpenSans-Bold.ttf", getResources().getColor(R.color.txtcolor51), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(356),
                    ImageUtils.scaleHeight(659),
                    ImageUtils.toPixelWidth(151),
                    ImageUtils.toPixelHeight(145), 0, "TEXT", 5, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo5);

            textInfo5 = new TextInfo(template_id, "TO", "OpenSans-Bold.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(514),
                    ImageUtils.scaleHeight(656),
                    ImageUtils.toPixelWidth(156),
                    ImageUtils.toPixelHeight(145), 0, "TEXT", 6, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo5);

            posterDatabase.insertText(new TextInfo(template_id, "80", "OpenSans-Bold.ttf", getResources().getColor(R.color.txtcolor51), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(355),
                    ImageUtils.scaleHeight(779),
                    ImageUtils.toPixelWidth(230),
                    ImageUtils.toPixelHeight(247), 0, "TEXT", 7, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo()));

            posterDatabase.insertText(new TextInfo(template_id, "%", "OpenSans-Bold.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(573.5f),
                    ImageUtils.scaleHeight(808),
                    ImageUtils.toPixelWidth(88),
                    ImageUtils.toPixelHeight(123), 0, "TEXT", 8, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo()));

            posterDatabase.insertText(new TextInfo(template_id, "OFF", "OpenSans-Bold.ttf", getResources().getColor(R.color.txtcolor51), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(567),
                    ImageUtils.scaleHeight(893),
                    ImageUtils.toPixelWidth(117),
                    ImageUtils.toPixelHeight(89), 0, "TEXT", 9, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo()));

            // Five layers; Arizonia-Regular.ttf for the first and Interstate-Regular.ttf for the
            // rest.
            posterTemplate = new PosterTemplate("free_57", "b53", "3:4", "Background", "90", "SALE", "", "", "", 0, 0, 54);
            template_id = (int) posterDatabase.insertTemplate(posterTemplate);

            ImageUtils.ratioWidth = 1;
            ImageUtils.ratioHeight = 1;
            textInfo1 = new TextInfo(template_id, "Best Offer", "Arizonia-Regular.ttf", getResources().getColor(R.color.txtcolor52), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(292.76312f),
                    ImageUtils.scaleHeight(219),
                    ImageUtils.toPixelWidth(473),
                    ImageUtils.toPixelHeight(147), 0, "TEXT", 0, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo1);

            textInfo2 = new TextInfo(template_id, "SUPER", "Interstate-Regular.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(148),
                    ImageUtils.scaleHeight(293),
                    ImageUtils.toPixelWidth(808),
                    ImageUtils.toPixelHeight(367), 0, "TEXT", 1, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo2);

            textInfo3 = new TextInfo(template_id, "SALE", "Interstate-Regular.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(241),
                    ImageUtils.scaleHeight(525),
                    ImageUtils.toPixelWidth(631),
                    ImageUtils.toPixelHeight(371), 0, "TEXT", 2, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo3);

            textInfo4 = new TextInfo(template_id, "70%", "Interstate-Regular.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(776),
                    ImageUtils.scaleHeight(815),
                    ImageUtils.toPixelWidth(194),
                    ImageUtils.toPixelHeight(143), 0, "TEXT", 3, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo4);

            textInfo5 = new TextInfo(template_id, "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Phasellus vel erat tincidunt enim gravida tristique.", "Interstate-Regular.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(178),
                    ImageUtils.scaleHeight(1071),
                    ImageUtils.toPixelWidth(676),
                    ImageUtils.toPixelHeight(147), 0, "TEXT", 4, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo5);

            // Six layers alternating OpenSans-Semibold.ttf and OpenSans-ExtraBoldItalic.ttf.
            posterTemplate = new PosterTemplate("free_58", "b54", "3:4", "Background", "90", "SALE", "", "", "", 0, 0, 55);
            template_id = (int) posterDatabase.insertTemplate(posterTemplate);

            ImageUtils.ratioWidth = 1;
            ImageUtils.ratioHeight = 1;
            textInfo1 = new TextInfo(template_id, "SUPER SALE THIS YEAR", "OpenSans-Semibold.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(237),
                    ImageUtils.scaleHeight(324),
                    ImageUtils.toPixelWidth(608),
                    ImageUtils.toPixelHeight(97), 0, "TEXT", 0, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo1);

            textInfo2 = new TextInfo(template_id, "BLACK", "OpenSans-ExtraBoldItalic.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(204),
                    ImageUtils.scaleHeight(362),
                    ImageUtils.toPixelWidth(675),
                    ImageUtils.toPixelHeight(279), 0, "TEXT", 1, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo2);

            textInfo3 = new TextInfo(template_id, "LIMITED TIME OFFER", "OpenSans-Semibold.ttf", getResources().getColor(R.color.txtcolor53), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(223),
                    ImageUtils.scaleHeight(608),
                    ImageUtils.toPixelWidth(656),
                    ImageUtils.toPixelHeight(113), 0, "TEXT", 2, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo3);

            textInfo4 = new TextInfo(template_id, "FRIDAY", "OpenSans-ExtraBoldItalic.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(168),
                    ImageUtils.scaleHeight(691),
                    ImageUtils.toPixelWidth(705),
                    ImageUtils.toPixelHeight(283), 0, "TEXT", 3, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo4);

            textInfo5 = new TextInfo(template_id, "JUST ONE DAY", "OpenSans-Semibold.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(327),
                    ImageUtils.scaleHeight(953),
                    ImageUtils.toPixelWidth(459),
                    ImageUtils.toPixelHeight(105), 0, "TEXT", 4, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo5);

            textInfo5 = new TextInfo(template_id, "ORDER NOW", "OpenSans-Semibold.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(372),
                    ImageUtils.scaleHeight(1108),
                    ImageUtils.toPixelWidth(302),
                    ImageUtils.toPixelHeight(87), 0, "TEXT", 5, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo5);

            // Five white layers in Roboto-Bold.ttf.
            posterTemplate = new PosterTemplate("free_59", "b55", "3:4", "Background", "90", "SALE", "", "", "", 0, 0, 56);
            template_id = (int) posterDatabase.insertTemplate(posterTemplate);

            ImageUtils.ratioWidth = 1;
            ImageUtils.ratioHeight = 1;
            textInfo1 = new TextInfo(template_id, "ONLY TODAY", "Roboto-Bold.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(334),
                    ImageUtils.scaleHeight(11),
                    ImageUtils.toPixelWidth(418),
                    ImageUtils.toPixelHeight(109), 0, "TEXT", 0, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo1);

            textInfo2 = new TextInfo(template_id, "BIG", "Roboto-Bold.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(252),
                    ImageUtils.scaleHeight(313),
                    ImageUtils.toPixelWidth(600),
                    ImageUtils.toPixelHeight(389), 0, "TEXT", 1, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo2);

            textInfo3 = new TextInfo(template_id, "SALE", "Roboto-Bold.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(247),
                    ImageUtils.scaleHeight(623),
                    ImageUtils.toPixelWidth(595),
                    ImageUtils.toPixelHeight(307), 0, "TEXT", 2, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo3);

            textInfo4 = new TextInfo(template_id, "BIG DISCOUNT", "Roboto-Bold.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(207),
                    ImageUtils.scaleHeight(925),
                    ImageUtils.toPixelWidth(644),
                    ImageUtils.toPixelHeight(119), 0, "TEXT", 3, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo4);

            textInfo5 = new TextInfo(template_id, "UP TO 50% OFF", "Roboto-Bold.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(241.5f),
                    ImageUtils.scaleHeight(1113),
                    ImageUtils.toPixelWidth(556),
                    ImageUtils.toPixelHeight(101), 0, "TEXT", 4, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo5);

            // Seven layers in three fonts; textInfo5 is rebuilt three times, for layers 4, 5 and
            // 6.
            posterTemplate = new PosterTemplate("free_60", "b56", "3:4", "Background", "90", "SALE", "", "", "", 0, 0, 57);
            template_id = (int) posterDatabase.insertTemplate(posterTemplate);

            ImageUtils.ratioWidth = 1;
            ImageUtils.ratioHeight = 1;
            textInfo1 = new TextInfo(template_id, "THE WEEKEND ONLY", "OpenSans-Bold.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(207),
                    ImageUtils.scaleHeight(27),
                    ImageUtils.toPixelWidth(696),
                    ImageUtils.toPixelHeight(105), 0, "TEXT", 0, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo1);

            textInfo2 = new TextInfo(template_id, "SALE", "FredokaOne-Regular.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(195),
                    ImageUtils.scaleHeight(324),
                    ImageUtils.toPixelWidth(664),
                    ImageUtils.toPixelHeight(357), 0, "TEXT", 1, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo2);

            textInfo3 = new TextInfo(template_id, "OFF TO", "OpenSans-Bold.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(179),
                    ImageUtils.scaleHeight(694),
                    ImageUtils.toPixelWidth(112),
                    ImageUtils.toPixelHeight(147), 0, "TEXT", 2, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo3);

            textInfo4 = new TextInfo(template_id, "10 %", "AnjaElianeaccent.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(316),
                    ImageUtils.scaleHeight(676),
                    ImageUtils.toPixelWidth(215),
                    ImageUtils.toPixelHeight(151), 0, "TEXT", 3, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo4);

            textInfo5 = new TextInfo(template_id, "30%", "AnjaElianeaccent.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(693),
                    ImageUtils.scaleHeight(678),
                    ImageUtils.toPixelWidth(204),
                    ImageUtils.toPixelHeight(141), 0, "TEXT", 4, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo5);

            textInfo5 = new TextInfo(template_id, "YOUR ADDRESS", "OpenSans-Bold.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(250.47565f),
                    ImageUtils.scaleHeight(861),
                    ImageUtils.toPixelWidth(572),
                    ImageUtils.toPixelHeight(119), 0, "TEXT", 5, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo5);

            textInfo5 = new TextInfo(template_id, "(+37)012 345 6789 -YOUR @GMAIL.COM", "OpenSans-Bold.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(198),
                    ImageUtils.scaleHeight(981),
                    ImageUtils.toPixelWidth(702),
                    ImageUtils.toPixelHeight(65), 0, "TEXT", 6, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo5);

            // First SUMMER template: five layers; the first three pass -16.851845 in the float
            // slot and the last two -13.1125965.
            posterTemplate = new PosterTemplate("free_61", "b57", "3:4", "Background", "90", "SUMMER", "", "", "", 0, 0, 58);
            template_id = (int) posterDatabase.insertTemplate(posterTemplate);

            ImageUtils.ratioWidth = 1;
            ImageUtils.ratioHeight = 1;
            textInfo1 = new TextInfo(template_id, "SUMMER", "TitilliumWeb-Bold.ttf", getResources().getColor(R.color.txtcolor56), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(268),
                    ImageUtils.scaleHeight(553.9999f),
                    ImageUtils.toPixelWidth(586),
                    ImageUtils.toPixelHeight(183), -16.851845f, "TEXT", 0, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo1);

            textInfo2 = new TextInfo(template_id, "SPECIAL", "TitilliumWeb-Bold.ttf", getResources().getColor(R.color.txtcolor55), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(309.99997f),
                    ImageUtils.scaleHeight(529),
                    ImageUtils.toPixelWidth(249),
                    ImageUtils.toPixelHeight(103), -16.851845f, "TEXT", 1, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo2);

            textInfo3 = new TextInfo(template_id, "OFFER", "TitilliumWeb-Bold.ttf", getResources().getColor(R.color.txtcolor57), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(617.99994f),
                    ImageUtils.scaleHeight(656.9999f),
                    ImageUtils.toPixelWidth(194),
                    ImageUtils.toPixelHeight(109), -16.851845f, "TEXT", 2, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo3);

            textInfo4 = new TextInfo(template_id, "Only This Season", "TitilliumWeb-SemiBold.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(330.00012f),
                    ImageUtils.scaleHeight(845.0003f),
                    ImageUtils.toPixelWidth(162),
                    ImageUtils.toPixelHeight(127), -13.1125965f, "TEXT", 3, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo4);

            textInfo5 = new TextInfo(template_id, "30% OFF", "TitilliumWeb-SemiBold.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(637.0001f),
                    ImageUtils.scaleHeight(350.00006f),
                    ImageUtils.toPixelWidth(184),
                    ImageUtils.toPixelHeight(95), -13.1125965f, "TEXT", 4, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo5);

            // Five white layers in Montserrat files.
            posterTemplate = new PosterTemplate("free_62", "b58", "3:4", "Background", "90", "SUMMER", "", "", "", 0, 0, 59);
            template_id = (int) posterDatabase.insertTemplate(posterTemplate);

            ImageUtils.ratioWidth = 1;
            ImageUtils.ratioHeight = 1;
            textInfo1 = new TextInfo(template_id, "FUNNY", "Montserrat-Bold.otf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(299),
                    ImageUtils.scaleHeight(89),
                    ImageUtils.toPixelWidth(419),
                    ImageUtils.toPixelHeight(173), 0, "TEXT", 0, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo1);

            textInfo2 = new TextInfo(template_id, "SUMMER", "Montserrat-Bold.otf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(228.01099f),
                    ImageUtils.scaleHeight(232.01099f),
                    ImageUtils.toPixelWidth(538),
                    ImageUtils.toPixelHeight(171), 0, "TEXT", 1, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo2);

            textInfo3 = new TextInfo(template_id, "PARTY", "Montserrat-Bold.otf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(325),
                    ImageUtils.scaleHeight(372),
                    ImageUtils.toPixelWidth(373),
                    ImageUtils.toPixelHeight(185), 0, "TEXT", 2, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo3);

            textInfo4 = new TextInfo(template_id, "19th June", "Montserrat-Medium.otf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(73),
                    ImageUtils.scaleHeight(1033),
                    ImageUtils.toPixelWidth(293),
                    ImageUtils.toPixelHeight(99), 0, "TEXT", 3, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo4);

            textInfo5 = new TextInfo(template_id, "DJ.SUMMER", "Montserrat-Medium.otf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(72),
                    ImageUtils.scaleHeight(1117),
                    ImageUtils.toPixelWidth(314),
                    ImageUtils.toPixelHeight(85), 0, "TEXT", 4, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo5);

            // Six layers in MavenPro files with four colour resources.
            posterTemplate = new PosterTemplate("free_63", "b59", "3:4", "Background", "90", "SUMMER", "", "", "", 0, 0, 60);
            template_id = (int) posterDatabase.insertTemplate(posterTemplate);

            ImageUtils.ratioWidth = 1;
            ImageUtils.ratioHeight = 1;
            textInfo1 = new TextInfo(template_id, "FESTA", "MavenPro-Bold.ttf", getResources().getColor(R.color.txtcolor58), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(379),
                    ImageUtils.scaleHeight(505),
                    ImageUtils.toPixelWidth(337),
                    ImageUtils.toPixelHeight(145), 0, "TEXT", 0, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo1);

            textInfo2 = new TextInfo(template_id, "JUNIA", "MavenPro-Bold.ttf", getResources().getColor(R.color.txtcolor59), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(414),
                    ImageUtils.scaleHeight(599),
                    ImageUtils.toPixelWidth(263),
                    ImageUtils.toPixelHeight(141), 0, "TEXT", 1, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo2);

            textInfo3 = new TextInfo(template_id, "FESTIVAL", "MavenPro-Medium.ttf", getResources().getColor(R.color.txtcolor60), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(380),
                    ImageUtils.scaleHeight(729),
                    ImageUtils.toPixelWidth(334),
                    ImageUtils.toPixelHeight(107), 0, "TEXT", 2, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo3);

            textInfo4 = new TextInfo(template_id, "10AM - 12PM", "MavenPro-Medium.ttf", getResources().getColor(R.color.txtcolor61), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(340),
                    ImageUtils.scaleHeight(993),
                    ImageUtils.toPixelWidth(426),
                    ImageUtils.toPixelHeight(107), 0, "TEXT", 3, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo4);

            textInfo5 = new TextInfo(template_id, "YOUR ADDRESS HERE", "MavenPro-Medium.ttf", getResources().getColor(R.color.txtcolor61), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(356),
                    ImageUtils.scaleHeight(1085),
                    ImageUtils.toPixelWidth(400),
                    ImageUtils.toPixelHeight(75), 0, "TEXT", 4, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo5);

            textInfo5 = new TextInfo(template_id, "LET'S JOIN US THIS CELEBRATION", "MavenPro-Medium.ttf", getResources().getColor(R.color.txtcolor61), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(360),
                    ImageUtils.scaleHeight(1145),
                    ImageUtils.toPixelWidth(400),
                    ImageUtils.toPixelHeight(61), 0, "TEXT", 5, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo5);

            // Three layers in Montserrat files, each with its own colour resource.
            posterTemplate = new PosterTemplate("free_64", "b60", "3:4", "Background", "90", "SUMMER", "", "", "", 0, 0, 61);
            template_id = (int) posterDatabase.insertTemplate(posterTemplate);

            ImageUtils.ratioWidth = 1;
            ImageUtils.ratioHeight = 1;
            textInfo1 = new TextInfo(template_id, "SPRCIAL OFFER", "Montserrat-Bold.otf", getResources().getColor(R.color.txtcolor64), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(325),
                    ImageUtils.scaleHeight(760),
                    ImageUtils.toPixelWidth(438),
                    ImageUtils.toPixelHeight(99), 0, "TEXT", 0, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo1);

            textInfo2 = new TextInfo(template_id, "SUMMER", "Montserrat-Bold.otf", getResources().getColor(R.color.txtcolor63), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(295.47314f),
                    ImageUtils.scaleHeight(832),
                    ImageUtils.toPixelWidth(502),
                    ImageUtils.toPixelHeight(181), 0, "TEXT", 1, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo2);

            textInfo3 = new TextInfo(template_id, "BEACH PARTY", "Montserrat-Black.otf", getResources().getColor(R.color.txtcolor62), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(337),
                    ImageUtils.scaleHeight(982),
                    ImageUtils.toPixelWidth(414),
                    ImageUtils.toPixelHeight(291), 0, "TEXT", 2, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo3);

            // Five white Montserrat layers. After this template the method switches to templates
            // that also carry stickers.
            posterTemplate = new PosterTemplate("free_65", "b61", "3:4", "Background", "90", "SUMMER", "", "", "", 0, 0, 62);
            template_id = (int) posterDatabase.insertTemplate(posterTemplate);

            ImageUtils.ratioWidth = 1;
            ImageUtils.ratioHeight = 1;
            textInfo1 = new TextInfo(template_id, "SUMMER", "Montserrat-Black.otf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(348),
                    ImageUtils.scaleHeight(365),
                    ImageUtils.toPixelWidth(398),
                    ImageUtils.toPixelHeight(119), 0, "TEXT", 0, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo1);

            textInfo2 = new TextInfo(template_id, "SALE", "Montserrat-Black.otf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(287),
                    ImageUtils.scaleHeight(489),
                    ImageUtils.toPixelWidth(512),
                    ImageUtils.toPixelHeight(265), 0, "TEXT", 1, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo2);

            textInfo3 = new TextInfo(template_id, "CREATE DISCOUNT", "Montserrat-Bold.otf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(360),
                    ImageUtils.scaleHeight(788),
                    ImageUtils.toPixelWidth(400),
                    ImageUtils.toPixelHeight(89), 0, "TEXT", 2, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo3);

            textInfo4 = new TextInfo(template_id, "ALL SEASON", "Montserrat-Bold.otf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(387),
                    ImageUtils.scaleHeight(853),
                    ImageUtils.toPixelWidth(338),
                    ImageUtils.toPixelHeight(77), 0, "TEXT", 3, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo4);

            textInfo5 = new TextInfo(template_id, "40% OFF", "Montserrat-Bold.otf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(412),
                    ImageUtils.scaleHeight(911),
                    ImageUtils.toPixelWidth(270),
                    ImageUtils.toPixelHeight(73), 0, "TEXT", 4, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo());
            posterDatabase.insertText(textInfo5);

            // BRITHDAY SET
            posterTemplate = new PosterTemplate("free_16", "b12", "3:4", "Background", "90", "BRITHDAY", "", "", "", 0, 0, 13);
            // free_16, tagged BRITHDAY, begins the templates with stickers. Its three layers are
            // all PosterData stickers numbered 0 to 2, and it has no text layer.
            template_id = (int) posterDatabase.insertTemplate(posterTemplate);

            ImageUtils.ratioWidth = 1;
            ImageUtils.ratioHeight = 1;
            // Each PosterData takes the template id, two scaled and two toPixel values, two
            // integers, a sticker resource name, the type "STICKER", the layer number, and further
            // fields including 255, "colored" and two trailing nulls.
            posterDatabase.insertSticker(new PosterData(template_id,
                    ImageUtils.scaleWidth(40),
                    ImageUtils.scaleHeight(50),
                    ImageUtils.toPixelWidth(300),
                    ImageUtils.toPixelHeight(300),
                    0,
                    0,
                    "ic_celebration_1",
                    "STICKER",
                    0, 0,
                    255,
                    0,
                    0,0,0, "", "colored",0,0,"","","",null,null));

            posterDatabase.insertSticker(new PosterData(template_id,
                    ImageUtils.scaleWidth(660),
                    ImageUtils.scaleHeight(950),
                    ImageUtils.toPixelWidth(512),
                    ImageUtils.toPixelHeight(712),
                    0,
                    0,
                    "ic_celebration_2",
                    "STICKER",
                    1, 0,
                    255,
                    0,
                    0,0,0, "", "colored",0,0,"","","",null,null));

            posterDatabase.insertSticker(new PosterData(template_id,
                    ImageUtils.scaleWidth(150),
                    ImageUtils.scaleHeight(320),
                    ImageUtils.toPixelWidth(812),
                    ImageUtils.toPixelHeight(812),
                    0,
                    0,
                    "ic_celebration_6",
                    "STICKER",
                    2, 0,
                    255,
                    0,
                    0,0,0, "", "colored",0,0,"","","",null,null));

            posterTemplate = new PosterTemplate("free_15", "b12", "3:4", "Background", "90", "LOVE", "", "", "", 0, 0, 12);
            // free_15, tagged LOVE, uses the same "b12" string as free_16. Its two stickers take
            // layer numbers 0 and 1, and its four texts continue at 2 to 5, so the numbering spans
            // both kinds of layer.
            template_id = (int) posterDatabase.insertTemplate(posterTemplate);

            ImageUtils.ratioWidth = 1;
            ImageUtils.ratioHeight = 1;
            posterDatabase.insertSticker(new PosterData(template_id,
                    ImageUtils.scaleWidth(100),
                    ImageUtils.scaleHeight(250),
                    ImageUtils.toPixelWidth(900),
                    ImageUtils.toPixelHeight(1000),
                    0,
                    0,
                    "vintage_3",
                    "STICKER",
                    0, 0,
                    255,
                    0,
                    0,0,0, "", "colored",0,0,"","","",null,null));

            posterDatabase.insertSticker(new PosterData(template_id,
                    ImageUtils.scaleWidth(90),
                    ImageUtils.scaleHeight(155),
                    ImageUtils.toPixelWidth(900),
                    ImageUtils.toPixelHeight(150),
                    0,
                    0,
                    "line_8",
                    "STICKER",
                    1, 0,
                    255,
                    0,
                    0,0,0, "", "colored",0,0,"","","",null,null));

            // The text layer numbers continue after the stickers rather than restarting at 0.
            posterDatabase.insertText(new TextInfo(template_id, "LOVE", "Constantia.ttf", getResources().getColor(R.color.txtcolor7), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(470),
                    ImageUtils.scaleHeight(220.5f),
                    ImageUtils.toPixelWidth(130),
                    ImageUtils.toPixelHeight(60), 0, "TEXT", 2, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo()));

            posterDatabase.insertText(new TextInfo(template_id, "LOVE", "Constantia.ttf", getResources().getColor(R.color.txtcolor7), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(340),
                    ImageUtils.scaleHeight(670.5f),
                    ImageUtils.toPixelWidth(400),
                    ImageUtils.toPixelHeight(180), 0, "TEXT", 3, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo()));

            posterDatabase.insertText(new TextInfo(template_id, "FOREVER", "Chlorine.TTF", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(340),
                    ImageUtils.scaleHeight(870.5f),
                    ImageUtils.toPixelWidth(400),
                    ImageUtils.toPixelHeight(150), 0, "TEXT", 4, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo()));

            posterDatabase.insertText(new TextInfo(template_id, "Lorem ipsum dolor sit amet, consectetuer adipiscing elit,sed diam nonummy nibh euismod tincidunt ut laoreet dolore magna aliquam erat volutpat.", "OpenSans.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(96),
                    ImageUtils.scaleHeight(1112.5f),
                    ImageUtils.toPixelWidth(900),
                    ImageUtils.toPixelHeight(170), 0, "TEXT", 5, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo()));

            posterTemplate = new PosterTemplate("free_14", "b11", "1:1", "Background", "90", "BUSSINESS", "", "", "", 0, 0, 11);
            // free_14, tagged BUSSINESS with "1:1": nine stickers numbered 0 to 8 and seven texts
            // 9 to 15. Several resources repeat at different positions and sizes, such as
            // bussiness_3 three times and bussiness_6, bussiness_8 and bussiness_1 twice each.
            template_id = (int) posterDatabase.insertTemplate(posterTemplate);

            ImageUtils.ratioWidth = 1;
            ImageUtils.ratioHeight = 1;
            // Negative or large arguments, such as -110 here or 990.4724 further down, are passed
            // to the scaling helpers without any clamping in this code.
            posterDatabase.insertSticker(new PosterData(template_id,
                    ImageUtils.scaleWidth(400),
                    ImageUtils.scaleHeight(-110),
                    ImageUtils.toPixelWidth(200),
                    ImageUtils.toPixelHeight(200),
                    0,
                    0,
                    "bussiness_6",
                    "STICKER",
                    0, 0,
                    255,
                    0,
                    0,0,0, "", "colored",0,0,"","","",null,null));

            posterDatabase.insertSticker(new PosterData(template_id,
                    ImageUtils.scaleWidth(851),
                    ImageUtils.scaleHeight(80),
                    ImageUtils.toPixelWidth(200),
                    ImageUtils.toPixelHeight(200),
                    0,
                    0,
                    "bussiness_8",
                    "STICKER",
                    1, 0,
                    255,
                    0,
                    0,0,0, "", "colored",0,0,"","","",null,null));

            posterDatabase.insertSticker(new PosterData(template_id,
                    ImageUtils.scaleWidth(-93.5f),
                    ImageUtils.scaleHeight(101.5f),
                    ImageUtils.toPixelWidth(200),
                    ImageUtils.toPixelHeight(226),
                    0,
                    0,
                    "bussiness_3",
                    "STICKER",
                    2, 0,
                    255,
                    0,
                    0,0,0, "", "colored",0,0,"","","",null,null));

            posterDatabase.insertSticker(new PosterData(template_id,
                    ImageUtils.scaleWidth(-103),
                    ImageUtils.scaleHeight(881.4601f),
                    ImageUtils.toPixelWidth(222),
                    ImageUtils.toPixelHeight(256),
                    0,
                    0,
                    "bussiness_3",
                    "STICKER",
                    3, 0,
                    255,
                    0,
                    0,0,0, "", "colored",0,0,"","","",null,null));

            posterDatabase.insertSticker(new PosterData(template_id,
                    ImageUtils.scaleWidth(990.4724f),
                    ImageUtils.scaleHeight(432),
                    ImageUtils.toPixelWidth(184),
                    ImageUtils.toPixelHeight(182),
                    0,
                    0,
                    "bussiness_1",
                    "STICKER",
                    4, 0,
                    255,
                    0,
                    0,0,0, "", "colored",0,0,"","","",null,null));

            posterDatabase.insertSticker(new PosterData(template_id,
                    ImageUtils.scaleWidth(46),
                    ImageUtils.scaleHeight(573),
                    ImageUtils.toPixelWidth(172),
                    ImageUtils.toPixelHeight(188),
                    0,
                    0,
                    "bussiness_1",
                    "STICKER",
                    5, 0,
                    255,
                    0,
                    0,0,0, "", "colored",0,0,"","","",null,null));

            posterDatabase.insertSticker(new PosterData(template_id,
                    ImageUtils.scaleWidth(937.44666f),
                    ImageUtils.scaleHeight(999),
                    ImageUtils.toPixelWidth(234),
                    ImageUtils.toPixelHeight(244),
                    0,
                    0,
                    "bussiness_3",
                    "STICKER",
                    6, 0,
                    255,
                    0,
                    0,0,0, "", "colored",0,0,"","","",null,null));

            posterDatabase.insertSticker(new PosterData(template_id,
                    ImageUtils.scaleWidth(820),
                    ImageUtils.scaleHeight(694),
                    ImageUtils.toPixelWidth(138),
                    ImageUtils.toPixelHeight(144),
                    0,
                    0,
                    "bussiness_8",
                    "STICKER",
                    7, 0,
                    255,
                    0,
                    0,0,0, "", "colored",0,0,"","","",null,null));

            posterDatabase.insertSticker(new PosterData(template_id,
                    ImageUtils.scaleWidth(437),
                    ImageUtils.scaleHeight(1206),
                    ImageUtils.toPixelWidth(188),
                    ImageUtils.toPixelHeight(186),
                    0,
                    0,
                    "bussiness_6",
                    "STICKER",
                    8, 0,
                    255,
                    0,
                    0,0,0, "", "colored",0,0,"","","",null,null));


            posterDatabase.insertText(new TextInfo(template_id, "BUSINESS HUB", "OpenSans.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(265.5f),
                    ImageUtils.scaleHeight(179.5f),
                    ImageUtils.toPixelWidth(500),
                    ImageUtils.toPixelHeight(120), 0, "TEXT", 9, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo()));

            posterDatabase.insertText(new TextInfo(template_id, "AWESOME", "OpenSans.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(321),
                    ImageUtils.scaleHeight(277.5f),
                    ImageUtils.toPixelWidth(390),
                    ImageUtils.toPixelHeight(100), 0, "TEXT", 10, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo()));

            posterDatabase.insertText(new TextInfo(template_id, "TEAM", "OpenSans-ExtraBold.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(305),
                    ImageUtils.scaleHeight(379.5f),
                    ImageUtils.toPixelWidth(408),
                    ImageUtils.toPixelHeight(216), 0, "TEXT", 11, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo()));

            posterDatabase.insertText(new TextInfo(template_id, "at", "OpenSans-ExtraBold.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(455),
                    ImageUtils.scaleHeight(564.5f),
                    ImageUtils.toPixelWidth(100),
                    ImageUtils.toPixelHeight(100), 0, "TEXT", 12, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo()));

            posterDatabase.insertText(new TextInfo(template_id, "WORK", "OpenSans-ExtraBold.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(308),
                    ImageUtils.scaleHeight(631.5f),
                    ImageUtils.toPixelWidth(416),
                    ImageUtils.toPixelHeight(194), 0, "TEXT", 13, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo()));

            posterDatabase.insertText(new TextInfo(template_id, "CORDIALLY INVITE YOU TO JOIN THEM AT THEIR", "OpenSans-Semibold.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(219),
                    ImageUtils.scaleHeight(827.5f),
                    ImageUtils.toPixelWidth(600),
                    ImageUtils.toPixelHeight(60), 0, "TEXT", 14, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo()));

            // This text repeats the tail of the previous layer's text as a separate layer, with
            // its own scale and toPixel arguments.
            posterDatabase.insertText(new TextInfo(template_id, "YOU TO JOIN THEM AT THEIR", "OpenSans-Semibold.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(315),
                    ImageUtils.scaleHeight(884.5f),
                    ImageUtils.toPixelWidth(370),
                    ImageUtils.toPixelHeight(60), 0, "TEXT", 15, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo()));

            // QUOTES SET

            posterTemplate = new PosterTemplate("free_13", "b10", "3:4", "Background", "90", "QUOTES", "", "", "", 0, 0, 10);
            // free_13, tagged QUOTES: three stickers numbered 0 to 2 and four texts 3 to 6.
            template_id = (int) posterDatabase.insertTemplate(posterTemplate);

            ImageUtils.ratioWidth = 1;
            ImageUtils.ratioHeight = 1;
            posterDatabase.insertSticker(new PosterData(template_id,
                    ImageUtils.scaleWidth(74),
                    ImageUtils.scaleHeight(2),
                    ImageUtils.toPixelWidth(938),
                    ImageUtils.toPixelHeight(860),
                    0,
                    0,
                    "frames_4",
                    "STICKER",
                    0, 0,
                    255,
                    0,
                    0,0,0, "", "colored",0,0,"","","",null,null));
            posterDatabase.insertSticker(new PosterData(template_id,
                    ImageUtils.scaleWidth(-16),
                    ImageUtils.scaleHeight(846),
                    ImageUtils.toPixelWidth(430),
                    ImageUtils.toPixelHeight(430),
                    0,
                    0,
                    "frames_5",
                    "STICKER",
                    1, 0,
                    255,
                    0,
                    0,0,0, "", "colored",0,0,"","","",null,null));

            // Same frames_5 resource and 430 toPixel arguments as the previous sticker; apart from
            // position it differs only in the 180 passed as the second integer.
            posterDatabase.insertSticker(new PosterData(template_id,
                    ImageUtils.scaleWidth(664),
                    ImageUtils.scaleHeight(841),
                    ImageUtils.toPixelWidth(430),
                    ImageUtils.toPixelHeight(430),
                    0,
                    180,
                    "frames_5",
                    "STICKER",
                    2, 0,
                    255,
                    0,
                    0,0,0, "", "colored",0,0,"","","",null,null));

            posterDatabase.insertText(new TextInfo(template_id, "Da", "GrandHotel.otf", getResources().getColor(R.color.txtcolor5), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(448),
                    ImageUtils.scaleHeight(238.5f),
                    ImageUtils.toPixelWidth(184),
                    ImageUtils.toPixelHeight(236), 0, "TEXT", 3, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo()));

            posterDatabase.insertText(new TextInfo(template_id, "Something", "GrandHotel.otf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(266),
                    ImageUtils.scaleHeight(413.5f),
                    ImageUtils.toPixelWidth(566),
                    ImageUtils.toPixelHeight(248), 0, "TEXT", 4, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo()));

            // These two layers use "Robot Black.ttf" and pass 346.15317 and 14.388976 in the float
            // slot, the only non-zero values there in this template.
            posterDatabase.insertText(new TextInfo(template_id, "EVERY DAY", "Robot Black.ttf", getResources().getColor(R.color.txtcolor6), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(60.500008f),
                    ImageUtils.scaleHeight(1033.5001f),
                    ImageUtils.toPixelWidth(264),
                    ImageUtils.toPixelHeight(102), 346.15317f, "TEXT", 5, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo()));

            posterDatabase.insertText(new TextInfo(template_id, "CREATIVE", "Robot Black.ttf", getResources().getColor(R.color.txtcolor6), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(728.00006f),
                    ImageUtils.scaleHeight(1023.4999f),
                    ImageUtils.toPixelWidth(262),
                    ImageUtils.toPixelHeight(94), 14.388976f, "TEXT", 6, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo()));

            //Summer Set

            posterTemplate = new PosterTemplate("free_12", "b9", "3:4", "Background", "90", "SUMMER", "", "", "", 0, 0, 9);
            // free_12, tagged SUMMER: six stickers numbered 0 to 5, then six texts 6 to 11.
            template_id = (int) posterDatabase.insertTemplate(posterTemplate);

            ImageUtils.ratioWidth = 1;
            ImageUtils.ratioHeight = 1;

            posterDatabase.insertSticker(new PosterData(template_id,
                    ImageUtils.scaleWidth(150),
                    ImageUtils.scaleHeight(150),
                    ImageUtils.toPixelWidth(800),
                    ImageUtils.toPixelHeight(100),
                    0,
                    0,
                    "line_9",
                    "STICKER",
                    0, 0,
                    255,
                    0,
                    0,0,0, "", "colored",0,0,"","","",null,null));

            posterDatabase.insertSticker(new PosterData(template_id,
                    ImageUtils.scaleWidth(-200),
                    ImageUtils.scaleHeight(-200),
                    ImageUtils.toPixelWidth(600),
                    ImageUtils.toPixelHeight(600),
                    0,
                    0,
                    "ic_leaf_poster_etc",
                    "STICKER",
                    1, 0,
                    255,
                    0,
                    0,0,0, "", "colored",0,0,"","","",null,null));

            // The leaf stickers pass 90, 180 and 270 as the first of the two integers, and the
            // last two of them pass 100 instead of 255 further along.
            posterDatabase.insertSticker(new PosterData(template_id,
                    ImageUtils.scaleWidth(650),
                    ImageUtils.scaleHeight(-200),
                    ImageUtils.toPixelWidth(600),
                    ImageUtils.toPixelHeight(600),
                    90,
                    0,
                    "ic_leaf_poster_etc",
                    "STICKER",
                    2, 0,
                    255,
                    0,
                    0,0,0, "", "colored",0,0,"","","",null,null));

            posterDatabase.insertSticker(new PosterData(template_id,
                    ImageUtils.scaleWidth(700),
                    ImageUtils.scaleHeight(1060),
                    ImageUtils.toPixelWidth(600),
                    ImageUtils.toPixelHeight(600),
                    180,
                    0,
                    "ic_leaf_poster_etc",
                    "STICKER",
                    3, 0,
                    100,
                    0,
                    0,0,0, "", "colored",0,0,"","","",null,null));

            posterDatabase.insertSticker(new PosterData(template_id,
                    ImageUtils.scaleWidth(-220),
                    ImageUtils.scaleHeight(1080),
                    ImageUtils.toPixelWidth(500),
                    ImageUtils.toPixelHeight(500),
                    270,
                    0,
                    "ic_leaf_poster_etc",
                    "STICKER",
                    4, 0,
                    100,
                    0,
                    0,0,0, "", "colored",0,0,"","","",null,null));

            posterDatabase.insertSticker(new PosterData(template_id,
                    ImageUtils.scaleWidth(150),
                    ImageUtils.scaleHeight(640),
                    ImageUtils.toPixelWidth(800),
                    ImageUtils.toPixelHeight(100),
                    0,
                    0,
                    "line_9",
                    "STICKER",
                    5, 0,
                    255,
                    0,
                    0,0,0, "", "colored",0,0,"","","",null,null));

            posterDatabase.insertText(new TextInfo(template_id, "SUMMER", "Oswald.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(170),
                    ImageUtils.scaleHeight(220.5f),
                    ImageUtils.toPixelWidth(700),
                    ImageUtils.toPixelHeight(260), 0, "TEXT", 6, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo()));

            posterDatabase.insertText(new TextInfo(template_id, "FESTIVAL", "Oswald.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(170),
                    ImageUtils.scaleHeight(420.5f),
                    ImageUtils.toPixelWidth(700),
                    ImageUtils.toPixelHeight(230), 0, "TEXT", 7, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo()));

            posterDatabase.insertText(new TextInfo(template_id, "PRIMIUM DRINKS", "Oswald.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(287),
                    ImageUtils.scaleHeight(794.5f),
                    ImageUtils.toPixelWidth(500),
                    ImageUtils.toPixelHeight(90), 0, "TEXT", 8, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo()));

            posterDatabase.insertText(new TextInfo(template_id, "OPEN ALL NIGHT LONG & MORE", "Oswald.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(261),
                    ImageUtils.scaleHeight(875.5f),
                    ImageUtils.toPixelWidth(548),
                    ImageUtils.toPixelHeight(84), 0, "TEXT", 9, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo()));

            posterDatabase.insertText(new TextInfo(template_id, "24", "Oswald.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(444),
                    ImageUtils.scaleHeight(999.5f),
                    ImageUtils.toPixelWidth(160),
                    ImageUtils.toPixelHeight(169), 0, "TEXT", 10, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo()));

            posterDatabase.insertText(new TextInfo(template_id, "JUNE", "OpenSans.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(448),
                    ImageUtils.scaleHeight(1143),
                    ImageUtils.toPixelWidth(149),
                    ImageUtils.toPixelHeight(89), 0, "TEXT", 11, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo()));

            posterTemplate = new PosterTemplate("free_10", "b8", "3:4", "Background", "90", "QUOTES", "", "", "", 0, 0, 8);
            // free_10, tagged QUOTES: three stickers numbered 0 to 2 and two texts 3 and 4.
            template_id = (int) posterDatabase.insertTemplate(posterTemplate);

            ImageUtils.ratioWidth = 1;
            ImageUtils.ratioHeight = 1;
            posterDatabase.insertSticker(new PosterData(template_id,
                    ImageUtils.scaleWidth(63),
                    ImageUtils.scaleHeight(61),
                    ImageUtils.toPixelWidth(950),
                    ImageUtils.toPixelHeight(1150),
                    0,
                    0,
                    "frames_3",
                    "STICKER",
                    0, 0,
                    255,
                    0,
                    0,0,0, "", "colored",0,0,"","","",null,null));
            posterDatabase.insertSticker(new PosterData(template_id,
                    ImageUtils.scaleWidth(422),
                    ImageUtils.scaleHeight(249),
                    ImageUtils.toPixelWidth(210),
                    ImageUtils.toPixelHeight(136),
                    0,
                    0,
                    "vintage_2",
                    "STICKER",
                    1, 0,
                    255,
                    0,
                    0,0,0, "", "colored",0,0,"","","",null,null));

            posterDatabase.insertSticker(new PosterData(template_id,
                    ImageUtils.scaleWidth(279),
                    ImageUtils.scaleHeight(546),
                    ImageUtils.toPixelWidth(494),
                    ImageUtils.toPixelHeight(62),
                    0,
                    0,
                    "line_2",
                    "STICKER",
                    2, 0,
                    255,
                    0,
                    0,0,0, "", "colored",0,0,"","","",null,null));

            posterDatabase.insertText(new TextInfo(template_id, "QUOTE", "Lucida Sans.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(255),
                    ImageUtils.scaleHeight(380.5f),
                    ImageUtils.toPixelWidth(516),
                    ImageUtils.toPixelHeight(186), 0, "TEXT", 3, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo()));

            // A long placeholder paragraph in Montserrat-Light.otf, inserted as layer 4.
            posterDatabase.insertText(new TextInfo(template_id, "Lorem ipsum dolor sitamet,consec teturadipiscing elit,sed doeiusmod tempor incididunt ut labore et dolore magna aliqua.Lorem ipsum dolor sitamet,consecteturadipiscing elit, sed doeiusmo tempor incididunt magna aliqua.Lorem ipsum dolor sita met,consecteturadipiscing elit,sed doeiu smo tempor incididunt", "Montserrat-Light.otf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(199),
                    ImageUtils.scaleHeight(614.5f),
                    ImageUtils.toPixelWidth(664),
                    ImageUtils.toPixelHeight(390), 0, "TEXT", 4, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo()));

            //Buesiness Pack
            posterTemplate = new PosterTemplate("free_9", "b7", "3:4", "Background", "90", "BUSSINESS", "", "", "", 0, 0, 7);
            // free_9, tagged BUSSINESS: stickers 0 to 6, then texts inserted in the number order
            // 9, 10, 11, 12, 13, 8, 14, 15, 7, so the numbers 0 to 15 are all used although
            // insertion order differs from number order.
            template_id = (int) posterDatabase.insertTemplate(posterTemplate);

            ImageUtils.ratioWidth = 1;
            ImageUtils.ratioHeight = 1;
            posterDatabase.insertSticker(new PosterData(template_id,
                    ImageUtils.scaleWidth(0),
                    ImageUtils.scaleHeight(-80),
                    ImageUtils.toPixelWidth(350),
                    ImageUtils.toPixelHeight(350),
                    0,
                    0,
                    "ic_video_etc",
                    "STICKER",
                    0, 0,
                    255,
                    0,
                    0, 0, 0, "", "colored", 0, 0, "", "", "", null, null));

            posterDatabase.insertSticker(new PosterData(template_id,
                    ImageUtils.scaleWidth(10),
                    ImageUtils.scaleHeight(268),
                    ImageUtils.toPixelWidth(250),
                    ImageUtils.toPixelHeight(250),
                    0,
                    0,
                    "ic_watch_etc",
                    "STICKER",
                    1, 0,
                    255,
                    0,
                    0, 0, 0, "", "colored", 0, 0, "", "", "", null, null));

            posterDatabase.insertSticker(new PosterData(template_id,
                    ImageUtils.scaleWidth(-29),
                    ImageUtils.scaleHeight(493),
                    ImageUtils.toPixelWidth(358),
                    ImageUtils.toPixelHeight(376),
                    0,
                    0,
                    "ic_comment_etc",
                    "STICKER",
                    2, 0,
                    255,
                    0,
                    0, 0, 0, "", "colored", 0, 0, "", "", "", null, null));

            posterDatabase.insertSticker(new PosterData(template_id,
                    ImageUtils.scaleWidth(-39),
                    ImageUtils.scaleHeight(848),
                    ImageUtils.toPixelWidth(458),
                    ImageUtils.toPixelHeight(460),
                    0,
                    0,
                    "ic_chart_etc",
                    "STICKER",
                    3, 0,
                    255,
                    0,
                    0, 0, 0, "", "colored", 0, 0, "", "", "", null, null));

            posterDatabase.insertSticker(new PosterData(template_id,
                    ImageUtils.scaleWidth(343),
                    ImageUtils.scaleHeight(789),
                    ImageUtils.toPixelWidth(222),
                    ImageUtils.toPixelHeight(230),
                    0,
                    0,
                    "ic_set_etc",
                    "STICKER",
                    4, 0,
                    255,
                    0,
                    0, 0, 0, "", "colored", 0, 0, "", "", "", null, null));

            posterDatabase.insertSticker(new PosterData(template_id,
                    ImageUtils.scaleWidth(496),
                    ImageUtils.scaleHeight(1077),
                    ImageUtils.toPixelWidth(206),
                    ImageUtils.toPixelHeight(206),
                    0,
                    0,
                    "ic_blub_etc",
                    "STICKER",
                    5, 0,
                    255,
                    0,
                    0, 0, 0, "", "colored", 0, 0, "", "", "", null, null));

            posterDatabase.insertSticker(new PosterData(template_id,
                    ImageUtils.scaleWidth(724),
                    ImageUtils.scaleHeight(902),
                    ImageUtils.toPixelWidth(398),
                    ImageUtils.toPixelHeight(390),
                    0,
                    0,
                    "ic_dairy_etc",
                    "STICKER",
                    6, 0,
                    255,
                    0,
                    0, 0, 0, "", "colored", 0, 0, "", "", "", null, null));

            posterDatabase.insertText(new TextInfo(template_id, "PERFECT COMPANY FOR", "OpenSans.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(417),
                    ImageUtils.scaleHeight(51.5f),
                    ImageUtils.toPixelWidth(600),
                    ImageUtils.toPixelHeight(90), 0, "TEXT", 9, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo()));

            posterDatabase.insertText(new TextInfo(template_id, "AMAZING", "OpenSans-ExtraBold.ttf", getResources().getColor(R.color.txtcolor4), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(524),
                    ImageUtils.scaleHeight(154.5f),
                    ImageUtils.toPixelWidth(496),
                    ImageUtils.toPixelHeight(158), 0, "TEXT", 10, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo()));

            posterDatabase.insertText(new TextInfo(template_id, "MARKETING", "OpenSans-ExtraBold.ttf", getResources().getColor(R.color.txtcolor4), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(335),
                    ImageUtils.scaleHeight(273.5f),
                    ImageUtils.toPixelWidth(694),
                    ImageUtils.toPixelHeight(174), 0, "TEXT", 11, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo()));

            posterDatabase.insertText(new TextInfo(template_id, "Provide the perfect", "OpenSans-Semibold.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(523),
                    ImageUtils.scaleHeight(476.5f),
                    ImageUtils.toPixelWidth(500),
                    ImageUtils.toPixelHeight(90), 0, "TEXT", 12, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo()));

            posterDatabase.insertText(new TextInfo(template_id, "Marketing Mechanism", "OpenSans-Semibold.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(426),
                    ImageUtils.scaleHeight(550.5f),
                    ImageUtils.toPixelWidth(600),
                    ImageUtils.toPixelHeight(90), 0, "TEXT", 13, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo()));

            // A text made only of underscore characters with an empty font name; the layer
            // numbered 7 further down repeats it with the same colour and toPixel arguments.
            posterDatabase.insertText(new TextInfo(template_id, "_____________", "", getResources().getColor(R.color.txtcolor4), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(518),
                    ImageUtils.scaleHeight(349.5f),
                    ImageUtils.toPixelWidth(510),
                    ImageUtils.toPixelHeight(138), 0, "TEXT", 8, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo()));

            posterDatabase.insertText(new TextInfo(template_id, "+123 456 7890", "OpenSans-ExtraBold.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(670),
                    ImageUtils.scaleHeight(701.5f),
                    ImageUtils.toPixelWidth(386),
                    ImageUtils.toPixelHeight(80), 0, "TEXT", 14, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo()));

            posterDatabase.insertText(new TextInfo(template_id, "YOURWEBSITE.COM", "OpenSans-Semibold.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(616),
                    ImageUtils.scaleHeight(777.5f),
                    ImageUtils.toPixelWidth(400),
                    ImageUtils.toPixelHeight(80), 0, "TEXT", 15, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo()));

            posterDatabase.insertText(new TextInfo(template_id, "_____________", "", getResources().getColor(R.color.txtcolor4), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(518),
                    ImageUtils.scaleHeight(562.5f),
                    ImageUtils.toPixelWidth(510),
                    ImageUtils.toPixelHeight(138), 0, "TEXT", 7, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo()));

            //Quotes Pack
            posterTemplate = new PosterTemplate("free_8", "b6", "3:4", "Background", "90", "QUOTES", "", "", "", 0, 0, 6);
            // free_8, tagged QUOTES: seven stickers numbered 0 to 6, five of them
            // ic_star_design_etc at the same 92 by 80 toPixel arguments, then two texts 7 and 8.
            template_id = (int) posterDatabase.insertTemplate(posterTemplate);

            ImageUtils.ratioWidth = 1;
            ImageUtils.ratioHeight = 1;

            posterDatabase.insertSticker(new PosterData(template_id,
                    ImageUtils.scaleWidth(95),
                    ImageUtils.scaleHeight(53),
                    ImageUtils.toPixelWidth(900),
                    ImageUtils.toPixelHeight(1200),
                    0,
                    0,
                    "ic_quate_etc",
                    "STICKER",
                    0, 0,
                    255,
                    0,
                    0, 0, 0, "", "colored", 0, 0, "", "", "", null, null));

            posterDatabase.insertSticker(new PosterData(template_id,
                    ImageUtils.scaleWidth(294.5f),
                    ImageUtils.scaleHeight(467),
                    ImageUtils.toPixelWidth(92),
                    ImageUtils.toPixelHeight(80),
                    0,
                    0,
                    "ic_star_design_etc",
                    "STICKER",
                    1, 0,
                    255,
                    0,
                    0, 0, 0, "", "colored", 0, 0, "", "", "", null, null));

            posterDatabase.insertSticker(new PosterData(template_id,
                    ImageUtils.scaleWidth(406),
                    ImageUtils.scaleHeight(462),
                    ImageUtils.toPixelWidth(300),
                    ImageUtils.toPixelHeight(90),
                    0,
                    0,
                    "ic_dot_etc",
                    "STICKER",
                    2, 0,
                    255,
                    0,
                    0, 0, 0, "", "colored", 0, 0, "", "", "", null, null));

            posterDatabase.insertSticker(new PosterData(template_id,
                    ImageUtils.scaleWidth(630.5f),
                    ImageUtils.scaleHeight(943),
                    ImageUtils.toPixelWidth(92),
                    ImageUtils.toPixelHeight(80),
                    0,
                    0,
                    "ic_star_design_etc",
                    "STICKER",
                    3, 0,
                    255,
                    0,
                    0, 0, 0, "", "colored", 0, 0, "", "", "", null, null));

            posterDatabase.insertSticker(new PosterData(template_id,
                    ImageUtils.scaleWidth(487.5f),
                    ImageUtils.scaleHeight(944),
                    ImageUtils.toPixelWidth(92),
                    ImageUtils.toPixelHeight(80),
                    0,
                    0,
                    "ic_star_design_etc",
                    "STICKER",
                    4, 0,
                    255,
                    0,
                    0, 0, 0, "", "colored", 0, 0, "", "", "", null, null));

            posterDatabase.insertSticker(new PosterData(template_id,
                    ImageUtils.scaleWidth(336.5f),
                    ImageUtils.scaleHeight(944),
                    ImageUtils.toPixelWidth(92),
                    ImageUtils.toPixelHeight(80),
                    0,
                    0,
                    "ic_star_design_etc",
                    "STICKER",
                    5, 0,
                    255,
                    0,
                    0, 0, 0, "", "colored", 0, 0, "", "", "", null, null));

            posterDatabase.insertSticker(new PosterData(template_id,
                    ImageUtils.scaleWidth(719.5f),
                    ImageUtils.scaleHeight(465),
                    ImageUtils.toPixelWidth(92),
                    ImageUtils.toPixelHeight(80),
                    0,
                    0,
                    "ic_star_design_etc",
                    "STICKER",
                    6, 0,
                    255,
                    0,
                    0, 0, 0, "", "colored", 0, 0, "", "", "", null, null));

            posterDatabase.insertText(new TextInfo(template_id, "QUOTES", "OpenSans-Bold.ttf", getResources().getColor(R.color.black), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(277),
                    ImageUtils.scaleHeight(262.5f),
                    ImageUtils.toPixelWidth(530),
                    ImageUtils.toPixelHeight(200), 0, "TEXT", 7, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo()));

            posterDatabase.insertText(new TextInfo(template_id, "Loren ipsum dolor sit amet,consectetur adipiscing elit,sed do eiusmod tempor incididunt ut labore et dolore mangna aliqua.", "OpenSans.ttf", getResources().getColor(R.color.black), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(291),
                    ImageUtils.scaleHeight(522.5f),
                    ImageUtils.toPixelWidth(526),
                    ImageUtils.toPixelHeight(420), 0, "TEXT", 8, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo()));

            //Sale Pack

            posterTemplate = new PosterTemplate("free_7", "b5", "3:4", "Background", "90", "SALE", "", "", "", 0, 0, 5);
            // free_7, tagged SALE: five stickers numbered 0 to 4, with ic_etc1 four times passing
            // 0, 270, 180 and 90 as the first integer, then texts 5 to 8.
            template_id = (int) posterDatabase.insertTemplate(posterTemplate);

            ImageUtils.ratioWidth = 1;
            ImageUtils.ratioHeight = 1;

            posterDatabase.insertSticker(new PosterData(template_id,
                    ImageUtils.scaleWidth(198),
                    ImageUtils.scaleHeight(91),
                    ImageUtils.toPixelWidth(800),
                    ImageUtils.toPixelHeight(1100),
                    0,
                    0,
                    "ic_sale_etc",
                    "STICKER",
                    0, 0,
                    255,
                    0,
                    0, 0, 0, "", "colored", 0, 0, "", "", "", null, null));

            posterDatabase.insertSticker(new PosterData(template_id,
                    ImageUtils.scaleWidth(854),
                    ImageUtils.scaleHeight(77),
                    ImageUtils.toPixelWidth(200),
                    ImageUtils.toPixelHeight(200),
                    0,
                    0,
                    "ic_etc1",
                    "STICKER",
                    1, 0,
                    255,
                    0,
                    0, 0, 0, "", "colored", 0, 0, "", "", "", null, null));

            posterDatabase.insertSticker(new PosterData(template_id,
                    ImageUtils.scaleWidth(71),
                    ImageUtils.scaleHeight(106),
                    ImageUtils.toPixelWidth(200),
                    ImageUtils.toPixelHeight(200),
                    270,
                    0,
                    "ic_etc1",
                    "STICKER",
                    2, 0,
                    255,
                    0,
                    0, 0, 0, "", "colored", 0, 0, "", "", "", null, null));

            posterDatabase.insertSticker(new PosterData(template_id,
                    ImageUtils.scaleWidth(164),
                    ImageUtils.scaleHeight(1040),
                    ImageUtils.toPixelWidth(200),
                    ImageUtils.toPixelHeight(200),
                    180,
                    0,
                    "ic_etc1",
                    "STICKER",
                    3, 0,
                    255,
                    0,
                    0, 0, 0, "", "colored", 0, 0, "", "", "", null, null));

            posterDatabase.insertSticker(new PosterData(template_id,
                    ImageUtils.scaleWidth(836),
                    ImageUtils.scaleHeight(999),
                    ImageUtils.toPixelWidth(200),
                    ImageUtils.toPixelHeight(200),
                    90,
                    0,
                    "ic_etc1",
                    "STICKER",
                    4, 0,
                    255,
                    0,
                    0, 0, 0, "", "colored", 0, 0, "", "", "", null, null));

            posterDatabase.insertText(new TextInfo(template_id, "MEGA", "Oswald.ttf", getResources().getColor(R.color.txtcolor2), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(323),
                    ImageUtils.scaleHeight(260.5f),
                    ImageUtils.toPixelWidth(514),
                    ImageUtils.toPixelHeight(336), 0, "TEXT", 5, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo()));

            posterDatabase.insertText(new TextInfo(template_id, "SALE", "Oswald.ttf", getResources().getColor(R.color.txtcolor3), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(355),
                    ImageUtils.scaleHeight(497.5f),
                    ImageUtils.toPixelWidth(458),
                    ImageUtils.toPixelHeight(358), 0, "TEXT", 6, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo()));

            posterDatabase.insertText(new TextInfo(template_id, "SPECIAL OFFER", "Interstate-Regular.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(276),
                    ImageUtils.scaleHeight(791.5f),
                    ImageUtils.toPixelWidth(682),
                    ImageUtils.toPixelHeight(148), 0, "TEXT", 7, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo()));

            posterDatabase.insertText(new TextInfo(template_id, "UP TO 70% OFF", "Interstate-Regular.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(384),
                    ImageUtils.scaleHeight(958.5f),
                    ImageUtils.toPixelWidth(418),
                    ImageUtils.toPixelHeight(83), 0, "TEXT", 8, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo()));

            //Love Pack
            posterTemplate = new PosterTemplate("free_6", "b4", "1:1", "Background", "90", "LOVE", "", "", "", 0, 0, 4);
            // free_6, tagged LOVE with "1:1": eight stickers numbered 0 to 7 and, like free_16, no
            // text layer.
            template_id = (int) posterDatabase.insertTemplate(posterTemplate);

            ImageUtils.ratioWidth = 1;
            ImageUtils.ratioHeight = 1;
            posterDatabase.insertSticker(new PosterData(template_id,
                    ImageUtils.scaleWidth(51),
                    ImageUtils.scaleHeight(-72),
                    ImageUtils.toPixelWidth(996),
                    ImageUtils.toPixelHeight(978),
                    0,
                    0,
                    "love_1",
                    "STICKER",
                    0, 0,
                    255,
                    0,
                    0, 0, 0, "", "colored", 0, 0, "", "", "", null, null));

            posterDatabase.insertSticker(new PosterData(template_id,
                    ImageUtils.scaleWidth(-151),
                    ImageUtils.scaleHeight(1118),
                    ImageUtils.toPixelWidth(374),
                    ImageUtils.toPixelHeight(382),
                    0,
                    0,
                    "ic_birthday_5",
                    "STICKER",
                    1, 0,
                    255,
                    0,
                    0, 0, 0, "", "colored", 0, 0, "", "", "", null, null));

            posterDatabase.insertSticker(new PosterData(template_id,
                    ImageUtils.scaleWidth(332),
                    ImageUtils.scaleHeight(924),
                    ImageUtils.toPixelWidth(426),
                    ImageUtils.toPixelHeight(454),
                    0,
                    0,
                    "ic_birthday_2",
                    "STICKER",
                    2, 0,
                    255,
                    0,
                    0, 0, 0, "", "colored", 0, 0, "", "", "", null, null));

            posterDatabase.insertSticker(new PosterData(template_id,
                    ImageUtils.scaleWidth(424),
                    ImageUtils.scaleHeight(1079),
                    ImageUtils.toPixelWidth(258),
                    ImageUtils.toPixelHeight(244),
                    0,
                    0,
                    "ic_birthday_6",
                    "STICKER",
                    3, 0,
                    255,
                    0,
                    0, 0, 0, "", "colored", 0, 0, "", "", "", null, null));

            posterDatabase.insertSticker(new PosterData(template_id,
                    ImageUtils.scaleWidth(-216),
                    ImageUtils.scaleHeight(-78),
                    ImageUtils.toPixelWidth(396),
                    ImageUtils.toPixelHeight(440),
                    0,
                    0,
                    "ic_birthday_3",
                    "STICKER",
                    4, 0,
                    255,
                    0,
                    0, 0, 0, "", "colored", 0, 0, "", "", "", null, null));

            // ic_birthday_3 appears twice; this copy passes 180 as the second integer, the earlier
            // one 0.
            posterDatabase.insertSticker(new PosterData(template_id,
                    ImageUtils.scaleWidth(867),
                    ImageUtils.scaleHeight(-73),
                    ImageUtils.toPixelWidth(454),
                    ImageUtils.toPixelHeight(440),
                    0,
                    180,
                    "ic_birthday_3",
                    "STICKER",
                    5, 0,
                    255,
                    0,
                    0, 0, 0, "", "colored", 0, 0, "", "", "", null, null));

            posterDatabase.insertSticker(new PosterData(template_id,
                    ImageUtils.scaleWidth(252.44519f),
                    ImageUtils.scaleHeight(245),
                    ImageUtils.toPixelWidth(600),
                    ImageUtils.toPixelHeight(600),
                    0,
                    0,
                    "ic_valentine_1",
                    "STICKER",
                    6, 0,
                    255,
                    0,
                    0, 0, 0, "", "colored", 0, 0, "", "", "", null, null));

            posterDatabase.insertSticker(new PosterData(template_id,
                    ImageUtils.scaleWidth(829),
                    ImageUtils.scaleHeight(1109),
                    ImageUtils.toPixelWidth(374),
                    ImageUtils.toPixelHeight(382),
                    0,
                    0,
                    "ic_birthday_5",
                    "STICKER",
                    7, 0,
                    255,
                    0,
                    0, 0, 0, "", "colored", 0, 0, "", "", "", null, null));


            //Bussiness Pack
            posterTemplate = new PosterTemplate("free_5", "b3", "3:4", "Background", "90", "BUSSINESS", "", "", "", 0, 0, 3);
            // free_5, tagged BUSSINESS: seven stickers numbered 0 to 6 and four texts 7 to 10,
            // every text with an empty font name.
            template_id = (int) posterDatabase.insertTemplate(posterTemplate);

            ImageUtils.ratioWidth = 1;
            ImageUtils.ratioHeight = 1;
            posterDatabase.insertSticker(new PosterData(template_id,
                    ImageUtils.scaleWidth(152),
                    ImageUtils.scaleHeight(328),
                    ImageUtils.toPixelWidth(768),
                    ImageUtils.toPixelHeight(694),
                    0,
                    0,
                    "vintage_5",
                    "STICKER",
                    0, 0,
                    255,
                    0,
                    0, 0, 0, "", "colored", 0, 0, "", "", "", null, null));

            posterDatabase.insertSticker(new PosterData(template_id,
                    ImageUtils.scaleWidth(147),
                    ImageUtils.scaleHeight(27),
                    ImageUtils.toPixelWidth(800),
                    ImageUtils.toPixelHeight(90),
                    0,
                    0,
                    "line_4",
                    "STICKER",
                    1, 0,
                    255,
                    0,
                    0, 0, 0, "", "colored", 0, 0, "", "", "", null, null));

            posterDatabase.insertSticker(new PosterData(template_id,
                    ImageUtils.scaleWidth(146),
                    ImageUtils.scaleHeight(227),
                    ImageUtils.toPixelWidth(800),
                    ImageUtils.toPixelHeight(90),
                    0,
                    0,
                    "line_5",
                    "STICKER",
                    2, 0,
                    255,
                    0,
                    0, 0, 0, "", "colored", 0, 0, "", "", "", null, null));

            posterDatabase.insertSticker(new PosterData(template_id,
                    ImageUtils.scaleWidth(140),
                    ImageUtils.scaleHeight(1350),
                    ImageUtils.toPixelWidth(800),
                    ImageUtils.toPixelHeight(90),
                    0,
                    0,
                    "line_6",
                    "STICKER",
                    3, 0,
                    255,
                    0,
                    0, 0, 0, "", "colored", 0, 0, "", "", "", null, null));

            posterDatabase.insertSticker(new PosterData(template_id,
                    ImageUtils.scaleWidth(-43),
                    ImageUtils.scaleHeight(509),
                    ImageUtils.toPixelWidth(300),
                    ImageUtils.toPixelHeight(300),
                    0,
                    0,
                    "elements_2",
                    "STICKER",
                    4, 0,
                    255,
                    0,
                    0, 0, 0, "", "colored", 0, 0, "", "", "", null, null));

            posterDatabase.insertSticker(new PosterData(template_id,
                    ImageUtils.scaleWidth(794),
                    ImageUtils.scaleHeight(501),
                    ImageUtils.toPixelWidth(300),
                    ImageUtils.toPixelHeight(300),
                    0,
                    0,
                    "elements_1",
                    "STICKER",
                    5, 0,
                    255,
                    0,
                    0, 0, 0, "", "colored", 0, 0, "", "", "", null, null));

            posterDatabase.insertSticker(new PosterData(template_id,
                    ImageUtils.scaleWidth(215),
                    ImageUtils.scaleHeight(1172),
                    ImageUtils.toPixelWidth(660),
                    ImageUtils.toPixelHeight(106),
                    0,
                    0,
                    "line_6",
                    "STICKER",
                    6, 0,
                    255,
                    0,
                    0, 0, 0, "", "colored", 0, 0, "", "", "", null, null));

            posterDatabase.insertText(new TextInfo(template_id, "BUSINESS HUB", "", getResources().getColor(R.color.txtcolor9), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(194.9713f),
                    ImageUtils.scaleHeight(74),
                    ImageUtils.toPixelWidth(698),
                    ImageUtils.toPixelHeight(172), 0, "TEXT", 7, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo()));

            // "EXCLUSIVE" and "GUARANTED" pass 353 and 354 in the float slot.
            posterDatabase.insertText(new TextInfo(template_id, "EXCLUSIVE", "", getResources().getColor(R.color.black), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(316.00003f),
                    ImageUtils.scaleHeight(520.5f),
                    ImageUtils.toPixelWidth(400),
                    ImageUtils.toPixelHeight(100), 353f, "TEXT", 8, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo()));

            posterDatabase.insertText(new TextInfo(template_id, "GUARANTED", "", getResources().getColor(R.color.black), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(317.00006f),
                    ImageUtils.scaleHeight(729.50006f),
                    ImageUtils.toPixelWidth(400),
                    ImageUtils.toPixelHeight(100), 354, "TEXT", 9, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo()));

            posterDatabase.insertText(new TextInfo(template_id, "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua. Ut e ni m ad mini mv eniam,exercitation ullamco laboris nisi ut aliquip ex ea commodo .", "", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(147),
                    ImageUtils.scaleHeight(1041.5f),
                    ImageUtils.toPixelWidth(800),
                    ImageUtils.toPixelHeight(120), 0, "TEXT", 10, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo()));

            //Quotes Pack
            posterTemplate = new PosterTemplate("free_4", "b2", "1:1", "Background", "90", "QUOTES", "", "", "", 0, 0, 2);
            // free_4, tagged QUOTES with "1:1": two stickers, frames_2 with -180 as its second
            // integer and vintage_1, then five texts 2 to 6.
            template_id = (int) posterDatabase.insertTemplate(posterTemplate);

            ImageUtils.ratioWidth = 1;
            ImageUtils.ratioHeight = 1;
            posterDatabase.insertSticker(new PosterData(template_id,
                    ImageUtils.scaleWidth(33),
                    ImageUtils.scaleHeight(158),
                    ImageUtils.toPixelWidth(1000),
                    ImageUtils.toPixelHeight(1000),
                    0,
                    -180,
                    "frames_2",
                    "STICKER",
                    0, 0,
                    255,
                    0,
                    0, 0, 0, "", "colored", 0, 0, "", "", "", null, null));

            posterDatabase.insertSticker(new PosterData(template_id,
                    ImageUtils.scaleWidth(185),
                    ImageUtils.scaleHeight(349),
                    ImageUtils.toPixelWidth(750),
                    ImageUtils.toPixelHeight(750),
                    0,
                    0,
                    "vintage_1",
                    "STICKER",
                    1, 0,
                    255,
                    0,
                    0, 0, 0, "", "colored", 0, 0, "", "", "", null, null));

            posterDatabase.insertText(new TextInfo(template_id, "THE", "OpenSans-Semibold.ttf", getResources().getColor(R.color.black), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(471.4713f),
                    ImageUtils.scaleHeight(264.5f),
                    ImageUtils.toPixelWidth(160),
                    ImageUtils.toPixelHeight(130), 0, "TEXT", 2, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo()));

            posterDatabase.insertText(new TextInfo(template_id, "ULTIMATE", "Capture_it_2.ttf", getResources().getColor(R.color.black), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(294.4713f),
                    ImageUtils.scaleHeight(400.5f),
                    ImageUtils.toPixelWidth(534),
                    ImageUtils.toPixelHeight(130), 0, "TEXT", 3, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo()));

            posterDatabase.insertText(new TextInfo(template_id, "inspiration", "Arizonia-Regular.ttf", getResources().getColor(R.color.black), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(339.4713f),
                    ImageUtils.scaleHeight(591.5f),
                    ImageUtils.toPixelWidth(466),
                    ImageUtils.toPixelHeight(168), 0, "TEXT", 4, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo()));

            posterDatabase.insertText(new TextInfo(template_id, "is the", "Arizonia-Regular.ttf", getResources().getColor(R.color.black), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(448.4713f),
                    ImageUtils.scaleHeight(797.5f),
                    ImageUtils.toPixelWidth(232),
                    ImageUtils.toPixelHeight(132), 0, "TEXT", 5, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo()));

            posterDatabase.insertText(new TextInfo(template_id, "DEADLINE", "OpenSans-Semibold.ttf", getResources().getColor(R.color.black), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(340.4713f),
                    ImageUtils.scaleHeight(944.5f),
                    ImageUtils.toPixelWidth(422),
                    ImageUtils.toPixelHeight(128), 0, "TEXT", 6, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo()));

            //Birthday Pack
            posterTemplate = new PosterTemplate("free_3", "b1", "3:4", "Background", "90", "BRITHDAY", "", "", "", 0, 0, 1);
            // free_3, tagged BRITHDAY: six stickers numbered 0 to 5 and seven texts 6 to 12;
            // ic_firework_etc and ic_decoration_44 each appear twice.
            template_id = (int) posterDatabase.insertTemplate(posterTemplate);

            ImageUtils.ratioWidth = 1;
            ImageUtils.ratioHeight = 1;
            posterDatabase.insertSticker(new PosterData(template_id,
                    ImageUtils.scaleWidth(252),
                    ImageUtils.scaleHeight(300),
                    ImageUtils.toPixelWidth(600),
                    ImageUtils.toPixelHeight(600),
                    0,
                    0,
                    "ic_banner_10",
                    "STICKER",
                    0, 0,
                    255,
                    0,
                    0, 0, 0, "", "colored", 0, 0, "", "", "", null, null));

            posterDatabase.insertSticker(new PosterData(template_id,
                    ImageUtils.scaleWidth(5),
                    ImageUtils.scaleHeight(-5),
                    ImageUtils.toPixelWidth(1070),
                    ImageUtils.toPixelHeight(250),
                    0,
                    0,
                    "ic_birthday_1",
                    "STICKER",
                    1, 0,
                    255,
                    0,
                    0, 0, 0, "", "colored", 0, 0, "", "", "", null, null));

            posterDatabase.insertSticker(new PosterData(template_id,
                    ImageUtils.scaleWidth(-24),
                    ImageUtils.scaleHeight(1145),
                    ImageUtils.toPixelWidth(150),
                    ImageUtils.toPixelHeight(150),
                    0,
                    0,
                    "ic_firework_etc",
                    "STICKER",
                    2, 0,
                    255,
                    0,
                    0, 0, 0, "", "colored", 0, 0, "", "", "", null, null));

            posterDatabase.insertSticker(new PosterData(template_id,
                    ImageUtils.scaleWidth(946),
                    ImageUtils.scaleHeight(1139),
                    ImageUtils.toPixelWidth(150),
                    ImageUtils.toPixelHeight(150),
                    0,
                    0,
                    "ic_firework_etc",
                    "STICKER",
                    3, 0,
                    255,
                    0,
                    0, 0, 0, "", "colored", 0, 0, "", "", "", null, null));

            posterDatabase.insertSticker(new PosterData(template_id,
                    ImageUtils.scaleWidth(-199.5f),
                    ImageUtils.scaleHeight(691),
                    ImageUtils.toPixelWidth(396),
                    ImageUtils.toPixelHeight(392),
                    0,
                    0,
                    "ic_decoration_44",
                    "STICKER",
                    4, 0,
                    255,
                    0,
                    0, 0, 0, "", "colored", 0, 0, "", "", "", null, null));

            posterDatabase.insertSticker(new PosterData(template_id,
                    ImageUtils.scaleWidth(881.5f),
                    ImageUtils.scaleHeight(690),
                    ImageUtils.toPixelWidth(396),
                    ImageUtils.toPixelHeight(392),
                    0,
                    0,
                    "ic_decoration_44",
                    "STICKER",
                    5, 0,
                    255,
                    0,
                    0, 0, 0, "", "colored", 0, 0, "", "", "", null, null));

            posterDatabase.insertText(new TextInfo(template_id, "HAPPY", "Interstate-Regular.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(435.4713f),
                    ImageUtils.scaleHeight(420.5f),
                    ImageUtils.toPixelWidth(250),
                    ImageUtils.toPixelHeight(120), 0, "TEXT", 6, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo()));

            posterDatabase.insertText(new TextInfo(template_id, "BRITHDAY", "Arizonia-Regular.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(340.4713f),
                    ImageUtils.scaleHeight(520.5f),
                    ImageUtils.toPixelWidth(420),
                    ImageUtils.toPixelHeight(150), 0, "TEXT", 7, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo()));

            posterDatabase.insertText(new TextInfo(template_id, "TO YOU", "Interstate-Regular.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(435.4713f),
                    ImageUtils.scaleHeight(660.5f),
                    ImageUtils.toPixelWidth(250),
                    ImageUtils.toPixelHeight(120), 0, "TEXT", 8, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo()));

            posterDatabase.insertText(new TextInfo(template_id, "25 Oct,1992", "OpenSans-Semibold.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(246.4713f),
                    ImageUtils.scaleHeight(1079.5f),
                    ImageUtils.toPixelWidth(250),
                    ImageUtils.toPixelHeight(120), 0, "TEXT", 9, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo()));

            // A single "|" character as its own layer between the date and time layers.
            posterDatabase.insertText(new TextInfo(template_id, "|", "OpenSans-Semibold.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(476.9713f),
                    ImageUtils.scaleHeight(1088.5f),
                    ImageUtils.toPixelWidth(130),
                    ImageUtils.toPixelHeight(90), 0, "TEXT", 10, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo()));

            posterDatabase.insertText(new TextInfo(template_id, "Saturday 9PM", "OpenSans-Semibold.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(583.4713f),
                    ImageUtils.scaleHeight(1088.5f),
                    ImageUtils.toPixelWidth(330),
                    ImageUtils.toPixelHeight(100), 0, "TEXT", 11, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo()));

            posterDatabase.insertText(new TextInfo(template_id, "Andheri near welldone club,country.", "OpenSans-Semibold.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(262),
                    ImageUtils.scaleHeight(1171),
                    ImageUtils.toPixelWidth(610),
                    ImageUtils.toPixelHeight(71), 0, "TEXT", 12, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo()));

            //SALE Pack
            posterTemplate = new PosterTemplate("free_2", "b0", "3:4", "Background", "90", "SALE", "", "", "", 0, 0, 0);
            // free_2, tagged SALE, with final integer 0: three stickers numbered 0 to 2 and five
            // texts 3 to 7.
            template_id = (int) posterDatabase.insertTemplate(posterTemplate);

            ImageUtils.ratioWidth = 1;
            ImageUtils.ratioHeight = 1;
            posterDatabase.insertSticker(new PosterData(template_id,
                    ImageUtils.scaleWidth(-7),
                    ImageUtils.scaleHeight(75),
                    ImageUtils.toPixelWidth(1090),
                    ImageUtils.toPixelHeight(1090),
                    0,
                    0,
                    "ic_shape_etc",
                    "STICKER",
                    0, 0,
                    255,
                    0,
                    0, 0, 0, "", "colored", 0, 0, "", "", "", null, null));

            posterDatabase.insertSticker(new PosterData(template_id,
                    ImageUtils.scaleWidth(99.99996f),
                    ImageUtils.scaleHeight(389),
                    ImageUtils.toPixelWidth(300),
                    ImageUtils.toPixelHeight(100),
                    140,
                    0,
                    "ic_ribbon_10",
                    "STICKER",
                    1, 0,
                    255,
                    0,
                    0, 0, 0, "", "colored", 0, 0, "", "", "", null, null));

            posterDatabase.insertSticker(new PosterData(template_id,
                    ImageUtils.scaleWidth(624),
                    ImageUtils.scaleHeight(855),
                    ImageUtils.toPixelWidth(430),
                    ImageUtils.toPixelHeight(430),
                    0,
                    0,
                    "ic_banner_1",
                    "STICKER",
                    2, 0,
                    255,
                    0,
                    0, 0, 0, "", "colored", 0, 0, "", "", "", null, null));

            // Two of these texts pass 350 and 330 in the float slot; the other three pass 0.
            posterDatabase.insertText(new TextInfo(template_id, "50% DISCOUNT", "TitilliumWeb-SemiBold.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(730.4714f),
                    ImageUtils.scaleHeight(999.49994f),
                    ImageUtils.toPixelWidth(220),
                    ImageUtils.toPixelHeight(220), 350, "TEXT", 3, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo()));

            posterDatabase.insertText(new TextInfo(template_id, "FREE", "OpenSans-Semibold.ttf", getResources().getColor(R.color.white), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(178.47131f),
                    ImageUtils.scaleHeight(413.50003f),
                    ImageUtils.toPixelWidth(130),
                    ImageUtils.toPixelHeight(55), 330, "TEXT", 4, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo()));

            posterDatabase.insertText(new TextInfo(template_id, "Special Offer", "OpenSans-Semibold.ttf", getResources().getColor(R.color.txtcolor54), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(310.4713f),
                    ImageUtils.scaleHeight(445.5f),
                    ImageUtils.toPixelWidth(488),
                    ImageUtils.toPixelHeight(118), 0, "TEXT", 5, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo()));

            posterDatabase.insertText(new TextInfo(template_id, "SALE", "OpenSans-ExtraBoldItalic.ttf", getResources().getColor(R.color.salecolor), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(234.4713f),
                    ImageUtils.scaleHeight(514.0221f),
                    ImageUtils.toPixelWidth(580),
                    ImageUtils.toPixelHeight(326), 0, "TEXT", 6, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo()));

            posterDatabase.insertText(new TextInfo(template_id, "MORE INFO", "OpenSans-Bold.ttf", getResources().getColor(R.color.black), 100, 0, 0, "0", Color.BLACK, 0,
                    ImageUtils.scaleWidth(274.4713f),
                    ImageUtils.scaleHeight(809.5f),
                    ImageUtils.toPixelWidth(356),
                    ImageUtils.toPixelHeight(118), 0, "TEXT", 7, 0, 0, 0, 0, 0, "", "",
                    "", new TextInfo()));


            // The flag is written only after every insert above has returned, so an exception
            // partway through leaves it false and the next loadTemplates call starts LoadingTask
            // again.
            dataStored = true;
            prefs.putBoolean(ImageUtils.isDataStoredKey, dataStored);
            Log.e("MainActivity", "insertTemplate: isDataStored");
            // Listing starts from here so the strip fills right after seeding; loadTemplates
            // started LoadingTask instead of LoadCategoriesTask in this case.
            new LoadCategoriesTask().execute(new String[0]);
            // The null result goes to AsyncTask's default onPostExecute, which this class does not
            // override.
            return null;
        }
    }
}
