/*
 * Shows the posters stored under owner "USER" in a grid, or an empty-state layout when there are
 * none. onCreate computes the grid width, finds the views and calls loadPosters. That method shows
 * a modal dialog, then reads the database and builds the adapter on a new thread before dismissing
 * the dialog. The dialog's dismiss listener runs on the UI thread, binds the adapter and toggles
 * the empty layout.
 */
package com.lorvator.overpostermaker.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kk.over.text.poster.editor.R;
import com.lorvator.overpostermaker.adapter.MyCreationsAdapter;
import com.lorvator.overpostermaker.database.PosterDatabase;
import com.lorvator.overpostermaker.model.PosterTemplate;
import com.lorvator.overpostermaker.utils.ImageUtils2;

import java.util.ArrayList;

public class MyPosterActivity extends BaseActivity {

    private GridView gridView;
    private ArrayList<PosterTemplate> posters = new ArrayList<>();;
    private MyCreationsAdapter posterAdapter;
    private TextView titleText, noImageText;
    private ImageView btnBack;
    /**
     * Set on the loading thread and read in the dismiss listener. It stays 0 if loading throws
     * before the list size is taken.
     */
    private int posterCount = 0;
    private RelativeLayout emptyLayout;
    /**
     * The screen width less 10 dp, handed to the adapter. It must be set before loadPosters runs.
     */
    private int gridWidth;

    private void loadPosters() {

        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Please wait...");
        dialog.setCancelable(false);
        dialog.show();

        Runnable runnable = new Runnable() {
            public void run() {
                try {
                    PosterDatabase database = PosterDatabase.getInstance(MyPosterActivity.this);
                    posters = database.getPostersByOwner("USER");
                    posterCount = posters.size();
                    posterAdapter = new MyCreationsAdapter(MyPosterActivity.this, posters, gridWidth);
                    // Keeps the dialog up for one more second after loading, before dismissal.
                    Thread.sleep(1000);
                } catch (Exception e) {
                }
                // The dismissal happens whether or not loading threw, and it is what fires the
                // listener below.
                dialog.dismiss();
            }
        };

        new Thread(runnable).start();

        // The adapter is bound here rather than in the thread because views are touched only on
        // the UI thread.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                gridView.setAdapter(posterAdapter);
                // posterCount holds the number of posters loaded; with none the empty layout shows.
                if (posterCount == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        // The title feature is requested before setContentView, which Android requires.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_saved_history);

        applyFontToViews((ViewGroup) findViewById(android.R.id.content));

        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

        // For example, at a width of 1080 px, if dpToPx turns 10 dp into 30 px, the adapter gets
        // 1050.
        gridWidth = (outMetrics.widthPixels - ImageUtils2.dpToPx(this, 10));

        noImageText = (TextView) findViewById(R.id.no_image);
        emptyLayout = (RelativeLayout) findViewById(R.id.rel_text);
        titleText = (TextView) findViewById(R.id.txtTitle);
        btnBack= (ImageView) findViewById(R.id.btn_back);

        titleText.setTypeface(getTypeface());
        noImageText.setTypeface(getTypeface());

        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        gridView = (GridView) findViewById(R.id.gridView);

        loadPosters();
    }

    @Override
    protected void onResume() {

        super.onResume();
    }
}
