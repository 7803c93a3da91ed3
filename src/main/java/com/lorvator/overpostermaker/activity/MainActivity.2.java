package com.lorvator.overpostermaker.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v7.widget.PopupMenu;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.kk.over.text.poster.editor.R;
import com.lorvator.overpostermaker.database.PosterDatabase;
import com.lorvator.overpostermaker.model.PosterTemplate;
import com.lorvator.overpostermaker.model.ThemeInfo;
import com.lorvator.overpostermaker.network.NativeAdLoader;
import com.lorvator.overpostermaker.network.NetworkUtils;
import com.lorvator.overpostermaker.utils.BillingUtils;
import com.lorvator.overpostermaker.utils.ImageUtils;
import com.lorvator.overpostermaker.utils.PreferenceHelper;

import java.util.ArrayList;

public class MainActivity extends BaseActivity implements View.OnClickListener
        , BillingProcessor.IBillingHandler {
    /**
     * These static fields are shared by every instance and outlive the activity; anything that
     * reads them sees the value left by the last writer.
     */
    public static int imageHeight;
    public static float scaleFactor;
    public static ArrayList<ThemeInfo> posterList;
    public static NativeAdLoader adLoader;
    public static BillingProcessor billingProcessor;
    private PopupMenu decoration;
    private ImageView menuAnchor;
    private boolean permissionGranted= false;
    private PreferenceHelper prefs;
    private LinearLayout homeListLayout;
    private TextView myCreationButton;
    private ImageView logoImage, bannerImage, headerImage;
    /**
     * Filled by LoadCategoriesTask on a background thread and read on the UI thread after it
     * finishes.
     */
    private ArrayList<PosterTemplate> categoryList = new ArrayList<>();

    public void showOverflowMenu() {
        decoration = new PopupMenu(this, menuAnchor);
        decoration.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu popupMenu) {
            }
        });
        decoration.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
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
                // Returning false leaves the click unconsumed for any other handler.
                return false;
            }
        });
        decoration.a(R.menu.option_menu);
        Menu menu=decoration.a();
        // Every menu item gets the app typeface before the menu is shown.
        for (int i=0; i<menu.size(); i++) {
            this.applyMenuTypeface(menu.getItem(i));
        }
        decoration.c();
    }

    @SuppressLint("WrongConstant")
    public void showPermissionDialog() {
        final Dialog dialog= new Dialog(this, R.style.ThemeWithCorners);
        dialog.setContentView(R.layout.permissionsdialog);
        // Not cancelable, so the dialog closes only through OK or the settings button.
        dialog.setCancelable(false);
        TextView txtTitle=(TextView) dialog.findViewById(R.id.txtTitle);
        TextView permission_des=(TextView) dialog.findViewById(R.id.permission_des);
        TextView txtCameraPr=(TextView) dialog.findViewById(R.id.camera_prtext);
        TextView txtStoragePr=(TextView) dialog.findViewById(R.id.storage_prtext);
        TextView permission_des1=(TextView) dialog.findViewById(R.id.permission_des1);
        Button btnSetting=(Button) dialog.findViewById(R.id.settings);
        Button btnOK=(Button) dialog.findViewById(R.id.ok);
        this.applyFontToViews((ViewGroup) dialog.findViewById(R.id.main));
        btnOK.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Request code 100 identifies this permission request when the result comes back
                // to the activity.
                requestPermissions(new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.GET_ACCOUNTS"}, 100);
                dialog.dismiss();
            }
        });
        // The settings shortcut is offered only when this flag is set
        if (permissionGranted) {
            btnSetting.setVisibility(View.VISIBLE);
            btnSetting.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("WrongConstant")
                public void onClick(View view) {
                    // The null fragment plus the "package" scheme builds a package: URI that
                    // points the system settings screen at this app's details.
                    Intent intent= new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", MainActivity.this.getPackageName(), (String) null));
                    // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(268435456);
                    // Request code 101 lets the activity recognise the return from the settings
                    // screen.
                    MainActivity.this.startActivityForResult(intent, 101);
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
    }

    public void showExitDialog() {
        final Dialog dialog= new Dialog(this, R.style.ThemeWithCornersBlackExitApp);
        dialog.setContentView(R.layout.exitapp);
        dialog.setCancelable(false);
        LinearLayout adsLayout=(LinearLayout) dialog.findViewById(R.id.adsLayout);
        View viewLine=dialog.findViewById(R.id.viewLine);
        // The native ad loader is created only when online and the stored priority value equals 1;
        // in every other case the divider line is hidden.
        if (NetworkUtils.isOnline()) {
            // A missing priority value reads as 0, which hides the divider.
            if (prefs.getInt(ImageUtils.checkNativePriorityKey, 0) == 1) {
                adLoader = new NativeAdLoader(MainActivity.this);
            } else {
                viewLine.setVisibility(View.GONE);
            }
        } else {
            viewLine.setVisibility(View.GONE);
        }
        this.applyFontToViews((ViewGroup) dialog.findViewById(R.id.main));
        Button btnExitApp=(Button) dialog.findViewById(R.id.btnExitApp);
        Button btnContine=(Button) dialog.findViewById(R.id.btnContinueApp);
        btnExitApp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });
        btnContine.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void showPurchaseDialog() {
        final Dialog dialog= new Dialog(this, R.style.ThemeWithCornersBlackExitApp);
        dialog.setContentView(R.layout.perchase_dialog);
        dialog.setCancelable(false);
        RelativeLayout adsLayout=(RelativeLayout) dialog.findViewById(R.id.adsLayout);
        ImageView btnClose=(ImageView) dialog.findViewById(R.id.btnCloseDialog);
        final Button btnUpgradePro=(Button) dialog.findViewById(R.id.btnUpgrtadePro);
        TextView txtUpgradeRoPrice=(TextView) dialog.findViewById(R.id.txtupgradeallHint);
        Button btnUnLockallsticker=(Button) dialog.findViewById(R.id.btnUnlockStickers);
        Button btnUnLockallArtwork=(Button) dialog.findViewById(R.id.btnUnlockArtWork);
        Button btnremoveads=(Button) dialog.findViewById(R.id.btnRemoveAds);
        TextView btnRestorePurchase=(TextView) dialog.findViewById(R.id.btnRestorePurchase);
        Button btnWatchVideo=(Button) dialog.findViewById(R.id.btnWhatchVideo);
        RelativeLayout layoutUpgrade=(RelativeLayout) dialog.findViewById(R.id.layoutUpgradePro);
        RelativeLayout layoutunlockStockers=(RelativeLayout) dialog.findViewById(R.id.layoutUnlockallsticker);
        RelativeLayout layoutUnlockAllArtwork=(RelativeLayout) dialog.findViewById(R.id.layoutUnlockallartwork);
        RelativeLayout layoutRemoveAds=(RelativeLayout) dialog.findViewById(R.id.layoutremoveads);
        // When prices cannot be shown, the buttons keep the text from the layout.
        if (BillingUtils.canShowPrices(MainActivity.this)) {
            // The "" prefix makes a null stored price show as the text "null" instead of throwing.
            btnUpgradePro.setText("" + prefs.getString(ImageUtils.upgradeProPriceKey));
            btnUnLockallsticker.setText("" + prefs.getString(ImageUtils.unlockStickerPriceKey));
            btnUnLockallArtwork.setText("" + prefs.getString(ImageUtils.unlockArtworkPriceKey));
            btnremoveads.setText("" + prefs.getString(ImageUtils.removeAdsPriceKey));
        } else {
            Log.e("MainActivity", "onPurchaseDialog: set default price");
        }
        // Selecting the text view is what lets a marquee-style hint scroll.
        txtUpgradeRoPrice.setSelected(true);
        // The watch-video button is always hidden here, so its listener is never reachable from
        // this dialog.
        btnWatchVideo.setVisibility(View.GONE);
        // Each option already owned, per its stored flag, is hidden; a missing flag counts as not
        // owned.
        if (prefs.getBoolean("isRemoveAds", false)) {
            layoutRemoveAds.setVisibility(View.GONE);
        }
        if (prefs.getBoolean("isUnlockSticker", false)) {
            layoutunlockStockers.setVisibility(View.GONE);
        }
        if (prefs.getBoolean("isUnlockArtWork", false)) {
            layoutUnlockAllArtwork.setVisibility(View.GONE);
        }
        if (prefs.getBoolean("isUpgradePro", false)) {
            layoutUpgrade.setVisibility(View.GONE);
        }
        this.applyFontToViews((ViewGroup) dialog.findViewById(R.id.main));
        btnUpgradePro.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The dialog is dismissed before the purchase check, so it closes even when no
                // purchase can start.
                dialog.dismiss();
                if (BillingUtils.canPurchase(MainActivity.this))
                    billingProcessor.a(MainActivity.this, ImageUtils.upgradeProProductId);
            }
        });
        btnUnLockallsticker.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                if (BillingUtils.canPurchase(MainActivity.this))
                    billingProcessor.a(MainActivity.this, ImageUtils.unlockStickerProductId);
            }
        });
        btnUnLockallArtwork.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                if (BillingUtils.canPurchase(MainActivity.this))
                    billingProcessor.a(MainActivity.this, ImageUtils.unlockArtworkProductId);
            }
        });
        btnremoveads.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                if (BillingUtils.canPurchase(MainActivity.this))
                    billingProcessor.a(MainActivity.this, ImageUtils.removeAdsProductId);
            }
        });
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

    public void showRestartDialog() {
        final Dialog dialog= new Dialog(this, R.style.ThemeWithCornersBlackExitApp);
        dialog.setContentView(R.layout.restartapp_dialog);
        dialog.setCancelable(false);
        ((Button) dialog.findViewById(R.id.btnRestartApp)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                // Relaunches the app's own launcher activity; 67108864 is
                // Intent.FLAG_ACTIVITY_CLEAR_TOP, which removes activities above an existing
                // instance before this one finishes.
                Intent mStartActivity=getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                mStartActivity.addFlags(67108864);
                startActivity(mStartActivity);
                finish();
            }
        });
        dialog.show();
    }

    public void storePurchasePrices() {
        // All four product details are dereferenced without a check, so each of the four product
        // ids must resolve before this runs, or a NullPointerException follows.
        SkuDetails skuDetailsUpgradePro=MainActivity.billingProcessor.c(ImageUtils.upgradeProProductId);
        SkuDetails skuDetailsUnlockStickers=MainActivity.billingProcessor.c(ImageUtils.unlockStickerProductId);
        SkuDetails skuDetailsUnlockArtwork=MainActivity.billingProcessor.c(ImageUtils.unlockArtworkProductId);
        SkuDetails skuDetailsRemoveAds=MainActivity.billingProcessor.c(ImageUtils.removeAdsProductId);
        // Keep only the part of each price text before the decimal point
        String price = skuDetailsUpgradePro.o.indexOf(".") < 0 ? skuDetailsUpgradePro.o
                : skuDetailsUpgradePro.o.substring(0, skuDetailsUpgradePro.o.indexOf("."));
        String price2 = skuDetailsUnlockStickers.o.indexOf(".") < 0 ? skuDetailsUnlockStickers.o
                : skuDetailsUnlockStickers.o.substring(0, skuDetailsUnlockStickers.o.indexOf("."));
        String price3 = skuDetailsUnlockArtwork.o.indexOf(".") < 0 ? skuDetailsUnlockArtwork.o
                : skuDetailsUnlockArtwork.o.substring(0, skuDetailsUnlockArtwork.o.indexOf("."));
        String price4 = skuDetailsRemoveAds.o.indexOf(".") < 0 ? skuDetailsRemoveAds.o
                : skuDetailsRemoveAds.o.substring(0, skuDetailsRemoveAds.o.indexOf("."));
        // These keys are the ones showPurchaseDialog reads back when canShowPrices allows it, so
        // the key pairs here and there must stay in step.
        this.prefs.putString(ImageUtils.upgradeProPriceKey, price);
        this.prefs.putString(ImageUtils.unlockStickerPriceKey, price2);
        this.prefs.putString(ImageUtils.unlockArtworkPriceKey, price3);
        this.prefs.putString(ImageUtils.removeAdsPriceKey, price4);
        Log.e("MainActivity", "storePurchasePrice: ");
    }


    /**
     * Loads templates from the database off the UI thread, then builds the template list on the UI
     * thread.
     */
    public class LoadCategoriesTask extends AsyncTask {
        protected String loadCategories(String... params) {
            try {
                // Clearing first keeps a repeated run from appending every category a second time.
                categoryList.clear();
                PosterDatabase posterDatabase = PosterDatabase.getInstance(MainActivity.this);
                // Category strings must match the stored category values exactly, spelling
                // included, or that category comes back empty. The order of these calls is the
                // order in which categories reach categoryList.
                ArrayList<PosterTemplate> birthdayList = new ArrayList<>(posterDatabase.getPostersByCategory("BRITHDAY"));
                addTemplates(birthdayList);

                ArrayList<PosterTemplate> loveList = new ArrayList<>(posterDatabase.getPostersByCategory("LOVE"));
                addTemplates(loveList);

                ArrayList<PosterTemplate> businessList = new ArrayList<>(posterDatabase.getPostersByCategory("BUSSINESS"));
                addTemplates(businessList);

                ArrayList<PosterTemplate> quotesList = new ArrayList<>(posterDatabase.getPostersByCategory("QUOTES"));
                addTemplates(quotesList);

                ArrayList<PosterTemplate> saleList = new ArrayList<>(posterDatabase.getPostersByCategory("SALE"));
                addTemplates(saleList);

                ArrayList<PosterTemplate> summerList = new ArrayList<>(posterDatabase.getPostersByCategory("SUMMER"));
                addTemplates(summerList);

                posterDatabase.close();
            } catch (NullPointerException e) {
                Log.e("MainActivity", "doInBackground: ");
            }
            // The result is the same on success and on a caught failure, so showCategories cannot
            // tell them apart.
            return "yes";
        }

        protected void showCategories(String result) {
            try {
                // This runs on the UI thread after loading, so the list is set up from whatever
                // categoryList holds by then.
                setupTemplateList();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return loadCategories((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            showCategories((String) result);
        }
    }

    /**
     * Does no work in the background and returns null.
     */
    private class LoadingTask extends AsyncTask {
        ProgressDialog progressDialog;

        @Override
        protected Object doInBackground(Object[] params) {
            return null;
        }
    }
}
