/*
 * Supplies CategoryTabsActivity with the "Templates" heading, six tab titles and a
 * TemplateFragment for each tab position.
 */
package com.lorvator.overpostermaker.activity;

import android.support.v4.app.Fragment;

import com.lorvator.overpostermaker.fragment.TemplateFragment;

/**
 * All built-in templates, one tab per category in TemplateFragment's category order.
 */
public class TemplateActivity extends CategoryTabsActivity {

    /**
     * Index i here is the category passed to TemplateFragment.newInstance(i), so the order of the
     * titles must follow the fragment's categories.
     */
    private static final String[] TITLES = {"Birthday", "Love", "Business", "Quotes", "Sale", "Summer"};

    @Override
    protected String[] getTitles() {
        return TITLES;
    }

    @Override
    protected String getHeading() {
        return "Templates";
    }

    @Override
    protected Fragment getPage(int position) {
        return TemplateFragment.newInstance(position);
    }
}
