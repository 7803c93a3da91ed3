package com.lorvator.overpostermaker.activity;

import android.support.v4.app.Fragment;

import com.lorvator.overpostermaker.fragment.ShapeFragment;

/**
 * The artwork (shape) picker: one tab per ShapeFragment category (0 to 10). The fragment returns
 * the picked shape as this activity's result.
 */
public class ShapeActivity extends CategoryTabsActivity {

    /**
     * Title i names ShapeFragment category i. The 11 entries give positions 0 to 10, so reordering
     * them changes which category each tab shows.
     */
    private static final String[] TITLES = {"Shape", "Line", "Vintage", "Frames", "Elements", "Love",
            "Birthday", "Business", "Doodle", "Stationery", "Geometry"};

    @Override
    protected String[] getTitles() {
        return TITLES;
    }

    @Override
    protected String getHeading() {
        return "Shapes";
    }

    @Override
    protected Fragment getPage(int position) {
        return ShapeFragment.newInstance(position);
    }
}
