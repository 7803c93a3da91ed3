/*
 * Hosts a tabbed picker for poster backgrounds whose first two pages are a FilterFragment and a
 * TradingPhotoFragment, each given its index. onCreate sets the layout and shows an ad when
 * allowed. initViews then links the ViewPager to the TabLayout, applies the app typeface to each
 * tab's text and widens the tab spacing. The tab titles come from ImageUtils.imageSourceNames,
 * which also sets the page count. The options menu adds a SearchView bound to this activity's
 * searchable configuration.
 */
package com.lorvator.overpostermaker.activity;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kk.over.text.poster.editor.R;
import com.lorvator.overpostermaker.customview.CustomTextView;
import com.lorvator.overpostermaker.fragment.FilterFragment;
import com.lorvator.overpostermaker.fragment.TradingPhotoFragment;
import com.lorvator.overpostermaker.network.NetworkUtils;
import com.lorvator.overpostermaker.utils.ImageUtils;

public class PosterBackgroundActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private CustomTextView txtTitle;
    private ImageView btnBack;
    private int[] tabIcons = {R.drawable.ic_filter, R.drawable.ic_font};
    private int[] tabIconsSelected = {R.drawable.ic_filter_selected, R.drawable.ic_font_selected};
    /**
     * The control layout of this instance only, so a closed picker is not kept alive by it.
     */
    public RelativeLayout layControl;




    /**
     * Sets the same left and right margin in pixels on each tab view.
     */
    public static void setTabMargins(TabLayout tabLayout, int margin) {
        // The first child of the TabLayout is the strip holding one view per tab. If it is not a
        // ViewGroup, the tabs are left untouched.
        View tabStrip = tabLayout.getChildAt(0);
        if (tabStrip instanceof ViewGroup) {
            ViewGroup tabStripGroup = (ViewGroup) tabStrip;
            for (int i = 0; i < ((ViewGroup) tabStrip).getChildCount(); i++) {
                View tabView = tabStripGroup.getChildAt(i);
                // Tabs without margin layout params are skipped, and requestLayout then applies
                // the new margins. For example, a margin of 100 puts 200 px between neighbouring
                // tabs.
                if (tabView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) tabView.getLayoutParams()).leftMargin = margin;
                    ((ViewGroup.MarginLayoutParams) tabView.getLayoutParams()).rightMargin = margin;
                }
            }
            tabLayout.requestLayout();
        }
    }

    private void initViews() {
        btnBack = (ImageView) findViewById(R.id.btn_back);
        txtTitle = (CustomTextView) findViewById(R.id.txtTitle);
        viewPager = (ViewPager) findViewById(R.id.backgroundViewPager);
        tabLayout = (TabLayout) findViewById(R.id.backgroundTab);
        layControl = (RelativeLayout) findViewById(R.id.layControl);

        btnBack.setOnClickListener(this);

        // The adapter is set before setupWithViewPager so the tabs are built from its page titles.
        // applyTabTypeface and setTabMargins then rely on those tab views existing.
        viewPager.setAdapter(new PosterPagerAdapter(getSupportFragmentManager()));

        tabLayout.setupWithViewPager(viewPager);
        // Keeps one page on each side of the current one alive, so with two pages both stay loaded
        // when the user switches tabs.
        viewPager.setOffscreenPageLimit(1);

        applyTabTypeface();

        setTabMargins(tabLayout,100);
    }



    private void applyTabTypeface() {
        // Walks the same tab strip as setTabMargins and casts each tab to ViewGroup, giving every
        // TextView inside it the app typeface.
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(getTypeface());
                }
            }
        }
    }

    private void loadAds() {

        LinearLayout mAdContainer = (LinearLayout) findViewById(R.id.adsLayout);
        // This is the same ad rule as the other screens: the device is online, isRemoveAds is
        // false and the shared loader is present.
        if (NetworkUtils.isConnected() && !preferences.getBoolean("isRemoveAds", false) && MainActivity.adLoader != null) {
            MainActivity.adLoader.showAd();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.poster_background_activity);
        loadAds();

        applyFontToViews((ViewGroup) findViewById(android.R.id.content));
        initViews();

        // The three callbacks are onTabSelected, onTabUnselected and onTabReselected. Only
        // logging happens in them.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.e("BackgrounImageActivity", "onTabSelected: " + tab.getPosition());


                if (tab.getPosition() == 1) {
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Log.e("BackgrounImageActivity", "onTabUnselected: " + tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_photo, menu);
        // Associate searchable configuration with the SearchView
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = null;
        // The action view is looked up only when the menu has the search item, and it is
        // configured only when one is returned.
        if (searchItem != null) {
            searchView = (SearchView) searchItem.getActionView();
        }
        if (searchView != null) {
            // Binds the SearchView to the searchable configuration declared for this component, so
            // submitted queries go to the search target the system resolves for it.
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        }
        return super.onCreateOptionsMenu(menu);
    }




    public class PosterPagerAdapter extends FragmentPagerAdapter {

        public PosterPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Each call builds a new fragment told its page index. Indexes past 1 give null.
         */
        @Override
        public Fragment getItem(int index) {
            switch (index) {
                case 0:
                    return FilterFragment.newInstance(index);
                case 1:
                    return TradingPhotoFragment.newInstance(index);
            }

            return null;
        }

        /**
         * The page count comes from the title array, so it has to stay in step with the fragments
         * built in getItem.
         */
        @Override
        public int getCount() {
            return ImageUtils.imageSourceNames.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Every branch returns the entry at position, so the titles follow the array order.
            switch (position) {
                case 0:
                    return ImageUtils.imageSourceNames[position];
                case 1:
                    return ImageUtils.imageSourceNames[position];
                default:
                    return ImageUtils.imageSourceNames[position];
            }
        }
    }
}
