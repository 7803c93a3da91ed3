package com.lorvator.overpostermaker.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.kk.over.text.poster.editor.R;
import com.lorvator.overpostermaker.data.TemplateData;
import com.lorvator.overpostermaker.database.PosterDatabase;
import com.lorvator.overpostermaker.model.ComponentInfo;
import com.lorvator.overpostermaker.model.PosterTemplate;
import com.lorvator.overpostermaker.textlayer.AutofitTextLayout;
import com.lorvator.overpostermaker.textlayer.TextInfo;
import com.lorvator.overpostermaker.utils.EditorItem;
import com.lorvator.overpostermaker.utils.ImageUtils;
import com.lorvator.overpostermaker.utils.ImageUtils2;
import com.lorvator.overpostermaker.view.StickerView;
import java.util.ArrayList;

public class ImageEditorActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener, AutofitTextLayout.TextLayerListener, StickerView.StickerListener {

    public static RelativeLayout posterLayout;
    public static RelativeLayout layerContainer;
    public static ImageView backgroundImage;
    String fontName;
    float dragOffsetX;
    TemplateData templateData;
    String currentFilterName;
    private ImageView done;
    private ImageView done2;
    private ImageView imageTab;
    private ImageView textTab;
    private ImageView graphicsTab;
    private ImageView shapeTab;
    String category;
    private PopupWindow stickerPopup;
    private RelativeLayout centerLayout;
    private ImageView back;
    private LinearLayout mainToolbar;
    private LinearLayout doneMenu;
    private LinearLayout colorTool;
    private LinearLayout imageSocialCoverLayout;
    private SeekBar opectyseekbar;
    private SeekBar blurbar;
    private Boolean[] cachedFlags;
    private Animation hideAnimation;
    private Animation slideInAnimation;
    private ArrayList<EditorItem> itemList;
    float canvasHeight;
    float canvasWidth;
    public float brightness = 1.0f;
    public float contrast = 1.0f;
    public float saturation = 1.0f;
    public float alphaLevel = 50.0f;
    public float hueShift = 0.0f;
    public float opacityLevel = 50.0f;
    int selectedPosition = -1;
    int textColor = Color.parseColor("#ffffff");
    String currentText = "";
    int maxOpacity = 100;
    String ratioValue = "0";
    float letterSpacing = 0;
    int editMode = 0;
    String backgroundId = "";
    String fileName = "";
    String imagePath = "";
    boolean filterEnabled = false;
    private boolean isRotating = false;
    private boolean isDragging = false;
    private int jpegQuality = 90;
    private int historyPosition = 0;

    /**
     * Shows the edit, replace, duplicate and delete menu for one layer, anchored below that
     * layer's view. An empty BitmapDrawable background lets outside touches dismiss the popup.
     */
    public void showStickerMenu(View anchorView) {
        LayoutInflater layoutInflater
                = (LayoutInflater)getBaseContext()
                .getSystemService(LAYOUT_INFLATER_SERVICE);

        View customView = layoutInflater.inflate(R.layout.sticker_popup_menu,null);

        stickerPopup = new PopupWindow(
                customView,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                true);

        stickerPopup.setOutsideTouchable(true);
        stickerPopup.setFocusable(true);
        stickerPopup.setBackgroundDrawable(new BitmapDrawable());
        stickerPopup.showAsDropDown(anchorView);

        applyFontToViews((ViewGroup) customView.findViewById(R.id.rootview));

        TextView btn_edit=(TextView) customView.findViewById(R.id.btnEdit);
        TextView btn_replace=(TextView) customView.findViewById(R.id.btnReplace);
        TextView btn_dublicate=(TextView) customView.findViewById(R.id.btnDublicate);
        TextView btn_delete=(TextView) customView.findViewById(R.id.btnDelete);

        updateActionIcons();

        btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edit panel is shown before the view is selected, and the popup is dismissed
                // last.
                showEditMenu(400);
                selectViewForEditing(anchorView);
                stickerPopup.dismiss();
            }
        });

        btn_replace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Layers are matched by view id, so every child of layerContainer is checked
                    // and all layers sharing the anchor's id are handled.
                    for (int i = 0; i < layerContainer.getChildCount(); i++) {
                        View view = layerContainer.getChildAt(i);
                        if (view.getId() == anchorView.getId()) {
                            if (view instanceof StickerView) {
                                int id = ((StickerView)view).getId();
                                Intent intent = new Intent(ImageEditorActivity.this, ImageAlbumActivity.class);
                                intent.putExtra(ImageUtils.usingEditorOpenKey, "replace");
                                intent.putExtra("isReplace",true);
                                intent.putExtra("replaceID",id);
                                // Request code 904 marks a sticker replacement; the sticker's id
                                // travels in "replaceID" so the result can find the layer to swap.
                                startActivityForResult(intent, 904);
                            } else if (view instanceof AutofitTextLayout) {
                                String text = ((AutofitTextLayout) view).getText().toString();
                                int id = ((AutofitTextLayout) view).getId();
                                // Text layers are replaced in place from their current text and id
                                // instead of through the album screen.
                                applyPendingSelection(text,true,id);
                            }
                        }
                    }
                } catch (Exception ex) {
                    Log.e("ImageEditorActivity", "onClick: " + ex);
                }
            }
        });

        btn_dublicate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    for (int i = 0; i < layerContainer.getChildCount(); i++) {
                        View view = layerContainer.getChildAt(i);
                        if (view.getId() == anchorView.getId()) {
                            if (view instanceof StickerView) {
                                // The copy shares the source's ComponentInfo and gets a fresh
                                // generated id, so later id matches never confuse it with the
                                // original.
                                StickerView v2 = new StickerView(ImageEditorActivity.this);
                                v2.setComponentInfo(((StickerView) view).getComponentInfo());
                                v2.setId(View.generateViewId());
                                // The container size is set before the view is added so the copy
                                // can position itself inside the poster bounds.
                                v2.setContainerSize(posterLayout.getWidth(), posterLayout.getHeight());
                                layerContainer.addView(v2);
                                clearBorders();
                                v2.setStickerListener(ImageEditorActivity.this);
                                v2.setBorderVisibility(false);
                            } else if (view instanceof AutofitTextLayout) {
                                // The text copy is added to the container before its TextInfo is
                                // applied, and gets a new id after that.
                                AutofitTextLayout v2 = new AutofitTextLayout(ImageEditorActivity.this);
                                layerContainer.addView(v2);
                                clearBorders();
                                v2.setTextInfo(((AutofitTextLayout)view).getTextInfo(),false);
                                v2.setId(View.generateViewId());
                                v2.setTextLayerListener(ImageEditorActivity.this);
                                v2.setBorderVisibility(false);
                            }
                        }
                    }
                } catch (Exception ex) {
                    Log.e("ImageEditorActivity", "onClick: ");
                }
            }
        });

        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    for (int i = 0; i < layerContainer.getChildCount(); i++) {
                        View view = layerContainer.getChildAt(i);
                        if (view.getId() == anchorView.getId()) {
                            if (view instanceof StickerView) {
                                // The layer state is recorded through runViewTask before deletion,
                                // while the view still holds its data.
                                runViewTask(view);
                                ((StickerView) view).deleteSticker();
                            } else if (view instanceof AutofitTextLayout) {
                                runViewTask(view);
                                ((AutofitTextLayout) view).deleteText();
                            }
                        }
                    }
                } catch (Exception ex) {
                    Log.e("ImageEditorActivity", "onClick: ");
                }

                // When the done menu is open, deleting a layer also closes it and restores the
                // main toolbar and back button.
                if (doneMenu.getVisibility() == View.VISIBLE) {

                    back.setVisibility(View.VISIBLE);

                    done2.setVisibility(View.GONE);

                    // The menu is made visible only so the hide animation can start, then set to
                    // GONE straight away.
                    doneMenu.setVisibility(LinearLayout.VISIBLE);
                    doneMenu.startAnimation(hideAnimation);
                    doneMenu.setVisibility(LinearLayout.GONE);

                    mainToolbar.setVisibility(LinearLayout.VISIBLE);
                    clearBorders();
                }

                stickerPopup.dismiss();
            }
        });

    }

    /**
     * The four tab methods each set one selected icon and the other three plain icons, hide the
     * social cover layout, then refresh the action icons.
     */
    public void selectImageTab() {

        imageTab.setImageDrawable(getResources().getDrawable(R.drawable.ic_img_selected));
        textTab.setImageDrawable(getResources().getDrawable(R.drawable.ic_text));
        graphicsTab.setImageDrawable(getResources().getDrawable(R.drawable.ic_graphics));
        shapeTab.setImageDrawable(getResources().getDrawable(R.drawable.ic_shape));

        imageSocialCoverLayout.setVisibility(View.GONE);

        setupEffectList();
        setupFilterList();

        updateActionIcons();
    }

    public void selectTextTab() {

        imageTab.setImageDrawable(getResources().getDrawable(R.drawable.ic_image));
        textTab.setImageDrawable(getResources().getDrawable(R.drawable.ic_text_selected));
        graphicsTab.setImageDrawable(getResources().getDrawable(R.drawable.ic_graphics));
        shapeTab.setImageDrawable(getResources().getDrawable(R.drawable.ic_shape));

        imageSocialCoverLayout.setVisibility(View.GONE);

        clearBorders();
        // Rotation is turned off before the text editor opens so a new text layer starts
        // unrotated.
        isRotating = false;
        // An empty string, false and id 0 open the editor for a new text layer rather than an
        // existing one.
        showTextEditor("",false, 0);

        updateActionIcons();
    }

    public void selectGraphicsTab() {

        imageTab.setImageDrawable(getResources().getDrawable(R.drawable.ic_image));
        textTab.setImageDrawable(getResources().getDrawable(R.drawable.ic_text));
        graphicsTab.setImageDrawable(getResources().getDrawable(R.drawable.ic_graphics_selected));
        shapeTab.setImageDrawable(getResources().getDrawable(R.drawable.ic_shape));

        imageSocialCoverLayout.setVisibility(View.GONE);

        clearBorders();


        openStickerPicker();

        updateActionIcons();
    }

    public void selectShapeTab() {

        imageTab.setImageDrawable(getResources().getDrawable(R.drawable.ic_image));
        textTab.setImageDrawable(getResources().getDrawable(R.drawable.ic_text));
        graphicsTab.setImageDrawable(getResources().getDrawable(R.drawable.ic_graphics));
        shapeTab.setImageDrawable(getResources().getDrawable(R.drawable.ic_shape_selected));

        imageSocialCoverLayout.setVisibility(View.GONE);

        clearBorders();

        openShapePicker();

        updateActionIcons();
    }

    /**
     * Done and back show confirm and close icons while the done menu is open, and save and back
     * icons otherwise.
     */
    public void updateActionIcons() {
        if (doneMenu.getVisibility() == View.VISIBLE) {
            done.setImageDrawable(getResources().getDrawable(R.drawable.ic_done));
            back.setImageDrawable(getResources().getDrawable(R.drawable.ic_close));
        } else {
            done.setImageDrawable(getResources().getDrawable(R.drawable.ic_save_poster));
            back.setImageDrawable(getResources().getDrawable(R.drawable.btn_back));
        }
    }

    public void openStickerPicker() {

        Intent intent = new Intent(this, StickerActivivy.class);
        // Request code 902 identifies a sticker pick in the activity result.
        startActivityForResult(intent, 902);
    }

    public void openShapePicker() {

        Intent intent = new Intent(this, ShapeActivity.class);
        // Request code 901 identifies a shape pick in the activity result.
        startActivityForResult(intent, 901);
    }

    /**
     * Saves the poster: captures the layout, writes the base image and a scaled gallery copy,
     * stores a template row with its text layers, then opens the share screen. The dialog cannot
     * be cancelled while the work runs.
     */
    private class SavePosterTask extends AsyncTask<String, Void, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            this.progressDialog = new ProgressDialog(ImageEditorActivity.this);
            this.progressDialog.setCancelable(false);
            this.progressDialog.setMessage("Please wait...");
            this.progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {

            posterLayout.setDrawingCacheEnabled(true);
            // Bitmap.createBitmap copies the drawing cache so the capture survives disabling the
            // cache on the next line.
            Bitmap canvasBitmap = Bitmap.createBitmap(posterLayout.getDrawingCache());
            posterLayout.setDrawingCacheEnabled(false);

            PosterDatabase posterDatabase = null;

            try {

                // The unscaled base image is written separately so its file name can be stored
                // with the template record.
                fileName = ImageUtils.saveRawBitmap(ImageUtils.tempBitmap1);

                // The gallery copy is scaled to one third of the canvas in each dimension, e.g. a
                // 1080x1920 canvas is saved as 360x640.
                String imagePath = ImageUtils.saveBitmapToGallery(ImageEditorActivity.this, ImageUtils2.resizeBitmap(canvasBitmap,(int)canvasWidth/3,(int)canvasHeight/3));
                if (imagePath != null) {
                    PosterTemplate templateItem = new PosterTemplate();
                    templateItem.setTitle(imagePath);
                    templateItem.setThumbnailUrl(backgroundId);
                    // A null filter name is stored as an empty string.
                    if (currentFilterName == null) {
                        templateItem.setImageUrl("");
                    }else{
                        templateItem.setImageUrl(currentFilterName);
                    }
                    templateItem.setDescription("Temp_Path");
                    templateItem.setGenre(String.valueOf(jpegQuality));
                    templateItem.setTagLine("USER");
                    templateItem.setLicense(fileName);
                    templateItem.setAuthor(category);
                    // The outer imagePath field is read here because the local imagePath above
                    // shadows it and holds the gallery path.
                    templateItem.setLanguage(ImageEditorActivity.this.imagePath);
                    // The opacity and blur slider positions are stored so they can be restored
                    // with the template.
                    templateItem.setRating(ImageEditorActivity.this.opectyseekbar.getProgress());
                    templateItem.setViewCount(ImageEditorActivity.this.blurbar.getProgress());

                    posterDatabase = PosterDatabase.getInstance(getApplicationContext());

                    // The returned row id ties the text layers written by updateTextInfos to this
                    // template, so the insert must come first.
                    long portId = posterDatabase.insertTemplate(templateItem);
                    updateTextInfos(portId,posterDatabase);

                }

                // The database is closed on every path: after success, after an Exception, and
                // after any other Throwable.
                if (posterDatabase != null) {
                    posterDatabase.close();
                }
            } catch (Exception e1) {
                Log.i("testing", "Exception " + e1.getMessage());
                e1.printStackTrace();
                if (posterDatabase != null) {
                    posterDatabase.close();
                }
            } catch (Throwable th) {
                if (posterDatabase != null) {
                    posterDatabase.close();
                }
            }

            // Borders are cleared before the second capture so selection frames do not appear in
            // the image passed to the share screen.
            clearBorders();

            ImageUtils.tempBitmap5 = captureView((View) posterLayout);
            progressDialog.dismiss();

            Intent intent = new Intent(ImageEditorActivity.this, ShareActivity.class);
            intent.putExtra(ImageUtils.pathKey,"nopath");
            startActivity(intent);
            // The same result string is returned whether or not the save succeeded.
            return "sucsess";
        }

    }

    // Records the current state of a text or sticker layer in the history list.
    private class StoreLayerTask extends AsyncTask<String, Void, String> {
        View view;

        public StoreLayerTask(View view) {
            this.view = view;
        }

        @Override
        protected String doInBackground(String... params) {
            EditorItem editorItem = new EditorItem();
            if (view instanceof AutofitTextLayout) {
                TextInfo textInfo = ((AutofitTextLayout) view).getTextInfo();
                editorItem.setViewId(view.getId());
                editorItem.setType("TEXT");
                editorItem.setTextInfo(textInfo);
                Log.e("ImageEditorActivity", "storeInArray: TEXT X " + textInfo.getXPos() + " Y " + textInfo.getYPos());
                itemList.add(editorItem);
                // historyPosition is set to the list size, so after each store it points one past
                // the newest entry.
                historyPosition = itemList.size();
            } else if (view instanceof StickerView) {
                ComponentInfo componentInfo = ((StickerView) view).getComponentInfo();
                editorItem.setViewId(view.getId());
                editorItem.setType("STICKER");
                editorItem.setComponentInfo(componentInfo);
                Log.e("ImageEditorActivity", "storeInArray: STICKER X " + componentInfo.getXPos() + " Y " + componentInfo.getYPos());
                itemList.add(editorItem);
                historyPosition = itemList.size();
            }
            return "sucsess";
        }
    }

    public class EditorGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {

            // The outer check means onDown only resets the panel while filterEnabled is false, so
            // the assignment inside it leaves the flag unchanged.
            if (!filterEnabled) {
                filterEnabled = false;
                isDragging = false;
                Log.e("ImageEditorActivity", "onTouch: " + filterEnabled);
                done.setImageDrawable(getResources().getDrawable(R.drawable.ic_save_poster));
                setBottomMargins();
                hideEditPanel();
            }

            return true;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return super.onDoubleTapEvent(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return super.onSingleTapUp(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {

            // A double tap opens the colour tool only once; filterEnabled stays true afterwards,
            // which also blocks the onDown reset.
            if (!filterEnabled) {

                filterEnabled = true;

                // The current cover flags array is kept by reference, not copied.
                cachedFlags = ImageUtils.coverProFlags;

                try {

                    // If the background drawable is not a BitmapDrawable, the cast fails and the
                    // base image in tempBitmap1 is used instead.
                    ImageUtils.tempBitmap6 = ((BitmapDrawable) backgroundImage.getDrawable()).getBitmap();

                } catch (Exception ex) {

                    ImageUtils.tempBitmap6 = ImageUtils.tempBitmap1;
                }


                selectMenu(colorTool.getId());

                // Edit mode 0 is set before the effect and background lists are built.
                editMode = 0;

                setupEffectList();
                setupBackgroundList();

                updateActionIcons();

                doneMenu.setVisibility(LinearLayout.VISIBLE);
                doneMenu.startAnimation(slideInAnimation);

                back.setVisibility(View.GONE);
                done2.setVisibility(View.VISIBLE);
            }
            return true;
        }

    }

}
