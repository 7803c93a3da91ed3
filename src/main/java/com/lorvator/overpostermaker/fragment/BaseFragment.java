package com.lorvator.overpostermaker.fragment;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvator.overpostermaker.utils.PreferenceHelper;

/**
 *
 * This fragment is a generic implementation of Fragment which has the ability to apply Typeface to text elements
 */
public class BaseFragment extends Fragment {

    // Typeface applied to the text elements by applyTypeface
    public Typeface fontTypeface;
    /**
     * Created in onCreate(Bundle). Subclasses read it while building their views, so super.onCreate must run
     * first.
     */
    public PreferenceHelper preferences;

    /**
     * When nothing has focus, a new unattached view supplies the window token, so the call still
     * has a view to ask.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded from assets once per fragment instance.
        fontTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/TitilliumWeb-Bold.ttf");
        preferences = new PreferenceHelper(getActivity());
    }

    /**
     * The generic method which applies Typeface for all the TextView, Button and EditText views contained inside the parameter which the fragment inflates
     *
     * @param fragmentLayoutViewGroup root ViewGroup of the Fragment
     */
    public void applyTypeface(ViewGroup fragmentLayoutViewGroup) {
        // ViewGroups recurse, so text views at any depth get the font. fontTypeface must already
        // be set by onCreate(Bundle), or the views receive null.
        for (int i = 0; i < fragmentLayoutViewGroup.getChildCount(); i++) {
            View v = fragmentLayoutViewGroup.getChildAt(i);
            if (v instanceof ViewGroup) {
                applyTypeface((ViewGroup) v);
            } else if (v instanceof TextView) {
                ((TextView) v).setTypeface(fontTypeface);
            } else if (v instanceof Button) {
                ((Button) v).setTypeface(fontTypeface);
            } else if (v instanceof EditText) {
                ((EditText) v).setTypeface(fontTypeface);
            }
        }
    }
}
