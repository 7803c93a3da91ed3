package com.lorvator.overpostermaker.activity;

import android.support.v4.app.Fragment;

import com.lorvator.overpostermaker.fragment.StickerFragment;

/**
 * The sticker picker: one tab per StickerFragment category (0 to 27). The fragment returns the
 * picked sticker as this activity's result.
 */
public class StickerActivivy extends CategoryTabsActivity {

    /**
     * Title i names StickerFragment category i. The 28 entries give positions 0 to 27 and must
     * keep the fragment's category order.
     */
    private static final String[] TITLES = {"Offer", "Sale", "Sticker", "Banner", "Ribbon", "Arrow",
            "Decoration", "Word", "Vintage", "Celebration", "Party", "Love", "Music", "Birthday",
            "Valentine", "Festival", "Nature", "Sport", "Car", "Emoji", "College", "Coffee",
            "Halloween", "Black", "Animal", "Butterfly", "Cartoon", "Kitty"};

    @Override
    protected String[] getTitles() {
        return TITLES;
    }

    @Override
    protected String getHeading() {
        return "Stickers";
    }

    @Override
    protected Fragment getPage(int position) {
        return StickerFragment.newInstance(position);
    }
}
