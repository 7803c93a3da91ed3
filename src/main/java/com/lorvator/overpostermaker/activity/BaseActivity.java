/*
 * Base activity that loads a shared bold font and a preference helper in onCreate, then fetches a
 * remote resource catalog and downloads its files into local folders. fetchConfig posts for the
 * catalog, and ConfigResponseHandler stores the raw reply, publishes it through
 * MainActivity.catalogList and builds the artwork and sticker item lists from the JSON. It then
 * starts a font task and three download chains. In each chain, downloadSticker, downloadArtwork or
 * downloadBackground checks one index and skips existing files, while the matching chain method
 * downloads the file and then moves on to the next index, stopping after the last. The sticker,
 * art and bg folders hang off the root path that createAppFolders stores in preferences, and the
 * class also has helpers for EXIF rotation, fonts, links, rating, sharing and two HTTP tasks.
 */
package com.lorvator.overpostermaker.activity;

import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.client.ClientProtocolException;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.impl.client.BasicResponseHandler;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.kk.over.text.poster.editor.R;
import com.lorvator.overpostermaker.model.LabelMeta;
import com.lorvator.overpostermaker.model.ResourceCatalog;
import com.lorvator.overpostermaker.model.TextMeta;
import com.lorvator.overpostermaker.model.ThemeInfo;
import com.lorvator.overpostermaker.utils.ImageUtils;
import com.lorvator.overpostermaker.utils.PreferenceHelper;
import com.lorvator.overpostermaker.utils.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity extends android.support.v7.app.AppCompatActivity {

    /**
     * Artwork entries built from the "Artwork" object of the catalog reply. They stay null until
     * ConfigResponseHandler.onSuccess runs, and downloadArtwork indexes into them, so the artwork
     * chain cannot start before a reply arrives.
     */
    private ArrayList<TextMeta> artworkItems;
    /**
     * Sticker entries built from the "Sticker" object of the catalog reply. They are null until
     * onSuccess, and downloadSticker and its chain read their size and entries by index.
     */
    private ArrayList<LabelMeta> stickerItems;
    /**
     * Loaded from assets in onCreate. Before that it is null, so applyFontToViews and getTypeface
     * only hand out the real font afterward.
     */
    public Typeface boldTypeface;
    /**
     * Created in onCreate. Every download method and createAppFolders read or write through it, so
     * none of them can run before onCreate.
     */
    public PreferenceHelper preferences;

    /**
     * Reads the EXIF orientation tag and turns it into a rotation in degrees. Only the three
     * rotate values give a non-zero result, and normal, undefined, mirrored or unknown tags all
     * give 0. Any failure, such as a missing file or unreadable header, is printed and also gives
     * 0, so callers cannot tell an error from an upright image.
     */
    public static int getExifRotation(String imgPath) {
        try {
            File imageFile = new File(imgPath);
            ExifInterface exif = new ExifInterface(
                    imageFile.getAbsolutePath());
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                case ExifInterface.ORIENTATION_NORMAL:
                    return 0;
                case ExifInterface.ORIENTATION_UNDEFINED:
                    return 0;
                default:
                    return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Walks the view tree depth first and sets boldTypeface on the text views it finds. Nested
     * groups are handled by recursion, so one call on a layout root covers every level below it.
     * The group check comes first because a group is not a text view, yet its children still need
     * the font.
     */
    public void applyFontToViews(ViewGroup v) {
        for (int i = 0; i < v.getChildCount(); i++) {
            View child = v.getChildAt(i);
            if (child instanceof ViewGroup) {
                applyFontToViews((ViewGroup) child);
            } else if (child instanceof TextView) {
                ((TextView) child).setTypeface(boldTypeface);
            } else if (child instanceof Button) {
                ((Button) child).setTypeface(boldTypeface);
            } else if (child instanceof EditText) {
                ((EditText) child).setTypeface(boldTypeface);
            }
        }
    }

    /**
     * Starts an asynchronous download that writes url to dirPath/fileName, and returns at once.
     * Both callbacks only log, so the caller learns nothing of success or failure, and
     * FontDownloadTask finishes before its fonts arrive.
     */
    public void downloadFile(String url, String dirPath, String fileName) {

        com.androidnetworking.AndroidNetworking.download(url, dirPath, fileName)
                .build()
                .startDownload(new com.androidnetworking.interfaces.DownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        Log.e("BaseActivity", "onDownloadComplete: ");
                    }

                    @Override
                    public void onError(com.androidnetworking.error.ANError e) {
                        Log.e("BaseActivity", "onError: ");

                    }
                });


    }


    /**
     * Downloads one sticker, then hands the next index back to downloadSticker, which checks that
     * entry before any new request starts, so only one request of a chain is in flight. Example:
     * with three stickers, index 0 completes, downloadSticker(1) runs, and index 2 ends the chain
     * because size - 1 equals 2.
     */
    public void downloadStickerChain(final String url, final String dirPath,
                                     final String fileName, final int position) {

        com.androidnetworking.AndroidNetworking.download(url, dirPath, fileName)
                .build()
                .startDownload(new com.androidnetworking.interfaces.DownloadListener() {
                    @Override
                    public void onDownloadComplete() {

                        int next = position + 1;

                        // The last index ends the chain. A failed fetch moves it on as well.
                        if (stickerItems.size() - 1 == position) {

                            Log.e("BaseActivity", "onDownloadComplete: ");

                        } else {
                            Log.e("BaseActivity", "onDownloadComplete: Sticker Next " + next);
                            downloadSticker(next);
                        }
                    }

                    @Override
                    public void onError(com.androidnetworking.error.ANError e) {
                        Log.e("BaseActivity", "onError: -----------------------> " + e.getErrorDetail());
                        // A failed entry is not retried within this chain. Only its index is
                        // passed over.
                        if (stickerItems.size() - 1 != position) {
                            downloadSticker(position + 1);
                        }
                    }
                });


    }

    /**
     * Returns a value from 0 to max - 1, so max 5 gives 0 through 4. max must be positive,
     * otherwise nextInt throws IllegalArgumentException. A new Random is created on each call.
     */
    public int randomInt(int max) {
        Random rand = new Random();
        return rand.nextInt(max);
    }

    /**
     * Tells whether target lies inside base or is base itself. Canonical paths resolve "..", "."
     * and symbolic links first, so a catalog name like "../x" is judged by where it really points.
     * The separator is added to the prefix so that a sibling such as /d/artx does not count as
     * inside /d/art. If either path cannot be resolved, the answer is false, and callers treat the
     * entry as bad.
     */
    private static boolean isInsideFolder(File base, File target) {
        try {
            String basePath = base.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return targetPath.equals(basePath) || targetPath.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * When no app can show the link, nothing is started and the app stays.
     */
    public void openUrl(String url) {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            Log.e("BaseActivity", "openUrl: no app for " + url);
        }
    }


    /**
     * Artwork counterpart of downloadStickerChain. It downloads one file into the category folder
     * and, on completion or on error, returns control to downloadArtwork for the next index,
     * stopping at the last index of artworkItems.
     */
    public void downloadArtworkChain(final String url, final String dirPath,
                                     final String fileName, final int position) {

        com.androidnetworking.AndroidNetworking.download(url, dirPath, fileName)
                .build()
                .startDownload(new com.androidnetworking.interfaces.DownloadListener() {
                    @Override
                    public void onDownloadComplete() {


                        int next = position + 1;


                        // Completion of the last artwork index ends the chain. The error callback
                        // continues it too.
                        if (artworkItems.size() - 1 == position) {

                            Log.e("BaseActivity", "onDownloadComplete: ");

                        } else {

                            Log.e("BaseActivity", "onDownloadComplete: ArtWork Next " + next);
                            downloadArtwork(next);

                        }


                    }

                    @Override
                    public void onError(com.androidnetworking.error.ANError e) {
                        Log.e("BaseActivity", "onError: -----------------------> " + e.getErrorDetail());
                        if (artworkItems.size() - 1 != position) {
                            downloadArtwork(position + 1);
                        }
                    }
                });


    }

    // Downloads the stickers one after another, skipping files that already exist.
    public void downloadSticker(final int position) {

        // Both folders come from the root path in preferences. baseDir is the fixed sticker
        // folder, and it serves as the bound for the category check below.
        File baseDir = new File(preferences.getString(ImageUtils.tempFilePath) + File.separatorChar + "sticker");
        File dir = new File(preferences.getString(ImageUtils.tempFilePath) + File.separatorChar + "sticker" + File.separatorChar + stickerItems.get(position).getCategory() + File.separatorChar);

        File stickerFile = new File(dir.getPath() +
                File.separatorChar + stickerItems.get(position).getFileName());

        // The category and the file name both come from the fetched catalog. Two checks are
        // needed: the category must keep the folder under "sticker", and the file name must keep
        // the file in that folder.
        if (!isInsideFolder(baseDir, dir) || !isInsideFolder(dir, stickerFile)) {
            Log.e("BaseActivity", "downloadSticker: invalid path " + stickerFile.getPath());
            // An entry that fails the check is skipped and the chain goes on to the next index, so
            // one bad name does not stop the rest.
            if (stickerItems.size() - 1 != position) {
                downloadSticker(position + 1);
            }
            return;
        }

        // The folder is created only after both checks pass, so a rejected category never creates
        // a folder outside the sticker folder.
        if (!dir.exists()) {
            dir.mkdirs();
        }


        // A file that already exists counts as downloaded, whatever its size. The next index is
        // handled right away in this same call without waiting on the network, so a run of
        // existing files recurses once per file.
        if (stickerFile.exists()) {

            int next = position + 1;

            Log.e("BaseActivity", "downloadStickerBackground exist file : " + stickerFile.getPath());


            if (stickerItems.size() - 1 == position) {

                Log.e("BaseActivity", "onDownloadComplete: check");

            } else {
                Log.e("BaseActivity", "onDownloadComplete: Check Sticker Next " + next);
                downloadSticker(next);
            }

        } else {

            // The catalog url is used as is, and the file is saved under the entry's file name
            // inside the checked folder.
            downloadStickerChain(stickerItems.get(position).getUrl(), dir.getPath(), stickerItems.get(position).getFileName(), position);
        }

    }


    /**
     * Background counterpart of the sticker chain. The list length is reread from
     * MainActivity.catalogList on every callback, so replacing catalogList while a chain runs
     * changes where that chain stops.
     */
    public void downloadBackgroundChain(final String url, final String dirPath,
                                        final String fileName, final int position) {

        com.androidnetworking.AndroidNetworking.download(url, dirPath, fileName)
                .build()
                .startDownload(new com.androidnetworking.interfaces.DownloadListener() {
                    @Override
                    public void onDownloadComplete() {


                        int next = position + 1;


                        if (MainActivity.catalogList.get(0).getBackgrounds().size() - 1 == position) {

                            Log.e("BaseActivity", "onDownloadComplete: ");


                        } else {
                            Log.e("BaseActivity", "onDownloadComplete: Background Next " + next);
                            downloadBackground(next);
                        }


                    }

                    @Override
                    public void onError(com.androidnetworking.error.ANError e) {
                        Log.e("BaseActivity", "onError: -----------------------> " + e.getErrorDetail());
                        if (MainActivity.catalogList.get(0).getBackgrounds().size() - 1 != position) {
                            downloadBackground(position + 1);
                        }
                    }
                });


    }

    /**
     * Lists the names under path inside the app's assets. On an IOException the result is null, so
     * callers must check for null before using it.
     */
    public String[] listAssetFiles(String path) {

        String[] list = null;

        try {
            list = getAssets().list(path);

        } catch (IOException e) {
            Log.e("BaseActivity", "listAssetFiles: ");
        }

        return list;

    }


    // Downloads the artwork one after another, skipping files that already exist.
    public void downloadArtwork(final int position) {

        File baseDir = new File(preferences.getString(ImageUtils.tempFilePath) + File.separatorChar + "art");
        File dir = new File(preferences.getString(ImageUtils.tempFilePath) + File.separatorChar + "art" + File.separatorChar + artworkItems.get(position).getCategory() + File.separatorChar);

        File artworkFile = new File(dir.getPath() +
                File.separatorChar + artworkItems.get(position).getFileName());

        // The artwork uses the same two checks as downloadSticker: category against the "art"
        // folder, then file name against the category folder.
        if (!isInsideFolder(baseDir, dir) || !isInsideFolder(dir, artworkFile)) {
            Log.e("BaseActivity", "downloadArtwork: invalid path " + artworkFile.getPath());
            if (artworkItems.size() - 1 != position) {
                downloadArtwork(position + 1);
            }
            return;
        }

        // The folder is created only after the containment checks pass, as in downloadSticker.
        if (!dir.exists()) {
            dir.mkdirs();
        }


        // A file that already exists is skipped without a size check, and the following index runs
        // in the same call stack.
        if (artworkFile.exists()) {

            int next = position + 1;

            Log.e("BaseActivity", "downloadArtWorkBackground exist file : " + artworkFile.getPath());


            if (artworkItems.size() - 1 == position) {

                Log.e("BaseActivity", "onDownloadComplete: check");

            } else {
                Log.e("BaseActivity", "onDownloadComplete: Check ArtWork Next " + next);
                downloadArtwork(next);
            }

        } else {

            downloadArtworkChain(artworkItems.get(position).getUrl(), dir.getPath(), artworkItems.get(position).getFileName(), position);
        }

    }

    // Downloads the backgrounds one after another, skipping files that already exist.
    public void downloadBackground(final int position) {

        // Backgrounds have no category, so every file goes straight into the bg folder and one
        // check on the file name is enough.
        File dir = new File(preferences.getString(ImageUtils.tempFilePath) + File.separatorChar + "bg" + File.separatorChar);

        File bgFile = new File(dir.getPath() +
                File.separatorChar + MainActivity.catalogList.get(0).getBackgrounds().get(position));

        if (!isInsideFolder(dir, bgFile)) {
            Log.e("BaseActivity", "downloadBackground: invalid path " + bgFile.getPath());
            if (MainActivity.catalogList.get(0).getBackgrounds().size() - 1 != position) {
                downloadBackground(position + 1);
            }
            return;
        }

        if (!dir.exists()) {
            dir.mkdirs();
        }


        // Example: a catalog name "b1.jpg" is fetched from backgroundBaseUrl + "b1.jpg" and saved
        // as bg/b1.jpg.
        String url = ImageUtils.backgroundBaseUrl + MainActivity.catalogList.get(0).getBackgrounds().get(position);

        if (bgFile.exists()) {

            int next = position + 1;

            Log.e("BaseActivity", "downloadArtWorkBackground exist file : " + bgFile.getPath());


            if (MainActivity.catalogList.get(0).getBackgrounds().size() - 1 == position) {

                Log.e("BaseActivity", "onDownloadComplete: check");

            } else {
                Log.e("BaseActivity", "onDownloadComplete: Check BackGround Next " + next);
                downloadBackground(next);
            }

        } else {

            downloadBackgroundChain(url, dir.getPath(), MainActivity.catalogList.get(0).getBackgrounds().get(position), position);
        }


        // Reached after either branch. In the skip case it logs once per nested call as the
        // recursion unwinds.
        Log.e("BaseActivity", "downloadBackGroundImage: ");
    }


    /**
     * Returns the same object as the public boldTypeface field, which is null before onCreate.
     */
    public Typeface getTypeface() {
        return boldTypeface;
    }


    /**
     * Creates a hidden app folder in the public DCIM directory, named by a dot followed by the
     * app_name string, and five subfolders including bg, font, art and sticker. Existing folders
     * are left as they are, so repeated calls only store the path again.
     */
    public void createAppFolders() {

        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/." + getResources().getString(R.string.app_name));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File unsplashDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/." + getResources().getString(R.string.app_name) + "/unsplash/");
        if (!unsplashDir.exists()) {
            unsplashDir.mkdirs();
        }
        File bgDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/." + getResources().getString(R.string.app_name) + "/bg/");
        if (!bgDir.exists()) {
            bgDir.mkdirs();
        }
        File fontDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/." + getResources().getString(R.string.app_name) + "/font/");
        if (!fontDir.exists()) {
            fontDir.mkdirs();
        }
        File artDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/." + getResources().getString(R.string.app_name) + "/art/");
        if (!artDir.exists()) {
            artDir.mkdirs();
        }

        File stickerDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/." + getResources().getString(R.string.app_name) + "/sticker/");
        if (!stickerDir.exists()) {
            stickerDir.mkdirs();
        }


        // Stored last. The value is the root folder without a trailing separator, and
        // downloadSticker, downloadArtwork and downloadBackground append their own folder names to
        // it.
        preferences.putString(ImageUtils.tempFilePath, dir.getPath());

    }

    /**
     * Subclasses must call super.onCreate before they use preferences, boldTypeface or any
     * download or folder method, because both fields are first set here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boldTypeface = Typeface.createFromAsset(getAssets(), "fonts/TitilliumWeb-Bold.ttf");
        preferences = new PreferenceHelper(getApplicationContext());

    }

    /**
     * Opens this package's store page through a market: link. The query with MATCH_DEFAULT_ONLY
     * checks that some app can handle the link first. When none can, nothing happens and no
     * ActivityNotFoundException is thrown.
     */
    public void rateApp() {
        Intent rateIntent = new Intent(Intent.ACTION_VIEW);
        rateIntent.setData(Uri.parse("market://details?id=" + getPackageName()));
        PackageManager pm = getPackageManager();
        List<ResolveInfo> infos = pm.queryIntentActivities(rateIntent, PackageManager.MATCH_DEFAULT_ONLY);
        if (infos.size() >= 1) {
            startActivity(rateIntent);
        }
    }

    /**
     * Shares plain text made of the app description, a newline and a store link ending in this
     * package name. The chooser makes the system ask for a target app each time instead of using a
     * default.
     */
    public void shareApp() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);

        String shareText = ImageUtils.appDescription + "\n https://play.google.com/store/apps/details?id=" + getPackageName();
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        startActivity(Intent.createChooser(sendIntent, "Share via"));

    }


    /**
     * Posts with no parameters to the sticker list URL. The request runs asynchronously, and a new
     * ConfigResponseHandler deals with the reply or failure, so each call can start fresh download
     * chains.
     */
    public void fetchConfig() {

        com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
        client.post(ImageUtils.stickerListUrl, null, new ConfigResponseHandler());

    }


    /**
     * Runs off the main thread and queues a download for each catalog font that is not yet in the
     * app's font folder.
     */
    public class FontDownloadTask extends AsyncTask<String, Void, String> {


        protected String doInBackground(String... params) {

            // This font folder comes from StorageUtils, not from the tempFilePath preference that
            // the other downloads use.
            File dir = StorageUtils.getAppFolder(getApplicationContext());

            File fontDir = new File(dir.getPath() + File.separator + "font/");

            if (!fontDir.exists()) {
                fontDir.mkdirs();
            }


            // The font list is read only from the first catalog entry. An empty catalogList still
            // throws here.
            if (MainActivity.catalogList != null) {

                for (int i = 0; i < MainActivity.catalogList.get(0).getFonts().size(); i++) {


                    // Example: a font entry "x.ttf" is fetched from fontsBaseUrl + "x.ttf" and
                    // saved under that name in the font folder.
                    String url = ImageUtils.fontsBaseUrl + MainActivity.catalogList.get(0).getFonts().get(i);
                    String item = MainActivity.catalogList.get(0).getFonts().get(i);

                    File fontFile = new File(fontDir.getPath() + "/" + MainActivity.catalogList.get(0).getFonts().get(i));

                    // A name that would land outside the font folder is skipped, and the loop goes
                    // on to the next font.
                    if (!isInsideFolder(fontDir, fontFile)) {
                        Log.e("BaseActivity", "doInBackground: invalid font path " + fontFile.getPath());
                        continue;
                    }

                    if (!fontFile.exists()) {

                        // Only queues the download. The loop does not wait for it to finish.
                        downloadFile(url, fontDir.getPath(), item);

                    } else {
                        Log.e("BaseActivity", "doInBackground: font exist " + fontFile.getPath());
                    }

                }
            }

            // Returned once every download is queued, which is before they finish. onPostExecute
            // passes it to onFontsDownloaded.
            return "Executed";
        }

        protected void onPostExecute(String result) {

            onFontsDownloaded(result);

        }


        /**
         * Empty hook that runs on the main thread after doInBackground returns. A subclass can
         * override it to react once the fonts are queued.
         */
        protected void onFontsDownloaded(String result) {
        }

        protected void onFontProgress(Void... values) {


        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onProgressUpdate(Void... values) {

            onFontProgress(values);
        }


    }


    /**
     * Handles the catalog reply. It caches the raw text, parses it twice, once with Gson into the
     * shared catalog and once with org.json into artwork and sticker entries, and then starts the
     * downloads.
     */
    public class ConfigResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

        /**
         * Shared by the artwork and sticker loops. It holds the category key being processed, and
         * each loop sets it before use.
         */
        String currentKey;

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

            try {

                // New lists replace those from any earlier reply before parsing starts, so a reply
                // that fails to parse leaves empty lists rather than stale ones.
                artworkItems = new ArrayList<>();
                stickerItems = new ArrayList<>();

                String response = new String(responseBody);
                // The raw reply is stored before any parsing, so a body that later fails to parse
                // is still kept under offlineDataKey.
                preferences.putString(ImageUtils.offlineDataKey, response);
                // catalogList always holds exactly one catalog after this point. The download
                // methods read index 0.
                MainActivity.catalogList = new ArrayList<>();
                ResourceCatalog catalog = new Gson().fromJson(response, ResourceCatalog.class);
                MainActivity.catalogList.add(catalog);

                // The font task is started before the artwork and sticker lists are filled. It
                // depends only on catalogList.
                new FontDownloadTask().execute();

                // The key list is reset before parsing, so a reply without an "Artwork" object
                // leaves it empty.
                ImageUtils.artworkCategoryKeys = new ArrayList<>();

                try {

                    // If "Artwork" is missing or not an object, or a category value is not an
                    // array, the catch below logs and moves on. Entries added before the failure
                    // stay, and sticker parsing still runs.
                    JSONObject jsonObject = new JSONObject(response).getJSONObject("Artwork");

                    Iterator<String> keys = jsonObject.keys();


                    while (keys.hasNext()) {

                        currentKey = keys.next();

                        ImageUtils.artworkCategoryKeys.add(currentKey);

                        JSONArray array = jsonObject.getJSONArray(currentKey);

                        for (int x = 0; x < array.length(); x++) {

                            String item = array.getString(x);

                            // Example: key "love" and item "a.png" give artworkBaseUrl +
                            // "love/a.png". The key also becomes the category, which names the
                            // local subfolder.
                            String url = ImageUtils.artworkBaseUrl + currentKey + "/" + item;

                            TextMeta meta = new TextMeta();

                            meta.setFileName(item);
                            meta.setCategory(currentKey);
                            meta.setUrl(url);

                            artworkItems.add(meta);


                            Log.e("BaseActivity", "onSuccess: ");

                        }

                    }
                } catch (Exception e) {

                    Log.e("BaseActivity", "doInBackground: ");
                }

                ImageUtils.stickerCategoryKeys = new ArrayList<>();

                try {

                    JSONObject jsonObject = new JSONObject(response).getJSONObject("Sticker");

                    Iterator<String> keys = jsonObject.keys();


                    while (keys.hasNext()) {

                        currentKey = keys.next();

                        ImageUtils.stickerCategoryKeys.add(currentKey);

                        JSONArray array = jsonObject.getJSONArray(currentKey);

                        for (int x = 0; x < array.length(); x++) {

                            String item = array.getString(x);

                            // Same URL scheme as artwork but with stickerBaseUrl, so key "k" and
                            // item "s.png" give stickerBaseUrl + "k/s.png".
                            String url = ImageUtils.stickerBaseUrl + currentKey + "/" + item;

                            LabelMeta meta = new LabelMeta();

                            meta.setFileName(item);
                            meta.setCategory(currentKey);
                            meta.setUrl(url);
                            meta.setUrl(url);

                            stickerItems.add(meta);


                            Log.e("BaseActivity", "onSuccess: ");

                        }

                    }
                } catch (Exception e) {

                    Log.e("BaseActivity", "doInBackground: ");
                }


                // All three chains start at index 0; a missing or empty list starts none.
                if (catalog.getBackgrounds() != null && !catalog.getBackgrounds().isEmpty()) {
                    downloadBackground(0);
                }
                if (!stickerItems.isEmpty()) {
                    downloadSticker(0);
                }
                if (!artworkItems.isEmpty()) {
                    downloadArtwork(0);
                }


                Log.e("BaseActivity", "onSuccess: ");

            } catch (Exception e) {
                // Any other failure, such as a Gson parse error, ends the handler here, so no
                // download starts and catalogList may be left as an empty list.
                e.printStackTrace();
            }

        }

        /**
         * Only logs. catalogList and the item lists keep whatever they held before.
         */
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            Log.e("BaseActivity", "onFailure: " + error);

        }


        @Override
        public void onStart() {


            super.onStart();
        }

        /**
         * Runs after either onSuccess or onFailure, and here it only logs.
         */
        @Override
        public void onFinish() {
            Log.e("BaseActivity", "onFinish: ");

            super.onFinish();
        }
    }


    /**
     * Fetches ad settings for this package and saves them in preferences. It returns nothing, so
     * callers read the stored values afterward.
     */
    public class FetchAdsTask extends AsyncTask<String, Void, Void> {

        HttpClient httpClient;
        String responseBody;

        public FetchAdsTask() {
            httpClient = new DefaultHttpClient();
        }

        protected Void doInBackground(String... param) {

            try {


                HttpPost httpost = new HttpPost("http://ads.example/GameWebServices/ManageAds/Services/ManageAds.php?appid=" + getPackageName());
                BasicResponseHandler responseHandler = new BasicResponseHandler();
                // BasicResponseHandler returns the body as a string. For status codes of 300 or
                // more it throws HttpResponseException, a ClientProtocolException, which the outer
                // catch prints.
                responseBody = httpClient.execute(httpost, responseHandler);


                try {

                    JSONArray jsonArray = new JSONArray(responseBody);
                    // Each element writes the same two keys, so the last element's values win. For
                    // example, entries with Priority 1 and then 3 leave 3 stored. A missing field
                    // throws JSONException and stops the loop, keeping the values already written.
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObj = jsonArray.getJSONObject(i);

                        int priority = jsonObj.getInt("Priority");

                        int nativePrio = jsonObj.getInt("RateFlag");

                        preferences.putInt(ImageUtils.checkNativePriorityKey, nativePrio);
                        preferences.putInt(ImageUtils.checkPriorityKey, priority);


                        Log.e("BaseActivity", "getAdsManageData: " + "Priority: " + priority + "  " + "NativePriority: " + nativePrio);


                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

    }


    /**
     * Downloads a JSON array of other apps from the url given to the constructor into
     * MainActivity.moreAppItems, then passes this activity to MainActivity.setGridAdapter.
     */
    public class FetchMoreAppsTask extends AsyncTask<String, Void, Void> {

        HttpClient httpClient;
        String responseBody;
        private String url;

        public FetchMoreAppsTask(String url) {
            this.url = url;
            httpClient = new DefaultHttpClient();
        }

        protected Void doInBackground(String... param) {

            try {

                // The list is replaced before the request, so after a network or parse failure it
                // is empty or only partly filled rather than holding older entries.
                MainActivity.moreAppItems = new ArrayList<>();

                HttpPost httpost = new HttpPost(url);
                BasicResponseHandler responseHandler = new BasicResponseHandler();
                responseBody = httpClient.execute(httpost, responseHandler);


                try {

                    JSONArray jsonArray = new JSONArray(responseBody);
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObj = jsonArray.getJSONObject(i);

                        ThemeInfo infoObject = new ThemeInfo();


                        // Name is stored as the title. A missing field throws, so the remaining
                        // entries are not added.
                        infoObject.setId(jsonObj.getString("ID"));
                        infoObject.setTitle(jsonObj.getString("Name"));
                        infoObject.setDescription(jsonObj.getString("Description"));
                        infoObject.setIconName(jsonObj.getString("Icon"));
                        infoObject.setAppId(jsonObj.getString("AppID"));

                        MainActivity.moreAppItems.add(infoObject);


                    }


                    if (MainActivity.moreAppItems != null) {

                        MainActivity.setGridAdapter(BaseActivity.this);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

    }


}
