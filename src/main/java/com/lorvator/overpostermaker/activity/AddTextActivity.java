/*
 * Collects a line of text from the user and returns it to the caller as an activity result.
 * onCreate reads the "text", "isReplace" and "replaceID" extras and prefills the field with the
 * text. The done branch of onClick sends the entered text back with RESULT_OK, together with the
 * replace flag and id exactly as they arrived, so the caller can tell new text from a replacement.
 */
package com.lorvator.overpostermaker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.kk.over.text.poster.editor.R;
import com.lorvator.overpostermaker.network.NetworkUtils;

public class AddTextActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private EditText inputText;
    private boolean isReplace;
    private int replaceId;


    /**
     * Returns early when offline or when the stored "isRemoveAds" preference is true; otherwise
     * asks the loader held statically by MainActivity to load an ad, but only if that loader
     * exists.
     */
    private void setupAds() {
        LinearLayout adsLayout = (LinearLayout) findViewById(R.id.adsLayout);

        if (!NetworkUtils.isConnected())
            return;

        if (preferences.getBoolean("isRemoveAds", false)) {
            return;
        }

        if (MainActivity.adLoader != null)
            MainActivity.adLoader.loadAd();

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnBack:
                AddTextActivity.this.onBackPressed();
                break;

            case R.id.btnDone:

                // Empty input is refused with a toast and the screen stays open, so the caller
                // never receives an empty "text" extra.
                if (inputText.getText().length() > 0) {
                    Intent i = new Intent();
                    i.putExtra("text", inputText.getText().toString());
                    i.putExtra("isReplace", isReplace);
                    i.putExtra("replaceID", replaceId);
                    setResult(RESULT_OK, i);
                    finish();
                } else {
                    Toast.makeText(this, "Please Enter Text Here", Toast.LENGTH_SHORT).show();
                }

                break;

            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The fullscreen flag is applied to the window before super.onCreate and setContentView
        // attach any content.
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_text_activity);
        setupAds();
        applyFontToViews((ViewGroup) findViewById(android.R.id.content));

        backButton = (ImageView) findViewById(R.id.btnBack);
        inputText = (EditText) findViewById(R.id.etEnterText);
        String text = getIntent().getStringExtra("text");
        // A missing "isReplace" extra defaults to false and a missing "replaceID" to 0. A missing
        // "text" extra gives null, which setText shows as an empty field.
        isReplace = getIntent().getBooleanExtra("isReplace", false);
        replaceId = getIntent().getIntExtra("replaceID", 0);
        inputText.setText(text);
    }

}
