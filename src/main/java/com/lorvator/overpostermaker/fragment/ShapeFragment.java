/*
 * Shows a four-column grid of artwork items for one of eleven categories and runs the in-app
 * purchase flow for locked items. newInstance stores the category number. onCreateView reads it
 * back and calls loadCategory, which picks the bundled drawables, a tag and the first catalog
 * entry's remote list, builds a StickerAdapter and wires the grid through setupRecyclerView.
 * Tapping a free item returns its position, a category code and its path to the host activity,
 * then finishes that activity. Tapping a pro item opens a purchase dialog that creates a
 * BillingProcessor, whose callbacks write unlock flags and prices to preferences. The adapter,
 * item array and billing processor are static, so they are shared by every instance of this
 * fragment, and the last instance to load sets them.
 */
package com.lorvator.overpostermaker.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.kk.over.text.poster.editor.R;
import com.lorvator.overpostermaker.activity.MainActivity;
import com.lorvator.overpostermaker.adapter.StickerAdapter;
import com.lorvator.overpostermaker.listener.ItemClickListener;
import com.lorvator.overpostermaker.network.NetworkUtils;
import com.lorvator.overpostermaker.utils.BillingUtils;
import com.lorvator.overpostermaker.utils.ImageUtils;

public class ShapeFragment extends BaseFragment implements BillingProcessor.IBillingHandler {

    /**
     * Set in onCreateView. loadCategory, setupRecyclerView and updateColumnWidth all use it, so
     * none of them can run before the view is inflated.
     */
    private RecyclerView recyclerView;

    /**
     * Static and shared by all instances. Each loadCategory call replaces it, and
     * onProductPurchased refreshes whichever adapter was built last.
     */
    private static StickerAdapter adapter;
    /**
     * Category number 0 to 10, read from the "number" argument. It selects the drawables, tag,
     * remote list and result code. A value outside 0..10 matches no case in loadCategory, so no
     * adapter is built or attached.
     */
    private int categoryIndex = 0;
    /**
     * Drawable resource ids for the current category. Each switch case sets it before the adapter
     * constructor that may throw, so the fallback in the catch block reuses the matching array.
     */
    public static int[] currentItems;

    /**
     * Passed to the adapter with the item array. It is set before the constructor that may throw,
     * so the fallback adapter gets the same tag.
     */
    private String categoryTag;

    /**
     * Registered only between onResume and onPause. It reloads the current category when the
     * "type" extra equals "ShapeFragment", the same string the watch-video button hands to
     * showRewardedVideo. Any other type is ignored.
     */
    BroadcastReceiver userActionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String intentType = intent.getStringExtra("type");
            if (intentType.equals("ShapeFragment")){
                loadCategory();
            }
        }
    };


    /**
     * Public and static. A new instance is created each time showPurchaseDialog runs on a device
     * where billing is supported. onActivityResult and updateUnlockPrefs dereference it, so they
     * expect a purchase dialog to have created it.
     */
    public static BillingProcessor billingProcessor;

    /**
     * Each case sets currentItems, then categoryTag, then builds the adapter from the matching
     * remote list of the first catalog entry, and attaches it. For example, index 3 uses
     * frameDrawables, tag "4_quotes" and getQuotes().
     */
    private void loadCategory() {
        try {
            switch (categoryIndex){
                case 0 :
                    currentItems = ImageUtils.shapeDrawables;
                    categoryTag = "1_shape";

                    // catalogList.get(0) throws when the list is empty, and so does a null
                    // artwork. Either way control moves to the catch block below, with
                    // currentItems already set for this category.
                    adapter = new StickerAdapter(getActivity(), currentItems,MainActivity.catalogList.get(0).getArtwork().getShape(),categoryTag,categoryIndex);
                    setupRecyclerView();
                    break;

                case 1 :
                    currentItems = ImageUtils.lineDrawables;
                    categoryTag = "2_line";

                    adapter = new StickerAdapter(getActivity(), currentItems,MainActivity.catalogList.get(0).getArtwork().getLine(),categoryTag,categoryIndex);
                    setupRecyclerView();
                    break;

                case 2 :
                    currentItems = ImageUtils.vintageDrawables;
                    categoryTag = "3_vintage";

                    adapter = new StickerAdapter(getActivity(), currentItems,MainActivity.catalogList.get(0).getArtwork().getVintage(),categoryTag,categoryIndex);
                    setupRecyclerView();
                    break;

                case 3 :
                    currentItems = ImageUtils.frameDrawables;
                    categoryTag = "4_quotes";

                    adapter = new StickerAdapter(getActivity(), currentItems,MainActivity.catalogList.get(0).getArtwork().getQuotes(),categoryTag,categoryIndex);
                    setupRecyclerView();
                    break;

                case 4 :

                    currentItems = ImageUtils.elementDrawables;
                    categoryTag = "5_element";

                    adapter = new StickerAdapter(getActivity(), currentItems,MainActivity.catalogList.get(0).getArtwork().getElement(),categoryTag,categoryIndex);
                    setupRecyclerView();
                    break;

                case 5 :
                    currentItems = ImageUtils.loveDrawables;
                    categoryTag = "6_love";

                    adapter = new StickerAdapter(getActivity(), currentItems,MainActivity.catalogList.get(0).getArtwork().getLove(),categoryTag,categoryIndex);
                    setupRecyclerView();
                    break;

                case 6 :
                    currentItems = ImageUtils.birthdayDrawables;
                    categoryTag = "7_birthday";

                    adapter = new StickerAdapter(getActivity(), currentItems,MainActivity.catalogList.get(0).getArtwork().getBirthday(),categoryTag,categoryIndex);
                    setupRecyclerView();
                    break;

                case 7 :
                    currentItems = ImageUtils.businessDrawables;
                    categoryTag = "8_Bussiness";

                    adapter = new StickerAdapter(getActivity(), currentItems,MainActivity.catalogList.get(0).getArtwork().getBusiness(),categoryTag,categoryIndex);
                    setupRecyclerView();
                    break;

                case 8 :
                    currentItems = ImageUtils.doodleDrawables;
                    categoryTag = "9_doodle";

                    adapter = new StickerAdapter(getActivity(), currentItems,MainActivity.catalogList.get(0).getArtwork().getDoodle(),categoryTag,categoryIndex);
                    setupRecyclerView();
                    break;

                case 9 :
                    currentItems = ImageUtils.stationeryDrawables;
                    categoryTag = "10_stationary";

                    adapter = new StickerAdapter(getActivity(), currentItems,MainActivity.catalogList.get(0).getArtwork().getStationary(),categoryTag,categoryIndex);
                    setupRecyclerView();
                    break;

                case 10 :
                    currentItems = ImageUtils.geometryDrawables;
                    categoryTag = "11_Geomentry";

                    adapter = new StickerAdapter(getActivity(), currentItems,MainActivity.catalogList.get(0).getArtwork().getGeometry(),categoryTag,categoryIndex);
                    setupRecyclerView();
                    break;

            }
        }catch (Exception e){
            // Any exception in the try lands here, including one from setupRecyclerView. The
            // adapter is rebuilt with a null remote list, so the grid is attached with only
            // currentItems.
            Log.e("ShapeFragment", "onCreateView: " );
            adapter = new StickerAdapter(getActivity(), currentItems,null,categoryTag,categoryIndex);
            setupRecyclerView();
        }
    }

    /**
     * Writes four purchase flags to preferences. The pro check runs last on purpose: when pro is
     * owned it forces the other three flags to true, overriding any false written above. For
     * example, if only pro is bought, "isUnlockSticker" is first written false and then true.
     * Moving this block earlier would let the later blocks reset those flags.
     */
    private void updateUnlockPrefs() {

        if (billingProcessor.isPurchased(ImageUtils.unlockStickerProductId))
        {
            preferences.putBoolean("isUnlockSticker", true);

        }else{
            preferences.putBoolean("isUnlockSticker", false);
        }

        if (billingProcessor.isPurchased(ImageUtils.unlockArtworkProductId))
        {
            preferences.putBoolean("isUnlockArtWork", true);

        }else{
            preferences.putBoolean("isUnlockArtWork", false);
        }

        if (billingProcessor.isPurchased(ImageUtils.removeAdsProductId))
        {
            preferences.putBoolean("isRemoveAds", true);
        }else{
            preferences.putBoolean("isRemoveAds", false);
        }

        if (billingProcessor.isPurchased(ImageUtils.upgradeProProductId))
        {
            preferences.putBoolean("isUpgradePro", true);
            preferences.putBoolean("isUnlockSticker", true);
            preferences.putBoolean("isUnlockArtWork", true);
            preferences.putBoolean("isRemoveAds", true);
        }else{
            preferences.putBoolean("isUpgradePro", false);
        }
    }

    /**
     * The index is stored under "number", which onCreateView reads through getArguments(). The
     * fragment therefore expects to be created through this method.
     */
    public static ShapeFragment newInstance(int categoryIndex) {
        ShapeFragment fragment = new ShapeFragment();
        Bundle args = new Bundle();
        args.putInt("number", categoryIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.shape_category_fragment, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.overlay_artwork);

        // The index has to be read before loadCategory, because the switch and the result code
        // both depend on it.
        categoryIndex = getArguments().getInt("number");

        // Gives currentItems a value in case the index matches no category. It then stays as the
        // shape drawables.
        currentItems = ImageUtils.shapeDrawables;
        loadCategory();

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The call to super only happens when billingProcessor.handleActivityResult returns false for this result.
        if (!billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBillingInitialized() {
        Log.e("Billing", "onBillingInitialized: " );
        if (NetworkUtils.isConnected())
            storePurchasePrice();

        updateUnlockPrefs();
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        // Refreshes the flags, redraws the grid so items can reflect the new unlocks, then shows
        // the restart prompt. That prompt cannot be cancelled, so the restart button is its only
        // exit.
        Log.e("Billing", "onProductPurchased: " );
        updateUnlockPrefs();
        adapter.notifyDataSetChanged();
        showRestartDialog();
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
            // Only logged. Every purchase button dismisses the dialog before purchasing, so
            // nothing on screen changes on an error.
            Log.e("Billing", "onBillingError: " );
    }

    @Override
    public void onPurchaseHistoryRestored() {
            Log.e("Billing", "onPurchaseHistoryRestored: " );
    }

    /**
     * updateColumnWidth sizes the items from the screen width before the adapter is attached. The
     * layout manager it sets is then replaced by the one on the next line, also four columns.
     * Selection is turned off, and taps go to the listener below.
     */
    public void setupRecyclerView() {
        updateColumnWidth(getResources().getConfiguration().orientation);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        adapter.setSelectionEnabled(false);
        adapter.setListener(new ItemClickListener<Boolean, Integer, String, Activity>() {
            @Override
            public void onItemClick(Boolean isPro, Integer position, String artworkPath, Activity activity) {

                // A locked item opens the purchase dialog instead of returning a result.
                if (isPro){
                    showPurchaseDialog(position);
                }else{
                    // categories 0..10 are returned as types 22..32
                    int artShapeCategory = 22;
                    if (categoryIndex == 0){
                        artShapeCategory = 22;
                    }else if (categoryIndex == 1){
                        artShapeCategory = 23;
                    }else if (categoryIndex == 2){
                        artShapeCategory = 24;
                    }else if (categoryIndex == 3){
                        artShapeCategory = 25;
                    }else if (categoryIndex == 4){
                        artShapeCategory = 26;
                    }else if (categoryIndex == 5){
                        artShapeCategory = 27;
                    }else if (categoryIndex == 6){
                        artShapeCategory = 28;
                    }else if (categoryIndex == 7){
                        artShapeCategory = 29;
                    }else if (categoryIndex == 8){
                        artShapeCategory = 30;
                    }else if (categoryIndex == 9){
                        artShapeCategory = 31;
                    }else if (categoryIndex == 10){
                        artShapeCategory = 32;
                    }

                    // These three values are what the calling activity receives. The keys come
                    // from ImageUtils, so the receiving side must read the same keys.
                    Bundle bundle = new Bundle();
                    bundle.putInt(ImageUtils.artShapePosition1Key, position);
                    bundle.putInt(ImageUtils.artShapePosition2Key, artShapeCategory);
                    bundle.putString(ImageUtils.artShapePathKey, artworkPath);

                    Intent resultIntent = new Intent();
                    resultIntent.putExtras(bundle);
                    // setResult has to run before finish() for the caller to receive this result
                    // and not a cancel.
                    getActivity().setResult(Activity.RESULT_OK, resultIntent);
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * Shows a dialog that cannot be cancelled. Its button relaunches the app's launch activity
     * with CLEAR_TOP and finishes the current activity, so the app starts again with the new
     * purchase flags.
     */
    public void showRestartDialog(){

        final Dialog dialog = new Dialog(getActivity(), R.style.ThemeWithCornersBlackExitApp);
        dialog.setContentView(R.layout.restartapp_dialog);
        dialog.setCancelable(false);

        Button btnRestartApp = (Button) dialog.findViewById(R.id.btnRestartApp);
        btnRestartApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The launch intent is started before finish(), so the current activity closes
                // only after the relaunch has been requested.
                Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage(getActivity().getPackageName());
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(launchIntent);
                getActivity().finish();

            }
        });


        dialog.show();

    }

    /**
     * Reads the listing for all four products, cuts each price text before its first '.', and
     * saves the results for showPurchaseDialog to use as button labels. For example, "$4.99" gives
     * indexOf 2 and becomes "$4". A price text with no '.' gives indexOf -1, and substring then
     * throws.
     */
    public void storePurchasePrice() {

        SkuDetails skUpgradePro = billingProcessor.getPurchaseListingDetails(ImageUtils.upgradeProProductId);
        SkuDetails skuUnlockSticker = billingProcessor.getPurchaseListingDetails(ImageUtils.unlockStickerProductId);
        SkuDetails skUnlockArtwork = billingProcessor.getPurchaseListingDetails(ImageUtils.unlockArtworkProductId);
        SkuDetails skuRemoveAds = billingProcessor.getPurchaseListingDetails(ImageUtils.removeAdsProductId);

        // keep the price text up to the decimal point
        String upgradeProPrice = skUpgradePro.priceText.substring(0, skUpgradePro.priceText.indexOf("."));
        String unlockStickerPrice = skuUnlockSticker.priceText.substring(0, skuUnlockSticker.priceText.indexOf("."));
        String unlockArtworkPrice = skUnlockArtwork.priceText.substring(0, skUnlockArtwork.priceText.indexOf("."));
        String removeAdsPrice = skuRemoveAds.priceText.substring(0, skuRemoveAds.priceText.indexOf("."));

        // These keys are read back in showPurchaseDialog when the buttons are labeled.
        preferences.putString(ImageUtils.upgradeProPriceKey, upgradeProPrice);
        preferences.putString(ImageUtils.unlockStickerPriceKey, unlockStickerPrice);
        preferences.putString(ImageUtils.unlockArtworkPriceKey, unlockArtworkPrice);
        preferences.putString(ImageUtils.removeAdsPriceKey, removeAdsPrice);

        Log.e("ShapeFragment", "storePurchasePrice: " );
    }

    /**
     * Both branches compute the same size: a quarter of the screen width, so 1080 px gives 270 px
     * per item, matching the four columns. If no adapter exists yet, only the layout manager is
     * set.
     */
    public void updateColumnWidth(int orientation){
        WindowManager wm = (WindowManager) getActivity().getSystemService(getActivity().WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        if (adapter != null){
            int itemSize;
            if (orientation == Configuration.ORIENTATION_PORTRAIT)
                itemSize = displayMetrics.widthPixels/4;
            else
                itemSize = displayMetrics.widthPixels/4;
            adapter.setItemSize(itemSize);
        }
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
    }


    /**
     * Builds a purchase dialog that cannot be cancelled. Rows for products the flags mark as owned
     * are hidden. Each purchase button dismisses the dialog, then buys only if
     * BillingUtils.canPurchase allows it. The position argument is not read here.
     */
    public void showPurchaseDialog(int position) {

        final Dialog dialog = new Dialog(getActivity(), R.style.ThemeWithCornersBlackExitApp);
        dialog.setContentView(R.layout.perchase_dialog);
        dialog.setCancelable(false);

        RelativeLayout adsLayout = (RelativeLayout) dialog.findViewById(R.id.adsLayout);

        ImageView btnCloseDialog = (ImageView) dialog.findViewById(R.id.btnCloseDialog);

        Button btnUpgradePro = (Button) dialog.findViewById(R.id.btnUpgrtadePro);
        TextView txtupgradeallHint = (TextView) dialog.findViewById(R.id.txtupgradeallHint);
        Button btnUnlockStickers = (Button) dialog.findViewById(R.id.btnUnlockStickers);
        Button btnUnlockArtWork = (Button) dialog.findViewById(R.id.btnUnlockArtWork);
        Button btnRemoveAds = (Button) dialog.findViewById(R.id.btnRemoveAds);
        TextView btnRestorePurchase = (TextView) dialog.findViewById(R.id.btnRestorePurchase);
        Button btnWhatchVideo = (Button) dialog.findViewById(R.id.btnWhatchVideo);

        RelativeLayout layoutUpgradePro = (RelativeLayout) dialog.findViewById(R.id.layoutUpgradePro);
        RelativeLayout layoutUnlockallsticker = (RelativeLayout) dialog.findViewById(R.id.layoutUnlockallsticker);
        RelativeLayout layoutUnlockallartwork = (RelativeLayout) dialog.findViewById(R.id.layoutUnlockallartwork);
        RelativeLayout layoutremoveads = (RelativeLayout) dialog.findViewById(R.id.layoutremoveads);

        txtupgradeallHint.setSelected(true);
        btnWhatchVideo.setText("Watch video to unlock this artwork");

        if (BillingUtils.isBillingSupported(getActivity())){

            // A fresh processor replaces the static one on every call, and this fragment receives
            // its callbacks. Its onBillingInitialized is what saves new prices and flags.
            billingProcessor = new BillingProcessor(getActivity(), ImageUtils.billingLicenseKey, this);
            billingProcessor.initialize();

            // Labels show whatever storePurchasePrice saved last, not this processor's listing,
            // which has not been read yet at this point.
            btnUpgradePro.setText(preferences.getString(ImageUtils.upgradeProPriceKey) + "");
            btnUnlockStickers.setText(preferences.getString(ImageUtils.unlockStickerPriceKey) + "");
            btnUnlockArtWork.setText(preferences.getString(ImageUtils.unlockArtworkPriceKey) + "");
            btnRemoveAds.setText(preferences.getString(ImageUtils.removeAdsPriceKey) + "");

        }else{
            Log.e("ShapeFragment", "onPurchaseDialog: set default price" );
        }
        // The flags come from updateUnlockPrefs. Each defaults to false, so with nothing stored
        // every row stays visible.
        if (preferences.getBoolean("isRemoveAds", false)){
            layoutremoveads.setVisibility(View.GONE);
        }
        if (preferences.getBoolean("isUnlockSticker", false)){
            layoutUnlockallsticker.setVisibility(View.GONE);
        }
        if (preferences.getBoolean("isUnlockArtWork", false)){
            layoutUnlockallartwork.setVisibility(View.GONE);
        }
        if (preferences.getBoolean("isUpgradePro", false)){
            layoutUpgradePro.setVisibility(View.GONE);
        }

        applyTypeface((ViewGroup) dialog.findViewById(R.id.main));

        btnUpgradePro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dialog closes even when canPurchase refuses, and no purchase starts in that
                // case.
                dialog.dismiss();
                if (BillingUtils.canPurchase(getActivity()))
                {
                    billingProcessor.purchase(getActivity(), ImageUtils.upgradeProProductId);
                }
            }
        });

        btnUnlockStickers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
                if (BillingUtils.canPurchase(getActivity()))
                {
                    billingProcessor.purchase(getActivity(), ImageUtils.unlockStickerProductId);
                }
            }
        });

        btnUnlockArtWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
                if (BillingUtils.canPurchase(getActivity()))
                {
                    billingProcessor.purchase(getActivity(), ImageUtils.unlockArtworkProductId);
                }
            }
        });

        btnRemoveAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
                if (BillingUtils.canPurchase(getActivity()))
                {
                    billingProcessor.purchase(getActivity(), ImageUtils.removeAdsProductId);
                }
            }
        });

        btnWhatchVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Online but with a null adLoader, nothing happens and the dialog stays open.
                // "ShapeFragment" is the same type that userActionReceiver matches to reload the
                // category.
                if (NetworkUtils.isConnected())
                {
                    if (MainActivity.adLoader != null)
                    {
                        dialog.dismiss();
                        MainActivity.adLoader.showRewardedVideo(billingProcessor, "ShapeFragment");
                    }
                }else{
                    Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                }

            }
        });

        btnCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Item sizes are recomputed from the new screen width after rotation.
        updateColumnWidth(newConfig.orientation);
    }

    @Override
    public void onResume() {
        // The action is the package name plus ".USER_ACTION". This registration is paired with the
        // unregister call in onPause(), and the two must stay balanced.
        getActivity().registerReceiver(userActionReceiver, new IntentFilter(getActivity().getPackageName() + ".USER_ACTION"));
        super.onResume();
    }

    @Override
    public void onPause() {
        // Paired with the registration in onResume, so broadcasts reload the grid only while this
        // fragment is resumed.
        getActivity().unregisterReceiver(userActionReceiver);
        super.onPause();
    }

}
