/*
 * Shows a three-column grid of photos fetched page by page as JSON over HTTP, plus a second list
 * of keyword search results. onCreateView binds the views, reads the screen size, builds the
 * adapter and requests the first page. The scroll listener then requests the next page of
 * whichever list is active once the last row is visible. Each response handler turns the JSON
 * entries into BrandInfo items, appends them to photos or searchResults, copies that list into
 * ImageUtils.posterItems and refreshes the adapter, which draws from that shared list. The
 * searching flag picks which list is shown and paged, and the progress bar's visibility doubles as
 * the "request in flight" guard.
 */
package com.lorvator.overpostermaker.fragment;

import cz.msebera.android.httpclient.Header;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.kk.over.text.poster.editor.R;
import com.lorvator.overpostermaker.adapter.BackgroundAdapter2;
import com.lorvator.overpostermaker.activity.CropActivity;
import com.lorvator.overpostermaker.listener.ItemClickListener;
import com.lorvator.overpostermaker.model.BrandInfo;
import com.lorvator.overpostermaker.network.NetworkUtils;
import com.lorvator.overpostermaker.utils.ImageUtils;
import com.lorvator.overpostermaker.utils.ImageUtils2;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the SearchView query listener so that submitting a query in the search view starts a
 * fresh search, just like the keyboard search action on the text field.
 */
public class TradingPhotoFragment extends BaseFragment implements SearchView.OnQueryTextListener {

    private RecyclerView recyclerView;
    private LinearLayout contentLayout;
    private LinearLayout adsLayout;
    private TextView noInternetText;
    private EditText searchInput;
    private ImageView clearTextButton;
    private ImageView searchButton;
    /**
     * Static, so these views and lists are shared by every instance of the fragment, and each
     * onCreateView replaces them.
     */
    public static SearchView searchView;
    private BackgroundAdapter2 backgroundAdapter;
    private GridLayoutManager gridLayoutManager;
    float screenWidth;
    float screenHeight;
    int itemSize;
    /**
     * While visible, the scroll listener starts no new page request, so at most one paging request
     * runs at a time.
     */
    public static ProgressBar progressBar;
    /**
     * True while the search results list is on screen; it decides which counter and loader the
     * scroll listener advances.
     */
    boolean searching;
    /**
     * Last submitted query text, re-encoded into the URL of every later search page.
     */
    String query;
    public static ArrayList<BrandInfo> photos;
    public static ArrayList<BrandInfo> searchResults;

    /**
     * Page counters are raised before a request is sent and lowered again in the failure handlers,
     * so they always name the last page that loaded.
     */
    int photoPage = 1;
    int searchPage = 1;


    /**
     * Stores the group index under "number" in the arguments bundle; nothing shown reads it back.
     */
    public static TradingPhotoFragment newInstance(int groupIndex) {
        TradingPhotoFragment fragment = new TradingPhotoFragment();
        Bundle args = new Bundle();
        args.putInt("number", groupIndex);
        fragment.setArguments(args);
        return fragment;
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // For example, with 12 visible children, first visible position 30 and 42 items in
            // total, 12 + 30 >= 42, so the next page is requested.
            int visibleItemCount = gridLayoutManager.getChildCount();
            int totalItemCount = (gridLayoutManager).getItemCount();
            int firstVisibleItemPosition = gridLayoutManager.findFirstVisibleItemPosition();

            // Load the next page once the end of the list is reached
            if(progressBar.getVisibility() != View.VISIBLE) {
                // firstVisibleItemPosition is -1 when nothing is laid out, and the minimum of 3
                // items keeps an empty or nearly empty grid from paging on its own.
                if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount
                        && firstVisibleItemPosition >= 0 && totalItemCount >= 3) {
                    // Shown before the request starts, so further scroll events that arrive during
                    // the load fail the visibility check and are ignored.
                    progressBar.setVisibility(View.VISIBLE);

                    if (searching) {
                        searchPage += 1;
                        loadSearchResults(searchPage);
                    } else {
                        photoPage += 1;
                        loadPhotos(photoPage);
                    }

                    Log.e("TradingPhoto", "onScrolled: ");
                }
            }
        }
    };


    /**
     * Must run after bindViews, which assigns recyclerView. The adapter is created first so that
     * updateGridLayout can size its cells.
     */
    private void setupAdapter() {
        // itemSize still holds its default of zero here; updateGridLayout sets the real cell width
        // on the next line.
        backgroundAdapter = new BackgroundAdapter2(getActivity(), itemSize);
        recyclerView.setHasFixedSize(true);
        updateGridLayout(getResources().getConfiguration().orientation);
        // Replaces the manager that updateGridLayout just attached with another three-column one,
        // and this instance is the one the scroll listener reads.
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(backgroundAdapter);
        recyclerView.addOnScrollListener(scrollListener);

        // The adapter passes a file path for the tapped item. That image is decoded, scaled to the
        // screen size captured in onCreateView, and stored in ImageUtils.backgroundBitmap for
        // CropActivity to pick up.
        backgroundAdapter.setListener(new ItemClickListener<ArrayList<String>, Integer, String, Activity>() {
            @Override
            public void onItemClick(ArrayList<String> list, Integer position, String path, Activity activity) {
                try {
                    Bitmap originalBitmap = BitmapFactory.decodeFile(new File(path).getPath());
                    ImageUtils.backgroundBitmap = ImageUtils2.scaleBitmap(originalBitmap, (int) screenWidth, (int) screenHeight);
                    try {
                        Intent intent = new Intent(getActivity(), CropActivity.class);
                        intent.putExtra("value", "image");
                        intent.putExtra(ImageUtils.usingEditorOpenKey, "false");
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (Exception exception) {
                    exception.printStackTrace();
                }

            }
        });


    }

    private void bindViews(View fragmentView) {
        recyclerView = (RecyclerView) fragmentView.findViewById(R.id.backgroundtrading);
        contentLayout = (LinearLayout) fragmentView.findViewById(R.id.linearLayout5);
        adsLayout = (LinearLayout) fragmentView.findViewById(R.id.adsLayout);
        noInternetText = (TextView) fragmentView.findViewById(R.id.noInternrt);

        searchInput = (EditText) fragmentView.findViewById(R.id.etInputText);
        clearTextButton = (ImageView) fragmentView.findViewById(R.id.imgClearText);
        searchButton = (ImageView) fragmentView.findViewById(R.id.imgSearch);
        searchView = (SearchView) fragmentView.findViewById(R.id.searchView);
        progressBar = (ProgressBar) fragmentView.findViewById(R.id.progress_bar);

        searchView.setFocusable(true);
        // The hint is wrapped in a font tag so it renders white on this screen.
        searchView.setQueryHint(Html.fromHtml("<font color = #ffffff>" + getResources().getString(R.string.hintSearchMess) + "</font>"));
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.MULTIPLY);

        // Connectivity is checked only once, when the views are bound; an offline start hides the
        // grid and shows the message instead.
        if (NetworkUtils.isConnected()) {
            noInternetText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            noInternetText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        // When a search is showing, the grid switches back to the photo list and the keyboard is
        // hidden; the input text is cleared either way.
        clearTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (searching) {
                    ImageUtils.posterItems = new ArrayList<>(photos);
                    backgroundAdapter.refresh();
                    searching = false;
                    hideKeyboard(getActivity());
                }


                searchInput.setText("");
            }
        });
        // Tapping the input switches the grid to the current search results, even before any query
        // is submitted.
        searchInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageUtils.posterItems = new ArrayList<>(searchResults);
                backgroundAdapter.refresh();
                searching = true;
            }
        });
        // Only the IME search action is consumed (true). Other actions return false so the editor
        // keeps its default handling.
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard(getActivity());
                    if (NetworkUtils.isConnected()) {
                        // A query of only spaces is rejected by the trimmed check, but the
                        // untrimmed text is what gets stored and sent.
                        if (v.getText().toString().trim().length() > 0) {
                            query = v.getText().toString();
                            // A new query drops the earlier results and restarts paging at page 1.
                            searchResults = new ArrayList<>();
                            searchPage = 1;
                            progressBar.setVisibility(View.VISIBLE);
                            loadSearchResults(searchPage);
                        }
                    } else {
                        Toast.makeText(getActivity(), "No Internet Connection!!!.", Toast.LENGTH_SHORT).show();
                    }
                    handled = true;
                }
                return handled;
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The lists are created before bindViews because the listeners installed there read them.
        View fragmentView = inflater.inflate(R.layout.trading_photo, container, false);
        photos = new ArrayList<>();
        searchResults = new ArrayList<>();
        bindViews(fragmentView);
        applyTypeface((ViewGroup) fragmentView.findViewById(R.id.activity_select_image));

        // Screen width and height are kept for scaling the picked image in the item click handler.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenWidth = displaymetrics.widthPixels;
        screenHeight = displaymetrics.heightPixels;

        setupAdapter();

        if (NetworkUtils.isConnected()) {
            progressBar.setVisibility(View.VISIBLE);
            // Starts at page 1, which matches photoPage's starting value.
            loadPhotos(1);
        }

        searchView.setOnQueryTextListener(this);
        // Returning false lets SearchView carry out its default close behaviour after the grid
        // switches back to the photo list.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                ImageUtils.posterItems = new ArrayList<>(photos);
                backgroundAdapter.refresh();
                searching = false;
                return false;
            }
        });
        // Opening the search view shows the current search results and puts the fragment into
        // search mode.
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageUtils.posterItems = new ArrayList<>(searchResults);
                backgroundAdapter.refresh();
                searching = true;
            }
        });
        return fragmentView;
    }


    /**
     * Expects a top-level JSON array whose entries each have an "id" and a "urls" object with raw,
     * full, regular, small and thumb keys. getJSONObject throws if "urls" is absent, which moves
     * control to the catch block and skips the rest of the success path.
     */
    public class PhotoResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            Log.e("TradingPhoto", "onSuccess: ");
            // Decodes the bytes with the platform default charset.
            String response = new String(responseBody);
            try {
                JSONArray results = new JSONArray(response);
                for (int i = 0; i < results.length(); i++) {
                    JSONObject valueObject = results.getJSONObject(i);
                    String id = valueObject.optString("id");
                    JSONObject imageUrls = valueObject.getJSONObject("urls");
                    BrandInfo brandInfo = new BrandInfo();
                    brandInfo.setId(id);
                    brandInfo.setRawUrl(imageUrls.optString("raw"));
                    brandInfo.setFullUrl(imageUrls.optString("full"));
                    brandInfo.setRegularUrl(imageUrls.optString("regular"));
                    brandInfo.setSmallUrl(imageUrls.optString("small"));
                    brandInfo.setThumbUrl(imageUrls.optString("thumb"));
                    photos.add(brandInfo);
                }

                progressBar.setVisibility(View.GONE);
                // The adapter gets a copy of photos rather than the list itself, and the photo
                // list is shown whenever a page arrives.
                ImageUtils.posterItems = new ArrayList<>(photos);
                backgroundAdapter.refresh();
                Log.e("TradingPhoto", "onSuccess: ");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // The page counter was incremented for this request, so it steps back and the next
            // scroll load asks for the same page again.
            Log.e("TradingPhoto", "onFailure: " + error.getMessage());
            photoPage -= 1;

            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onFinish() {
            Log.e("TradingPhoto", "onFinish: ");
            super.onFinish();
        }
    }




    /**
     * Expects an object with total_pages, total and a "results" array in the same entry format as
     * the photo list. If either count is zero, a "no result" toast appears, and the list is still
     * redisplayed as it stands.
     */
    public class SearchResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            Log.e("TradingPhoto", "onSuccess: ");
            String response = new String(responseBody);
            try {
                JSONObject responseJSON = new JSONObject(response);
                if ((responseJSON.optInt("total_pages") != 0) && (responseJSON.optInt("total") != 0)) {
                    JSONArray results = responseJSON.optJSONArray("results");
                    for (int i = 0; i < results.length(); i++) {
                        JSONObject valueObject = results.getJSONObject(i);
                        String id = valueObject.optString("id");
                        JSONObject imageUrls = valueObject.getJSONObject("urls");
                        BrandInfo brandInfo = new BrandInfo();
                        brandInfo.setId(id);
                        brandInfo.setRawUrl(imageUrls.optString("raw"));
                        brandInfo.setFullUrl(imageUrls.optString("full"));
                        brandInfo.setRegularUrl(imageUrls.optString("regular"));
                        brandInfo.setSmallUrl(imageUrls.optString("small"));
                        brandInfo.setThumbUrl(imageUrls.optString("thumb"));
                        searchResults.add(brandInfo);
                    }
                } else {
                    Toast.makeText(getActivity(), "No Result Found!!!.", Toast.LENGTH_SHORT).show();
                }
                progressBar.setVisibility(View.GONE);
                // Even when nothing was found, the grid switches to the search list and search
                // mode is set, so scrolling pages through search results.
                ImageUtils.posterItems = new ArrayList<>(searchResults);
                backgroundAdapter.refresh();
                searching = true;
                Log.e("TradingPhoto", "onSuccess: ");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            Log.e("TradingPhoto", "onFailure: " + error.getMessage());
            searchPage -= 1;

            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onFinish() {
            Log.e("TradingPhoto", "onFinish: ");
            super.onFinish();
        }
    }



    @Override
    public boolean onQueryTextSubmit(String query) {
        Log.e("TradingPhoto", "onQueryTextSubmit: " + query);
        if (NetworkUtils.isConnected()) {
            if (query.length() > 0) {
                this.query = query;
                searchResults = new ArrayList<>();
                searchPage = 1;
                progressBar.setVisibility(View.VISIBLE);
                loadSearchResults(searchPage);
            }
        } else {
            Toast.makeText(getActivity(), "No Internet Connection!!!.", Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }


    /**
     * The page number is appended directly to the base URL, so that string must already end with
     * the page parameter. A new client is built for each call.
     */
    public void loadPhotos(int page) {
        com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
        client.get(ImageUtils.unsplashLatestUrl + page, null, new PhotoResponseHandler());
    }

    /**
     * Example: the query "red car" on page 2 requests the search base URL followed by
     * "red%20car&page=2".
     */
    public void loadSearchResults(int page) {
        com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
        client.get(ImageUtils.unsplashSearchUrl + Uri.encode(query) + "&page=" + page, null, new SearchResponseHandler());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // This callback only fires when the activity handles configuration changes itself instead
        // of being recreated.
        super.onConfigurationChanged(newConfig);
        // Checks the orientation of the screen for portrait and landscape mode
        updateGridLayout(newConfig.orientation);
    }

    /**
     * Cells are a third of the current display width; for example, a 1080-pixel width gives
     * 360-pixel cells in either orientation. Sizing is skipped while there is no adapter yet.
     */
    private void updateGridLayout(int orientation) {
        WindowManager windowManager =
                (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        if (this.backgroundAdapter != null) {
            int cellWidth = orientation == Configuration.ORIENTATION_PORTRAIT
                    ? displayMetrics.widthPixels / 3 : displayMetrics.widthPixels / 3;
            this.backgroundAdapter.setItemSize(cellWidth);
        }
        // A new three-column manager is attached on every call, including configuration changes,
        // and the scroll listener reads the attached one.
        recyclerView.setLayoutManager((gridLayoutManager = new GridLayoutManager(getActivity(), 3)));
    }
}
