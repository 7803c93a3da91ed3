package com.lorvator.overpostermaker.utils;

import android.content.Context;
import android.os.Environment;

import com.kk.over.text.poster.editor.R;

import java.io.File;

/**
 * Folders of the app on shared storage. BaseActivity.createAppFolders creates them.
 */
public class StorageUtils {

    /**
     * The hidden app folder DCIM/.&lt;app_name&gt;, which holds the bg, unsplash, font, art and
     * sticker folders.
     */
    public static File getAppFolder(Context context) {
        // The folder name follows app_name, so a renamed app string points to a different folder.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                "." + context.getResources().getString(R.string.app_name));
    }

    /**
     * The font folder of the app folder, where downloaded fonts are stored.
     */
    public static File getFontDirectory(Context context) {
        // Only builds the path; the folder may not exist yet.
        return new File(getAppFolder(context), "font");
    }
}
