/*
 * Keeps a draggable list that mirrors the children of ImageEditorActivity.layerContainer, topmost
 * first, and re-stacks those children when a drag changes their order. A cover dialog edits a
 * pending copy of ImageUtils.backgroundBitmap. Preset sizes, a typed size from a nested dialog and
 * a portrait or landscape toggle all update editedBitmap and baseBitmap. Only Done writes the
 * result back to the editor's canvas, its background view and the static bitmaps. Resizes always
 * start from backgroundBitmap, while rotation starts from baseBitmap, the last resized image.
 */
package com.lorvator.overpostermaker.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.kk.over.text.poster.editor.R;
import com.lorvator.overpostermaker.activity.ImageEditorActivity;
import com.lorvator.overpostermaker.adapter.CoverAdapter;
import com.lorvator.overpostermaker.adapter.StickerItemAdapter;
import com.lorvator.overpostermaker.listener.ItemClickListener;
import com.lorvator.overpostermaker.utils.ImageUtils;
import com.lorvator.overpostermaker.utils.ImageUtils2;
import com.woxthebox.draglistview.DragListView;

import java.util.ArrayList;

/**
 * Lists the children of ImageEditorActivity.layerContainer as draggable layers. Also opens the
 * cover-size dialogs for the background image.
 */
public class LayerManager extends BaseFragment {


    private DragListView dragListView;
    /**
     * Filled alongside layerEntries by refreshLayers, in the same topmost-first order.
     */
    private ArrayList<View> childViews = new ArrayList<>();
    /**
     * Each entry pairs a layer's child index at refresh time with its view. The list adapter is
     * built on this list, and the drag listener walks it to re-stack the views.
     */
    private ArrayList<Pair<Long, View>> layerEntries = new ArrayList<>();

    /**
     * Size label in the fragment layout, updated when a cover edit is applied with Done.
     */
    private TextView sizeTextView;
    private LinearLayout coverButton;

    /**
     * Static, so the view from the most recently created LayerManager is the one that
     * refreshLayers shows or hides.
     */
    public static RelativeLayout textLayer;

    /**
     * Size label and preview inside the open cover dialog. showSizeDialog writes to these, so it
     * depends on showCoverDialog having assigned them first.
     */
    TextView sizeLabel;
    ImageView previewImage;
    /**
     * Cover dialog state: landscape is the rotate toggle, editedBitmap is the pending result
     * applied by Done, and baseBitmap is the image the rotate button turns.
     */
    boolean landscape = false;
    Bitmap editedBitmap = null;
    Bitmap baseBitmap = null;

    /**
     * Opens a fullscreen dialog that previews backgroundBitmap and builds a pending edit. Closing
     * it with Back, or dismissing it, discards that edit.
     */
    private void showCoverDialog() {


        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_NoTitleBar_Fullscreen);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.social_cover_dialog);
        // Each opening starts from the current backgroundBitmap, with no pending edit and portrait
        // orientation.
        editedBitmap = null;
        baseBitmap = ImageUtils.backgroundBitmap;
        RecyclerView recyclerViewCoverList = (RecyclerView) dialog.findViewById(R.id.recyclerControlSocialCover);
        landscape = false;
        ImageView btnBack = (ImageView) dialog.findViewById(R.id.btnBack);
        TextView txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);
        sizeLabel = (TextView) dialog.findViewById(R.id.txtSize);
        ImageView btnDone = (ImageView) dialog.findViewById(R.id.btnDone);
        final TextView txtRotateType = (TextView) dialog.findViewById(R.id.txtRotateType);
        previewImage = (ImageView) dialog.findViewById(R.id.imgImage);
        ImageView btnEditSize = (ImageView) dialog.findViewById(R.id.btnEditSize);
        ImageView btnRotate = (ImageView) dialog.findViewById(R.id.btnRotate);

        applyTypeface((ViewGroup) dialog.findViewById(R.id.main));

        previewImage.setImageBitmap(ImageUtils.backgroundBitmap);

        // Shown as width x height, e.g. 1080x1920.
        sizeLabel.setText(ImageUtils.backgroundBitmap.getWidth() + "x" + ImageUtils.backgroundBitmap.getHeight());

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        btnRotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap rotates baseBitmap afresh, 0 degrees for portrait and 90 for landscape,
                // so repeated taps never stack rotations. A 1080x1920 base previews as 1920x1080
                // in landscape.
                if (landscape == true) {
                    landscape = false;
                    editedBitmap = rotateBitmap(baseBitmap, 0);
                    previewImage.setImageBitmap(editedBitmap);
                    txtRotateType.setText("Portrait");
                } else {
                    landscape = true;
                    editedBitmap = rotateBitmap(baseBitmap, 90);
                    previewImage.setImageBitmap(editedBitmap);
                    txtRotateType.setText("Landscape");
                }
            }
        });


        btnEditSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSizeDialog();
            }
        });

        sizeLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSizeDialog();
            }
        });


        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Done does nothing, and the dialog stays open, until a size or a rotation has
                // been chosen. Applying resizes canvasLayout to the bitmap's pixel size before
                // showing the bitmap, and it replaces both static bitmaps so later dialogs start
                // from the result.
                if (editedBitmap != null) {
                    ImageEditorActivity.canvasLayout.getLayoutParams().width = editedBitmap.getWidth();
                    ImageEditorActivity.canvasLayout.getLayoutParams().height = editedBitmap.getHeight();
                    ImageEditorActivity.canvasLayout.postInvalidate();
                    ImageEditorActivity.canvasLayout.requestLayout();
                    ImageEditorActivity.backgroundImage.setImageBitmap(editedBitmap);
                    ImageUtils.filterPreviewBitmap = editedBitmap;
                    ImageUtils.backgroundBitmap = editedBitmap;
                    sizeTextView.setText(ImageUtils.backgroundBitmap.getWidth() + "x" + ImageUtils.backgroundBitmap.getHeight());
                    dialog.dismiss();

                }
            }
        });


        // The cover icons and ImageUtils.coverDimensions share the same position index.
        CoverAdapter coverAdapter = new CoverAdapter(ImageUtils.coverSizeIcons, getActivity());

        recyclerViewCoverList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerViewCoverList.setAdapter(coverAdapter);

        coverAdapter.setOnItemClickListener(new ItemClickListener<ArrayList<String>, Integer, String, Activity>() {
            @Override
            public void onItemClick(ArrayList<String> list, final Integer pos, final String path, final Activity context) {

                // size[1] is used as the width and size[0] as the height, both for scaling and for
                // the label.
                int[] size = ImageUtils.coverDimensions[pos];

                // The first entry keeps the original image size
                if (pos == 0) {
                    previewImage.setImageBitmap(ImageUtils.backgroundBitmap);
                    // Entry 0 resets the preview, the result and the rotation base to the current
                    // image.
                    editedBitmap = ImageUtils.backgroundBitmap;
                    baseBitmap = ImageUtils.backgroundBitmap;
                    sizeLabel.setText(ImageUtils.backgroundBitmap.getWidth() + "x" + ImageUtils.backgroundBitmap.getHeight());
                } else {
                    // Resizes from backgroundBitmap, not from the previous choice, so picking several
                    // sizes in a row does not compound scaling.
                    editedBitmap = ImageUtils2.scaleBitmap(ImageUtils.backgroundBitmap, size[1], size[0]);
                    previewImage.setImageBitmap(editedBitmap);
                    // The resized image becomes the rotation base. The landscape flag is not
                    // reset, so if it was on, the next rotate tap returns the new size to 0
                    // degrees.
                    baseBitmap = editedBitmap;
                    sizeLabel.setText(size[1] + "x" + size[0]);
                }
            }
        });

        dialog.show();
    }


    /**
     * Opens a small dialog for typing a width and height. It is prefilled with backgroundBitmap's
     * size, with the cursor at the end of the width.
     */
    private void showSizeDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.ThemeWithCornersBlack);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.cover_edit_dialog);

        applyTypeface((ViewGroup) dialog.findViewById(R.id.main));

        TextView txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);

        TextView txtWidth = (TextView) dialog.findViewById(R.id.txtWidth);
        final EditText etWidth = (EditText) dialog.findViewById(R.id.etWidth);
        TextView txtHeight = (TextView) dialog.findViewById(R.id.txtHeight);
        final EditText etHeight = (EditText) dialog.findViewById(R.id.etHeight);
        Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
        Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);

        etWidth.setText("" + ImageUtils.backgroundBitmap.getWidth());
        etHeight.setText("" + ImageUtils.backgroundBitmap.getHeight());
        etWidth.setSelection(etWidth.getText().length());


        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String width = etWidth.getText().toString();
                String height = etHeight.getText().toString();

                // Each field needs at least three characters, so "100" passes, while "99" or an
                // empty field shows the toast and keeps the dialog open.
                if (width.length() > 2 && height.length() > 2) {

                    int nWidth = Integer.parseInt(width);
                    int nHeight = Integer.parseInt(height);

                    // Resizes from backgroundBitmap, not from the previous result. The result also
                    // becomes the base for rotation.
                    editedBitmap = ImageUtils2.scaleBitmap(ImageUtils.backgroundBitmap, nWidth, nHeight);
                    sizeLabel.setText(editedBitmap.getWidth() + "x" + editedBitmap.getHeight());
                    previewImage.setImageBitmap(editedBitmap);
                    baseBitmap = editedBitmap;

                    dialog.dismiss();
                } else {
                    Toast.makeText(getActivity(), "enter valid height and width.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        dialog.show();
    }

    /**
     * A new StickerItemAdapter is built over layerEntries on every refresh. Horizontal dragging is
     * turned off, so items only move up and down.
     */
    private void setupLayerList() {
        dragListView.setLayoutManager(new LinearLayoutManager(getContext()));
        StickerItemAdapter listAdapter = new StickerItemAdapter(getActivity(), layerEntries, R.layout.list_item, R.id.touch_rel, false);
        dragListView.setAdapter(listAdapter, true);
        dragListView.setCanDragHorizontally(false);
    }

    /**
     * Returns a new bitmap. A 90 degree turn swaps width and height, and 0 degrees gives a
     * same-size copy.
     */
    private static Bitmap rotateBitmap(Bitmap originalImage, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(originalImage, 0, 0, originalImage.getWidth(), originalImage.getHeight(), matrix, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.list_layout, container, false);

        dragListView = (DragListView) view.findViewById(R.id.drag_list_view);
        sizeTextView = (TextView) view.findViewById(R.id.txtSize);
        coverButton = (LinearLayout) view.findViewById(R.id.btnShowSocialCover);

        // With no background loaded, the label keeps its layout text.
        if (ImageUtils.backgroundBitmap != null) {
            sizeTextView.setText(ImageUtils.backgroundBitmap.getWidth() + "x" + ImageUtils.backgroundBitmap.getHeight());
        }

        dragListView.getRecyclerView().setVerticalScrollBarEnabled(true);
        dragListView.getRecyclerView().setNestedScrollingEnabled(true);
        dragListView.setDragListListener(new DragListView.DragListListenerAdapter() {
            @Override
            public void onItemDragStarted(int position) {

            }

            @Override
            public void onItemDragEnded(int fromPosition, int toPosition) {
                // A drop at its starting position leaves the canvas order untouched.
                if (fromPosition != toPosition) {
                    // Re-stack the canvas children in the list's new order
                    for (int x = layerEntries.size() - 1; x >= 0; x--) {
                        // Going from the last entry to the first brings the first entry forward
                        // last, so it ends topmost. For entries [B, A, C], C comes forward, then
                        // A, then B, leaving B on top.
                        layerEntries.get(x).second.bringToFront();
                    }
                    // Relayout and redraw make the new z-order visible.
                    ImageEditorActivity.layerContainer.requestLayout();
                    ImageEditorActivity.layerContainer.postInvalidate();
                }
            }
        });

        textLayer = (RelativeLayout) view.findViewById(R.id.lay_text);


        coverButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCoverDialog();
            }
        });


        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // BaseFragment.onCreate runs first, so fontTypeface is ready for the dialogs'
        // applyTypeface calls.
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * Rebuilds both lists from layerContainer, topmost child first. With three children the entries
     * are (2, child 2), (1, child 1), (0, child 0). An empty canvas shows textLayer instead of a
     * list. This must run after the view is created, because textLayer is assigned there.
     */
    public void refreshLayers() {
        childViews.clear();
        layerEntries.clear();

        if (ImageEditorActivity.layerContainer.getChildCount() == 0) {
            textLayer.setVisibility(View.VISIBLE);

        } else {
            textLayer.setVisibility(View.GONE);
            for (int j = ImageEditorActivity.layerContainer.getChildCount() - 1; j >= 0; j--) {
                layerEntries.add(new Pair<Long, View>(Long.valueOf(j), ImageEditorActivity.layerContainer.getChildAt(j)));
                childViews.add(ImageEditorActivity.layerContainer.getChildAt(j));
            }
        }
        // The adapter is rebuilt even for an empty canvas, which gives an empty list.
        setupLayerList();
    }
}
