package com.lorvator.overpostermaker.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.bb;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.kk.over.text.poster.editor.R;
import com.lorvator.overpostermaker.adapter.AppListAdapter;
import com.lorvator.overpostermaker.adapter.PosterListAdapter;
import com.lorvator.overpostermaker.customview.CustomTextView;
import com.lorvator.overpostermaker.helper.NativeAdLoader;
import com.lorvator.overpostermaker.helper.NetworkUtils;
import com.lorvator.overpostermaker.listener.ItemClickListener;
import com.lorvator.overpostermaker.model.ThemeInfo;
import com.lorvator.overpostermaker.model.ResourceCatalog;
import com.lorvator.overpostermaker.model.PosterTemplate;
import com.lorvator.overpostermaker.utils.BillingUtils;
import com.lorvator.overpostermaker.utils.Constants;
import com.lorvator.overpostermaker.utils.CustomTypefaceSpan;
import com.lorvator.overpostermaker.utils.PreferenceHelper;

import java.util.ArrayList;

public class MainActivity extends BaseActivity implements OnClickListener,
        BillingProcessor.IBillingHandler {

    public static ArrayList<ThemeInfo> posterList;
    private ImageView bannerImage, headerImage;
    private TextView seeAllButton, createPosterButton, myCreationButton;
    private ImageView rateAppButton, logoImage, moreAppButton;
    private CustomTextView templateButton;
    private bb decoration;
    private static RecyclerView moreAppList;
    public static float scaleFactor;
    public static int imageWidth, imageHeight;
    public static ImageView logoImage2;
    private LinearLayout moreAppLayout;
    public static NativeAdLoader adLoader;
    private PreferenceHelper prefs;

    private ImageView menuAnchor;

    private boolean permissionGranted = false;
    private boolean permissionRequested = false;
    public static BillingProcessor billingProcessor;

    // Image for the Template Viewer
    private RecyclerView templateRecycler;
    private PosterListAdapter templateAdapter;
    public static ArrayList<ResourceCatalog> templateList;

    private ProgressBar progressBar;
    private ArrayList<PosterTemplate> categoryList = new ArrayList<>();

    private void setupTemplateList() {
        progressBar.setVisibility(View.GONE);
        templateRecycler.setHasFixedSize(true);
        templateAdapter = new PosterListAdapter(categoryList, "FREE_TEMP",
                this);
        templateRecycler.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false));
        templateRecycler.setAdapter(templateAdapter);
        templateAdapter
                .setOnItemClickListener(new ItemClickListener<ArrayList<String>, Integer, String, Activity>() {
                    @Override
                    public void onItemClick(ArrayList<String> type,
                                            Integer position, String tempType, Activity a) {
                        openEditor(position);
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is set before super.onCreate and setContentView so the window starts
        // without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        prefs = new PreferenceHelper(this);
        prefs.init(Constants.PREF_NAME, Constants.PREF_MODE);

        if (BillingUtils.isBillingSupported(this)) {
            billingProcessor = new BillingProcessor(this, Constants.LICENSE_KEY, this);
            billingProcessor.initialize();
        }

        // Only the first launch sees 0 here. Storing 1 makes sure the more-apps counters are
        // seeded once and never reset on later launches.
        if (prefs.getInt(Constants.FIRST_LAUNCH, 0) == 0) {
            prefs.putInt(Constants.FIRST_LAUNCH, 1);
            prefs.putInt(Constants.MORE_APP_DISPLAY_COUNTER, 0);
            prefs.putInt(Constants.MORE_APP_INTERNAL_COUNTER, 3);
            prefs.putInt(Constants.MORE_APP_IS_AD_DISPLAYED, 1);
        }

        bindViews();
        if (NetworkUtils.isConnected()) {
            new BaseActivity.FetchAdsTask().execute();
            fetchConfig();
        }

        // Categories load only when all four runtime permissions are already held. Otherwise the
        // permission dialog is shown, and loading continues from onRequestPermissionsResult. Below
        // API 23 permissions are granted at install, so loading starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
                showPermissionDialog();
            } else {
                new LoadCategoriesTask().execute();
            }
        } else {
            new LoadCategoriesTask().execute();
        }
        // Runs whatever the permission state is.
        createAppFolders();

        // Setting Custom Font view group
        applyFontToViews((ViewGroup) findViewById(android.R.id.content));
    }

    /**
     * Mirrors each purchase into preferences so other screens can read the unlock state without
     * the billing processor. The pro check must stay last: it forces the sticker, artwork and
     * remove-ads flags to true even when those items were not bought on their own. Moving it
     * earlier would let those branches overwrite them with false.
     */
    private void updateUnlockState() {

        // billingProcessor is created only when billing is supported, so this method relies on
        // being reached from billing callbacks.
        if (billingProcessor.isPurchased(Constants.SKU_UNLOCK_STICKER)) {
            prefs.putBoolean("isUnlockSticker", true);
        } else prefs.putBoolean("isUnlockSticker",
                false);

        if (billingProcessor.isPurchased(Constants.SKU_UNLOCK_ARTWORK)) {
            prefs.putBoolean("isUnlockArtWork", true);
        } else prefs.putBoolean("isUnlockArtWork",
                false);
        if (billingProcessor.isPurchased(Constants.SKU_REMOVE_ADS)) {
            prefs.putBoolean("isRemoveAds", true);

        } else {
            prefs.putBoolean("isRemoveAds", false);
            // The more-apps section and the native ad are set up only for users who have not
            // bought ad removal. Pro users still reach this call, because the pro override comes
            // after it.
            setupMoreApps();
        }

        if (billingProcessor.isPurchased(Constants.SKU_UPGRADE_PRO)) {
            prefs.putBoolean("isUpgradePro", true);
            prefs.putBoolean("isUnlockSticker", true);
            prefs.putBoolean("isUnlockArtWork", true);
            prefs.putBoolean("isRemoveAds", true);

        } else {
            prefs.putBoolean("isUpgradePro", false);
        }
    }

    /**
     * With no connection the more-apps section is hidden and nothing is requested.
     */
    private void setupMoreApps() {
        LinearLayout nativeAdContainer = (LinearLayout) findViewById(R.id.fbNativeMainContainer);
        if (NetworkUtils.isConnected()) {

            new BaseActivity.FetchMoreAppsTask(
                    "http://moreapps.example/MoreApp/OR/MoreApps.php?appid=com.example.app")
                    .execute();
            adLoader = new NativeAdLoader(MainActivity.this);
            adLoader.loadAd();
            adLoader.showAd();
            adLoader.destroyAd();
            // The section becomes visible only when the stored flag is 1. That flag is seeded to 1
            // on first launch.
            int num = prefs.getInt(Constants.MORE_APP_IS_AD_DISPLAYED, 0);
            if (num == 1) moreAppLayout.setVisibility(View.VISIBLE);
        } else
            moreAppLayout.setVisibility(View.GONE);

    }


    /**
     * Static so a background task can fill the grid once posterList is ready. It posts to the UI
     * thread because RecyclerView may only be touched there. moreAppList is static and assigned in
     * bindViews, so this must not run before bindViews.
     */
    public static void setGridAdapter(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                moreAppList.setHasFixedSize(true);
                AppListAdapter adapter = new AppListAdapter(posterList,
                        activity);
                // Four apps per row.
                moreAppList.setLayoutManager(new GridLayoutManager(activity, 4));
                moreAppList.setAdapter(adapter);
            }
        });
    }

    private void bindViews() {
        moreAppLayout = (LinearLayout) findViewById(R.id.moreApplistLayout);
        bannerImage = (ImageView) findViewById(R.id.btnMoreOption);
        headerImage = (ImageView) findViewById(R.id.btnRemoveAds);
        logoImage2 = (ImageView) findViewById(R.id.imgLogo);
        seeAllButton = (TextView) findViewById(R.id.btnSeeAll);
        createPosterButton = (TextView) findViewById(R.id.btnCreatePoster);
        myCreationButton = (TextView) findViewById(R.id.btnMyCreation);
        rateAppButton = (ImageView) findViewById(R.id.btnRateApp);
        logoImage = (ImageView) findViewById(R.id.btnShareApp);
        moreAppButton = (ImageView) findViewById(R.id.btnMoreApp);
        menuAnchor = (ImageView) findViewById(R.id.optionView);
        templateButton = (CustomTextView) findViewById(R.id.btnTemplate);
        templateRecycler = (RecyclerView) findViewById(R.id.my_recycler_view);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        moreAppList = (RecyclerView) findViewById(R.id.moreAppList);
        // MULTIPLY with white tints the spinner drawable without changing the layout.
        progressBar.getIndeterminateDrawable().setColorFilter(
                getResources().getColor(R.color.white),
                android.graphics.PorterDuff.Mode.MULTIPLY);

        bannerImage.setOnClickListener(this);
        seeAllButton.setOnClickListener(this);
        createPosterButton.setOnClickListener(this);
        myCreationButton.setOnClickListener(this);
        rateAppButton.setOnClickListener(this);
        logoImage.setOnClickListener(this);
        moreAppButton.setOnClickListener(this);

        templateButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainActivity.this, TestActivity.class);
                startActivity(i);
            }
        });

        // Reads the cached pro flag, so the header is hidden right away, before billing has
        // initialized.
        boolean isUpgradePro = prefs.getBoolean("isUpgradePro", false);
        if (isUpgradePro) headerImage.setVisibility(View.GONE);
    }

    /**
     * Applies the bold typeface to the whole title. INCLUSIVE_INCLUSIVE keeps text inserted at
     * either end in the same font.
     */
    public void applyMenuTypeface(MenuItem item) {
        SpannableString s = new SpannableString(item.getTitle());
        CustomTypefaceSpan tf = new CustomTypefaceSpan(boldTypeface);
        s.setSpan(tf, 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        item.setTitle(s);
    }


    @Override
    public void onBillingInitialized() {
        Log.e("Billing", "onBillingInitialized: ");
        if (NetworkUtils.isConnected()) {
            // Prices are refreshed only when online. Unlock flags are still recomputed offline
            // from the processor's stored purchases.
            storePurchasePrices();
        }
        updateUnlockState();
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        Log.e("Billing", "onProductPurchased: ");
        updateUnlockState();
        // The unlock flags have already been written here, but screens built earlier read them
        // once, so a restart is offered.
        showRestartDialog();
    }

    @Override
    public void onPurchaseHistoryRestored() {
        Log.e("Billing", "onPurchaseHistoryRestored: ");
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        Log.e("Billing", "onBillingError: ");
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // Both the remove-ads and overflow buttons open dialogs instead of new screens.
            case R.id.btnRemoveAds:
                showPurchaseDialog();
                break;
            case R.id.btnMoreOption:
                showOverflowMenu();
                break;

            case R.id.btnSeeAll:
                Intent intent = new Intent(this, TemplateActivity.class);
                startActivity(intent);
                break;

            // Same four-permission gate as in onCreate. Both the editor and the saved posters need
            // storage and camera access.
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
                rateApp();
                break;

            case R.id.btnShareApp:
                shareApp();
                break;

            case R.id.btnMoreApp:
                String packageReference = Constants.MORE_APPS_URL;
                openUrl(packageReference);
                break;
        }
    }

    public void openBackgroundEditor() {
        Intent intent = new Intent(this, PosterBackgroundActivity.class);
        startActivity(intent);
    }

    public void openMyPosters() {
        Intent intent = new Intent(this, MyPosterActivity.class);
        startActivity(intent);
    }

    /**
     * Picks at most two random templates from list and appends them to categoryList. When the
     * second pick equals the first, i is advanced past the loop bound, so only one template is
     * added. For example, picks 3 then 3 give one item, and picks 3 then 5 give two. Each chosen
     * template stores its source index as its page count.
     */
    public void addTemplates(ArrayList<PosterTemplate> list) {
        ArrayList<PosterTemplate> tempList = new ArrayList<>();
        int size = list.size() - 1;
        int rand = -1;
        for (int i = 0; i < 2; i++) {
            int five = randomInt(size);

            if (rand != five) {
                tempList.add(list.get(five));
                // get(i) points to the item just added, because an add happens only while i equals
                // tempList.size().
                tempList.get(i).setPageCount(five);
                rand = five;
            } else {
                i++;
            }
        }

        categoryList.addAll(tempList);
    }

    /**
     * position indexes categoryList, which addTemplates filled. The template's sort order selects
     * its background drawable.
     */
    public void openEditor(int position) {

        int sortOrder = categoryList.get(position).getSortOrder();

        // The background bitmap is handed over through a static field rather than the intent.
        // ImageEditorActivity therefore depends on this field being set just before it starts.
        Constants.templateBitmap = ((BitmapDrawable) getResources().getDrawable(Constants.TEMPLATE_BACKGROUNDS[sortOrder])).getBitmap();
        Intent i = new Intent(
                this,
                ImageEditorActivity.class);
        i.putExtra(Constants.PAGE_COUNT,
                categoryList.get(position).getPageCount());
        i.putExtra("loadUserFrame", false);
        i.putExtra(Constants.EXTRA_IS_SAVED, false);
        // The tag line is sent under both the literal key and the constant key.
        i.putExtra("Temp_Type", categoryList.get(position).getTagLine());
        i.putExtra(Constants.EXTRA_TEMP_TYPE, categoryList.get(position).getTagLine());
        i.putExtra(Constants.EXTRA_SORT_ORDER,
                categoryList.get(position).getSortOrder());
        i.putExtra(Constants.EXTRA_SOURCE, Constants.EXTRA_SOURCE);

        startActivity(i);
    }

    /**
     * The billing processor gets the result first. Only results it does not handle reach the
     * default handling.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Pass on the activity result to the helper for handling
        if (!billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // The processor may be null when billing is unsupported on the device.
        if (billingProcessor != null)
            billingProcessor.release();
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        // 100 is the request code this method treats as the permission request.
        switch (requestCode) {
            case 100: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length == 0) {
                    break;
                }
                // Only the first result is checked. The full set of four permissions is then
                // checked again, because one grant does not cover the rest.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                                || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                                || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                                || checkSelfPermission(Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
                            // This flag is set while permissions are still missing, right before
                            // the dialog is shown again.
                            permissionGranted = true;
                            showPermissionDialog();
                        } else {
                            // LoadingTask runs only when the stored PERMISSION_REQUESTED flag is
                            // false. The billing processor is created again here, after
                            // permissions are granted.
                            permissionRequested = prefs.getBoolean(Constants.PERMISSION_REQUESTED, false);
                            if(!permissionRequested){
                            new LoadingTask().execute();}
                            if (BillingUtils.isBillingSupported(this)) {
                                billingProcessor = new BillingProcessor(this, Constants.LICENSE_KEY, this);
                                billingProcessor.initialize();
                            }
                        }
                    } else {
                        permissionRequested = prefs.getBoolean(Constants.PERMISSION_REQUESTED, false);
                        if(!permissionRequested){
                        new LoadingTask().execute();}
                        if (BillingUtils.isBillingSupported(this)) {
                            billingProcessor = new BillingProcessor(this, Constants.LICENSE_KEY, this);
                            billingProcessor.initialize();
                        }
                    }
                } else {
                    // On denial the dialog is shown again while any of the four permissions is
                    // missing, so the user is asked until all are granted.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                                || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                                || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                                || checkSelfPermission(Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {

                            permissionGranted = true;
                            showPermissionDialog();
                        }
                    }
                }
            }
        }
    }
}
