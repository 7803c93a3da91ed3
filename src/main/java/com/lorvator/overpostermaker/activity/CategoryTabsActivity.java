/*
 * Builds a full-screen picker with one tab per category on the poster_background_activity layout.
 * Subclasses supply the heading, the tab titles and a fragment per position. onCreate wires them
 * into a ViewPager whose adapter takes its page count and titles from getTitles and its pages from
 * getPage, and the TabLayout builds its tabs from that adapter.
 */
package com.lorvator.overpostermaker.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.kk.over.text.poster.editor.R;

/**
 * A screen with one tab per category, each page a fragment of that category, laid out like the
 * background picker. TemplateActivity, StickerActivivy and ShapeActivity only name their pages.
 */
public abstract class CategoryTabsActivity extends BaseActivity {

    /** The heading and one tab title per page, in page order. */
    protected abstract String[] getTitles();

    protected abstract String getHeading();

    /**
     * Called by the pager adapter for positions 0 to getTitles().length - 1, so every title needs
     * a page here.
     */
    protected abstract Fragment getPage(int position);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poster_background_activity);
        // Runs after setContentView, so the inflated views exist to be walked.
        applyFontToViews((ViewGroup) findViewById(android.R.id.content));

        ((TextView) findViewById(R.id.txtTitle)).setText(getHeading());
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ViewPager viewPager = (ViewPager) findViewById(R.id.backgroundViewPager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return getPage(position);
            }

            @Override
            public int getCount() {
                return getTitles().length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getTitles()[position];
            }
        });
        TabLayout tabLayout = (TabLayout) findViewById(R.id.backgroundTab);
        // Scrollable, so a long title list such as the 28 sticker categories scrolls instead of
        // squeezing into the width.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Must follow setAdapter, because the tabs are created from the adapter's getCount and
        // getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }
}
