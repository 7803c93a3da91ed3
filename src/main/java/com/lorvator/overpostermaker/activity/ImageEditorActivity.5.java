package com.lorvator.overpostermaker.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.google.gson.Gson;
import com.kk.over.text.poster.editor.R;
import com.lorvator.overpostermaker.adapter.BackgroundAdapter;
import com.lorvator.overpostermaker.adapter.FilterAdapter;
import com.lorvator.overpostermaker.adapter.FontAdapter;
import com.lorvator.overpostermaker.fragment.LayerManager;
import com.lorvator.overpostermaker.listener.ItemClickListener;
import com.lorvator.overpostermaker.model.ResourceCatalog;
import com.lorvator.overpostermaker.network.NetworkUtilities;
import com.lorvator.overpostermaker.textlayer.AutofitTextLayout;
import com.lorvator.overpostermaker.utils.ImageUtils;
import com.lorvator.overpostermaker.utils.ImageUtils2;
import com.lorvator.overpostermaker.view.CircleView;
import com.lorvator.overpostermaker.view.StickerView;

import java.io.File;
import java.util.ArrayList;

/**
 * This is the poster editor screen. Text and sticker layers live in canvasLayout2, and a layer
 * whose border is visible is treated as selected by the font, colour and filter actions.
 */
public class ImageEditorActivity extends BaseActivity implements
		View.OnClickListener,
		View.OnLongClickListener,
		View.OnTouchListener, 
		SeekBar.OnSeekBarChangeListener,
		AutofitTextLayout.TextLayerListener,
		StickerView.StickerListener {
	
	private TextView capsTxt;
	
    public static RelativeLayout canvasLayout;
    /** Holds the text and sticker layers **/
    public static RelativeLayout canvasLayout2;
    /** Menu buttons **/
    private ImageView closeButton, doneButton2, backButton;
    /** Contains menu buttons **/
    private LinearLayout mainToolbar, doneMenu;
    /** Shows the background **/
    public static ImageView backgroundImage;
    private RecyclerView backgroundList, filterList, filterList4;
    private LinearLayout canvasContainer;
    private Animation hideAnimation;
    /**
     * The adjustment values start neutral: brightness, contrast and saturation at 1.0, no hue
     * shift, and alpha and opacity at 50.
     */
    public float brightness = 1.0f, contrast = 1.0f, saturation = 1.0f, alphaLevel = 50f, hueShift = 0.0f, opacityLevel=50f;
    private SeekBar redSeekBar, greenSeekBar, blueSeekBar, alphaSeekBar;
    float dragOffsetX, textPositionY, pendingAngle = -1.0f;
    int pickedColor = Color.WHITE, itemCount = 0, leftRightShadow = 0 ;
    int lastViewId = 0, activeTabId = 0 , defaultTextColor = Color.parseColor("#ffffff"), maxOpacity = 100;
    float canvasWidth,canvasHeight;
    String bitmapPath, currentText = "", defaultValue="0";
    private CircleView colorCircle;
    private FilterAdapter colorModel;
    private BackgroundAdapter backgroundAdapter;
    private FontAdapter fontAdapter;
    int lastSelectedId = -1;
    LayerManager editorFragment;
    private boolean isDragging = false;
    boolean filterEnabled = false;

    /**
     * Creates background image selection UI
     * Loads the built-in backgrounds, plus the downloaded ones when available
     */
    public void setupBackgroundList(){
        mainToolbar.setVisibility(View.GONE);
        doneMenu.setVisibility(View.VISIBLE);
        if (NetworkUtilities.isNetworkAvailable()) {
            try {
                if (MainActivity.templateList != null) {
                    // The count covers the downloaded backgrounds plus the built-in icons, so 10
                    // downloaded and 6 built-in gives 16 list items. Only the first catalog in the
                    // template list is counted.
                    itemCount = MainActivity.templateList.get(0).getBackgrounds().size() + ImageUtils.imageSourceIcons.length;
                    backgroundAdapter = new BackgroundAdapter(this, ImageUtils.imageSourceIcons, itemCount);
                } else {
                    itemCount = ImageUtils.imageSourceIcons.length;
                    backgroundAdapter = new BackgroundAdapter(this, ImageUtils.imageSourceIcons, itemCount);
                }
            } catch (Exception e) {
                itemCount = ImageUtils.imageSourceIcons.length;
                backgroundAdapter = new BackgroundAdapter(this, ImageUtils.imageSourceIcons, itemCount);
            }
        }else{
            // offline: populate from the stored data
            String j =  FontAdapter.readPreference(ImageUtils.offlineDataKey);
            if(j!=null){
                // An empty stored string means no catalog was saved, so only the built-in
                // backgrounds are listed.
                if(j.equals("")){

                    itemCount = ImageUtils.imageSourceIcons.length;
                    backgroundAdapter = new BackgroundAdapter(this, ImageUtils.imageSourceIcons,itemCount);
                }else{
                    // Offline, the template list is replaced with a single catalog parsed from the
                    // stored JSON. This keeps later reads of get(0) working the same way as when
                    // online.
                    MainActivity.templateList = new ArrayList<ResourceCatalog>();

                    Gson gson = new Gson();
                    ResourceCatalog cat = gson.fromJson(j, ResourceCatalog.class);
                    MainActivity.templateList.add(cat);
                    itemCount = MainActivity.templateList.get(0).getBackgrounds().size() + ImageUtils.imageSourceIcons.length;
                    backgroundAdapter = new BackgroundAdapter(this, ImageUtils.imageSourceIcons, itemCount);
                }

            }

        }
        backgroundList.setHasFixedSize(true);
        backgroundAdapter.setShowHeader(true);
        LinearLayoutManager box = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        backgroundList.setLayoutManager(box);
        backgroundList.setAdapter(backgroundAdapter);

        backgroundAdapter.setCallback(new ItemClickListener<ArrayList<String>, Integer, String, Activity>() {
            @Override
            public void onItemClick(ArrayList<String> who, Integer what, String where, Activity activity) {
                // Positions 0 and 1 are reserved for the camera and the gallery picker, and every
                // later position is a background image.
                if (what == 0) {
                    openCamera();
                }else if (what == 1) {
                    openBackgroundPicker("picbackground");
                } else {
                    try {
                        Bitmap bitmap = null;
                        // The literal text "null" marks a built-in background, which is decoded
                        // from the resource at the clicked position in imageSourceIcons. Any other
                        // value is treated as a file path on disk.
                        if (where.equals("null")) {
                            bitmap = BitmapFactory.decodeResource(getResources(), ImageUtils.imageSourceIcons[what]);
                        } else {
                            File f = new File(where);
                            bitmap = BitmapFactory.decodeFile(f.getPath());
                        }
                        // The bitmap is scaled to the background view's current size, which is
                        // zero until that view has been laid out. The height is passed before the
                        // width.
                        canvasWidth = backgroundImage.getWidth();
                        canvasHeight = backgroundImage.getHeight();
                        ImageUtils.tempBitmap1 = ImageUtils2.scaleBitmap(bitmap, (int) canvasHeight, (int) canvasWidth );
                        backgroundImage.setImageBitmap(ImageUtils.tempBitmap1);
                        // tempBitmap6 refers to the same bitmap object as tempBitmap1, not to a
                        // separate copy.
                        ImageUtils.tempBitmap6 = ImageUtils.tempBitmap1;
                    } catch (Exception e) {
                        // A decode or scaling failure is logged and leaves the previous background
                        // in place.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Sets up filter selection preview list
     */
    public void setupFilterList(){
        filterList.setHasFixedSize(true);
        colorModel = new FilterAdapter(this, ImageUtils.filterPresets);
        LinearLayoutManager box = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        filterList.setLayoutManager(box);
        filterList.setAdapter(colorModel);
        colorModel.setCallback(new ItemClickListener<ArrayList<String>, Integer, String, Activity>() {
            @Override
            public void onItemClick(ArrayList<String> who, Integer what, String where, Activity activity) {
                // The filterEnabled flag chooses the target. When it is set, the preset tints the
                // background image. Otherwise it goes to every sticker whose border is visible,
                // since a visible border marks the selected layers.
                if (filterEnabled) {
                    backgroundImage.setColorFilter(ImageUtils.filterPresets[what]);
                } else {
                    final int childCount = canvasLayout2.getChildCount();
                    for (int idx = 0; idx < childCount; idx++) {
                        View subView = canvasLayout2.getChildAt(idx);
                        if (subView instanceof StickerView) {
                            StickerView childDraw = ((StickerView) subView);
                            if (childDraw.getBorderVisbilty()) {
                                childDraw.setStickerFilter(ImageUtils.filterPresets[what]);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Creates list of fonts
     */
    public void setupFontList(){
        fontAdapter = new FontAdapter(this, listAssetFiles("fonts"));
        filterList4.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        filterList4.setAdapter(fontAdapter);
        fontAdapter.setOnItemClickListener(new ItemClickListener<ArrayList<String>, Integer, String, Activity>() {
            @Override
            public void onItemClick(ArrayList<String> who, Integer what, String where, Activity activity) {
                // The chosen font is remembered even when no text layer is selected.
                currentText = where;
                final int childCount = canvasLayout2.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View v = canvasLayout2.getChildAt(i);
                    if (v instanceof AutofitTextLayout) {
                        AutofitTextLayout aTV = ((AutofitTextLayout) v);
                        // Only text layers showing their border count as selected, and each
                        // selected layer gets the font and is passed to runViewTask.
                        if (aTV.getBorderVisibility()) {
                            aTV.setTextFont(where);
                            Log.e("ImageEditorActivity", "onClickCallBack: storeInArray");
                            runViewTask(v);
                        }
                    }
                }
            }
        });
    }

    public void addDefaultSticker(){
        // The default sticker is built from whatever tempBitmap3 holds at the time of the call.
        addStickerBitmap("", "", ImageUtils.tempBitmap3);
    }

    @Override
    public void onDelete() {
        Log.e("ImageEditorActivity", "onDelete: ");
        // Deleting a layer closes the edit panel, which also clears every selection border.
        hideEditPanel();
    }

    /**
     * Resets basic adjustment parameters
     */
    public void resetAdjustments(){
        // These are the neutral values: factors of 1.0 leave the image unchanged, and the alpha
        // and opacity levels return to their midpoint of 50.
        contrast  = 1.0f;
        brightness = 1.0f;
        saturation = 1.0f;
        hueShift = 0.0f;
        alphaLevel = 50f;
        opacityLevel = 50f;
        resetSeekBars();
    }

    /**
     * Updates seek bars to reset
     */
    public void resetSeekBars(){
        // All four bars go back to 255, which is the value used here for full strength. Each thumb
        // is redrawn so its label matches the new progress.
        alphaSeekBar.setProgress(255);
        alphaSeekBar.setThumb(createProgressDrawable(convertProgress(255, 255), R.layout.layout_seekbar_adjust));
        redSeekBar.setProgress(255);
        redSeekBar.setThumb(createProgressDrawable(convertProgress(255, 255), R.layout.layout_seekbar_adjust));
        greenSeekBar.setProgress(255);
        greenSeekBar.setThumb(createProgressDrawable(convertProgress(255, 255), R.layout.layout_seekbar_adjust));
        blueSeekBar.setProgress(255);
        blueSeekBar.setThumb(createProgressDrawable(convertProgress(255, 255), R.layout.layout_seekbar_adjust));
    }

    /**
     * Sets canvas bottom margins
     */
    public void setBottomMargins(){
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The 250 pixel bottom margin keeps the canvas clear of the bottom panel. The value is in
        // raw pixels, not dp.
        layoutParams.setMargins(0, 0, 0, 250);
        canvasContainer.setLayoutParams(layoutParams);
    }

	/**
	 * Hides current edit panel
	 */
	public void hideEditPanel() {
		clearBorders();
		// The panel is made visible so the hide animation can run on it, then set to GONE right
		// away. That makes the panel disappear from layout at once instead of after the animation
		// ends.
		if (doneMenu.getVisibility() == View.VISIBLE) {
			//Hide edit menu

			backButton.setVisibility(View.VISIBLE);
			mainToolbar.setVisibility(View.VISIBLE);
            doneButton2.setVisibility(View.GONE);
			doneMenu.setVisibility(View.VISIBLE);
			doneMenu.startAnimation(hideAnimation);

			doneMenu.setVisibility(View.GONE);
			isDragging = false;
			clearBorders();
		}
        // The action icons are refreshed whether or not a panel was open.
        updateActionIcons();
	}

    /**
     * Clears borders
     */
    public void clearBorders(){
        final int childCount = canvasLayout2.getChildCount();
        for (int idx = 0; idx < childCount; idx++) {
            View subView = canvasLayout2.getChildAt(idx);
            if (subView instanceof AutofitTextLayout) {
                AutofitTextLayout childText = ((AutofitTextLayout) subView);
                childText.setBorderVisibility(false);
            }
            if (subView instanceof StickerView) {
                StickerView childSticker = ((StickerView) subView);
                childSticker.setBorderVisibility(false);
            }
        }
    }

    /**
     * Creates color picker dialog and behavior
     */
    public void showColorPicker() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.drop_color);
        // The picked colour and touch position are reset every time the dialog opens. Confirming
        // without touching therefore applies colour 0, which is fully transparent.
        pickedColor = 0;
        dragOffsetX = 0.0f;
        textPositionY = 0.0f;
        ImageView closeButton = (ImageView) dialog.findViewById(R.id.btnBackDropColor);
        ImageView checkButton = (ImageView) dialog.findViewById(R.id.btnDoneDropColor);
        ImageView bckImg = (ImageView) dialog.findViewById(R.id.imgPicColor);
        ImageView colorSelect = (ImageView) dialog.findViewById(R.id.imgSelectedColor);
        // Colours are sampled from tempBitmap2 at the raw touch coordinates of the view. The
        // sampled pixel only lines up with what is under the finger when the image is drawn
        // unscaled at the view's origin.
        bckImg.setImageBitmap(ImageUtils.tempBitmap2);
        applyFontToViews((ViewGroup) dialog.findViewById(R.id.content));
        bckImg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        dragOffsetX = event.getX();
                        textPositionY = event.getY();
                        try {
                            pickedColor = ImageUtils.tempBitmap2.getPixel((int) dragOffsetX, (int) textPositionY);
                            colorSelect.setBackgroundColor(pickedColor);
                        } catch (IllegalArgumentException ex) {
                            ex.printStackTrace();
                            pickedColor = 0;
                        }
                        break;

                    case MotionEvent.ACTION_MOVE:
                        dragOffsetX = event.getX();
                        textPositionY = event.getY();
                        try {
                            pickedColor = ImageUtils.tempBitmap2.getPixel((int) dragOffsetX, (int) textPositionY);
                            colorSelect.setBackgroundColor(pickedColor);
                        } catch (IllegalArgumentException ex) {
                            ex.printStackTrace();
                            pickedColor = 0;
                        }
                        break;

                    default:
                        break;
                }
                // Returning true consumes ACTION_DOWN, which is what lets this listener keep
                // receiving the ACTION_MOVE events that follow.
                return true;
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int childCount = canvasLayout2.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childBox = canvasLayout2.getChildAt(i);
                    if (childBox instanceof AutofitTextLayout) {
                        AutofitTextLayout aTV = ((AutofitTextLayout) childBox);
                        // The colour goes only to selected text layers. The colour circle is
                        // updated only when at least one text layer is selected.
                        if (aTV.getBorderVisibility()) {
                            colorCircle.setCircleColor(pickedColor);
                            aTV.setTextColor(pickedColor);
                        }
                    }
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Create seekbar icon
     * @param progress Progress of seekbar
     * @param drawableId Layout resource
     * @return Drawable for seekbar
     */
    public Drawable createProgressDrawable(int progress, int drawableId) {
        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The thumb layout is inflated with no parent because it is never attached. It only serves
        // as a template that is drawn into a bitmap.
        View convertView = inflater.inflate(drawableId, null, false);
        TextView progText = (TextView) convertView.findViewById(R.id.tvProgress);
        // Concatenating with an empty string turns the int into text. Passing the int directly
        // would be read as a string resource id.
        progText.setText("" + progress);
        // Measuring with 0, which is MeasureSpec.UNSPECIFIED, lets the view take its natural size
        // for the current label. If the layout measures to zero width or height, createBitmap
        // throws.
        convertView.measure(0, 0);
        // ARGB_8888 keeps the transparent parts of the thumb transparent.
        Bitmap bitmap = Bitmap.createBitmap(convertView.getMeasuredWidth(), convertView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        convertView.layout(0, 0, convertView.getMeasuredWidth(), convertView.getMeasuredHeight());
        convertView.draw(canvas);
        return new BitmapDrawable(getResources(), bitmap);
    }

    /**
     * Adds the sticker at the given position of the given category
     */
    public void applySnapFilter(int position,int drawableId, String color){
        Log.e("ImageEditorActivity", "onSnapFilter: ");
        // A non-empty colour adds a plain coloured sticker and ignores both the position and the
        // category id.
        if (!color.equals("")) {
            // bitmapPath is set before the sticker is added, so the add call sees the colored
            // mode.
            bitmapPath = "colored";
            addStickerBitmap("", color, null);
        } else {
            // Category ids 22 to 32 load white artwork and ids 33 to 60 load coloured artwork. The
            // name suffix is the position plus one, so position 0 in category 22 loads "shape_1".
            // The name prefixes must match the resource names exactly as they are written here.
            if(drawableId == 22){
                addStickerFromPath("white", "shape_" + String.valueOf(position + 1));

            } else if(drawableId == 23){
                addStickerFromPath("white", "line_" + String.valueOf(position + 1));

            } else if(drawableId == 24){
                addStickerFromPath("white", "vintage_" + String.valueOf(position + 1));

            } else if(drawableId == 25){
                addStickerFromPath("white", "frames_" + String.valueOf(position + 1));

            } else if(drawableId == 26){
                addStickerFromPath("white", "elements_" + String.valueOf(position + 1));

            } else if(drawableId == 27){
                addStickerFromPath("white", "love_" + String.valueOf(position + 1));

            } else if(drawableId == 28){
                addStickerFromPath("white", "birthday_" + String.valueOf(position + 1));

            } else if(drawableId == 29){
                addStickerFromPath("white", "bussiness_" + String.valueOf(position + 1));

            } else if(drawableId == 30) {
                addStickerFromPath("white", "doodle_" + String.valueOf(position + 1));

            } else if(drawableId == 31) {
                addStickerFromPath("white", "stationery_" + String.valueOf(position + 1));

            } else if(drawableId == 32) {
                addStickerFromPath("white", "geometery_" + String.valueOf(position + 1));

            } else if(drawableId == 33){
                addStickerFromPath("colored","ic_offer_"+String.valueOf(position+1));
            } else if(drawableId == 34){
                addStickerFromPath("colored","ic_sale_"+String.valueOf(position+1));
            } else if(drawableId == 35){
                addStickerFromPath("colored","ic_stricker_"+String.valueOf(position+1));
            } else if(drawableId == 36){
                addStickerFromPath("colored","ic_banner_"+String.valueOf(position+1));
            } else if(drawableId == 37){
                addStickerFromPath("colored","ic_ribbon_"+String.valueOf(position+1));
            } else if(drawableId == 38){
                addStickerFromPath("colored","ic_arrow_"+String.valueOf(position+1));
            } else if(drawableId == 39){
                addStickerFromPath("colored","ic_circle_"+String.valueOf(position+1));
            } else if(drawableId == 40){
                addStickerFromPath("colored","ic_word_"+String.valueOf(position+1));
            } else if(drawableId == 41){
                addStickerFromPath("colored","ic_decoration_"+String.valueOf(position+1));
            } else if(drawableId == 42){
                addStickerFromPath("colored","ic_celebration_"+String.valueOf(position+1));
            } else if(drawableId == 43){
                addStickerFromPath("colored","ic_party_"+String.valueOf(position+1));
            } else if(drawableId == 44){
                addStickerFromPath("colored","ic_love_"+String.valueOf(position+1));
            } else if(drawableId == 45){
                addStickerFromPath("colored","ic_music_"+String.valueOf(position+1));
            } else if(drawableId == 46){
                addStickerFromPath("colored","ic_birthday_"+String.valueOf(position+1));
            } else if(drawableId == 47){
                addStickerFromPath("colored","ic_valentine_"+String.valueOf(position+1));
            } else if(drawableId == 48){
                addStickerFromPath("colored","ic_festival_"+String.valueOf(position+1));
            } else if(drawableId == 49){
                addStickerFromPath("colored","ic_nature_"+String.valueOf(position+1));
            } else if(drawableId == 50){
                addStickerFromPath("colored","ic_sport_"+String.valueOf(position+1));
            } else if(drawableId == 51){
                addStickerFromPath("colored","ic_car_"+String.valueOf(position+1));
            } else if(drawableId == 52){
                addStickerFromPath("colored","ic_emoji_"+String.valueOf(position+1));
            } else if(drawableId == 53){
                addStickerFromPath("colored","ic_college_"+String.valueOf(position+1));
            } else if(drawableId == 54){
                addStickerFromPath("colored","ic_coffe_"+String.valueOf(position+1));
            } else if(drawableId == 55){
                addStickerFromPath("colored","ic_halloween_"+String.valueOf(position+1));
            } else if(drawableId == 56){
                addStickerFromPath("colored","ic_black_sticker_"+String.valueOf(position+1));
            } else if(drawableId == 57){
                addStickerFromPath("colored","ic_animal_"+String.valueOf(position+1));
            } else if(drawableId == 58){
                addStickerFromPath("colored","ic_butterfly_"+String.valueOf(position+1));
            } else if(drawableId == 59){
                addStickerFromPath("colored","ic_cartoon_"+String.valueOf(position+1));
            } else if(drawableId == 60){
                addStickerFromPath("colored","ic_cat_"+String.valueOf(position+1));
            }
            else {
                // An unknown category id adds nothing and only switches bitmapPath to "colored".
                bitmapPath = "colored";
            }
        }
    }

}
