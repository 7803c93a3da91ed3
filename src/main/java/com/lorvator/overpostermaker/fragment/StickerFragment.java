/*
 * Shows one sticker category as a four-column grid and hands the sticker the user picks back to
 * the host activity as its result. A locked sticker instead opens a purchase dialog that offers
 * in-app products or a rewarded video. newInstance stores the category index, onCreateView reads
 * it back, and loadCategory builds the adapter and grid for it. The static billingProcessor,
 * stickerIds and adapter are shared by every instance, and the last one written wins.
 * saveUnlockStates writes unlock flags to preferences, and the purchase dialog reads them back to
 * hide options already owned.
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
import com.lorvator.overpostermaker.adapter.StickerAdapter2;
import com.lorvator.overpostermaker.listener.ItemClickListener;
import com.lorvator.overpostermaker.network.NetworkUtils;
import com.lorvator.overpostermaker.utils.BillingUtils;
import com.lorvator.overpostermaker.utils.ImageUtils;

/**
 * Acts as its own billing handler, so each BillingProcessor made in showPurchaseDialog reports
 * back to the fragment instance that opened that dialog.
 */
public class StickerFragment extends BaseFragment implements BillingProcessor.IBillingHandler {

    /**
     * Replaced by a new processor each time the purchase dialog opens. onActivityResult,
     * saveUnlockStates and storePurchasePrices all read this shared reference, so they act on the
     * processor made most recently by any instance.
     */
    public static BillingProcessor billingProcessor;
    /**
     * Set by loadCategory to the chosen category's ImageUtils icon array before the adapter is
     * built, so the catch fallback there still gets this category's icons.
     */
    public static int[] stickerIds;

    /**
     * Category index from the arguments, expected to be 0 to 27. It selects both the switch case
     * in loadCategory and the result code sent back in setupGrid.
     */
    int category=0;
    /**
     * Label handed to the adapter. Its numeric prefix is always category + 1, for example
     * "6_arrow" for category 5.
     */
    private String categoryName;
    /**
     * Static, so a category loaded in any instance replaces it. onProductPurchased refreshes
     * whichever adapter was loaded last.
     */
    private static StickerAdapter2 adapter;
    /**
     * Assigned in onCreateView. setupGrid and updateColumnCount dereference it, so they must not
     * run before the view exists.
     */
    RecyclerView recyclerView ;

    /**
     * Listens for the package's USER_ACTION broadcast, the one registered in onCreateView, and
     * rebuilds the grid when asked.
     */
    BroadcastReceiver userActionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the type "StickerFragment" reloads the grid. This is the same tag string that
            // the rewarded-video button passes to showRewardedVideo.
            String type = intent.getStringExtra("type");
            if (type.equals("StickerFragment"))
                loadCategory();
        }
    };

    /**
     * The category goes in under the key "number", which onCreateView reads back. A fragment made
     * without this factory has no arguments to read.
     */
    public static StickerFragment newInstance(int category) {
        StickerFragment frag = new StickerFragment();
        Bundle args = new Bundle();
        args.putInt("number", category);
        frag.setArguments(args);
        return frag;
    }

    /**
     * itemWidth is a quarter of the screen width in both orientations, so a 1080 px wide display
     * gives 270. That value goes to the adapter, and then a new four-span GridLayoutManager
     * replaces the old one while the adapter stays attached.
     */
    private void updateColumnCount(int orientation) {
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int itemWidth;
        if (orientation == Configuration.ORIENTATION_PORTRAIT)
            itemWidth = metrics.widthPixels / 4;
        else
            itemWidth = metrics.widthPixels / 4;
        // The adapter is still null if no category has been loaded yet in any instance.
        if (adapter != null) {
            adapter.setSelectedPosition(itemWidth);
        }
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        final View view = inflater.inflate(R.layout.sticker_category_fragment, container, false);
        // Registered on every view creation and unregistered in onPause(). These two calls must stay
        // paired, or the receiver is registered twice or leaks.
        getActivity().registerReceiver(
                userActionReceiver,
                new IntentFilter(getActivity().getPackageName() + ".USER_ACTION")
        );
        // The grid view must be found before loadCategory runs, because setupGrid writes to it
        // straight away.
        recyclerView = (RecyclerView)view.findViewById(R.id.overlay_artwork);
        // Read before loadCategory, since the switch in that method depends on this value.
        category = getArguments().getInt("number");

        // Builds the adapter and grid at once, so the grid is filled before the view is returned.
        loadCategory();

        return view;
    }

    /**
     * Picks the icon array, label and catalog sticker list for the current category, builds a new
     * StickerAdapter2, then wires the grid. Each case runs the same steps in that order.
     */
    private void loadCategory(){
        // Any exception inside a case, for example from MainActivity.catalogList.get(0) when the
        // list is empty, jumps to the catch. The fallback there builds the adapter with a null
        // sticker list instead.
        try {
            // A value outside 0 to 27 matches no case. The adapter is then neither rebuilt nor
            // attached, so the grid keeps whatever it showed before.
            switch (category){
                case 0 :
                    // Category 0: its icons come from ImageUtils.offerIcons and its list from
                    // getOffer() on the first catalog entry.
                    stickerIds = ImageUtils.offerIcons;
                    categoryName = "1_offer";
                    adapter = new StickerAdapter2(getActivity(), stickerIds,MainActivity.catalogList.get(0).getStickers().getOffer(),categoryName,category);
                    setupGrid();
                    break;
                case 1 :
                    stickerIds = ImageUtils.saleIcons;
                    categoryName = "2_sale";
                    adapter = new StickerAdapter2(getActivity(), stickerIds,MainActivity.catalogList.get(0).getStickers().getSale(),categoryName,category);
                    setupGrid();
                    break;
                case 2 :
                    stickerIds = ImageUtils.stickerIcons;
                    categoryName = "3_stricker";
                    adapter = new StickerAdapter2(getActivity(), stickerIds,MainActivity.catalogList.get(0).getStickers().getSticker(),categoryName,category);
                    setupGrid();
                    break;
                case 3 :
                    stickerIds = ImageUtils.bannerIcons;
                    categoryName = "4_banner";
                    adapter = new StickerAdapter2(getActivity(), stickerIds,MainActivity.catalogList.get(0).getStickers().getBanner(),categoryName,category);
                    setupGrid();
                    break;
                case 4 :
                    stickerIds = ImageUtils.ribbonIcons;
                    categoryName = "5_ribbon";
                    adapter = new StickerAdapter2(getActivity(), stickerIds,MainActivity.catalogList.get(0).getStickers().getRibbon(),categoryName,category);
                    setupGrid();
                    break;
                case 5 :
                    // Two statements share this line. The label is still set before the adapter is
                    // built, like in every other case.
                    stickerIds = ImageUtils.arrowIcons;                    categoryName = "6_arrow";
                    adapter = new StickerAdapter2(getActivity(), stickerIds,MainActivity.catalogList.get(0).getStickers().getArrow(),categoryName,category);
                    setupGrid();
                    break;
                case 6 :
                    stickerIds = ImageUtils.circleIcons;
                    categoryName = "7_decoration";
                    adapter = new StickerAdapter2(getActivity(), stickerIds,MainActivity.catalogList.get(0).getStickers().getDecoration(),categoryName,category);
                    setupGrid();
                    break;
                case 7 :
                    stickerIds = ImageUtils.wordIcons;
                    categoryName = "8_word";
                    adapter = new StickerAdapter2(getActivity(), stickerIds,MainActivity.catalogList.get(0).getStickers().getWord(),categoryName,category);
                    setupGrid();
                    break;
                case 8 :
                    stickerIds = ImageUtils.decorationIcons;
                    categoryName = "9_vintage";
                    adapter = new StickerAdapter2(getActivity(), stickerIds,MainActivity.catalogList.get(0).getStickers().getVintage(),categoryName,category);
                    setupGrid();
                    break;
                case 9 :
                    // The second semicolon is an empty statement and has no effect.
                    stickerIds = ImageUtils.celebrationIcons;;
                    categoryName = "10_Celebration day";
                    adapter = new StickerAdapter2(getActivity(), stickerIds,MainActivity.catalogList.get(0).getStickers().getCelebrationDay(),categoryName,category);
                    setupGrid();
                    break;
                case 10 :
                    stickerIds = ImageUtils.partyIcons;
                    categoryName = "11_party";
                    adapter = new StickerAdapter2(getActivity(), stickerIds,MainActivity.catalogList.get(0).getStickers().getParty(),categoryName,category);
                    setupGrid();
                    break;
                case 11 :
                    stickerIds = ImageUtils.loveIcons;
                    categoryName = "12_love";
                    adapter = new StickerAdapter2(getActivity(), stickerIds,MainActivity.catalogList.get(0).getStickers().getLove(),categoryName,category);
                    setupGrid();
                    break;
                case 12 :
                    stickerIds = ImageUtils.musicIcons;
                    categoryName = "13_music";
                    adapter = new StickerAdapter2(getActivity(), stickerIds,MainActivity.catalogList.get(0).getStickers().getMusic(),categoryName,category);
                    setupGrid();
                    break;
                case 13 :
                    stickerIds = ImageUtils.birthdayIcons;
                    categoryName = "14_Birthday";
                    adapter = new StickerAdapter2(getActivity(), stickerIds,MainActivity.catalogList.get(0).getStickers().getBirthday(),categoryName,category);
                    setupGrid();
                    break;
                case 14 :
                    stickerIds = ImageUtils.valentineIcons;
                    categoryName = "15_Valentine";
                    adapter = new StickerAdapter2(getActivity(), stickerIds,MainActivity.catalogList.get(0).getStickers().getValentine(),categoryName,category);
                    setupGrid();
                    break;
                case 15 :
                    stickerIds = ImageUtils.festivalIcons;
                    categoryName = "16_festival";
                    adapter = new StickerAdapter2(getActivity(), stickerIds,MainActivity.catalogList.get(0).getStickers().getFestival(),categoryName,category);
                    setupGrid();
                    break;
                case 16 :
                    stickerIds = ImageUtils.natureIcons;
                    categoryName = "17_nature";
                    adapter = new StickerAdapter2(getActivity(), stickerIds,MainActivity.catalogList.get(0).getStickers().getNature(),categoryName,category);
                    setupGrid();
                    break;
                case 17 :
                    stickerIds = ImageUtils.sportIcons;
                    categoryName = "18_sport";
                    adapter = new StickerAdapter2(getActivity(), stickerIds,MainActivity.catalogList.get(0).getStickers().getSport(),categoryName,category);
                    setupGrid();
                    break;
                case 18 :
                    stickerIds = ImageUtils.carIcons;
                    categoryName = "19_car";
                    adapter = new StickerAdapter2(getActivity(), stickerIds,MainActivity.catalogList.get(0).getStickers().getCar(),categoryName,category);
                    setupGrid();
                    break;
                case 19 :
                    stickerIds = ImageUtils.emojiIcons;
                    categoryName = "20_emoji";
                    adapter = new StickerAdapter2(getActivity(), stickerIds,MainActivity.catalogList.get(0).getStickers().getEmoji(),categoryName,category);
                    setupGrid();
                    break;
                case 20 :
                    stickerIds = ImageUtils.collegeIcons;
                    categoryName = "21_college";
                    adapter = new StickerAdapter2(getActivity(), stickerIds,MainActivity.catalogList.get(0).getStickers().getCollege(),categoryName,category);
                    setupGrid();
                    break;
                case 21 :
                    stickerIds = ImageUtils.coffeeIcons;
                    categoryName = "22_coffee";
                    adapter = new StickerAdapter2(getActivity(), stickerIds,MainActivity.catalogList.get(0).getStickers().getCoffee(),categoryName,category);
                    setupGrid();
                    break;
                case 22 :
                    stickerIds = ImageUtils.halloweenIcons;
                    categoryName = "23_Halloween";
                    adapter = new StickerAdapter2(getActivity(), stickerIds,MainActivity.catalogList.get(0).getStickers().getHalloween(),categoryName,category);
                    setupGrid();
                    break;
                case 23 :
                    stickerIds = ImageUtils.blackStickerIcons;
                    categoryName = "24_black_stricker";
                    adapter = new StickerAdapter2(getActivity(), stickerIds,MainActivity.catalogList.get(0).getStickers().getBlackSticker(),categoryName,category);
                    setupGrid();
                    break;
                case 24 :
                    stickerIds = ImageUtils.animalIcons;
                    categoryName = "25_animal";
                    adapter = new StickerAdapter2(getActivity(), stickerIds,MainActivity.catalogList.get(0).getStickers().getAnimal(),categoryName,category);
                    setupGrid();
                    break;
                case 25 :
                    stickerIds = ImageUtils.butterflyIcons;
                    categoryName = "26_Butterfly";
                    adapter = new StickerAdapter2(getActivity(), stickerIds,MainActivity.catalogList.get(0).getStickers().getButterfly(),categoryName,category);
                    setupGrid();
                    break;
                case 26 :
                    stickerIds = ImageUtils.cartoonIcons;
                    categoryName = "27_cartton";
                    adapter = new StickerAdapter2(getActivity(), stickerIds,MainActivity.catalogList.get(0).getStickers().getCartoon(),categoryName,category);
                    setupGrid();
                    break;
                case 27 :
                    stickerIds = ImageUtils.catIcons;
                    categoryName = "28_Kitty";
                    adapter = new StickerAdapter2(getActivity(), stickerIds,MainActivity.catalogList.get(0).getStickers().getKitty(),categoryName,category);
                    setupGrid();
                    break;
            }
        }catch (Exception e){
            // Reached after stickerIds and categoryName were already set in the failing case, so
            // the grid shows this category's icons with no catalog list. If the failure came
            // before those assignments, the values left by the previous load are used instead.
            adapter = new StickerAdapter2(getActivity(), stickerIds,null,categoryName,category);
            // The click listener is wired here as well, so tapping still works on the fallback
            // adapter.
            setupGrid();
        }
    }

    /**
     * Attaches the current adapter to a four-column grid, enables it and installs the click
     * handler. Every call replaces both the layout manager and the listener.
     */
    private void setupGrid(){

        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        // Tells RecyclerView that item changes do not resize the list itself, so it can skip a
        // full layout pass.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // The grid only responds after the adapter is enabled.
        adapter.setEnabled(true);
        adapter.setOnItemClickListener(new ItemClickListener<Boolean, Integer,String,Activity>() {
            @Override
            public void onItemClick(Boolean isLock,final Integer position, String url, Activity context) {
                // The adapter reports whether the tapped sticker is locked. Locked stickers open
                // the purchase dialog for that position, and unlocked ones finish the screen with
                // a result.
                if(isLock) {
                    showPurchaseDialog(position);

                }else {
                    int artStickerCategory = 33; // Sticker Icons start value from 33
                    // The chain works out to 33 + category for 0 to 27. For example, category 5
                    // gives 38 and category 27 gives 60, while any other value keeps the starting
                    // 33.
                    if(category==0){
                        artStickerCategory =33;
                    }
                    else if(category==1){
                        artStickerCategory =34;
                    }
                    else if(category==2){
                        artStickerCategory =35;
                    }
                    else if(category==3){
                        artStickerCategory =36;
                    }
                    else if(category==4){
                        artStickerCategory =37;
                    }
                    else if(category==5){
                        artStickerCategory =38;
                    }
                    else if(category==6){
                        artStickerCategory =39;
                    }
                    else if(category==7){
                        artStickerCategory =40;
                    }
                    else if(category==8){
                        artStickerCategory =41;
                    }
                    else if(category==9){
                        artStickerCategory =42;
                    }
                    else if(category==10){
                        artStickerCategory =43;
                    }
                    else if(category==11){
                        artStickerCategory =44;
                    }
                    else if(category==12){
                        artStickerCategory =45;
                    }
                    else if(category==13){
                        artStickerCategory =46;
                    }
                    else if(category==14){
                        artStickerCategory =47;
                    }
                    else if(category==15){
                        artStickerCategory =48;
                    }
                    else if(category==16){
                        artStickerCategory =49;
                    }
                    else if(category==17){
                        artStickerCategory =50;
                    }
                    else if(category==18){
                        artStickerCategory =51;
                    }
                    else if(category==19){
                        artStickerCategory =52;
                    }
                    else if(category==20){
                        artStickerCategory =53;
                    }
                    else if(category==21){
                        artStickerCategory =54;
                    }
                    else if(category==22){
                        artStickerCategory =55;
                    }
                    else if(category==23){
                        artStickerCategory =56;
                    }
                    else if(category==24){
                        artStickerCategory =57;
                    }
                    else if(category==25){
                        artStickerCategory =58;
                    }
                    else if(category==26){
                        artStickerCategory =59;
                    }
                    else if(category==27){
                        artStickerCategory =60;
                    }

                    // The receiver of this result reads the grid position, the category code and
                    // the sticker URL under these three ImageUtils keys.
                    Bundle bundle = new Bundle();
                    bundle.putInt(ImageUtils.artStickerPosition1Key, position);
                    bundle.putInt(ImageUtils.artStickerPosition2Key, artStickerCategory);
                    bundle.putString(ImageUtils.artStickerPathKey, url);

                    Intent data = new Intent();
                    data.putExtras(bundle);
                    // The result must be set before finish() so that the calling activity receives
                    // RESULT_OK with this data.
                    getActivity().setResult(Activity.RESULT_OK, data);
                    getActivity().finish();
                }
            }
        });
    }


    /**
     * Builds a non-cancelable dialog with upgrade, unlock, remove-ads, restore and rewarded-video
     * options. It hides each option whose preference flag is already true.
     */
    public void showPurchaseDialog(final int position) {
        final Dialog dialog = new Dialog(getActivity(), R.style.ThemeWithCornersBlackExitApp);
        dialog.setContentView(R.layout.perchase_dialog);
        // Because the dialog cannot be cancelled, the back button does not close it. Only the
        // close button, a purchase button or a successful video launch dismisses it.
        dialog.setCancelable(false);
        //setting layout
        final RelativeLayout adsLayout=(RelativeLayout)dialog.findViewById(R.id.adsLayout);
        ImageView btnCloseDialog = (ImageView) dialog.findViewById(R.id.btnCloseDialog);
        Button btnUpgradePro = (Button) dialog.findViewById(R.id.btnUpgrtadePro);
        TextView txtupgradeallHint = (TextView) dialog.findViewById(R.id.txtupgradeallHint);
        Button btnUnlockStickers = (Button) dialog.findViewById(R.id.btnUnlockStickers);
        Button btnUnlockArtWork = (Button) dialog.findViewById(R.id.btnUnlockArtWork);
        Button btnRemoveAds = (Button) dialog.findViewById(R.id.btnRemoveAds);
        TextView btnRestorePurchase=(TextView)dialog.findViewById(R.id.btnRestorePurchase);
        Button btnWhatchVideo=(Button)dialog.findViewById(R.id.btnWhatchVideo);
        RelativeLayout layoutUpgradePro =(RelativeLayout) dialog.findViewById(R.id.layoutUpgradePro);
        RelativeLayout layoutUnlockallsticker =(RelativeLayout) dialog.findViewById(R.id.layoutUnlockallsticker);
        RelativeLayout layoutUnlockallartwork =(RelativeLayout) dialog.findViewById(R.id.layoutUnlockallartwork);
        RelativeLayout layoutremoveads =(RelativeLayout) dialog.findViewById(R.id.layoutremoveads);

        //set marquee middle text
        txtupgradeallHint.setSelected(true);
        //set video text watch
        btnWhatchVideo.setText("Watch video to unlock this sticker");

        //setting purchase option with price tag
        if(BillingUtils.isBillingSupported(getActivity())){
            // A new processor is created and initialized on each opening of the dialog, with this
            // fragment as its handler. Its prices and unlock flags are written to preferences only
            // when onBillingInitialized runs.
            billingProcessor = new BillingProcessor(getActivity(), ImageUtils.billingLicenseKey, this);
            billingProcessor.initialize();
            // Button labels show whatever storePurchasePrices saved earlier, not the prices
            // fetched by the initialization just started.
            btnUpgradePro.setText("" + preferences.getString(ImageUtils.upgradeProPriceKey));
            btnUnlockStickers.setText("" + preferences.getString(ImageUtils.unlockStickerPriceKey));
            btnUnlockArtWork.setText("" + preferences.getString(ImageUtils.unlockArtworkPriceKey));
            btnRemoveAds.setText("" + preferences.getString(ImageUtils.removeAdsPriceKey));
        }else{
            // Without billing support, the buttons keep the text from the layout and no processor
            // is created here.
            Log.e("StickerFragment","onPurchaseDialog: set default price");
        }

        // These four flags are written by saveUnlockStates. Buying the upgrade sets all four,
        // which hides every option section.
        if(preferences.getBoolean("isRemoveAds",false)){
            layoutremoveads.setVisibility(View.GONE);
        }
        if(preferences.getBoolean("isUnlockSticker",false)){
            layoutUnlockallsticker.setVisibility(View.GONE);
        }
        if(preferences.getBoolean("isUnlockArtWork",false)){
            layoutUnlockallartwork.setVisibility(View.GONE);
        }
        if(preferences.getBoolean("isUpgradePro",false)){
         layoutUpgradePro.setVisibility(View.GONE);
        }

        // Applies the base fragment's typeface to every view under the dialog's root layout.
        applyTypeface((ViewGroup)dialog.findViewById(R.id.main));


        // Each purchase button dismisses the dialog before the purchase flow starts. The result of
        // that flow comes back through onActivityResult.
        btnUpgradePro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // When BillingUtils.canPurchase refuses, the dialog is already gone and nothing
                // else happens.
                if(BillingUtils.canPurchase(getActivity()))
                    billingProcessor.purchase(getActivity(), ImageUtils.upgradeProProductId);
            }
        });

        btnUnlockStickers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(BillingUtils.canPurchase(getActivity()))
                    billingProcessor.purchase(getActivity(), ImageUtils.unlockStickerProductId);

            }
        });
        btnUnlockArtWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(BillingUtils.canPurchase(getActivity()))
                    billingProcessor.purchase(getActivity(), ImageUtils.unlockArtworkProductId);
            }
        });
        btnRemoveAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(BillingUtils.canPurchase(getActivity()))
                    billingProcessor.purchase(getActivity(), ImageUtils.removeAdsProductId);

            }
        });


        // Plays a rewarded video that unlocks this one sticker position rather than a whole
        // product.
        btnWhatchVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline, only a toast is shown and the dialog stays open.
                if (NetworkUtils.isConnected()) {
                    // If no ad loader exists, the tap does nothing and the dialog stays open.
                    if (MainActivity.adLoader != null) { //play rewarded video ad
                        dialog.dismiss();
                        MainActivity.adLoader.showRewardedVideo(position, "StickerFragment");
                    }
                } else {
                    Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Closing unlocks nothing.
        btnCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.show();
    }


    // billing initialized
    @Override
    public void onBillingInitialized() {
       // Runs once the processor created in showPurchaseDialog is ready. Prices are stored only
       // when online, but unlock states are refreshed in every case.
       Log.e("Billing", "onBillingInitialized: ");
       if (NetworkUtils.isConnected())
           storePurchasePrices();
       // This refreshes the flags the dialog reads to hide owned options.
       saveUnlockStates();
    }

    // purchase history restored
    @Override
    public void onPurchaseHistoryRestored() {
        // Only logs. Unlock flags are refreshed elsewhere, in onBillingInitialized and
        // onProductPurchased.
        Log.e("Billing", "onPurchaseHistoryRestored: ");
    }

    // product purchased
    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        // After a purchase, the flags are refreshed from the processor, the grid redraws, and the
        // user is asked to restart the app.
        Log.e("Billing", "onProductPurchased: ");
        saveUnlockStates();
        // Redraws the adapter held in the static field, which is the one loaded last by any
        // instance.
        adapter.notifyDataSetChanged();
        showRestartDialog();
    }

    // billing error
    @Override
    public void onBillingError(int errorCode, Throwable error) {
        // The error is only logged, and the user sees no message.
        Log.e("Billing", "onBillingError: ");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing library gets the first chance to handle the purchase flow's result. Results
        // it does not recognise go on to the default handling.
        if (!billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Rebuilds all four unlock flags from the processor's purchase records, so a flag is cleared
     * again when its product is not recorded as purchased.
     */
    private void saveUnlockStates() {
        if (billingProcessor.isPurchased(ImageUtils.unlockStickerProductId))
            preferences.putBoolean("isUnlockSticker", true);
        else
            preferences.putBoolean("isUnlockSticker", false);

        if (billingProcessor.isPurchased(ImageUtils.unlockArtworkProductId))
            preferences.putBoolean("isUnlockArtWork", true);
        else
            preferences.putBoolean("isUnlockArtWork", false);

        if (billingProcessor.isPurchased(ImageUtils.removeAdsProductId))
            preferences.putBoolean("isRemoveAds", true);
        else
            preferences.putBoolean("isRemoveAds", false);

        // This check must come last. Otherwise a false individual result written later would clear
        // the sticker, artwork or ads flag that the upgrade grants.
        if (billingProcessor.isPurchased(ImageUtils.upgradeProProductId)) {
            preferences.putBoolean("isUpgradePro", true);
            preferences.putBoolean("isUnlockSticker", true);
            preferences.putBoolean("isUnlockArtWork", true);
            preferences.putBoolean("isRemoveAds", true);
        }else
            preferences.putBoolean("isUpgradePro", false);
    }

    /**
     * Non-cancelable, so the restart button is the only way out. The button relaunches the app's
     * launch activity and finishes the current one.
     */
    public void showRestartDialog(){
        final Dialog dialog=new Dialog(getActivity(), R.style.ThemeWithCornersBlackExitApp);
        dialog.setContentView(R.layout.restartapp_dialog);
        dialog.setCancelable(false);
        Button btnRestartApp=(Button)dialog.findViewById(R.id.btnRestartApp);

        btnRestartApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The launch intent for this app's own package points at its entry activity.
                Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage(getActivity().getPackageName());
                // FLAG_ACTIVITY_CLEAR_TOP clears the activities above an existing instance of the
                // target, so the app restarts at its entry screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                getActivity().finish();
            }
        });

        dialog.show();
    }

/**
 * Reads the listing for each of the four products, cuts every price text at its first decimal
 * point, and saves the results under the ImageUtils price keys that the dialog shows.
 */
public void storePurchasePrices(){
    // All four listings are dereferenced below without a null check, so every product must have a
    // listing.
    SkuDetails upgradeProSku = billingProcessor.getPurchaseListingDetails(ImageUtils.upgradeProProductId);
    SkuDetails stickerSku = billingProcessor.getPurchaseListingDetails(ImageUtils.unlockStickerProductId);
    SkuDetails artworkSku = billingProcessor.getPurchaseListingDetails(ImageUtils.unlockArtworkProductId);
    SkuDetails removeAdsSku = billingProcessor.getPurchaseListingDetails(ImageUtils.removeAdsProductId);
    // keep the whole price text when it has no decimal point
    String upgradeProPrice = upgradeProSku.priceText.indexOf(".") < 0 ? upgradeProSku.priceText : upgradeProSku.priceText.substring(0, upgradeProSku.priceText.indexOf("."));
    String stickerPrice = stickerSku.priceText.indexOf(".") < 0 ? stickerSku.priceText : stickerSku.priceText.substring(0, stickerSku.priceText.indexOf("."));
    String artworkPrice = artworkSku.priceText.indexOf(".") < 0 ? artworkSku.priceText : artworkSku.priceText.substring(0, artworkSku.priceText.indexOf("."));
    String removeAdsPrice = removeAdsSku.priceText.indexOf(".") < 0 ? removeAdsSku.priceText : removeAdsSku.priceText.substring(0, removeAdsSku.priceText.indexOf("."));
    // These stored strings become the button labels the next time showPurchaseDialog runs.
    preferences.putString(ImageUtils.upgradeProPriceKey, upgradeProPrice);
    preferences.putString(ImageUtils.unlockStickerPriceKey, stickerPrice);
    preferences.putString(ImageUtils.unlockArtworkPriceKey, artworkPrice);
    preferences.putString(ImageUtils.removeAdsPriceKey, removeAdsPrice);
    Log.e("StickerFragment","storePurchasePrice: ");

}
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the grid's layout manager and passes the adapter a quarter of the current
        // screen width.
        updateColumnCount(newConfig.orientation);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        // Pairs with the registration in onCreateView. After a pause, the receiver is registered
        // again only the next time the view is created.
        getActivity().unregisterReceiver(userActionReceiver);
        super.onPause();
    }

}
