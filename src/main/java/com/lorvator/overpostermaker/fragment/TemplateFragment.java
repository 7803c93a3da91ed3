/*
 * Loads poster templates for one category from PosterDatabase on a background AsyncTask and shows
 * them in a grid whose tiles are a third of the display. onCreateView computes the tile size and
 * starts LoadTemplatesTask. The task replaces the templates list off the main thread. Back on the
 * main thread, it hides the progress bar and attaches a TemplateAdapter when anything was found.
 * The category index arrives through the fragment arguments and selects a fixed database category
 * name.
 */
package com.lorvator.overpostermaker.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.kk.over.text.poster.editor.R;
import com.lorvator.overpostermaker.adapter.TemplateAdapter;
import com.lorvator.overpostermaker.database.PosterDatabase;
import com.lorvator.overpostermaker.model.PosterTemplate;
import com.lorvator.overpostermaker.utils.ImageUtils2;

import java.util.ArrayList;

public class TemplateFragment extends BaseFragment {

    /**
     * Static, so all TemplateFragment instances share it. The value is handed to the task when it
     * starts, and the task keeps its own copy.
     */
    private static int category;
    private GridView gridView;
    private TemplateAdapter adapter;
    private ProgressBar progressBar;
    /**
     * Tile size in pixels; only itemWidth is passed on to the adapter.
     */
    int itemWidth = 50, itemHeight = 50;

    private ArrayList<PosterTemplate> templates = new ArrayList<PosterTemplate>();

    public static TemplateFragment newInstance(int categoryPos) {
        TemplateFragment templateFragment = new TemplateFragment();

        Bundle args = new Bundle();
        args.putInt("TAG_CATEGORY", categoryPos);
        templateFragment.setArguments(args);

        return templateFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.poster_template_fragment, container, false);
        // Falls back to category 0 when the key is absent from the arguments.
        category = getArguments().getInt("TAG_CATEGORY", 0);
        gridView = (GridView) rootView.findViewById(R.id.gridview);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // One third of the display width after subtracting dpToPx(10). For example, 1080 px with
        // a dpToPx result of 30 gives 350.
        itemWidth = (metrics.widthPixels - ImageUtils2.dpToPx(getActivity(), 10)) / 3;
        itemHeight = (metrics.heightPixels - ImageUtils2.dpToPx(getActivity(), 10)) / 3;

        // Passing a String[] makes it the task's params array itself, so the cast to String[] in
        // doInBackground holds.
        new LoadTemplatesTask(category).execute(new String[0]);


        return rootView;
    }

    /**
     * Declared as a raw AsyncTask, so the parameters and the result are plain Object and are cast
     * in doInBackground and onPostExecute.
     */
    public class LoadTemplatesTask extends AsyncTask {

        String categoryName;
        /**
         * Shadows the fragment's static category with the value given to the constructor.
         */
        int category;

        public LoadTemplatesTask(int cat) {
            category = cat;
        }

        /**
         * Runs on the worker thread. Indexes 0 to 5 each map to one database category name. Any
         * other index leaves templates empty and categoryName null. A NullPointerException is
         * swallowed, and the returned string is always "yes".
         */
        protected String loadTemplates(String... args) {

            try {
                templates.clear();
                PosterDatabase database = PosterDatabase.getInstance(getActivity());

                switch (category) {
                    case 0:
                        templates = database.getTemplates("BRITHDAY");
                        categoryName = "BRITHDAY";
                        break;
                    case 1:
                        templates = database.getTemplates("LOVE");
                        categoryName = "LOVE";
                        break;
                    case 2:
                        templates = database.getTemplates("BUSSINESS");
                        categoryName = "BUSSINESS";
                        break;
                    case 3:
                        templates = database.getTemplates("QUOTES");
                        categoryName = "QUOTES";
                        break;
                    case 4:
                        templates = database.getTemplates("SALE");
                        categoryName = "SALE";
                        break;
                    case 5:
                        templates = database.getTemplates("SUMMER");
                        categoryName = "SUMMER";
                        break;
                    default:
                        break;
                }

                database.close();

            } catch (NullPointerException ignored) {

            }

            return "yes";
        }

        /**
         * Runs on the main thread and never inspects the success string. The progress bar is
         * hidden even when nothing loaded, which leaves the grid without an adapter.
         */
        protected void showTemplates(String success) {
            try {
                progressBar.setVisibility(View.GONE);
                if (templates.size() != 0) {
                    adapter = new TemplateAdapter(getActivity(), templates, categoryName, itemWidth);
                    gridView.setAdapter(adapter);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return loadTemplates((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            showTemplates((String) result);
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before the query starts, so the bar shows while loading.
            progressBar.setVisibility(View.VISIBLE);

        }
    }
}
