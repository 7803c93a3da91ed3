package com.lorvator.overpostermaker.activity;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.kk.over.text.poster.editor.R;
import com.lorvator.overpostermaker.textlayer.AutofitTextLayout;
import com.lorvator.overpostermaker.utils.ImageUtils;
import com.lorvator.overpostermaker.view.CircleView;
import com.lorvator.overpostermaker.view.StickerView;

import uz.shift.colorpicker.LineColorPicker;
import uz.shift.colorpicker.OnColorChangedListener;

/**
 * Editor screen that acts as the single listener for its own clicks, long clicks, touches, seek
 * bars, text layers and stickers, so each callback must tell its sources apart by the view it
 * receives.
 */
public class ImageEditorActivity extends BaseActivity implements View.OnClickListener,
        View.OnLongClickListener,
        View.OnTouchListener, SeekBar.OnSeekBarChangeListener,
        AutofitTextLayout.TextLayerListener,
        StickerView.StickerListener {

    /**
     * Starts as the string "0", not a number; code that reads it has to parse it.
     */
    String currentValue = "0";
    boolean filterEnabled = false;
    private LinearLayout mainToolbar;
    private LinearLayout bottomMenuLayout;
    private LinearLayout imageFilterLayout;
    private LinearLayout imageBackgroundLayout;
    private LinearLayout imageAdjustLayout;
    private LinearLayout imageFontLayout;
    private LinearLayout imageStyleLayout;
    private LinearLayout imageColorLayout;
    private LinearLayout imageSizeLayout;
    private LinearLayout imageShadowLayout;
    private LinearLayout imageRotateLayout;
    private LinearLayout imageOpacityLayout;
    private LinearLayout imageNudeLayout;
    private LinearLayout imageBlurLayout;
    private LinearLayout imageTintLayout;
    private LinearLayout imageSocialCoverLayout;
    private LinearLayout optionRow1;
    private LinearLayout optionRow2;
    private LinearLayout optionRow3;
    private LinearLayout optionRow4;
    private LinearLayout optionRow5;
    private LinearLayout optionRow6;
    private LinearLayout optionRow7;
    private LinearLayout optionRow8;
    private LinearLayout optionRow9;
    private LinearLayout optionRow10;
    private LinearLayout optionRow11;
    private LinearLayout optionRow12;
    private LinearLayout optionRow13;
    private LinearLayout optionRow14;
    private LinearLayout adjustControlMenuLayout;
    private LinearLayout adjustPanel;
    private LinearLayout highlightPanel;
    private ImageView backButton;
    private ImageView undoButton;
    private ImageView redoButton;
    private ImageView doneButton;
    private ImageView closeButton;
    /**
     * Static, so this view outlives any one activity instance and is reachable from other classes;
     * it is replaced each time initViews runs.
     */
    public static ImageView backgroundImage;
    private ImageView imageTab;
    private ImageView textTab;
    private ImageView graphicsTab;
    private ImageView shapeTab;
    private ImageView decXButton;
    private ImageView incrXButton;
    private ImageView decYButton;
    private ImageView incrYButton;
    private ImageView flipButton;
    private ImageView layerControlButton;
    private ImageView backLayerButton;
    private ImageView guidelinesButton;
    private ImageView alignLeftButton;
    private ImageView alignCenterButton;
    private ImageView alignRightButton;
    private ImageView spaceTextHeightButton;
    private ImageView spaceTextWidthButton;
    private ImageView capsNoneButton;
    private ImageView capsCapButton;
    private ImageView capsSmallCapButton;
    private ImageView capsSmallCap2Button;
    private ImageView pickColorImage;
    private ImageView panelIcon1, panelIcon2, panelIcon3, panelIcon4, panelIcon5, panelIcon6, panelIcon7, panelIcon8, panelIcon9, panelIcon10, panelIcon11;
    private TextView adjustBrightnessText;
    private TextView adjustContrastText;
    private TextView adjustSaturationText;
    private TextView adjustFadeText;
    private TextView adjustWarmthText;
    private TextView adjustHighlightText;
    private TextView adjustShadowText;
    private TextView adjustVignetteText;
    private TextView adjustSharpenText;
    private TextView panelLabel1, panelLabel2, panelLabel3;
    private TextView alignMenuText, panelLabel5, capsMenuText, panelLabel7, panelLabel8, panelLabel9, panelLabel10, panelLabel11, panelLabel12;
    private SeekBar adjustSeekBar;
    private SeekBar sizeSeekBar;
    private SeekBar opacitySeekBar;
    private SeekBar blurSeekBar;
    private SeekBar tintSeekBar;
    private SeekBar rotationSeekBar;
    private SeekBar spacingSeekBar, shadowBlurSeekBar, shadowOpacitySeekBar;
    private CircleView colorCircle;
    private CircleView colorCircle2;
    private CircleView colorCircle3;
    private CircleView colorCircle4;
    /**
     * Static like backgroundImage; other classes can reach the canvas directly, and it points at
     * whichever instance last ran initViews.
     */
    public static RelativeLayout canvasLayout;
    private RelativeLayout imageMainLayout;
    public static RelativeLayout canvasLayout2;
    private RelativeLayout layoutPanel2;
    public static RelativeLayout centerLayout;
    private RelativeLayout layoutPanel3;
    private RelativeLayout layoutPanel4;
    private RelativeLayout adjustViewLayout;
    private SeekBar redSeekBar;
    private SeekBar greenSeekBar;
    private SeekBar blueSeekBar;
    private SeekBar alphaSeekBar;
    public static FrameLayout containerLayout;
    private LinearLayout defaultLayout;
    private LineColorPicker colorPicker1;
    private LineColorPicker colorPicker2;
    private LineColorPicker colorPicker3;
    private LinearLayout canvasContainer;
    private RecyclerView backgroundList;
    private RecyclerView effectList;
    private RecyclerView filterList;
    private RecyclerView fontList;

    // Looks up the editor's views and wires up their listeners and colour pickers.
    private void initViews() {
        // Looks up id 0 rather than an R.id constant, so this field depends on whatever view, if
        // any, answers to that id.
        defaultLayout = (LinearLayout) findViewById(0);
        mainToolbar = (LinearLayout) findViewById(R.id.layoutImageControlView);
        imageMainLayout = (RelativeLayout) findViewById(R.id.imageMainRelativeLayout);
        canvasLayout = (RelativeLayout) findViewById(R.id.main_rel);
        canvasLayout2 = (RelativeLayout) findViewById(R.id.txt_stkr_rel);
        containerLayout = (FrameLayout) findViewById(R.id.lay_container);
        layoutPanel2 = (RelativeLayout) findViewById(R.id.lay_touchremove);
        centerLayout = (RelativeLayout) findViewById(R.id.center_rel);
        layoutPanel3 = (RelativeLayout) findViewById(R.id.layStyleMain);
        layoutPanel4 = (RelativeLayout) findViewById(R.id.layShadowView);
        adjustViewLayout = (RelativeLayout) findViewById(R.id.layAdjustView);
        redSeekBar = (SeekBar) findViewById(R.id.r);
        greenSeekBar = (SeekBar) findViewById(R.id.g);
        blueSeekBar = (SeekBar) findViewById(R.id.b);
        alphaSeekBar = (SeekBar) findViewById(R.id.alpha);
        backButton = (ImageView) findViewById(R.id.btnBack);
        undoButton = (ImageView) findViewById(R.id.btnUndo);
        redoButton = (ImageView) findViewById(R.id.btnRedo);
        doneButton = (ImageView) findViewById(R.id.btnDone);
        closeButton = (ImageView) findViewById(R.id.btnClose);
        backgroundImage = (ImageView) findViewById(R.id.background_img);
        bottomMenuLayout = (LinearLayout) findViewById(R.id.layBottomMenu);
        imageTab = (ImageView) findViewById(R.id.imgImageTab);
        textTab = (ImageView) findViewById(R.id.imgTextTab);
        graphicsTab = (ImageView) findViewById(R.id.imgGraphicsTab);
        shapeTab = (ImageView) findViewById(R.id.imgShapeTab);
        decXButton = (ImageView) findViewById(R.id.btnNudeLeft);
        incrXButton = (ImageView) findViewById(R.id.btnNudeRight);
        decYButton = (ImageView) findViewById(R.id.btnNudeTop);
        incrYButton = (ImageView) findViewById(R.id.btnNudeBottom);
        flipButton = (ImageView) findViewById(R.id.btnFlipView);
        layerControlButton = (ImageView) findViewById(R.id.btnLayerControl);
        backLayerButton = (ImageView) findViewById(R.id.btnBackLayer);
        guidelinesButton = (ImageView) findViewById(R.id.guidelines);
        alignLeftButton = (ImageView) findViewById(R.id.btnMenuAlignLeft);
        alignCenterButton = (ImageView) findViewById(R.id.btnMenuAlignCenter);
        alignRightButton = (ImageView) findViewById(R.id.btnMenuAlignRight);
        capsNoneButton = (ImageView) findViewById(R.id.btnMenuCapsNone);
        capsCapButton = (ImageView) findViewById(R.id.btnMenuCapsCap);
        capsSmallCapButton = (ImageView) findViewById(R.id.btnMenuCapsSmallCap);
        capsSmallCap2Button = (ImageView) findViewById(R.id.btnMenuCapsSmallCap2);
        spaceTextHeightButton = (ImageView) findViewById(R.id.btnMenuSpaceTextHeight);
        spaceTextWidthButton = (ImageView) findViewById(R.id.btnMenuSpaceTextWidth);
        pickColorImage = (ImageView) findViewById(R.id.imgPicColor);
        panelIcon1 = (ImageView) findViewById(R.id.btnShadowAngelLeft);
        panelIcon2 = (ImageView) findViewById(R.id.btnShadowAngelRight);
        panelIcon3 = (ImageView) findViewById(R.id.btnShadowAngelTop);
        panelIcon4 = (ImageView) findViewById(R.id.btnShadowAngelBottom);
        panelIcon5 = (ImageView) findViewById(R.id.btnMenuStyleCaps);
        panelIcon6 = (ImageView) findViewById(R.id.btnMenuStyleBold);
        panelIcon7 = (ImageView) findViewById(R.id.btnMenuStyleUnderline);
        panelIcon8 = (ImageView) findViewById(R.id.btnMenuStyleItalic);
        panelIcon10 = (ImageView) findViewById(R.id.btnShadowColorPicker);
        panelIcon9 = (ImageView) findViewById(R.id.btnTintColorPicker);
        panelIcon11 = (ImageView) findViewById(R.id.btnTextColorPicker);
        adjustContrastText = (TextView) findViewById(R.id.txtAdjustContast);
        panelLabel1 = (TextView) findViewById(R.id.txtTintColor);
        panelLabel2 = (TextView) findViewById(R.id.txtTintOpecity);
        panelLabel3 = (TextView) findViewById(R.id.txtTintOff);
        alignMenuText = (TextView) findViewById(R.id.txtMenuAlign);
        panelLabel5 = (TextView) findViewById(R.id.txtMenuSpace);
        capsMenuText = (TextView) findViewById(R.id.txtMenuCaps);
        panelLabel7 = (TextView) findViewById(R.id.txtMenuStyle);
        panelLabel8 = (TextView) findViewById(R.id.btnOffShadow);
        panelLabel9 = (TextView) findViewById(R.id.btnShadowAngel);
        panelLabel10 = (TextView) findViewById(R.id.btnShadowBlur);
        panelLabel11 = (TextView) findViewById(R.id.btnShadowColor);
        panelLabel12 = (TextView) findViewById(R.id.btnShadowOpacity);
        imageFilterLayout = (LinearLayout) findViewById(R.id.layImageControlFilter);
        imageBackgroundLayout = (LinearLayout) findViewById(R.id.layImageControlBackground);
        imageAdjustLayout = (LinearLayout) findViewById(R.id.layImageControlAdjust);
        imageFontLayout = (LinearLayout) findViewById(R.id.layImageControlFont);
        imageStyleLayout = (LinearLayout) findViewById(R.id.layImageControlStyle);
        imageColorLayout = (LinearLayout) findViewById(R.id.layImageControlColor);
        imageSizeLayout = (LinearLayout) findViewById(R.id.layImageControlSize);
        imageShadowLayout = (LinearLayout) findViewById(R.id.layImageControlShadow);
        imageRotateLayout = (LinearLayout) findViewById(R.id.layImageControlRotate);
        imageOpacityLayout = (LinearLayout) findViewById(R.id.layImageControlOpacity);
        imageNudeLayout = (LinearLayout) findViewById(R.id.layImageControlNude);
        imageBlurLayout = (LinearLayout) findViewById(R.id.layImageControlBlur);
        imageTintLayout = (LinearLayout) findViewById(R.id.layImageControlTint);
        imageSocialCoverLayout = (LinearLayout) findViewById(R.id.layImageControlSocialCover);
        optionRow1 = (LinearLayout) findViewById(R.id.layoutTintSeekbar);
        optionRow2 = (LinearLayout) findViewById(R.id.layoutTintColor);
        optionRow3 = (LinearLayout) findViewById(R.id.layoutLayerView);
        optionRow4 = (LinearLayout) findViewById(R.id.layMenuAlign);
        optionRow5 = (LinearLayout) findViewById(R.id.layMenuSpace);
        optionRow6 = (LinearLayout) findViewById(R.id.layMenuCaps);
        optionRow7 = (LinearLayout) findViewById(R.id.layMenuStyle);
        optionRow8 = (LinearLayout) findViewById(R.id.layStyleTabMenu);
        // imageShadowLayout is already looked up earlier in this method; this second lookup
        // assigns the same view again.
        imageShadowLayout = (LinearLayout) findViewById(R.id.layImageControlShadow);
        // The optionRow numbers do not follow layout order here: 11 is the angle row, 10 the off
        // row and 9 the blur row.
        optionRow11 = (LinearLayout) findViewById(R.id.layShadowAnge);
        optionRow10 = (LinearLayout) findViewById(R.id.layShadowOff);
        optionRow9 = (LinearLayout) findViewById(R.id.layShadowBlur);
        optionRow12 = (LinearLayout) findViewById(R.id.layShadowColor);
        optionRow13 = (LinearLayout) findViewById(R.id.layShadowOpacity);
        optionRow14 = (LinearLayout) findViewById(R.id.layShadowMenu);
        adjustControlMenuLayout = (LinearLayout) findViewById(R.id.layAdjustControlMenu);
        adjustPanel = (LinearLayout) findViewById(R.id.layAdjustSeekbar);
        highlightPanel = (LinearLayout) findViewById(R.id.layHeighlightSeekbar);
        canvasContainer = (LinearLayout) findViewById(R.id.mainLayout);
        // imageAdjustLayout is looked up a second time, giving the same view as before.
        imageAdjustLayout = (LinearLayout) findViewById(R.id.layImageControlAdjust);
        adjustBrightnessText = (TextView) findViewById(R.id.txtAdjustBrithness);
        // adjustContrastText repeats an earlier lookup of the same id.
        adjustContrastText = (TextView) findViewById(R.id.txtAdjustContast);
        adjustSaturationText = (TextView) findViewById(R.id.txtAdjustSaturation);
        adjustFadeText = (TextView) findViewById(R.id.txtAdjustFade);
        adjustWarmthText = (TextView) findViewById(R.id.txtAdjustWarmth);
        adjustHighlightText = (TextView) findViewById(R.id.txtAdjustHeighlight);
        adjustShadowText = (TextView) findViewById(R.id.txtAdjustShadow);
        adjustVignetteText = (TextView) findViewById(R.id.txtAdjustVignette);
        adjustSharpenText = (TextView) findViewById(R.id.txtAdjustSharpen);
        colorCircle = (CircleView) findViewById(R.id.imgSelectedColor);
        colorCircle2 = (CircleView) findViewById(R.id.defiltColor1);
        colorCircle3 = (CircleView) findViewById(R.id.defiltColor2);
        colorCircle4 = (CircleView) findViewById(R.id.txtColorGradiant);
        effectList = (RecyclerView) findViewById(R.id.imageControlRecyclerView);
        backgroundList = (RecyclerView) findViewById(R.id.recyclerControlBackground);
        filterList = (RecyclerView) findViewById(R.id.imageControlFilter);
        fontList = (RecyclerView) findViewById(R.id.fontRecyclerView);
        adjustSeekBar = (SeekBar) findViewById(R.id.seekbarAdjustControl);
        sizeSeekBar = (SeekBar) findViewById(R.id.seekbarSizeControl);
        opacitySeekBar = (SeekBar) findViewById(R.id.seekbarOpacity);
        blurSeekBar = (SeekBar) findViewById(R.id.seekbarBlur);
        tintSeekBar = (SeekBar) findViewById(R.id.seekbarTint);
        rotationSeekBar = (SeekBar) findViewById(R.id.seekbarRotation);
        spacingSeekBar = (SeekBar) findViewById(R.id.seekBarTextHeightWidth);
        shadowBlurSeekBar = (SeekBar) findViewById(R.id.seekBarShadowBlur);
        shadowOpacitySeekBar = (SeekBar) findViewById(R.id.seekBarShadowOpacity);
        colorPicker1 = (LineColorPicker) findViewById(R.id.stickerTintColorPicker);
        colorPicker2 = (LineColorPicker) findViewById(R.id.textColorPicker);
        colorPicker3 = (LineColorPicker) findViewById(R.id.stickerShadowColor);

        // The four nudge buttons use touch rather than click listeners, so onTouch sees press and
        // release and can act for as long as the button is held.
        decXButton.setOnTouchListener(this);
        incrXButton.setOnTouchListener(this);
        decYButton.setOnTouchListener(this);
        incrYButton.setOnTouchListener(this);
        // The canvas gets a touch listener here and a long click listener at the end of the
        // method; both go to this activity, so onTouch has to let long presses through.
        canvasLayout.setOnTouchListener(this);
        // Nine seek bars share this activity's onSeekBarChange callbacks, which must branch on the
        // bar passed in.
        adjustSeekBar.setOnSeekBarChangeListener(this);
        sizeSeekBar.setOnSeekBarChangeListener(this);
        opacitySeekBar.setOnSeekBarChangeListener(this);
        blurSeekBar.setOnSeekBarChangeListener(this);
        tintSeekBar.setOnSeekBarChangeListener(this);
        rotationSeekBar.setOnSeekBarChangeListener(this);
        spacingSeekBar.setOnSeekBarChangeListener(this);
        shadowBlurSeekBar.setOnSeekBarChangeListener(this);
        shadowOpacitySeekBar.setOnSeekBarChangeListener(this);

        // The red, green, blue and alpha bars use a separate listener so their changes never reach
        // the shared seek bar callbacks above.
        redSeekBar.setOnSeekBarChangeListener(colorSeekListener);
        greenSeekBar.setOnSeekBarChangeListener(colorSeekListener);
        blueSeekBar.setOnSeekBarChangeListener(colorSeekListener);
        alphaSeekBar.setOnSeekBarChangeListener(colorSeekListener);
        layoutPanel2.setOnClickListener(this);
        centerLayout.setOnClickListener(this);
        // Builds the picker palette from ImageUtils.paletteColors; the array length follows that
        // list exactly.
        int[] colors = new int[(ImageUtils.paletteColors.length)];
        for (int i = 0; i < colors.length; i++) {
            // Color.parseColor throws IllegalArgumentException on any entry it cannot parse, which
            // would end initViews here before the pickers are set up.
            colors[i] = Color.parseColor(ImageUtils.paletteColors[i]);
        }
        // All three pickers share the same colors array.
        colorPicker1.setColors(colors);
        colorPicker2.setColors(colors);
        colorPicker3.setColors(colors);
        // Index 5 must exist, so the palette needs at least six entries or this throws
        // ArrayIndexOutOfBoundsException. With exactly six, colors[5] is the last colour.
        colorPicker1.setSelectedColor(colors[5]);
        colorPicker2.setSelectedColor(colors[5]);
        colorPicker3.setSelectedColor(colors[5]);
        // The resource-based getColor(int) is deprecated from API 23 but still returns the colour.
        colorCircle.setCircleColor(getResources().getColor(R.color.tint_tab_selected_text_color));
        colorCircle2.setCircleColor(getResources().getColor(R.color.white));
        colorCircle3.setCircleColor(getResources().getColor(R.color.black));
        colorCircle4.setCircleColor(getResources().getColor(R.color.white));
        // Each picker is bound to its own setter, tint for picker 1, text for picker 2 and shadow
        // for picker 3, so changing one picker never recolours the other two.
        colorPicker1.setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                setSelectedTintColor(color);
            }
        });

        colorPicker2.setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                setSelectedTextColor(color);
            }
        });
        colorPicker3.setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                setSelectedShadowColor(color);
            }
        });
        // Registered last, after all views are looked up and the pickers configured.
        canvasLayout.setOnLongClickListener(this);
    }

}
