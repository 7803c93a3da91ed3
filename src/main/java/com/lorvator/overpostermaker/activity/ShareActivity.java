/*
 * Shows the static poster bitmap. On Share, it writes the bitmap to share.png in the app folder,
 * turns that file into a content Uri through FileProvider and offers it to other apps in an
 * ACTION_SEND chooser. The bitmap is read once for the preview and again at share time, so it must
 * still be set when the button is pressed.
 */
package com.lorvator.overpostermaker.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.kk.over.text.poster.editor.R;
import com.lorvator.overpostermaker.utils.ImageUtils;
import com.lorvator.overpostermaker.utils.StorageUtils;

import java.io.File;

/**
 * Shows the poster the editor has just saved (ImageUtils.posterBitmap) and shares it through the
 * system chooser. The editor passes "nopath" under ImageUtils.pathKey, so the image to share is
 * written to the app folder each time.
 */
public class ShareActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_activity);
        applyFontToViews((ViewGroup) findViewById(android.R.id.content));

        ((ImageView) findViewById(R.id.image)).setImageBitmap(ImageUtils.posterBitmap);
        // One listener, this activity, serves both buttons, and onClick tells them apart by view
        // id.
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btnShare).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btnShare:
                sharePoster();
                break;
        }
    }

    private void sharePoster() {
        // The file name is the same every time, so each share overwrites the previous file.
        File file = new File(StorageUtils.getAppFolder(this), "share.png");
        // A null bitmap or a failed save shows the error toast and stops. The null check comes
        // first, so the save is never handed a null bitmap.
        if (ImageUtils.posterBitmap == null || !ImageUtils.saveBitmapToFile(this, ImageUtils.posterBitmap, file.getPath())) {
            Toast.makeText(this, getString(R.string.error), Toast.LENGTH_SHORT).show();
            return;
        }
        // The authority must match a FileProvider that the app declares with a path covering the
        // app folder, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app read the content Uri.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(share, "Share via"));
    }
}
