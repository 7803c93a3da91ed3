/*
 * Runs the poster editor. backgroundImage sits under layerContainer, which stacks
 * AutofitTextLayout text layers and StickerView image layers on canvasLayout. Opening a stored
 * template runs SelectItemTask, loadBackgroundImage and setCanvasBitmap, and their "created" mode
 * starts ReloadLayersTask and LoadComponentsTask to rebuild the layers; other opens show
 * ImageUtils.backgroundBitmap. Tool actions change every layer whose border is visible, or
 * backgroundImage while editingBackground is set. Layer touches record snapshots in itemList,
 * which undo and redo replay by historyPosition. SavePosterTask stores the picture and one
 * database row per layer, and results from the picker screens come back by request codes 900 to
 * 907.
 */
package com.lorvator.overpostermaker.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.kk.over.text.poster.editor.R;
import com.lorvator.overpostermaker.adapter.BackgroundAdapter;
import com.lorvator.overpostermaker.adapter.FilterAdapter;
import com.lorvator.overpostermaker.adapter.FontAdapter;
import com.lorvator.overpostermaker.adapter.ImageControlAdapter;
import com.lorvator.overpostermaker.colorpicker.ColorPickerDialog;
import com.lorvator.overpostermaker.database.PosterDatabase;
import com.lorvator.overpostermaker.fragment.LayerManager;
import com.lorvator.overpostermaker.listener.ItemClickListener;
import com.lorvator.overpostermaker.model.PosterData;
import com.lorvator.overpostermaker.model.PosterTemplate;
import com.lorvator.overpostermaker.model.ResourceCatalog;
import com.lorvator.overpostermaker.network.NetworkUtils;
import com.lorvator.overpostermaker.textlayer.AutofitTextLayout;
import com.lorvator.overpostermaker.textlayer.TextInfo;
import com.lorvator.overpostermaker.touch.RepeatTouchListener;
import com.lorvator.overpostermaker.utils.EditorItem;
import com.lorvator.overpostermaker.utils.ImageUtils2;
import com.lorvator.overpostermaker.utils.ImageUtils;
import com.lorvator.overpostermaker.view.CircleView;
import com.lorvator.overpostermaker.view.StickerView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import uz.shift.colorpicker.LineColorPicker;
import uz.shift.colorpicker.OnColorChangedListener;

/**
 * Editor screen that acts as the single listener for its own clicks, long clicks, touches, seek
 * bars, text layers and stickers, so each callback must tell its sources apart by the view it
 * receives.
 *
 * This is the poster editor screen. Text and sticker layers live in layerContainer, and a layer
 * whose border is visible is treated as selected by the font, colour and filter actions.
 *
 * Editor screen that listens for clicks, long clicks, touches, seek bars, text layers and stickers
 * on the poster canvas. Layers live in layerContainer, and undo and redo replay snapshots kept in
 * itemList.
 */
public class ImageEditorActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener, AutofitTextLayout.TextLayerListener, StickerView.StickerListener {

  /**
   * The poster surface. setCanvasBitmap sizes it to the background bitmap, its touches feed
   * gestureDetector, a long press on it opens background editing, and captureView draws it for the
   * colour picker and for the shared poster. It is static, so other classes reach it without a
   * reference to the activity, and initViews assigns it again on every creation.
   */
  public static RelativeLayout canvasLayout;
  /** Holds the text and sticker layers **/
  public static RelativeLayout layerContainer;
  /**
   * Its size is what setCanvasBitmap fits the background to when computing scaleX and scaleY. A
   * click on it closes the edit panel, and onCreate posts the template load through it.
   */
  public static RelativeLayout centerLayout;
  /** Shows the background **/
  public static ImageView backgroundImage;
  /**
   * Hosts the LayerManager fragment that showEditorFragment puts in place.
   */
  public static FrameLayout containerLayout;
  /**
   * Colour type of the most recent sticker request from addPickedSticker, either "colored" or
   * "white".
   */
  String bitmapPath;
  /**
   * With touchY, the pixel position of the last touch in the drop colour picker; both are reset to
   * 0 every time that dialog opens.
   */
  float touchX;
  float dragOffsetY;
  /**
   * Kept so the layer control button can call refreshLayers before the layer panel is shown.
   */
  LayerManager editorFragment;
  /**
   * Read from the template's description field in SelectItemTask. loadBackgroundImage acts on
   * "Background", "Color" and "Temp_Path" and skips "no"; any other text matches no branch.
   */
  String backgroundType;
  /**
   * Index into ImageUtils.posterThumbnails for the "Background" type, taken from the intent's
   * template position extra.
   */
  int backgroundIndex;
  /** Menu buttons **/
  private ImageView backButton,doneButton,doneButton2,shadowLeftButton,shadowRightButton ,
      shadowTopButton,shadowBottomButton , styleCapsButton , styleBoldButton , styleUnderlineButton ,
      styleItalicButton , tintColorPickerButton , shadowColorPickerButton , textColorPickerButton ,
      shapeTab , textTab , flipButton , closeButton ,layerControlButton
      ,alignLeftButton , spaceTextHeightButton , spaceTextWidthButton , alignCenterButton , alignRightButton , pickColorImage,decXButton,incrXButton,backLayerButton,
      decYButton , incrYButton , capsNoneButton,capsCapButton,capsSmallCapButton , capsSmallCap2Button , imageTab ,graphicsTab ,guidelinesButton,decControlImage;
  /**
   * Loaded from the template's view count field, which is where SavePosterTask stores the blur
   * seek bar's progress.
   */
  int blurProgress;
  /**
   * Loaded from the template's rating field, which is where SavePosterTask stores the opacity seek
   * bar's progress.
   */
  int opacityProgress;
  /**
   * Holds the template's author text, which plays several parts: SelectItemTask parses it into
   * jpegQuality, the "Color" background reads it as hex digits after "#", and SavePosterTask saves
   * it back as the author.
   */
  String category;
  String imageName;
  /**
   * Maps each stored layer's order to its TextInfo or PosterData. LoadComponentsTask fills it, and
   * its size is compared with loadedLayerCount to know when loading has finished.
   */
  HashMap<Integer, Object> cachedViews;
  /**
   * Built in onCreate around EditorGestureListener; onTouch hands it every touch on the canvas.
   */
  GestureDetector gestureDetector;
  /**
   * The edit, replace, duplicate and delete menu of a tapped layer. onTouchUp opens a new one only
   * when none is showing.
   */
  private PopupWindow stickerPopup;
  /**
   * The children of imageMainLayout are the tool panels, and showPanel and selectPanel leave
   * exactly one of them visible. A click on touchRemoveLayout ends layer editing.
   */
  private RelativeLayout imageMainLayout,touchRemoveLayout,stylePanelLayout,shadowPanelLayout,adjustViewLayout;
  /**
   * The adjust tab labels among these have their ids compared with activeTabId to decide what the
   * adjust seek bar changes.
   */
  private TextView adjustBrightnessText,adjustContrastText,adjustSaturationText,adjustVignetteText , adjustSharpenText,adjustShadowText
      ,adjustHighlightText,adjustFadeText,adjustWarmthText , textStroke, textRGB,textShadow,textBorder,textAlphaColorPicker , textColorPicker,alphaTextColor
      ,alignMenuText,capsMenuText,panelCTA,tintColorText,tintOpacityText;
  /** Contains menu buttons **/
  private LinearLayout mainToolbar ,colorTool,fontTool,alignTool,flipTool,borderTool , layerControlPanel,alignMenuItem, capsMenuItem,
      defaultLayout,doneMenu,adjustPanel,highlightPanel,canvasContainer,borderSeekbarLayout,shadowSeekbarLayout,alignMenu,capsMenu,
      imageFilterLayout,imageFontLayout,imageStyleLayout,imageSizeLayout,imageRotateLayout,imageNudgeLayout,
      imageBackgroundLayout,imageShadowLayout , imageTintLayout , imageSocialCoverLayout , adjustControlMenuLayout,
      sectionRow1 ,sectionRow3 , sectionRow4 , sectionRow6,sectionRow7,sectionRow8;
  /**
   * Rebuilt by setupBackgroundList on every call, using the itemCount computed there.
   */
  private BackgroundAdapter backgroundAdapter;
  /**
   * Rebuilt by setupEffectList with whatever cachedFlags and editMode hold at that moment.
   */
  private ImageControlAdapter effectAdapter;
  /**
   * Lists the files of the "fonts" asset folder; a pick applies to the selected text layers.
   */
  private FontAdapter fontAdapter;
  /**
   * Each thumb is a bitmap from createProgressDrawable that shows the bar's value as a percentage.
   * The four colour bars report to colorSeekListener and the rest to onProgressChanged.
   */
  private SeekBar redSeekBar,greenSeekBar,blueSeekBar,alphaSeekBar,adjustSeekBar,sizeSeekBar,opacitySeekBar,
      blurSeekBar,tintSeekBar ,rotationSeekBar,spacingSeekBar,shadowBlurSeekBar,shadowOpacitySeekBar;
  /**
   * Filled from ImageUtils.paletteColors in initViews; each palette is wired to its own colour
   * setter.
   */
  private LineColorPicker tintPalette,textPalette,shadowPalette;
  /**
   * The tool flag array handed to ImageControlAdapter. It is the sticker, text or background set
   * from ImageUtils, whichever the last selection chose.
   */
  private Boolean[] cachedFlags;
  private CircleView colorCircle,whiteCircle,blackCircle,gradientCircle;
  /**
   * slideInAnimation plays when bottomMenuLayout opens and hideAnimation when it closes;
   * fadeInAnim is loaded in onCreate.
   */
  private Animation hideAnimation,slideInAnimation,fadeInAnim;
  private RecyclerView effectList,filterList,filterList3 , backgroundList;
  /**
   * Created only by SelectItemTask. LoadComponentsTask and LoadFavoriteSticker dismiss it, and
   * they run only after that task has opened a template, so the dialog exists whenever they reach
   * it.
   */
  private ProgressDialog progressDialog;
  /**
   * Undo history. StoreLayerTask appends one snapshot per recorded layer state, and
   * historyPosition indexes the entry that undo or redo rebuilds next.
   */
  private ArrayList<EditorItem> itemList;
  /**
   * The adjustment values start neutral: brightness, contrast and saturation at 1.0, the
   * brightness level at 0, and the contrast and saturation levels at 50.
   */
  public float brightness = 1.0f;
  public float contrast = 1.0f;
  public float saturation = 1.0f;
  public float contrastLevel = 50.0f;
  public float brightnessLevel = 0.0f;
  public float saturationLevel = 50.0f;
  float pendingAngle = -1 ;
  /**
   * The text colour for new text layers starts as opaque white.
   */
  int textColor = Color.WHITE;
  /**
   * Number of entries BackgroundAdapter shows: the downloaded backgrounds of the first catalog
   * plus the built-in ImageUtils.imageSourceIcons. For example, 12 downloaded and 8 built-in give
   * 20.
   */
  int itemCount = 0;
  /**
   * leftRightShadow and topBottomShadow are shadow offsets shared by all layers. Each arrow tap
   * moves one of them by 5 and sets the new total on every selected layer, so a second layer
   * starts from the first one's offset. For example, three taps right give 15; selecting another
   * layer and tapping right once gives that layer 20. resetSelectedShadows puts both back to 0.
   */
  int leftRightShadow = 0;
  /**
   * activeTabId is the id of the adjust tab whose control the adjust seek bar drives; onCreate
   * starts it on the brightness tab.
   */
  int topBottomShadow = 0, activeTabId = 0;
  /**
   * Copied from the touched text layer by loadTextStyle.
   */
  int defaultTextColor = Color.parseColor("#ffffff");
  /**
   * Font of the last picked, touched or loaded text. addTextLayer gives it to each new text layer,
   * and the empty string is passed on unchanged.
   */
  String fontName = "";
  /**
   * Alpha for new text layers, replaced by the touched or last loaded text layer's alpha.
   */
  int textAlpha = 100;
  /**
   * In the drop colour picker, 0 means nothing picked. The picker sets it to 0 each time it opens,
   * so this -1 is replaced before it is ever read.
   */
  int pickedColor = -1;
  /**
   * Opaque black.
   */
  int shadowColor = Color.BLACK;
  /**
   * shadowBlur and the bgColor, bgAlpha, bgDrawable and textRotation fields are text style
   * defaults. loadTextStyle overwrites them from the touched text layer and LoadComponentsTask
   * from each loaded one, and addTextLayer copies them into every new TextInfo.
   */
  int shadowBlur = 1;
  int bgColor = Color.BLACK;
  int bgAlphaValue = 0;
  float textRotation = 0;
  // 0: line height, 1: letter spacing
  int spaceMode = 0;
  /**
   * openMode chooses the opening path in onCreate. templateCategory selects which templates are
   * read from the database, and a template's tag line must equal it for SelectItemTask to load the
   * background.
   */
  String openMode = "" , templateCategory = "";
  /**
   * "b" followed by the background index or position; SavePosterTask saves it as the template's
   * thumbnail URL.
   */
  String backgroundId = "";
  String backgroundName = "";
  String stickerId = "";
  int activeViewCount = 0;
  boolean showGuidelines = true;
  boolean showBorder = true;
  /**
   * Switches every tool between backgroundImage (true) and the selected layers (false). A long
   * press or a double tap on the canvas sets it, and the close, done and back buttons can clear
   * it.
   */
  boolean editingBackground = false;
  /**
   * The background resized for centerLayout, divided by its full size. setCanvasBitmap sets it,
   * and every loaded layer is scaled by it so stored positions match the displayed canvas.
   */
  private float scaleX = 1.0f, scaleY=1.0f;
  private File outputFile = null;
  /**
   * Values last taken from the spacing seek bar; updateSpacingThumb shows the one that spaceMode
   * selects.
   */
  private float letterSpacing =0 , lineHeight = 0;
  /**
   * editingLayer is true while a layer's edit panel is open, and onTouchUp then selects the
   * touched layer instead of opening the layer menu.
   */
  private boolean isRotating = false , editingLayer = false;
  private List<PosterTemplate> templateList = new ArrayList<>();
  /**
   * Saved as the template's description; SelectItemTask reads it back by parsing the author text.
   */
  private int jpegQuality = 90;
  /**
   * Passed to makeTextureBitmap for "Texture" backgrounds. Nothing in this class changes it, so it
   * stays 0.
   */
  private int rotationCount = 0;
  /**
   * After StoreLayerTask runs it equals the list size, one past the newest snapshot. Undo moves it
   * back before reading and redo moves it forward.
   */
  private int historyPosition = 0;
  /**
   * Absolute paths listed from the sticker folder, indexed by the position string in
   * loadBackgroundImage.
   */
  ArrayList<String> imageNames = new ArrayList<>();
  private int defaultIndex = 7;
  String currentValue = "0";
  /**
   * Its visibility is the "editing open" state: showBorderFor acts only while it is GONE, and
   * updateActionIcons, the done button and the delete action read it.
   */
  private LinearLayout bottomMenuLayout;
  private LinearLayout imageAdjustLayout;
  private LinearLayout imageColorLayout;
  private LinearLayout imageOpacityLayout;
  private LinearLayout imageNudeLayout;
  private LinearLayout imageBlurLayout;
  private LinearLayout tintOpacityLayout;
  private LinearLayout tintColorLayout;
  /**
   * The layer list panel, opened by the layer control button and closed by the back layer button.
   */
  private LinearLayout layerPanelLayout;
  private LinearLayout alignMenuLayout;
  private LinearLayout spaceMenuLayout;
  private LinearLayout capsMenuLayout;
  private LinearLayout styleMenuLayout;
  private LinearLayout styleTabsLayout;
  private LinearLayout shadowBlurLayout;
  private LinearLayout shadowOffLayout;
  private LinearLayout shadowAngleLayout;
  private LinearLayout shadowColorLayout;
  private LinearLayout shadowOpacityLayout;
  private LinearLayout shadowTabsLayout;
  private ImageView undoButton;
  private ImageView redoButton;
  private TextView tintOffText;
  private TextView spaceMenuText, styleMenuText, shadowOffText, shadowAngleText, shadowBlurText, shadowColorText, shadowOpacityText;
  private int categoryIndex = 7;
  /**
   * Target size for background bitmaps. At first it is the screen width and the screen height less
   * 104 dp; it is later replaced by backgroundImage's laid-out size when a background is picked.
   */
  float canvasWidth, canvasHeight;
  int bgAlpha = 0;
  int selectedViewId;
  /**
   * Read from the template's version field; SavePosterTask saves it as the language field.
   */
  String imagePath = "";
  /**
   * Name of the text background drawable, "0" until a text layer's style has been loaded.
   */
  String bgDrawable = "0";
  /**
   * Tool mode handed to ImageControlAdapter: 0 for the background, 1 for a sticker and 3 for text.
   */
  int editMode = 0;
  /**
   * Allows one error reaction per activity instance. Once cleared, nothing sets it back to true.
   */
  boolean canShowError = true;
  /**
   * Path of the background file. It comes from the template's license field when a template opens
   * and is replaced by the result of saveRawBitmap when saving. An empty value makes
   * ReloadLayersTask skip its file checks.
   */
  String fileName = "";
  /**
   * Taken from the template's image URL field; when it is null, SavePosterTask saves "" in its
   * place.
   */
  String aspectRatio;
  /**
   * Set by openCamera and read when request 907 returns, so nothing may change it in between.
   */
  private File cameraImageFile = null;
  float ratio;
  int screenWidth;
  int screenHeight;
  String colorName;
  HashMap<Integer, Object> layerMap;
  float prevRotation = -1.0F;
  /**
   * -1 until a template is opened.
   */
  int templateId = -1;
  String selectedCategory = "0";
  int backgroundAlpha = 0;
  boolean firstLaunch = true;
  private TextView capsTxt;
  private RecyclerView fontList;
  float touchY;
  private FilterAdapter filterAdapter;
  boolean allowEditing = true;
  boolean optionEnabled = true;
  private boolean updateLastText = false;
  private boolean textAdded = false;
  String path = "";
  /**
   * allLoaded is false while a LoadFavoriteSticker task is pending, and loadedLayerCount counts
   * the stored layers handled so far. The progress dialog closes once the count reaches the size
   * of cachedViews and allLoaded is true.
   */
  boolean allLoaded = true;
  int loadedLayerCount = 0;
  /**
   * Templates of templateCategory from the database, reversed when an existing poster is opened.
   * The intent's position extra indexes this list.
   */
  private List<PosterTemplate> templates = new ArrayList<>();
  PosterTemplate templateData;
  int selectedPosition = -1;
  String ratioValue = "0";
  String category_name;

  /**
   * Serves the alpha, red, green and blue bars together. After redrawing the moved bar's thumb, it
   * combines all four bars into one colour, so every move applies the full colour again.
   */
  SeekBar.OnSeekBarChangeListener colorSeekListener = new SeekBar.OnSeekBarChangeListener() {
    @Override
    public void onProgressChanged(SeekBar s, int value, boolean b) {

      // Setting a bar to the progress it already has changes nothing. The thumb shows the channel
      // as a percentage, so 128 shows 128 * 100 / 255 = 50.
      if (s.getId() == alphaSeekBar.getId()) {
        alphaSeekBar.setProgress(value);
        alphaSeekBar.setThumb(createProgressDrawable(toPercent(value,255),R.layout.layout_seekbar_adjust));
      } else if (s.getId() == redSeekBar.getId()) {
        redSeekBar.setProgress(value);
        redSeekBar.setThumb(createProgressDrawable(toPercent(value,255),R.layout.layout_seekbar_adjust));

      } else if (s.getId() == greenSeekBar.getId()) {
        greenSeekBar.setProgress(value);
        greenSeekBar.setThumb(createProgressDrawable(toPercent(value,255),R.layout.layout_seekbar_adjust));

      } else if (s.getId() == blueSeekBar.getId()) {
        blueSeekBar.setProgress(value);
        blueSeekBar.setThumb(createProgressDrawable(toPercent(value,255),R.layout.layout_seekbar_adjust));
      }

      // pack the four seek bars into one ARGB color
      int color = (alphaSeekBar.getProgress() * 16777216 )+ (redSeekBar.getProgress()* 65536)+ (greenSeekBar.getProgress()* 256)+blueSeekBar.getProgress();


      // The same packed color goes to one target only: the background image when editingBackground is
      // set, otherwise the stickers on layerContainer.
      if(editingBackground){
        // With MULTIPLY, all four bars at 255 give opaque white, which leaves the background as it
        // is; lowering a channel darkens that channel.
        backgroundImage.setColorFilter(color, PorterDuff.Mode.MULTIPLY);

      }else {
        // Text layers are passed over; only stickers whose border is visible get the colour.
        int childCount = layerContainer.getChildCount();

        for (int i = 0; i < childCount; i++) {
          View child = layerContainer.getChildAt(i);

          if (child instanceof StickerView) {

            if (((StickerView) child).getBorderVisbilty())
              ((StickerView) child).applyColorFilter(color);

          }
        }
      }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
  };

  /**
   * Redraws every seek bar thumb for its starting value without changing any progress. For
   * example, the size bar shows 16 of 30 as 1600 / 30 = 53. It runs from onCreate and after a
   * sticker is added.
   */
  private void applySeekBarThumbs() {
    shadowOpacitySeekBar.setThumb(createProgressDrawable(toPercent(255,255),R.layout.layout_seekbar_shadow));
    shadowBlurSeekBar.setThumb(createProgressDrawable(toPercent(0,20), R.layout.layout_seekbar_shadow));
    blurSeekBar.setThumb(createProgressDrawable(toPercent(0,24), R.layout.layout_seekbar_blur));
    tintSeekBar.setThumb(createProgressDrawable(toPercent(255,255), R.layout.layout_seekbar_tint));
    rotationSeekBar.setThumb(createProgressDrawable(toPercent(0,360), R.layout.layout_seekbar_rotation));
    adjustSeekBar.setThumb(createProgressDrawable(toPercent(0,20), R.layout.layout_seekbar_adjust));
    sizeSeekBar.setThumb(createProgressDrawable(toPercent(16,30), R.layout.layout_seekbar_size));
    opacitySeekBar.setThumb(createProgressDrawable(toPercent(255,255), R.layout.layout_seekbar_opacity));
    spacingSeekBar.setThumb(createProgressDrawable(toPercent(0,100),R.layout.layout_seekbar_space));
    alphaSeekBar.setThumb(createProgressDrawable(toPercent(255,255), R.layout.layout_seekbar_adjust));
    redSeekBar.setThumb(createProgressDrawable(toPercent(255,255), R.layout.layout_seekbar_adjust));
    greenSeekBar.setThumb(createProgressDrawable(toPercent(255,255), R.layout.layout_seekbar_adjust));
    blueSeekBar.setThumb(createProgressDrawable(toPercent(255,255), R.layout.layout_seekbar_adjust));

  }


  /**
   * Highlights the button for the active spaceMode and shows that mode's stored value on the
   * shared spacing bar. A spaceMode other than 0 or 1 changes nothing.
   */
  private void updateSpacingThumb(){
    if(spaceMode==0){
      spaceTextHeightButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_text_height_selected));
      spaceTextWidthButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_text_width_unselected));
      // lineHeight is doubled before the cast: 3.7 gives 7.
      spacingSeekBar.setThumb(createProgressDrawable(toPercent((int) (lineHeight*2),100),R.layout.layout_seekbar_space));
    }
    else if(spaceMode==1){
      spaceTextWidthButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_text_width_selected));
      spaceTextHeightButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_text_height_unselected));
      // As above, letterSpacing is doubled before the cast.
      spacingSeekBar.setThumb(createProgressDrawable(toPercent((int) (letterSpacing*2),100),R.layout.layout_seekbar_space));
    }
  }

  /**
   * Each call puts a new LayerManager into the container in place of any earlier one. commit
   * schedules the transaction, so it runs after this call and not during it.
   */
  private void showEditorFragment(){
    editorFragment = new LayerManager();
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    transaction.replace(R.id.lay_container, editorFragment, "fragment").commit();
  }
  /**
   * Takes canvasWidth and canvasHeight from the display metrics, with the pixel value
   * ImageUtils2.dpToPx gives for 104 taken off the height. A call overwrites any sizes taken
   * earlier from backgroundImage.
   */
  private void measureScreenSize(){
    DisplayMetrics dm = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(dm);
    canvasWidth = (float) dm.widthPixels;
    canvasHeight = (float) (dm.heightPixels - ImageUtils2.dpToPx(this,104));
  }


    // Looks up the editor's views and wires up their listeners and colour pickers.
    private void initViews() {
        defaultLayout = (LinearLayout) findViewById(0);
        mainToolbar = (LinearLayout) findViewById(R.id.layoutImageControlView);
        imageMainLayout = (RelativeLayout) findViewById(R.id.imageMainRelativeLayout);
        canvasLayout = (RelativeLayout) findViewById(R.id.main_rel);
        layerContainer = (RelativeLayout) findViewById(R.id.txt_stkr_rel);
        containerLayout = (FrameLayout) findViewById(R.id.lay_container);
        touchRemoveLayout = (RelativeLayout) findViewById(R.id.lay_touchremove);
        centerLayout = (RelativeLayout) findViewById(R.id.center_rel);
        stylePanelLayout = (RelativeLayout) findViewById(R.id.layStyleMain);
        shadowPanelLayout = (RelativeLayout) findViewById(R.id.layShadowView);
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
        shadowLeftButton = (ImageView) findViewById(R.id.btnShadowAngelLeft);
        shadowRightButton = (ImageView) findViewById(R.id.btnShadowAngelRight);
        shadowTopButton = (ImageView) findViewById(R.id.btnShadowAngelTop);
        shadowBottomButton = (ImageView) findViewById(R.id.btnShadowAngelBottom);
        styleCapsButton = (ImageView) findViewById(R.id.btnMenuStyleCaps);
        styleBoldButton = (ImageView) findViewById(R.id.btnMenuStyleBold);
        styleUnderlineButton = (ImageView) findViewById(R.id.btnMenuStyleUnderline);
        styleItalicButton = (ImageView) findViewById(R.id.btnMenuStyleItalic);
        shadowColorPickerButton = (ImageView) findViewById(R.id.btnShadowColorPicker);
        tintColorPickerButton = (ImageView) findViewById(R.id.btnTintColorPicker);
        textColorPickerButton = (ImageView) findViewById(R.id.btnTextColorPicker);
        adjustContrastText = (TextView) findViewById(R.id.txtAdjustContast);
        tintColorText = (TextView) findViewById(R.id.txtTintColor);
        tintOpacityText = (TextView) findViewById(R.id.txtTintOpecity);
        tintOffText = (TextView) findViewById(R.id.txtTintOff);
        alignMenuText = (TextView) findViewById(R.id.txtMenuAlign);
        spaceMenuText = (TextView) findViewById(R.id.txtMenuSpace);
        capsMenuText = (TextView) findViewById(R.id.txtMenuCaps);
        styleMenuText = (TextView) findViewById(R.id.txtMenuStyle);
        shadowOffText = (TextView) findViewById(R.id.btnOffShadow);
        shadowAngleText = (TextView) findViewById(R.id.btnShadowAngel);
        shadowBlurText = (TextView) findViewById(R.id.btnShadowBlur);
        shadowColorText = (TextView) findViewById(R.id.btnShadowColor);
        shadowOpacityText = (TextView) findViewById(R.id.btnShadowOpacity);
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
        tintOpacityLayout = (LinearLayout) findViewById(R.id.layoutTintSeekbar);
        tintColorLayout = (LinearLayout) findViewById(R.id.layoutTintColor);
        layerPanelLayout = (LinearLayout) findViewById(R.id.layoutLayerView);
        alignMenuLayout = (LinearLayout) findViewById(R.id.layMenuAlign);
        spaceMenuLayout = (LinearLayout) findViewById(R.id.layMenuSpace);
        capsMenuLayout = (LinearLayout) findViewById(R.id.layMenuCaps);
        styleMenuLayout = (LinearLayout) findViewById(R.id.layMenuStyle);
        styleTabsLayout = (LinearLayout) findViewById(R.id.layStyleTabMenu);
        imageShadowLayout = (LinearLayout) findViewById(R.id.layImageControlShadow);
        shadowAngleLayout = (LinearLayout) findViewById(R.id.layShadowAnge);
        shadowOffLayout = (LinearLayout) findViewById(R.id.layShadowOff);
        shadowBlurLayout = (LinearLayout) findViewById(R.id.layShadowBlur);
        shadowColorLayout = (LinearLayout) findViewById(R.id.layShadowColor);
        shadowOpacityLayout = (LinearLayout) findViewById(R.id.layShadowOpacity);
        shadowTabsLayout = (LinearLayout) findViewById(R.id.layShadowMenu);
        adjustControlMenuLayout = (LinearLayout) findViewById(R.id.layAdjustControlMenu);
        adjustPanel = (LinearLayout) findViewById(R.id.layAdjustSeekbar);
        highlightPanel = (LinearLayout) findViewById(R.id.layHeighlightSeekbar);
        canvasContainer = (LinearLayout) findViewById(R.id.mainLayout);
        imageAdjustLayout = (LinearLayout) findViewById(R.id.layImageControlAdjust);
        adjustBrightnessText = (TextView) findViewById(R.id.txtAdjustBrithness);
        adjustContrastText = (TextView) findViewById(R.id.txtAdjustContast);
        adjustSaturationText = (TextView) findViewById(R.id.txtAdjustSaturation);
        adjustFadeText = (TextView) findViewById(R.id.txtAdjustFade);
        adjustWarmthText = (TextView) findViewById(R.id.txtAdjustWarmth);
        adjustHighlightText = (TextView) findViewById(R.id.txtAdjustHeighlight);
        adjustShadowText = (TextView) findViewById(R.id.txtAdjustShadow);
        adjustVignetteText = (TextView) findViewById(R.id.txtAdjustVignette);
        adjustSharpenText = (TextView) findViewById(R.id.txtAdjustSharpen);
        colorCircle = (CircleView) findViewById(R.id.imgSelectedColor);
        whiteCircle = (CircleView) findViewById(R.id.defiltColor1);
        blackCircle = (CircleView) findViewById(R.id.defiltColor2);
        gradientCircle = (CircleView) findViewById(R.id.txtColorGradiant);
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
        tintPalette = (LineColorPicker) findViewById(R.id.stickerTintColorPicker);
        textPalette = (LineColorPicker) findViewById(R.id.textColorPicker);
        shadowPalette = (LineColorPicker) findViewById(R.id.stickerShadowColor);

        // onCreate later gives these four buttons RepeatTouchListener instances, and a view keeps
        // only its latest touch listener, so these four settings are replaced.
        decXButton.setOnTouchListener(this);
        incrXButton.setOnTouchListener(this);
        decYButton.setOnTouchListener(this);
        incrYButton.setOnTouchListener(this);
        // Canvas touches go to onTouch, which passes them to gestureDetector.
        canvasLayout.setOnTouchListener(this);
        // All of these bars share onProgressChanged, which tells them apart by view id.
        adjustSeekBar.setOnSeekBarChangeListener(this);
        sizeSeekBar.setOnSeekBarChangeListener(this);
        opacitySeekBar.setOnSeekBarChangeListener(this);
        blurSeekBar.setOnSeekBarChangeListener(this);
        tintSeekBar.setOnSeekBarChangeListener(this);
        rotationSeekBar.setOnSeekBarChangeListener(this);
        spacingSeekBar.setOnSeekBarChangeListener(this);
        shadowBlurSeekBar.setOnSeekBarChangeListener(this);
        shadowOpacitySeekBar.setOnSeekBarChangeListener(this);

        // The colour bars use their own listener, which packs the four values into one ARGB
        // colour.
        redSeekBar.setOnSeekBarChangeListener(colorSeekListener);
        greenSeekBar.setOnSeekBarChangeListener(colorSeekListener);
        blueSeekBar.setOnSeekBarChangeListener(colorSeekListener);
        alphaSeekBar.setOnSeekBarChangeListener(colorSeekListener);
        touchRemoveLayout.setOnClickListener(this);
        centerLayout.setOnClickListener(this);
        // ImageUtils.paletteColors holds colour strings. Color.parseColor throws
        // IllegalArgumentException on a string it cannot read, and selecting colors[5] below needs
        // at least six entries.
        int[] colors = new int[(ImageUtils.paletteColors.length)];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = Color.parseColor(ImageUtils.paletteColors[i]);
        }
        tintPalette.setColors(colors);
        textPalette.setColors(colors);
        shadowPalette.setColors(colors);
        tintPalette.setSelectedColor(colors[5]);
        textPalette.setSelectedColor(colors[5]);
        shadowPalette.setSelectedColor(colors[5]);
        colorCircle.setCircleColor(getResources().getColor(R.color.tint_tab_selected_text_color));
        whiteCircle.setCircleColor(getResources().getColor(R.color.white));
        blackCircle.setCircleColor(getResources().getColor(R.color.black));
        gradientCircle.setCircleColor(getResources().getColor(R.color.white));
        // Each palette is bound to its own setter, tint, text or shadow, so changing one palette
        // never recolours the other two.
        tintPalette.setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                setSelectedTintColor(color);
            }
        });

        textPalette.setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                setSelectedTextColor(color);
            }
        });
        shadowPalette.setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                setSelectedShadowColor(color);
            }
        });
        // A long press on the canvas reaches onLongClick, which opens background editing.
        canvasLayout.setOnLongClickListener(this);
    }


    /**
     * Sets the capitalizeWords case mode on every text layer whose border is visible. Stickers are
     * passed over, and with nothing selected the call changes nothing. The caps, align and style
     * methods that follow use the same walk and differ only in the method they call.
     */
    private void applyCapsNone() {
        int childCount = layerContainer.getChildCount();
        for (int j = 0; j < childCount; j++) {
            View childAt = layerContainer.getChildAt(j);
            if (childAt instanceof AutofitTextLayout && ((AutofitTextLayout) childAt).getBorderVisibility()) {
                ((AutofitTextLayout) childAt).capitalizeWords();
            }
        }
    }

    /**
     * Same walk as applyCapsNone, calling uppercaseAll on each selected text layer.
     */
    private void applyCapsCap() {
        int childCount = layerContainer.getChildCount();
        for (int j = 0; j < childCount; j++) {
            View childAt = layerContainer.getChildAt(j);
            if (childAt instanceof AutofitTextLayout && ((AutofitTextLayout) childAt).getBorderVisibility()) {
                ((AutofitTextLayout) childAt).uppercaseAll();
            }
        }
    }

    /**
     * Same walk as applyCapsNone, calling enlargeFirstLetter on each selected text layer.
     */
    private void applyCapsSmallCap() {
        int childCount = layerContainer.getChildCount();
        for (int j = 0; j < childCount; j++) {
            View childAt = layerContainer.getChildAt(j);
            if (childAt instanceof AutofitTextLayout && ((AutofitTextLayout) childAt).getBorderVisibility()) {
                ((AutofitTextLayout) childAt).enlargeFirstLetter();
            }
        }
    }

    /**
     * Same walk as applyCapsNone, calling enlargeFirstLetterSmall on each selected text layer.
     */
    private void applyCapsSmallCap2() {
        int childCount = layerContainer.getChildCount();
        for (int j = 0; j < childCount; j++) {
            View childAt = layerContainer.getChildAt(j);
            if (childAt instanceof AutofitTextLayout && ((AutofitTextLayout) childAt).getBorderVisibility()) {
                ((AutofitTextLayout) childAt).enlargeFirstLetterSmall();
            }
        }
    }

    /**
     * Left-aligns the text of every selected text layer; stickers are left alone.
     */
    private void alignSelectedTextLeft() {
        int childCount = layerContainer.getChildCount();
        for (int j = 0; j < childCount; j++) {
            View childAt = layerContainer.getChildAt(j);
            if (childAt instanceof AutofitTextLayout && ((AutofitTextLayout) childAt).getBorderVisibility()) {
                ((AutofitTextLayout) childAt).alignLeft();
            }
        }
    }

    /**
     * Centres the text of every selected text layer; stickers are left alone.
     */
    private void alignSelectedTextCenter() {
        int childCount = layerContainer.getChildCount();
        for (int j = 0; j < childCount; j++) {
            View childAt = layerContainer.getChildAt(j);
            if (childAt instanceof AutofitTextLayout && ((AutofitTextLayout) childAt).getBorderVisibility()) {
                ((AutofitTextLayout) childAt).alignCenter();
            }
        }
    }

    /**
     * Right-aligns the text of every selected text layer; stickers are left alone.
     */
    private void alignSelectedTextRight() {
        int childCount = layerContainer.getChildCount();
        for (int j = 0; j < childCount; j++) {
            View childAt = layerContainer.getChildAt(j);
            if (childAt instanceof AutofitTextLayout && ((AutofitTextLayout) childAt).getBorderVisibility()) {
                ((AutofitTextLayout) childAt).alignRight();
            }
        }
    }

    /**
     * Calls toggleCase on each selected text layer, through the same walk as applyCapsNone.
     */
    private void applyStyleCaps() {
        int childCount = layerContainer.getChildCount();
        for (int j = 0; j < childCount; j++) {
            View childAt = layerContainer.getChildAt(j);
            if (childAt instanceof AutofitTextLayout && ((AutofitTextLayout) childAt).getBorderVisibility()) {
                ((AutofitTextLayout) childAt).toggleCase();
            }
        }
    }

    /**
     * Calls toggleBold on each selected text layer.
     */
    private void applyStyleBold() {
        int childCount = layerContainer.getChildCount();
        for (int j = 0; j < childCount; j++) {
            View childAt = layerContainer.getChildAt(j);
            if (childAt instanceof AutofitTextLayout && ((AutofitTextLayout) childAt).getBorderVisibility()) {
                ((AutofitTextLayout) childAt).toggleBold();
            }
        }
    }

    /**
     * Calls toggleUnderline on each selected text layer.
     */
    private void applyStyleUnderline() {
        int childCount = layerContainer.getChildCount();
        for (int j = 0; j < childCount; j++) {
            View childAt = layerContainer.getChildAt(j);
            if (childAt instanceof AutofitTextLayout && ((AutofitTextLayout) childAt).getBorderVisibility()) {
                ((AutofitTextLayout) childAt).toggleUnderline();
            }
        }
    }

    /**
     * Calls toggleItalic on each selected text layer.
     */
    private void applyStyleItalic() {
        int childCount = layerContainer.getChildCount();
        for (int j = 0; j < childCount; j++) {
            View childAt = layerContainer.getChildAt(j);
            if (childAt instanceof AutofitTextLayout && ((AutofitTextLayout) childAt).getBorderVisibility()) {
                ((AutofitTextLayout) childAt).toggleItalic();
            }
        }
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of its current size, at 4 bytes per pixel, so a
     * 1080 by 1608 view takes 6,946,560 bytes. A view that has not been laid out has width 0, and
     * createBitmap then throws IllegalArgumentException; the finally block runs
     * destroyDrawingCache in either case.
     */
    private Bitmap captureView(View view) {
        Bitmap bitmap;
        try {
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
        } finally {
            view.destroyDrawingCache();
        }
        return bitmap;
    }

    /**
     * Stores the three factors, then applies them either to the background or to each selected
     * sticker. On the sticker side the factors go straight to setColorAdjustment, and text layers
     * are not touched.
     */
    private void applyColorEffect(float brightness, float contrast, float saturation) {
        this.brightness = brightness;
        this.contrast = contrast;
        this.saturation = saturation;
        if (editingBackground) {
            // When filtering the background, the adjustment always starts from backgroundBitmap and not
            // from the image on screen, so repeated slider moves replace the effect instead of
            // stacking it.
            backgroundImage.setImageBitmap(ImageUtils.adjustBitmapColor(this.brightness, contrast, this.saturation, ImageUtils.backgroundBitmap));
            return;
        }

        int count = layerContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = layerContainer.getChildAt(i);
            if (view instanceof StickerView) {
                // Cast once and reuse the reference for state check and method call
                StickerView stickerView = (StickerView) view;
                if (stickerView.getBorderVisbilty()) {
                    stickerView.setColorAdjustment(this.brightness, this.contrast, this.saturation);
                }
            }
        }
    }

    /**
     * Writes one database row per child of layerContainer, with the new template id and the
     * child's index as its order. LoadComponentsTask sorts by that order, so the stacking comes
     * back the same: a text at index 0 and a sticker at index 1 reload in that order. Every child
     * that is not a text layer is treated as a sticker.
     */
    private void updateTextInfos(long templateId, PosterDatabase posterDatabase) {
        int childCount = layerContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = layerContainer.getChildAt(i);
            if (view instanceof AutofitTextLayout) {
                TextInfo textInfo = ((AutofitTextLayout) view).getTextInfo();
                textInfo.setTemplateId((int) templateId);
                textInfo.setOrder(i);
                textInfo.setType("TEXT");
                posterDatabase.insertText(textInfo);
            } else {
                updateStickerInfo(templateId, i, 9072, posterDatabase);
            }
        }
    }

    /**
     * Sizes canvasLayout to the bitmap in pixels, shows the bitmap and keeps it as the base.
     * scaleX and scaleY are the size resizeBitmap returns for centerLayout divided by the bitmap's
     * size: if it returns 540 wide for a 1080-wide bitmap, scaleX is 0.5. If resizing throws, both
     * keep their earlier values, 1.0 at first.
     */
    private void setCanvasBitmap(Bitmap bitmap, String loadMode) {
        canvasLayout.getLayoutParams().width = bitmap.getWidth();
        canvasLayout.getLayoutParams().height = bitmap.getHeight();
        canvasLayout.postInvalidate();
        canvasLayout.requestLayout();
        backgroundImage.setImageBitmap(bitmap);
        // backgroundBitmap keeps the unfiltered background, and applyColorEffect always starts from it.
        ImageUtils.backgroundBitmap = bitmap;
        try {
            float width = (float) bitmap.getWidth();
            float height = (float) bitmap.getHeight();
            Bitmap resized = ImageUtils2.resizeBitmap(bitmap, centerLayout.getWidth(), centerLayout.getHeight());
            this.scaleX = ((float) resized.getWidth()) / width;
            this.scaleY = ((float) resized.getHeight()) / height;

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (loadMode.equals("created")) {

            // Only the "created" path starts a ReloadLayersTask. "nonCreated" just shows the bitmap,
            // so a reload must not pass "created" or it saves again.
            new ReloadLayersTask(this).execute(new String[]{""});
        }
    }

    /**
     * Copies the touched text layer's style into the defaults that addTextLayer uses, so new text
     * matches the text touched last. For a sticker, only the border step can run. Only "hideboder"
     * clears the borders, and every caller here passes "viewboder".
     */
    private void loadTextStyle(View view, String borderMode) {
        if (borderMode.equals("hideboder")) {
            clearBorders();
        }
        if (view instanceof AutofitTextLayout) {
            defaultTextColor = ((AutofitTextLayout) view).getTextColor();
            fontName = ((AutofitTextLayout) view).getFontName();
            textColor = ((AutofitTextLayout) view).getTextColor();
            shadowColor = ((AutofitTextLayout) view).getTextShadowColor();
            shadowBlur = ((AutofitTextLayout) view).getTextShadowProg();
            textAlpha = ((AutofitTextLayout) view).getTextAlpha();
            bgDrawable = ((AutofitTextLayout) view).getBgDrawable();
            bgAlpha = ((AutofitTextLayout) view).getBgAlpha();
            textRotation = ((AutofitTextLayout) view).getRotation();
            bgColor = ((AutofitTextLayout) view).getBgColor();
        }
    }

    /**
     * Records the colour type, then adds a sticker drawn from the named drawable, with no sticker
     * path and no bitmap.
     */
    private void addStickerFromPath(String colorType, String drawableName) {
        bitmapPath = colorType;
        addStickerBitmap(drawableName, "", null);
    }

    /**
     * Adds a 200 dp square sticker whose top-left corner sits 70 dp up and left of the canvas
     * centre. For example, on a 1080-pixel-wide canvas where 70 dp is 210 pixels, posX is 540 -
     * 210 = 330. Borders are cleared first, so the new sticker ends up the only selected layer,
     * and its filter panel opens in editMode 1. resetAdjustments runs last, after the panel and
     * the lists are built.
     */
    private void addStickerBitmap(String drawableName, String stickerPath, Bitmap bitmap) {
        measureScreenSize();
        delayInteraction(400);
        clearBorders();
        PosterData posterData = new PosterData();
        posterData.setPosX((float) ((canvasLayout.getWidth() / 2) - ImageUtils2.dpToPx(this, 70)));
        posterData.setPosY((float) ((canvasLayout.getHeight() / 2) - ImageUtils2.dpToPx(this, 70)));
        posterData.setWidth(ImageUtils2.dpToPx(this, 200));
        posterData.setHeight(ImageUtils2.dpToPx(this, 200));
        posterData.setRotation(0.00f);
        posterData.setDrawableName(drawableName);
        posterData.setBitmap(bitmap);
        posterData.setColorType("colored");
        posterData.setType("STICKER");
        posterData.setOpacity(255);
        posterData.setTintColor(0);
        posterData.setStickerPath(stickerPath);
        posterData.setFontSize(0);
        posterData.setCaption("0,0");
        StickerView stickerView = new StickerView(this);
        stickerView.setCanvasSize(canvasWidth, canvasHeight);
        stickerView.setParentSize(canvasLayout.getWidth(), canvasLayout.getHeight());
        stickerView.setComponentInfo(posterData);
        stickerView.setId(View.generateViewId());
        layerContainer.addView(stickerView);
        stickerView.setStickerListener(this);
        stickerView.setBorderVisibility(true);
        applySeekBarThumbs();
        this.editingLayer = true;
        cachedFlags = ImageUtils.stickerToolFlags;
        // filterPreviewBitmap holds the new sticker's bitmap while the image adjustment panel opened below
        // is in use.
        ImageUtils.filterPreviewBitmap = stickerView.getBitmap();
        this.editMode = 1;
        showPanel(imageFilterLayout.getId());
        bottomMenuLayout.setVisibility(View.VISIBLE);
        bottomMenuLayout.startAnimation(slideInAnimation);
        backButton.setVisibility(View.GONE);
        closeButton.setVisibility(View.VISIBLE);
        selectImageTab();
        resetAdjustments();
    }

    /**
     * Holds off touches on the canvas itself for the given milliseconds, while a new layer and its
     * edit panel come in. The layers on the canvas still get their touches.
     */
    private void delayInteraction(int delay) {
        canvasLayout.setEnabled(false);
        // The Handler is bound to the calling thread's looper, the main thread here, so the
        // re-enable also runs on that thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                canvasLayout.setEnabled(true);
            }
        }, delay);
    }

    /**
     * Fits the bitmap to the canvas size, tiling it first for "Texture", and passes loadMode to
     * setCanvasBitmap unchanged; only "created" goes on to rebuild the layers. The four branches
     * differ only in those two choices.
     */
    private void applyBackgroundBitmap(String aspectRatio, String backgroundType, Bitmap bitmap, String loadMode) {
        Bitmap resized = ImageUtils2.resizeBitmap(bitmap, (int) canvasWidth, (int) canvasHeight);
        if (loadMode.equals("created")) {
            if (backgroundType.equals("Texture")) {
                setCanvasBitmap(ImageUtils.makeTextureBitmap(this, this.rotationCount, resized, 90), "created");
            } else {
                setCanvasBitmap(resized, "created");
            }
        } else if (backgroundType.equals("Texture")) {
            setCanvasBitmap(ImageUtils.makeTextureBitmap(this, this.rotationCount, resized, 90), "nonCreated");
        } else {
            setCanvasBitmap(resized, "nonCreated");
        }
    }

    /**
     * Chooses the background source from backgroundType; "no" leaves the canvas as it is.
     * "Background" decodes a built-in resource, "Color" fills a plain bitmap and "Temp_Path" reads
     * a file from the sticker folder.
     */
    private void loadBackgroundImage(String aspectRatio, String position, String backgroundType, String loadMode) {
        if (!backgroundType.equals("no")) {
            if (backgroundType.equals("Background")) {
                backgroundId = "b" + this.backgroundIndex;
                fileName = "";
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // ImageUtils.posterThumbnails must hold a resource id at backgroundIndex, or the
                // array access throws.
                BitmapFactory.decodeResource(getResources(), ImageUtils.posterThumbnails[this.backgroundIndex], options);
                BitmapFactory.Options sampleOptions = new BitmapFactory.Options();
                // The first decode only reads the resource's dimensions; the sample size is chosen
                // so the image fits the shorter canvas side. The real decode below uses sampleOptions,
                // which carries only that sample size.
                sampleOptions.inSampleSize = ImageUtils2.calculateSampleSize(options.outWidth, options.outHeight, (int) (canvasWidth < canvasHeight ? canvasWidth : canvasHeight));
                options.inJustDecodeBounds = false;
                // With "Background", backgroundType is passed on as the type, so applyBackgroundBitmap never
                // takes its "Texture" branch from here.
                applyBackgroundBitmap(aspectRatio, backgroundType, BitmapFactory.decodeResource(getResources(), ImageUtils.posterThumbnails[this.backgroundIndex], sampleOptions), loadMode);
            } else if (backgroundType.equals("Color")) {
                fileName = "";
                // A fixed 500 by 650 bitmap filled with one colour, which applyBackgroundBitmap
                // then fits to the canvas. category must be six or eight hex digits for
                // parseColor: "FF0000" gives opaque red, and anything else throws
                // IllegalArgumentException.
                Bitmap colorBitmap = Bitmap.createBitmap(500, 650, Bitmap.Config.ARGB_8888);
                colorBitmap.eraseColor(Color.parseColor("#" + category));
                applyBackgroundBitmap(aspectRatio, backgroundType, colorBitmap, loadMode);
            } else if (backgroundType.equals("Temp_Path")) {
                if (aspectRatio == null || aspectRatio.equals("")) {
                    backgroundId = "";
                } else {
                    backgroundId = "b" + position;
                }
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".Poster Maker Stickers/category1");
                if (file.exists() || file.mkdirs()) {
                    File stickerDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".Poster Maker Stickers/category1");
                    if (!stickerDir.exists()) {
                        if (loadMode.equals("nonCreated")) {
                            imageNames.clear();
                            // position must parse as an index into this folder listing. A non-numeric
                            // value throws NumberFormatException, and an index past the last file
                            // throws IndexOutOfBoundsException.
                            for (File listed : stickerDir.listFiles()) {
                                imageNames.add(listed.getAbsolutePath());
                            }
                            fileName = imageNames.get(Integer.parseInt(position));
                        }
                        File backgroundFile = new File(fileName);
                        if (backgroundFile.exists()) {
                            try {
                                // The decode bound is the longer canvas side, so the image is at
                                // least as large as the canvas before applyBackgroundBitmap resizes
                                // it.
                                applyBackgroundBitmap(aspectRatio, "Temp_Path", ImageUtils2.decodeUriBitmap(Uri.parse(fileName), this, (int) (canvasWidth > canvasHeight ? canvasWidth : canvasHeight)), loadMode);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else if (!aspectRatio.equals("")) {
                            new SaveBackgroundTask().execute(new String[]{backgroundFile.getName().replace(".png", ""), aspectRatio, "Temp_Path", loadMode});
                        } else if (canShowError) {
                            // canShowError only ever goes from true to false here, so this branch
                            // acts once per activity instance.
                            canShowError = false;
                        }
                    } else if (categoryIndex == 7) {
                        if (loadMode.equals("nonCreated")) {
                            imageNames.clear();
                            // The sticker-folder branches differ only in when a missing file
                            // triggers a download. This one never downloads and only clears
                            // canShowError when no source is given.
                            for (File listed : stickerDir.listFiles()) {
                                imageNames.add(listed.getAbsolutePath());
                            }
                            fileName = imageNames.get(Integer.parseInt(position));
                        }
                        if (new File(fileName).exists()) {
                            try {
                                applyBackgroundBitmap(aspectRatio, "Temp_Path", ImageUtils2.decodeUriBitmap(Uri.parse(fileName), this, (int) (canvasWidth > canvasHeight ? canvasWidth : canvasHeight)), loadMode);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else if (aspectRatio.equals("") && canShowError) {
                            canShowError = false;
                        }
                    } else {
                        if (loadMode.equals("nonCreated")) {
                            imageNames.clear();
                            for (File listed : stickerDir.listFiles()) {
                                imageNames.add(listed.getAbsolutePath());
                            }
                            fileName = imageNames.get(Integer.parseInt(position));
                        }
                        File backgroundFile = new File(fileName);
                        if (backgroundFile.exists()) {
                            try {
                                applyBackgroundBitmap(aspectRatio, "Temp_Path", ImageUtils2.decodeUriBitmap(Uri.parse(fileName), this, (int) (canvasWidth > canvasHeight ? canvasWidth : canvasHeight)), loadMode);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else if (!aspectRatio.equals("")) {
                            new SaveBackgroundTask().execute(new String[]{backgroundFile.getName().replace(".png", ""), aspectRatio, "Temp_Path", loadMode});
                        } else if (canShowError) {
                            canShowError = false;
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds 5 to the shared horizontal offset and sets that total on every selected text or sticker
     * layer. The vertical methods below work the same way on topBottomShadow.
     */
    private void increaseLeftRightShadow() {
        leftRightShadow += 5;
        int childCount = layerContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = layerContainer.getChildAt(i);
            if (childAt instanceof AutofitTextLayout && ((AutofitTextLayout) childAt).getBorderVisibility()) {
                ((AutofitTextLayout) childAt).setLeftRightShadow(leftRightShadow);
            } else if ((childAt instanceof StickerView) && ((StickerView) childAt).getBorderVisbilty()) {
                ((StickerView) childAt).setLeftRightShadow(leftRightShadow);
            }
        }
    }

    /**
     * Takes 5 off the shared horizontal offset and applies the total like increaseLeftRightShadow.
     * No bound is applied, so repeated taps go below 0.
     */
    private void decreaseLeftRightShadow() {
        leftRightShadow -= 5;
        int childCount = layerContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = layerContainer.getChildAt(i);
            if (childAt instanceof AutofitTextLayout && ((AutofitTextLayout) childAt).getBorderVisibility()) {
                ((AutofitTextLayout) childAt).setLeftRightShadow(leftRightShadow);
            } else if ((childAt instanceof StickerView) && ((StickerView) childAt).getBorderVisbilty()) {
                ((StickerView) childAt).setLeftRightShadow(leftRightShadow);
            }
        }
    }

    private void increaseTopBottomShadow() {
        // The vertical shadow offset is kept in topBottomShadow and changes by 5 per tap. It is
        // applied the same way as the horizontal offset.
        topBottomShadow += 5;
        int childCount = layerContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = layerContainer.getChildAt(i);
            if (childAt instanceof AutofitTextLayout && ((AutofitTextLayout) childAt).getBorderVisibility()) {
                ((AutofitTextLayout) childAt).setTopBottomShadow(topBottomShadow);
            } else if ((childAt instanceof StickerView) && ((StickerView) childAt).getBorderVisbilty()) {
                ((StickerView) childAt).setTopBottomShadow(topBottomShadow);
            }
        }
    }

    /**
     * Takes 5 off the shared vertical offset, again with no lower bound, and applies the total to
     * every selected layer.
     */
    private void decreaseTopBottomShadow() {
        topBottomShadow -= 5;
        int childCount = layerContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = layerContainer.getChildAt(i);
            if (childAt instanceof AutofitTextLayout && ((AutofitTextLayout) childAt).getBorderVisibility()) {
                ((AutofitTextLayout) childAt).setTopBottomShadow(topBottomShadow);
            } else if ((childAt instanceof StickerView) && ((StickerView) childAt).getBorderVisbilty()) {
                ((StickerView) childAt).setTopBottomShadow(topBottomShadow);
            }
        }
    }

	/**
	 * For each selected layer, resets the shared offsets, the shadow colour and both shadow bars,
	 * then calls resetShadow; with nothing selected none of the shared fields change. setProgress
	 * fires onProgressChanged whenever a bar's value changes, so selected layers also receive blur
	 * 0 and opacity 255 before resetShadow runs.
	 */
	private void resetSelectedShadows() {
		int count = layerContainer.getChildCount();
		int i;
		for (i = 0; i < count; i++) {
			View childView = layerContainer.getChildAt(i);
			if (childView instanceof AutofitTextLayout
					&& ((AutofitTextLayout) childView).getBorderVisibility()) {
				AutofitTextLayout textLayout = (AutofitTextLayout) childView;
				leftRightShadow = 0;
				topBottomShadow = 0;
				// shadowColor is reset to the black resource, matching its initial value,
				// opaque black.
				shadowColor = getResources().getColor(R.color.black);
				shadowBlurSeekBar.setProgress(0);
				shadowOpacitySeekBar.setProgress(255);
				shadowBlurSeekBar.setThumb(createProgressDrawable(
						toPercent(0, 20),
						R.layout.layout_seekbar_shadow));
				shadowOpacitySeekBar.setThumb(createProgressDrawable(
						toPercent(255, 255),
						R.layout.layout_seekbar_shadow));
				textLayout.resetShadow();
			} else if (childView instanceof StickerView
					&& ((StickerView) childView).getBorderVisbilty()) {
				StickerView stickerView = (StickerView) childView;
				leftRightShadow = 0;
				topBottomShadow = 0;
				shadowColor = getResources().getColor(R.color.black);
				shadowBlurSeekBar.setProgress(0);
				shadowOpacitySeekBar.setProgress(255);
				shadowBlurSeekBar.setThumb(createProgressDrawable(
						toPercent(0, 20),
						R.layout.layout_seekbar_shadow));
				shadowOpacitySeekBar.setThumb(createProgressDrawable(
						toPercent(255, 255),
						R.layout.layout_seekbar_shadow));
				stickerView.resetShadow();
			}
		}
	}

	/**
	 * Aligns the selected text to the left
	 */
	private void resetSelectedStickers() {
		int count = layerContainer.getChildCount();
		int i;
		for (i = 0; i < count; i++) {
			View childView = layerContainer.getChildAt(i);
			if (childView instanceof AutofitTextLayout) {
				AutofitTextLayout textLayout = (AutofitTextLayout) childView;
				if (textLayout.getBorderVisibility())
					textLayout.alignLeft();
			}
		}
	}

	/**
	 * Centres the text of every selected text layer; stickers are left alone.
	 */
	private void hideSelectedBorders() {
		int count = layerContainer.getChildCount();
		int i;
		for (i = 0; i < count; i++) {
			View childView = layerContainer.getChildAt(i);
			if (childView instanceof AutofitTextLayout) {
				AutofitTextLayout textLayout = (AutofitTextLayout) childView;
				if (textLayout.getBorderVisibility())
					textLayout.alignCenter();
			}
		}
	}

	/**
	 * Right-aligns the text of every selected text layer; stickers are left alone.
	 */
	private void rotateSelectedStickers() {
		int count = layerContainer.getChildCount();
		int i;
		for (i = 0; i < count; i++) {
			View childView = layerContainer.getChildAt(i);
			if (childView instanceof AutofitTextLayout) {
				AutofitTextLayout textLayout = (AutofitTextLayout) childView;
				if (textLayout.getBorderVisibility())
					textLayout.alignRight();
			}
		}
	}
	
	/**
	 * Applies the letterSpacing field through spaceLetters to every bordered text layer. Stickers are
	 * not affected.
	 */
	private void applyLetterSpacing() {
		int count = layerContainer.getChildCount();
		int i;
		for (i = 0; i < count; i++) {
			View childView = layerContainer.getChildAt(i);
			if (childView instanceof AutofitTextLayout) {
				AutofitTextLayout textLayout = (AutofitTextLayout) childView;
				if (textLayout.getBorderVisibility())
					textLayout.spaceLetters(letterSpacing);
			}
		}
	}

	/**
	 * Applies lineHeight as the line spacing scale of every bordered text layer.
	 */
	private void applyLineSpacing() {
		int count = layerContainer.getChildCount();
		int i;
		for (i = 0; i < count; i++) {
			View childView = layerContainer.getChildAt(i);
			if (childView instanceof AutofitTextLayout) {
				AutofitTextLayout textLayout = (AutofitTextLayout) childView;
				if (textLayout.getBorderVisibility())
					textLayout.setLineSpacingScale(lineHeight);
			}
		}
	}

	/**
	 * The leave button finishes the activity without saving. The continue button or the back key
	 * only close the dialog, since it is cancelable.
	 */
	private void showLeaveConfirmDialog() {
		final Dialog dialog = new Dialog(this, R.style.ThemeWithCorners);
		dialog.setCancelable(true);
		dialog.setContentView(R.layout.back_dialog);

		TextView txtMessage = (TextView) dialog.findViewById(R.id.txtMessage);
		Button btnLeave = (Button) dialog.findViewById(R.id.btnLeave);
		Button btnContinue = (Button) dialog.findViewById(R.id.btnContinue);

		txtMessage.setTypeface(getTypeface());
		btnLeave.setTypeface(getTypeface());
		btnContinue.setTypeface(getTypeface());

		btnLeave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				finish();
			}
		});
		btnContinue.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Makes the given layer the only selected one, but only while the bottom edit menu is hidden;
	 * with the menu open the current selection stays. A view that is neither a text nor a sticker
	 * layer changes nothing.
	 */
	private void showBorderFor(View view) {
		if (view instanceof StickerView && bottomMenuLayout.getVisibility() == View.GONE) {
			clearBorders();
			((StickerView) view).setBorderVisibility(true);
		}
		if (view instanceof AutofitTextLayout && bottomMenuLayout.getVisibility() == View.GONE) {
			clearBorders();
			((AutofitTextLayout) view).setBorderVisibility(true);
		}
	}

	/**
	 * Clears all borders and opens the add-text screen to replace the text of the layer whose id
	 * is passed; the result comes back as request 900.
	 */
	private void applyPendingSelection(String pendingSelectionType,
									   boolean pendingSelectionArg1, int pendingSelectionArg2) {
		isRotating = true;
		clearBorders();
		openAddTextScreen(pendingSelectionType, pendingSelectionArg1, pendingSelectionArg2);
	}

	private void checkViewType(View childView) {
		if (childView instanceof StickerView) {
		} else if (childView instanceof AutofitTextLayout) {
		}
	}

	/**
	 * Each call creates a new StoreLayerTask, because an AsyncTask instance can be executed only
	 * once.
	 */
	private void storeInHistory(View selectedView) {
		new StoreLayerTask(selectedView).execute(new String[0]);
	}

	/**
	 * Opens the edit tools for the given layer. If it was not already selected, the open panel is
	 * closed first and the menu slides in again at the end; tapping the selected layer again
	 * leaves the menu where it is. Stickers get the filter panel and text layers the font panel,
	 * and either way editingBackground is cleared.
	 */
	public void selectViewForEditing(View view) {
		doneButton.setImageDrawable(this.getResources().getDrawable(R.drawable.ic_done));
		int count = layerContainer.getChildCount();
		boolean selectionEnabled = true;
		int i;
		for (i = 0; i < count; i++) {
			View childView = layerContainer.getChildAt(i);
			if (childView instanceof AutofitTextLayout
					&& ((AutofitTextLayout) childView).getBorderVisibility()) {
				if (childView.getId() == view.getId()) {
					selectionEnabled = false;
				}
			} else {
				if (childView instanceof StickerView) {
					if (((StickerView) childView).getBorderVisbilty()) {
						if (childView.getId() == view.getId()) {
							selectionEnabled = false;
						}
					}
				}
			}
		}
		if (selectionEnabled) {
			hideEditPanel();
		}
		resetAdjustments();
		for (i = 0; i < count; i++) {
			View childView = layerContainer.getChildAt(i);
			if (childView.getId() == view.getId()) {
				if (childView instanceof StickerView) {
					// Stickers use editMode 1 with the sticker tool flags, and text layers use
					// editMode 3 with the text tool flags. setupEffectList passes both values to
					// ImageControlAdapter, so they must be set before it runs.
					cachedFlags = ImageUtils.stickerToolFlags;
					ImageUtils.filterPreviewBitmap = ((StickerView) childView).getBitmap();
					editMode = 1;
					selectPanel(imageFilterLayout.getId());
					editingBackground = false;
				} else {
					if (childView instanceof AutofitTextLayout) {
						cachedFlags = ImageUtils.textToolFlags;
						selectPanel(imageFontLayout.getId());
						editingBackground = false;
						editMode = 3;
					}
				}
			}
		}
		// With editingLayer set, the next touch-up on a layer selects it directly instead of
		// opening the layer menu.
		editingLayer = true;
		// Borders are shown after the tool setup. showBorderFor only acts while bottomMenuLayout is GONE,
		// so this call must come before bottomMenuLayout is made visible below.
		showBorderFor(view);
		if (selectionEnabled) {
			bottomMenuLayout.setVisibility(View.VISIBLE);
			bottomMenuLayout.startAnimation(slideInAnimation);
			backButton.setVisibility(View.GONE);
			closeButton.setVisibility(View.VISIBLE);
			selectImageTab();
		}
	}
	/**
	 * Moves the selection by a fixed 2-pixel step when editingBackground is set, and otherwise
	 * delegates to each selected layer's own move methods. Any string other than "incrX", "decX",
	 * "incrY" or "decY" does nothing, and the comparisons are case-sensitive.
	 */
	private void moveSelectionByDirection(String direction) {
		int childCount;
		if (editingBackground) {
			if (direction.equals("incrX")) {
				backgroundImage.setX(backgroundImage.getX() + 2.0f);
			}
			if (direction.equals("decX")) {
				backgroundImage.setX(backgroundImage.getX() - 2.0f);
			}
			if (direction.equals("incrY")) {
				backgroundImage.setY(backgroundImage.getY() + 2.0f);
			}
			if (direction.equals("decY")) {
				backgroundImage.setY(backgroundImage.getY() - 2.0f);
			}
		} else {
			childCount = layerContainer.getChildCount();
			for (int i = 0; i < childCount; i++) {
				View childView = layerContainer.getChildAt(i);
				if (childView instanceof AutofitTextLayout) {
					AutofitTextLayout textLayout = (AutofitTextLayout) childView;
					if (((AutofitTextLayout) childView).getBorderVisibility()) {
						if (direction.equals("incrX")) {
							textLayout.moveRight();
						}
						if (direction.equals("decX")) {
							textLayout.moveLeft();
						}
						if (direction.equals("incrY")) {
							textLayout.moveDown();
						}
						if (direction.equals("decY")) {
							textLayout.moveUp();
						}
					}
				}
				if (childView instanceof StickerView && ((StickerView) childView).getBorderVisbilty()) {
					StickerView stickerView = (StickerView) childView;
					if (direction.equals("incrX")) {
						stickerView.moveRight();
					}
					if (direction.equals("decX")) {
						stickerView.moveLeft();
					}
					if (direction.equals("incrY")) {
						stickerView.moveDown();
					}
					if (direction.equals("decY")) {
						stickerView.moveUp();
					}
				}
			}
		}
	}

	/**
	 * Tints selected stickers and sets the same colour as the text colour of selected text layers.
	 */
	private void setSelectedTintColor(int color) {
		int i;
		View childView;
		int childCount = layerContainer.getChildCount();
		for (i = 0; i < childCount; i++) {
			childView = layerContainer.getChildAt(i);
			if (childView instanceof StickerView && ((StickerView) childView).getBorderVisbilty()) {
				((StickerView) childView).setImageTintColor(color);
			} else {
				if (childView instanceof AutofitTextLayout) {
					AutofitTextLayout textLayout = (AutofitTextLayout) childView;
					if (textLayout.getBorderVisibility()) {
						textLayout.setTextColor(color);
					}
				}
			}
		}
	}

	/**
	 * Sets the shadow colour of selected text and sticker layers. Only a text layer updates
	 * shadowColor, the default used for new text.
	 */
	private void setSelectedShadowColor(int color) {
		int i;
		View childView;
		int childCount = layerContainer.getChildCount();
		for (i = 0; i < childCount; i++) {
			childView = layerContainer.getChildAt(i);
			if (childView instanceof AutofitTextLayout
					&& ((AutofitTextLayout) childView).getBorderVisibility()) {
				AutofitTextLayout textLayout = (AutofitTextLayout) childView;
				textLayout.setTextShadowColor(color);
				shadowColor = color;
			} else {
				if (childView instanceof StickerView && ((StickerView) childView).getBorderVisbilty()) {
					((StickerView) childView).setImageShadowColor(color);
				}
			}
		}
	}

	/**
	 * Sets gradient number gradientIndex on selected text layers only; the gradient circle passes
	 * 1.
	 */
	private void setSelectedGradient(int gradientIndex) {
		int count = layerContainer.getChildCount();
		for (int i = 0; i < count; i++) {
			View childView = layerContainer.getChildAt(i);
			if (childView instanceof AutofitTextLayout) {
				AutofitTextLayout textLayout = (AutofitTextLayout) childView;
				if (textLayout.getBorderVisibility()) {
					textLayout.setGradient(getApplicationContext(), gradientIndex);
				}
			}
		}
	}

	/**
	 * Recolours the text of selected text layers only, and leaves textColor, the default for new
	 * text, as it was.
	 */
	private void setSelectedTextColor(int color) {
		int count = layerContainer.getChildCount();
		for (int i = 0; i < count; i++) {
			View childView = layerContainer.getChildAt(i);
			if (childView instanceof AutofitTextLayout) {
				AutofitTextLayout textLayout = (AutofitTextLayout) childView;
				if (textLayout.getBorderVisibility()) {
					textLayout.setTextColor(color);
				}
			}
		}
	}

	/**
	 * Gives applyFilter the progress times 0.1 for each selected sticker, so progress 10 becomes
	 * 1.0. The sharpen tab of the adjust bar calls it.
	 */
	private void setSelectedImageFilter(int filterIndex) {
		int count = layerContainer.getChildCount();
		for (int i = 0; i < count; i++) {
			View childView = layerContainer.getChildAt(i);
			if (childView instanceof StickerView) {
				StickerView stickerView = (StickerView) childView;
				if (stickerView.getBorderVisbilty()) {
					stickerView.applyFilter(getScaledValue(filterIndex), getApplicationContext());
				}
			}
		}
	}
	/**
	 * Sets the image alpha of selected stickers; the highlight tab passes the progress times 5.
	 */
	private void setSelectedImageAlpha(int opacity) {
		int count = layerContainer.getChildCount();
		for (int i = 0; i < count; i++) {
			View childView = layerContainer.getChildAt(i);
			if (childView instanceof StickerView) {
				StickerView stickerView = (StickerView) childView;
				if (stickerView.getBorderVisbilty()) {
					stickerView.setImageAlpha(opacity);
				}
			}
		}
	}

	/**
	 * On the background, lays a white SRC_OVER filter whose alpha is the value, so 50 adds white
	 * at 50 out of 255 over the image. Selected stickers get the value through setOverlayAlpha
	 * instead. The brightness tab passes the progress times 5.
	 */
	private void applyBrightness(int opacity) {
		int count;
		contrast = (float) opacity;
		brightnessLevel = (float) opacity;
		if (editingBackground) {
			backgroundImage.setColorFilter(new PorterDuffColorFilter(Color.argb(opacity, 255, 255, 255), PorterDuff.Mode.SRC_OVER));
		} else {
			count = layerContainer.getChildCount();
			for (int i = 0; i < count; i++) {
				View childView = layerContainer.getChildAt(i);
				if (childView instanceof StickerView) {
					StickerView stickerView = (StickerView) childView;
					if (stickerView.getBorderVisbilty()) {
						stickerView.setOverlayAlpha(opacity);
					}
				}
			}
		}
	}

	/**
	 * The camera writes ".temp.jpg" in external storage, shared through the FileProvider authority
	 * made of the package name plus ".provider". getUriForFile throws IllegalArgumentException
	 * when that provider is not configured for the path. The photo comes back as request 907.
	 */
	public void openCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		cameraImageFile = new File(Environment.getExternalStorageDirectory(), ".temp.jpg");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".provider", cameraImageFile));
		startActivityForResult(intent, 907);
	}

	/**
	 * Builds a new tool adapter from the current cachedFlags and editMode, so callers set both
	 * first. A tool tap at positions 0 to 12 shows the matching panel, and the background and
	 * filter panels also rebuild their lists first. Any other position only swaps the back and
	 * close buttons.
	 */
	public void setupEffectList() {
		mainToolbar.setVisibility(View.GONE);
		bottomMenuLayout.setVisibility(View.VISIBLE);
		effectList.setHasFixedSize(true);
		effectAdapter = new ImageControlAdapter(this, ImageUtils.editToolIcons, ImageUtils.editToolSelectedIcons, cachedFlags, this.editMode);
		// The tools scroll sideways.
		effectList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		effectList.setAdapter(this.effectAdapter);
		effectAdapter.setCallback(new ItemClickListener<ArrayList<String>, Integer, String, Activity>() {
			@Override
			public void onItemClick(ArrayList<String> data, Integer position, String data2, Activity activity) {
				backButton.setVisibility(View.GONE);
				closeButton.setVisibility(View.VISIBLE);
				switch (position){
					case 0:
						setupBackgroundList();
						showPanel(imageBackgroundLayout.getId());
						break;
					case 1:
						setupFilterList();
						showPanel(imageFilterLayout.getId());
						break;
					case 2:
						showPanel(imageAdjustLayout.getId());
						break;
					case 3:
						showPanel(imageFontLayout.getId());
						break;
					case 4:
						showPanel(imageStyleLayout.getId());
						break;
					case 5:
						showPanel(imageColorLayout.getId());
						break;
					case 6:
						showPanel(imageSizeLayout.getId());
						break;
					case 7:
						showPanel(imageShadowLayout.getId());
						break;
					case 8:
						showPanel(imageRotateLayout.getId());
						break;
					case 9:
						showPanel(imageOpacityLayout.getId());
						break;
					case 10:
						showPanel(imageNudeLayout.getId());
						break;
					case 11:
						showPanel(imageBlurLayout.getId());
						break;
					case 12:
						showPanel(imageTintLayout.getId());
						break;
					default:
						break;
				}
			}
		});
	}

    /**
     * Creates background image selection UI
     * Loads the built-in backgrounds, plus the downloaded ones when available
     */
    public void setupBackgroundList(){
        // Online, the catalog list already in MainActivity is used; offline, a catalog stored in
        // preferences under ImageUtils.offlineDataKey is parsed instead. The built-in backgrounds
        // are counted in every case.
        mainToolbar.setVisibility(View.GONE);
        bottomMenuLayout.setVisibility(View.VISIBLE);
        if (NetworkUtils.isConnected()) {
            try {
                if (MainActivity.catalogList != null) {
                    // The first catalog entry supplies the downloaded backgrounds. If reading it
                    // throws, for example on an empty list, the catch falls back to the built-in
                    // count.
                    itemCount = MainActivity.catalogList.get(0).getBackgrounds().size() + ImageUtils.imageSourceIcons.length;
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
            String j =  preferences.getString(ImageUtils.offlineDataKey);
            // A stored empty string means no catalog. Otherwise the stored JSON is parsed with
            // Gson into a new one-element catalogList, which replaces the list MainActivity held.
            if(j!=null){
                if(j.equals("")){

                    itemCount = ImageUtils.imageSourceIcons.length;
                    backgroundAdapter = new BackgroundAdapter(this, ImageUtils.imageSourceIcons,itemCount);
                }else{
                    MainActivity.catalogList = new ArrayList<ResourceCatalog>();

                    Gson gson = new Gson();
                    ResourceCatalog cat = gson.fromJson(j, ResourceCatalog.class);
                    MainActivity.catalogList.add(cat);
                    itemCount = MainActivity.catalogList.get(0).getBackgrounds().size() + ImageUtils.imageSourceIcons.length;
                    backgroundAdapter = new BackgroundAdapter(this, ImageUtils.imageSourceIcons, itemCount);
                }

            }
            // Nothing stored yet, as on a first start without a connection: only the built-in ones.
            else {
                itemCount = ImageUtils.imageSourceIcons.length;
                backgroundAdapter = new BackgroundAdapter(this, ImageUtils.imageSourceIcons, itemCount);
            }

        }
        backgroundList.setHasFixedSize(true);
        backgroundAdapter.setShowHeader(true);
        backgroundList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        backgroundList.setAdapter(backgroundAdapter);

        backgroundAdapter.setCallback(new ItemClickListener<ArrayList<String>, Integer, String, Activity>() {
            @Override
            public void onItemClick(ArrayList<String> items, Integer position, String path, Activity activity) {
                // Positions 0 and 1 open the camera and the photo album; later positions are
                // backgrounds. A path equal to the text "null" means a built-in background at the
                // same index of imageSourceIcons, and any other path is decoded as a file.
                // Failures while decoding or scaling are caught and logged.
                if (position == 0) {
                    openCamera();
                }else if (position == 1) {
                    openBackgroundAlbum("picbackground");
                } else {
                    try {
                        Bitmap bitmap = null;
                        if (path.equals("null")) {
                            bitmap = BitmapFactory.decodeResource(getResources(), ImageUtils.imageSourceIcons[position]);
                        } else {
                            File f = new File(path);
                            bitmap = BitmapFactory.decodeFile(f.getPath());
                        }
                        // The bitmap is scaled to the background view's current size, which is
                        // zero until that view has been laid out.
                        canvasWidth = backgroundImage.getWidth();
                        canvasHeight = backgroundImage.getHeight();
                        ImageUtils.backgroundBitmap = ImageUtils2.scaleBitmap(bitmap, (int) canvasWidth, (int) canvasHeight );
                        backgroundImage.setImageBitmap(ImageUtils.backgroundBitmap);
                        // filterPreviewBitmap refers to the same bitmap object as backgroundBitmap, not to a
                        // separate copy.
                        ImageUtils.filterPreviewBitmap = ImageUtils.backgroundBitmap;
                    } catch (Exception e) {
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
        // Each tap uses ImageUtils.filterPresets[position], so the adapter's positions must line
        // up with that array.
        filterAdapter = new FilterAdapter(this, ImageUtils.filterPresets);
        filterList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        filterList.setAdapter(filterAdapter);
        filterAdapter.setCallback(new ItemClickListener<ArrayList<String>, Integer, String, Activity>() {
            @Override
            public void onItemClick(ArrayList<String> items, Integer position, String path, Activity activity) {
                // The editingBackground flag chooses the target. When it is set, the preset tints the
                // background image. Otherwise it goes to every sticker whose border is visible,
                // since a visible border marks the selected layers.
                if (editingBackground) {
                    backgroundImage.setColorFilter(ImageUtils.filterPresets[position]);
                } else {
                    final int childCount = layerContainer.getChildCount();
                    for (int idx = 0; idx < childCount; idx++) {
                        View subView = layerContainer.getChildAt(idx);
                        if (subView instanceof StickerView) {
                            StickerView childDraw = ((StickerView) subView);
                            if (childDraw.getBorderVisbilty()) {
                                childDraw.setStickerFilter(ImageUtils.filterPresets[position]);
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
        // The font names come from the "fonts" asset folder; a picked name is also kept in
        // fontName, so later text layers get it too.
        fontAdapter = new FontAdapter(this, listAssetFiles("fonts"));
        fontList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        fontList.setAdapter(fontAdapter);
        fontAdapter.setOnItemClickListener(new ItemClickListener<ArrayList<String>, Integer, String, Activity>() {
            @Override
            public void onItemClick(ArrayList<String> items, Integer position, String font, Activity activity) {
                fontName = font;
                final int childCount = layerContainer.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View v = layerContainer.getChildAt(i);
                    if (v instanceof AutofitTextLayout) {
                        AutofitTextLayout aTV = ((AutofitTextLayout) v);
                        // Only text layers showing their border count as selected, and each
                        // selected layer gets the font and is passed to storeInHistory.
                        if (aTV.getBorderVisibility()) {
                            aTV.setTextFont(font);
                            Log.e("ImageEditorActivity", "onClickCallBack: storeInArray");
                            storeInHistory(v);
                        }
                    }
                }
            }
        });
    }

    public void addDefaultSticker(){
        // The default sticker is built from whatever newStickerBitmap holds at the time of the call.
        addStickerBitmap("", "", ImageUtils.newStickerBitmap);
    }

    /**
     * Called when a layer deletes itself; the edit panel is closed and every border cleared.
     */
    @Override
    public void onDelete() {
        Log.e("ImageEditorActivity", "onDelete: ");
        hideEditPanel();
    }

    /**
     * Resets basic adjustment parameters
     */
    public void resetAdjustments(){
        // These are the neutral values: factors of 1.0 leave the image unchanged, and the contrast
        // and saturation levels return to their midpoint of 50.
        contrast  = 1.0f;
        brightness = 1.0f;
        saturation = 1.0f;
        brightnessLevel = 0.0f;
        contrastLevel = 50f;
        saturationLevel = 50f;
        // setProgress fires colorSeekListener for each colour bar whose value changes, so the
        // packed colour is applied again to the current target.
        resetSeekBars();
    }

    /**
     * Updates seek bars to reset
     */
    public void resetSeekBars(){
        // All four bars at 255 pack to 0xFFFFFFFF, opaque white, which the MULTIPLY filter leaves
        // without effect.
        alphaSeekBar.setProgress(255);
        alphaSeekBar.setThumb(createProgressDrawable(toPercent(255, 255), R.layout.layout_seekbar_adjust));
        redSeekBar.setProgress(255);
        redSeekBar.setThumb(createProgressDrawable(toPercent(255, 255), R.layout.layout_seekbar_adjust));
        greenSeekBar.setProgress(255);
        greenSeekBar.setThumb(createProgressDrawable(toPercent(255, 255), R.layout.layout_seekbar_adjust));
        blueSeekBar.setProgress(255);
        blueSeekBar.setThumb(createProgressDrawable(toPercent(255, 255), R.layout.layout_seekbar_adjust));
    }

    /**
     * Sets canvas bottom margins
     */
    public void setBottomMargins(){
        // Applies a fixed 250-pixel bottom margin when editing closes; setCanvasBottomMargin(400)
        // makes more room when the edit menu opens.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0, 0, 0, 250);
        canvasContainer.setLayoutParams(layoutParams);
    }

	/**
	 * Hides current edit panel
	 */
	public void hideEditPanel() {
		// Clears all borders and, if the edit menu is open, hides it, shows the main toolbar and
		// back button again and clears editingLayer. updateActionIcons runs in both cases.
		clearBorders();
		if (bottomMenuLayout.getVisibility() == View.VISIBLE) {
			//Hide edit menu

			backButton.setVisibility(View.VISIBLE);
			mainToolbar.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.GONE);
			bottomMenuLayout.setVisibility(View.VISIBLE);
			bottomMenuLayout.startAnimation(hideAnimation);

			bottomMenuLayout.setVisibility(View.GONE);
			editingLayer = false;
			clearBorders();
		}
        updateActionIcons();
	}

    /**
     * Clears borders
     */
    public void clearBorders(){
        // Hides the border of every text and sticker layer, which removes them all from the tools'
        // selection.
        final int childCount = layerContainer.getChildCount();
        for (int idx = 0; idx < childCount; idx++) {
            View subView = layerContainer.getChildAt(idx);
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
    public void showDropColorPicker() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.drop_color);
        // The picked colour and touch position are reset every time the dialog opens. Confirming
        // without a picked colour leaves the text colour as it is.
        pickedColor = 0;
        touchX = 0.0f;
        touchY = 0.0f;
        ImageView closeButton = (ImageView) dialog.findViewById(R.id.btnBackDropColor);
        ImageView checkButton = (ImageView) dialog.findViewById(R.id.btnDoneDropColor);
        ImageView bckImg = (ImageView) dialog.findViewById(R.id.imgPicColor);
        ImageView colorSelect = (ImageView) dialog.findViewById(R.id.imgSelectedColor);
        // Colours are sampled from canvasCapture at the raw touch coordinates of the view. The
        // sampled pixel only lines up with what is under the finger when the image is drawn
        // unscaled at the view's origin.
        bckImg.setImageBitmap(ImageUtils.canvasCapture);
        applyFontToViews((ViewGroup) dialog.findViewById(R.id.content));
        bckImg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchX = event.getX();
                        touchY = event.getY();
                        try {
                            // getPixel throws IllegalArgumentException when x or y lies outside
                            // the bitmap, for example on a touch past its edge, and the catch puts
                            // pickedColor back to nothing picked.
                            pickedColor = ImageUtils.canvasCapture.getPixel((int) touchX, (int) touchY);
                            colorSelect.setBackgroundColor(pickedColor);
                        } catch (IllegalArgumentException ex) {
                            ex.printStackTrace();
                            pickedColor = 0;
                        }
                        break;

                    case MotionEvent.ACTION_MOVE:
                        touchX = event.getX();
                        touchY = event.getY();
                        try {
                            pickedColor = ImageUtils.canvasCapture.getPixel((int) touchX, (int) touchY);
                            colorSelect.setBackgroundColor(pickedColor);
                        } catch (IllegalArgumentException ex) {
                            ex.printStackTrace();
                            pickedColor = 0;
                        }
                        break;

                    default:
                        break;
                }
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
                final int childCount = layerContainer.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childBox = layerContainer.getChildAt(i);
                    if (childBox instanceof AutofitTextLayout) {
                        AutofitTextLayout aTV = ((AutofitTextLayout) childBox);
                        // A pixel read as 0, fully transparent black, counts as nothing picked and
                        // changes no text.
                        if (aTV.getBorderVisibility() && pickedColor != 0) {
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
     * @param layoutId Layout resource
     * @return Drawable for seekbar
     */
    public Drawable createProgressDrawable(int progress, int layoutId) {
        // Inflates the thumb layout, which must hold a TextView with id tvProgress, writes the
        // value, measures with an unspecified size so the view wraps its content, and draws it
        // into a new bitmap. Each call allocates a new bitmap, and callers make one per seek bar
        // move.
        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View convertView = inflater.inflate(layoutId, null, false);
        TextView progText = (TextView) convertView.findViewById(R.id.tvProgress);
        progText.setText("" + progress);
        convertView.measure(0, 0);
        Bitmap bitmap = Bitmap.createBitmap(convertView.getMeasuredWidth(), convertView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        convertView.layout(0, 0, convertView.getMeasuredWidth(), convertView.getMeasuredHeight());
        convertView.draw(canvas);
        return new BitmapDrawable(getResources(), bitmap);
    }

    /**
     * Adds the sticker at the given position of the given category
     */
    public void addPickedSticker(int position,int categoryId, String color){
        // A non-empty color string is used as the sticker path. Otherwise categoryId selects a
        // drawable prefix and position + 1 its number, so position 0 in category 22 gives
        // "shape_1". Categories 22 to 32 are "white", 33 to 60 are "colored", and any other id
        // adds nothing. color must not be null, since equals is called on it.
        Log.e("ImageEditorActivity", "onSnapFilter: ");
        if (!color.equals("")) {
            bitmapPath = "colored";
            addStickerBitmap("", color, null);
        } else {
            if(categoryId == 22){
                addStickerFromPath("white", "shape_" + String.valueOf(position + 1));

            } else if(categoryId == 23){
                addStickerFromPath("white", "line_" + String.valueOf(position + 1));

            } else if(categoryId == 24){
                addStickerFromPath("white", "vintage_" + String.valueOf(position + 1));

            } else if(categoryId == 25){
                addStickerFromPath("white", "frames_" + String.valueOf(position + 1));

            } else if(categoryId == 26){
                addStickerFromPath("white", "elements_" + String.valueOf(position + 1));

            } else if(categoryId == 27){
                addStickerFromPath("white", "love_" + String.valueOf(position + 1));

            } else if(categoryId == 28){
                addStickerFromPath("white", "birthday_" + String.valueOf(position + 1));

            } else if(categoryId == 29){
                addStickerFromPath("white", "bussiness_" + String.valueOf(position + 1));

            } else if(categoryId == 30) {
                addStickerFromPath("white", "doodle_" + String.valueOf(position + 1));

            } else if(categoryId == 31) {
                addStickerFromPath("white", "stationery_" + String.valueOf(position + 1));

            } else if(categoryId == 32) {
                addStickerFromPath("white", "geometery_" + String.valueOf(position + 1));

            } else if(categoryId == 33){
                addStickerFromPath("colored","ic_offer_"+String.valueOf(position+1));
            } else if(categoryId == 34){
                addStickerFromPath("colored","ic_sale_"+String.valueOf(position+1));
            } else if(categoryId == 35){
                addStickerFromPath("colored","ic_stricker_"+String.valueOf(position+1));
            } else if(categoryId == 36){
                addStickerFromPath("colored","ic_banner_"+String.valueOf(position+1));
            } else if(categoryId == 37){
                addStickerFromPath("colored","ic_ribbon_"+String.valueOf(position+1));
            } else if(categoryId == 38){
                addStickerFromPath("colored","ic_arrow_"+String.valueOf(position+1));
            } else if(categoryId == 39){
                addStickerFromPath("colored","ic_circle_"+String.valueOf(position+1));
            } else if(categoryId == 40){
                addStickerFromPath("colored","ic_word_"+String.valueOf(position+1));
            } else if(categoryId == 41){
                addStickerFromPath("colored","ic_decoration_"+String.valueOf(position+1));
            } else if(categoryId == 42){
                addStickerFromPath("colored","ic_celebration_"+String.valueOf(position+1));
            } else if(categoryId == 43){
                addStickerFromPath("colored","ic_party_"+String.valueOf(position+1));
            } else if(categoryId == 44){
                addStickerFromPath("colored","ic_love_"+String.valueOf(position+1));
            } else if(categoryId == 45){
                addStickerFromPath("colored","ic_music_"+String.valueOf(position+1));
            } else if(categoryId == 46){
                addStickerFromPath("colored","ic_birthday_"+String.valueOf(position+1));
            } else if(categoryId == 47){
                addStickerFromPath("colored","ic_valentine_"+String.valueOf(position+1));
            } else if(categoryId == 48){
                addStickerFromPath("colored","ic_festival_"+String.valueOf(position+1));
            } else if(categoryId == 49){
                addStickerFromPath("colored","ic_nature_"+String.valueOf(position+1));
            } else if(categoryId == 50){
                addStickerFromPath("colored","ic_sport_"+String.valueOf(position+1));
            } else if(categoryId == 51){
                addStickerFromPath("colored","ic_car_"+String.valueOf(position+1));
            } else if(categoryId == 52){
                addStickerFromPath("colored","ic_emoji_"+String.valueOf(position+1));
            } else if(categoryId == 53){
                addStickerFromPath("colored","ic_college_"+String.valueOf(position+1));
            } else if(categoryId == 54){
                addStickerFromPath("colored","ic_coffe_"+String.valueOf(position+1));
            } else if(categoryId == 55){
                addStickerFromPath("colored","ic_halloween_"+String.valueOf(position+1));
            } else if(categoryId == 56){
                addStickerFromPath("colored","ic_black_sticker_"+String.valueOf(position+1));
            } else if(categoryId == 57){
                addStickerFromPath("colored","ic_animal_"+String.valueOf(position+1));
            } else if(categoryId == 58){
                addStickerFromPath("colored","ic_butterfly_"+String.valueOf(position+1));
            } else if(categoryId == 59){
                addStickerFromPath("colored","ic_cartoon_"+String.valueOf(position+1));
            } else if(categoryId == 60){
                addStickerFromPath("colored","ic_cat_"+String.valueOf(position+1));
            }
            else {
                bitmapPath = "colored";
            }
        }
    }


    public void updateStickerInfo(long templateId, int childIndex, int extraValue, PosterDatabase posterDatabase) {
        // The child at childIndex must be a StickerView, or the cast throws ClassCastException.
        PosterData componentInfo = ((StickerView) layerContainer.getChildAt(childIndex)).getComponentInfo();
        // templateId is narrowed to int and stored as the template id, while childIndex is what
        // gets stored as the order.
        componentInfo.setTemplateId((int) templateId);
        componentInfo.setType("STICKER");
        componentInfo.setOrder(childIndex);
        posterDatabase.insertSticker(componentInfo);
    }

    /**
     * Opens the add-text screen as request 900; onActivityResult reads back the "text",
     * "isReplace" and "replaceID" extras.
     */
    public void openAddTextScreen(String text, boolean isReplace, int replaceId) {
        Intent intent = new Intent(this, AddTextActivity.class);
        intent.putExtra("text", text);
        intent.putExtra("isReplace", isReplace);
        intent.putExtra("replaceID", replaceId);
        startActivityForResult(intent, 900);
    }

    /**
     * Shows the style panel whose id is panelId, hides its siblings, and colours the tab with
     * tabId as selected. Every child of styleTabsLayout must be a TextView, or the cast throws.
     */
    public void selectStyleTab(int panelId, int tabId) {
        int childCount = stylePanelLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = stylePanelLayout.getChildAt(i);
            if (panelId == childAt.getId()) {
                childAt.setVisibility(View.VISIBLE);
            } else {
                childAt.setVisibility(View.GONE);
            }
        }
        int tabCount = styleTabsLayout.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            View childAt = styleTabsLayout.getChildAt(i);
            if (tabId == childAt.getId()) {
                ((TextView) childAt).setTextColor(getResources().getColor(R.color.style_selected_text_color));
            } else {
                ((TextView) childAt).setTextColor(getResources().getColor(R.color.style_unselected_text_color));
            }
        }
    }

    /**
     * Makes tabId the active adjust tab. For brightness, contrast and saturation the bar moves to
     * the stored level divided by 5: contrastLevel 50 gives 50 / 5 = 10, and toPercent(10, 100) =
     * 10. onProgressChanged multiplies 10 by 5 to get 50 back. Other tabs leave the bar where it
     * is.
     */
    public void selectAdjustTab(int tabId, int panelId) {
        int childCount = adjustViewLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = adjustViewLayout.getChildAt(i);
            if (panelId == childAt.getId()) {
                childAt.setVisibility(View.VISIBLE);
            } else {
                childAt.setVisibility(View.GONE);
            }
        }
        int tabCount = adjustControlMenuLayout.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            View childAt = adjustControlMenuLayout.getChildAt(i);
            if (tabId == childAt.getId()) {
                activeTabId = childAt.getId();
                if (tabId == R.id.txtAdjustBrithness) {
                    adjustSeekBar.setThumb(createProgressDrawable(toPercent((int) brightnessLevel, 100), R.layout.layout_seekbar_adjust));
                    adjustSeekBar.setProgress(toPercent((int) brightnessLevel / 5, 100));
                } else if (tabId == R.id.txtAdjustContast) {
                    adjustSeekBar.setThumb(createProgressDrawable(toPercent((int) contrastLevel, 100), R.layout.layout_seekbar_adjust));
                    adjustSeekBar.setProgress(toPercent((int) contrastLevel / 5, 100));
                } else if (tabId == R.id.txtAdjustSaturation) {
                    adjustSeekBar.setProgress(toPercent((int) saturationLevel / 5, 100));
                    adjustSeekBar.setThumb(createProgressDrawable(toPercent((int) saturationLevel, 100), R.layout.layout_seekbar_adjust));
                }
                ((TextView) childAt).setTextColor(getResources().getColor(R.color.adjust_selected_text_color));
            } else {
                ((TextView) childAt).setTextColor(getResources().getColor(R.color.shadow_unselected_text_color));
            }
        }
    }

    /**
     * Shows the chosen shadow panel and colours its tab. The Off tab also resets the shadow of
     * every selected sticker and records each one in the history; text layers are left to
     * resetSelectedShadows.
     */
    public void selectShadowTab(int panelId, int tabId) {
        int childCount = shadowPanelLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = shadowPanelLayout.getChildAt(i);
            if (panelId == childAt.getId()) {
                childAt.setVisibility(View.VISIBLE);
            } else {
                childAt.setVisibility(View.GONE);
            }
        }
        int tabCount = shadowTabsLayout.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            View childAt = shadowTabsLayout.getChildAt(i);
            if (tabId == childAt.getId()) {
                if (tabId == R.id.btnOffShadow) {
                    // Turn the shadow off on every selected sticker
                    int layerCount = layerContainer.getChildCount();
                    for (int j = 0; j < layerCount; j++) {
                        View layer = layerContainer.getChildAt(j);
                        if (layer instanceof StickerView && ((StickerView) layer).getBorderVisbilty()) {
                            ((StickerView) layer).resetShadow();
                            Log.e("ImageEditorActivity", "onClickCallBack: storeInArray");
                            storeInHistory(layer);
                        }
                    }
                }
                ((TextView) childAt).setTextColor(getResources().getColor(R.color.shadow_selected_text_color));
            } else {
                ((TextView) childAt).setTextColor(getResources().getColor(R.color.shadow_unselected_text_color));
            }
        }
    }

    /**
     * The picked image comes back as request 903 and is added as a sticker.
     */
    public void openImageAlbum(String albumType) {
        Intent intent = new Intent(this, ImageAlbumActivity.class);
        intent.putExtra(ImageUtils.usingEditorOpenKey, albumType);
        startActivityForResult(intent, 903);
    }

    /** Returns value as a percentage of max. */
    public int toPercent(int value, int max) {
        // Integer division truncates, so 16 of 30 gives 53 and 1 of 255 gives 0; a max of 0 throws
        // ArithmeticException.
        return value * 100 / max;
    }

    /**
     * The picked background comes back as request 906.
     */
    public void openBackgroundAlbum(String albumType) {
        Intent intent = new Intent(this, ImageAlbumActivity.class);
        intent.putExtra(ImageUtils.usingEditorOpenKey, albumType);
        startActivityForResult(intent, 906);
    }

    /**
     * Shows the panel whose id matches and hides every other child of imageMainLayout; an id that
     * matches none hides them all. selectPanel does the same.
     */
    public void showPanel(int panelId) {
        int childCount = imageMainLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = imageMainLayout.getChildAt(i);
            if (panelId == childAt.getId()) {
                childAt.setVisibility(View.VISIBLE);
            } else {
                childAt.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Adds a selected text layer with the current default style, sized by measuring the text in a
     * 20 sp TextView and passing the measured pixels through ImageUtils2.dpToPx. Line breaks
     * become spaces in the stored text, but the measurement uses the original lines. The layer's
     * top-left sits 100 dp up and left of the container centre.
     */
    public void addTextLayer(String text) {
        setCanvasBottomMargin(400);
        String singleLineText = text.replace("\n", " ");
        TextView measureView = new TextView(this);
        measureView.setTextSize(20.0f);
        measureView.setText(text);
        measureView.measure(0, 0);
        int measuredWidth = measureView.getMeasuredWidth();
        int measuredHeight = measureView.getMeasuredHeight();
        TextInfo textInfo = new TextInfo();
        textInfo.setPosX((float) (layerContainer.getWidth() / 2 - ImageUtils2.dpToPx(this, 100)));
        textInfo.setPosY((float) (layerContainer.getHeight() / 2 - ImageUtils2.dpToPx(this, 100)));
        textInfo.setWidth(ImageUtils2.dpToPx(this, measuredWidth));
        textInfo.setHeight(ImageUtils2.dpToPx(this, measuredHeight));
        textInfo.setText(singleLineText);
        textInfo.setFontName(fontName);
        textInfo.setTextColor(textColor);
        textInfo.setTextAlpha(textAlpha);
        textInfo.setType("TEXT");
        textInfo.setShadowColor(shadowColor);
        textInfo.setShadowProg(shadowBlur);
        textInfo.setBgColor(bgColor);
        textInfo.setBgDrawable(bgDrawable);
        textInfo.setBgAlpha(bgAlpha);
        textInfo.setRotation(textRotation);
        textInfo.setExtraText("");
        AutofitTextLayout textLayout = new AutofitTextLayout(this);
        // When updateLastText is set, the topmost child of layerContainer is cast to
        // AutofitTextLayout and gets the new TextInfo. The flag is cleared, so only one later call
        // reuses that layer.
        if (updateLastText) {
            // Reuse the last text layer instead of adding a new one
            ((AutofitTextLayout) layerContainer.getChildAt(layerContainer.getChildCount() - 1)).applyTextInfo(textInfo, false);
            ((AutofitTextLayout) layerContainer.getChildAt(layerContainer.getChildCount() - 1)).setBorderVisibility(true);
            updateLastText = false;
        } else {
            layerContainer.addView(textLayout);
            textLayout.applyTextInfo(textInfo, false);
            textLayout.setId(View.generateViewId());
            textLayout.setTextLayerListener(this);
            textLayout.setBorderVisibility(true);
        }
        // The text tool flags and editMode 3 are set before selectImageTab, which rebuilds the
        // tool list from them.
        textAdded = true;
        cachedFlags = ImageUtils.textToolFlags;
        selectPanel(imageFontLayout.getId());
        editMode = 3;
        bottomMenuLayout.setVisibility(View.VISIBLE);
        bottomMenuLayout.startAnimation(slideInAnimation);
        backButton.setVisibility(View.GONE);
        closeButton.setVisibility(View.VISIBLE);
        selectImageTab();
    }

    public void selectPanel(int panelId) {
        int childCount = imageMainLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = imageMainLayout.getChildAt(i);
            if (panelId == childAt.getId()) {
                childAt.setVisibility(View.VISIBLE);
            } else {
                childAt.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Turns a seek bar step into a factor: 10 gives 1.0 and 5 gives 0.5.
     */
    public float getScaledValue(int value) {
        return 0.1f * value;
    }

    public float getScaledFactor(int value) {
        return 0.1f * value;
    }

    /**
     * Replaces canvasContainer's layout params with match-parent params carrying this bottom
     * margin in pixels.
     */
    public void setCanvasBottomMargin(int bottomMargin) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(0, 0, 0, bottomMargin);
        canvasContainer.setLayoutParams(params);
    }

    /**
     * OK tints the selected stickers and recolours the selected text; cancel changes nothing.
     */
    public void showTintColorPicker() {
        new ColorPickerDialog(this, 0, false, new ColorPickerDialog.OnColorPickedListener() {
            @Override
            public void onCancel(ColorPickerDialog dialog) {
                Log.e("ImageEditorActivity", "onCancel: ");
            }

            @Override
            public void onOk(ColorPickerDialog dialog, int color) {
                ImageEditorActivity.this.setSelectedTintColor(color);
            }
        }).show();
    }

    /**
     * OK sets the shadow colour of the selected layers; cancel changes nothing.
     */
    public void showShadowColorPicker() {
        new ColorPickerDialog(this, 0, false, new ColorPickerDialog.OnColorPickedListener() {
            @Override
            public void onCancel(ColorPickerDialog dialog) {
                Log.e("ImageEditorActivity", "onCancel: ");
            }

            @Override
            public void onOk(ColorPickerDialog dialog, int color) {
                ImageEditorActivity.this.setSelectedShadowColor(color);
            }
        }).show();
    }

    /**
     * Routes each request code: 900 text, 901 shapes, 902 stickers, 903 album image as a sticker,
     * 904 replacement sticker image, 905 picked colour, 906 album background, 907 camera
     * background. resultCode is not checked, so screens closed without a result reach these
     * branches too.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 903) {
            try {
                // The album result is acted on only while ImageUtils.hasCropResult is set, and the
                // flag is cleared before the default sticker is added.
                if (ImageUtils.hasCropResult) {
                    ImageUtils.hasCropResult = false;
                    addDefaultSticker();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 901) {
            // The shape screen returns a position, a category and a path, which addPickedSticker
            // turns into a sticker; the sticker screen below does the same with its own keys.
            if (data != null) {
                addPickedSticker(data.getIntExtra(ImageUtils.artShapePosition1Key, 0),
                        data.getIntExtra(ImageUtils.artShapePosition2Key, 0),
                        data.getStringExtra(ImageUtils.artShapePathKey));
            }
        } else if (requestCode == 902) {
            if (data != null) {
                addPickedSticker(data.getIntExtra(ImageUtils.artStickerPosition1Key, 0),
                        data.getIntExtra(ImageUtils.artStickerPosition2Key, 0),
                        data.getStringExtra(ImageUtils.artStickerPathKey));
            }
        } else if (requestCode == 904) {
            try {
                if (ImageUtils.hasCropResult) {
                    ImageUtils.hasCropResult = false;
                    // With isReplace set, only the sticker whose id equals ImageUtils.replaceId
                    // gets replacementBitmap; otherwise every sticker on the canvas gets it.
                    if (ImageUtils.isReplace) {
                        ImageUtils.isReplace = false;
                        int targetId = ImageUtils.replaceId;
                        for (int i = 0; i < layerContainer.getChildCount(); i++) {
                            View childView = layerContainer.getChildAt(i);
                            if (childView.getId() == targetId && childView instanceof StickerView) {
                                ((StickerView) childView).setMainImageBitmap(ImageUtils.replacementBitmap);
                            }
                        }
                    } else {
                        int childCount = layerContainer.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            View childView = layerContainer.getChildAt(i);
                            if (childView instanceof StickerView) {
                                ((StickerView) childView).setMainImageBitmap(ImageUtils.replacementBitmap);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Log.e("ImageEditorActivity", "onActivityResult: ");
            }
        } else if (requestCode == 900) {
            if (data != null) {
                // With isReplace, the text of the layer whose id matches replaceID is replaced;
                // otherwise the returned text becomes a new layer.
                if (data.getBooleanExtra("isReplace", false)) {
                    int replacedId = data.getIntExtra("replaceID", 0);
                    for (int i = 0; i < layerContainer.getChildCount(); i++) {
                        View childView = layerContainer.getChildAt(i);
                        if (childView.getId() == replacedId && childView instanceof AutofitTextLayout) {
                            ((AutofitTextLayout) childView).setText(data.getStringExtra("text"));
                        }
                    }
                } else {
                    addTextLayer(data.getStringExtra("text"));
                }
            }
        } else if (requestCode == 905) {
            if (data != null) {
                // The colour circle shows the returned colour, or 0 when the extra is missing.
                colorCircle.setCircleColor(data.getIntExtra("picColor", 0));
            }
        } else if (requestCode == 906) {
            // This branch acts only while ImageUtils.hasCropResult is set, and it clears the flag
            // first so a second result with the same request code does nothing.
            if (ImageUtils.hasCropResult) {
                ImageUtils.hasCropResult = false;
                try {
                    Bitmap bmp = ImageUtils.backgroundBitmap;
                    canvasWidth = backgroundImage.getWidth();
                    canvasHeight = backgroundImage.getHeight();
                    // The fitted bitmap replaces backgroundBitmap, is shown and is copied into
                    // filterPreviewBitmap.
                    ImageUtils.backgroundBitmap = ImageUtils2.fitBitmap(bmp, (int) canvasHeight, (int) canvasWidth);
                    backgroundImage.setImageBitmap(ImageUtils.backgroundBitmap);
                    ImageUtils.filterPreviewBitmap = ImageUtils.backgroundBitmap;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 907) {
            try {
                canvasWidth = backgroundImage.getWidth();
                canvasHeight = backgroundImage.getHeight();
                // Loads the photo scaled toward the canvas size and crops it to a square
                // canvasWidth on each side, then rotates it by the angle getExifRotation reads
                // from the file before fitting it. Any failure along the way is caught and logged,
                // leaving the old background.
                Bitmap originalBitmap = ImageUtils2.cropBitmap(ImageUtils.loadScaledBitmap(this,
                        FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", cameraImageFile),
                        canvasWidth, canvasHeight), (int) canvasWidth, (int) canvasWidth);
                int rotate = getExifRotation(cameraImageFile.getPath());
                Matrix matrix = new Matrix();
                matrix.postRotate(rotate);
                // The rotated square is fitted to the canvas height and width, and the result also
                // becomes filterPreviewBitmap so both fields hold the same bitmap.
                ImageUtils.backgroundBitmap = ImageUtils2.fitBitmap(Bitmap.createBitmap(originalBitmap, 0, 0,
                        originalBitmap.getWidth(), originalBitmap.getHeight(), matrix, true), (int) canvasHeight, (int) canvasWidth);
                backgroundImage.setImageBitmap(ImageUtils.backgroundBitmap);
                ImageUtils.filterPreviewBitmap = ImageUtils.backgroundBitmap;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The back key asks before leaving every time, even while an edit panel is open.
     */
    @Override
    public void onBackPressed() {
        showLeaveConfirmDialog();
    }

  // Dispatches clicks of the toolbar, the tabs and the editing panels.
  @Override
  public void onClick(View v) {
    int id = v.getId();
    // The back button doubles as the close icon; while it is hidden, a tap only clears
    // editingBackground.
    if (id == R.id.btnBack) {
      if (backButton.getVisibility() == View.VISIBLE) {
        showLeaveConfirmDialog();
      } else {
        editingBackground = false;
        updateActionIcons();
      }
      return;
    }
    // With the edit menu open, done closes editing; with it closed, done saves the poster.
    if (id == R.id.btnDone) {
      if (bottomMenuLayout.getVisibility() == View.VISIBLE) {
        doneButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_save_poster));
        editingBackground = false;
        setBottomMargins();
        hideEditPanel();
      } else {
        new SavePosterTask().execute();
      }
      return;
    }
    if (id == R.id.imgImageTab) {
      selectImageTab("true");
      return;
    }
    if (id == R.id.imgTextTab) {
      selectTextTab();
      return;
    }
    if (id == R.id.imgGraphicsTab) {
      selectGraphicsTab();
      return;
    }
    if (id == R.id.imgShapeTab) {
      selectShapeTab();
      return;
    }
    if (id == R.id.imgPicColor) {
      // The canvas is captured into ImageUtils.canvasCapture before the picker opens, so the picker
      // works on the poster as it looks right now.
      ImageUtils.canvasCapture = captureView(canvasLayout);
      showDropColorPicker();
      return;
    }
    if (id == R.id.imgSelectedColor) {
      setSelectedTextColor(colorCircle.getCircleColor());
      return;
    }
    // Close hides the edit menu if it is open and ends background and layer editing, then clears
    // borders and resets the bottom margin and the icons.
    if (id == R.id.btnClose) {
      backButton.setVisibility(View.VISIBLE);
      mainToolbar.setVisibility(View.VISIBLE);
      closeButton.setVisibility(View.GONE);
      if (bottomMenuLayout.getVisibility() == View.VISIBLE) {
        bottomMenuLayout.setVisibility(View.VISIBLE);
        bottomMenuLayout.startAnimation(hideAnimation);
        bottomMenuLayout.setVisibility(View.GONE);
        editingBackground = false;
        editingLayer = false;
      }
      clearBorders();
      setBottomMargins();
      updateActionIcons();
      return;
    }
    // Every id except the undo button is handled inside this block, which returns, so only undo
    // reaches the code after it.
    if (id != R.id.btnUndo) {
      // Opening the layer panel refreshes the fragment's list and closes the edit panel; if the
      // layer panel is already open, nothing happens.
      if (id == R.id.btnLayerControl) {
        if (layerPanelLayout.getVisibility() == View.GONE) {
          editorFragment.refreshLayers();
          layerPanelLayout.setVisibility(View.VISIBLE);
          hideEditPanel();
        }
        return;
      }
      if (id == R.id.btnRedo) {
        if (itemList.size() > 0) {
          try {
            // Redo steps forward one snapshot; reaching itemList.size() steps back and reports
            // that nothing is left to redo. For example, with 3 snapshots at position 2, redo
            // moves to 3, which equals the size, so it returns to 2.
            historyPosition++;
            if (historyPosition < 0) {
              historyPosition = 0;
            } else if (itemList.size() == historyPosition) {
              historyPosition--;
              Toast.makeText(ImageEditorActivity.this, "No Redo Changes Found", Toast.LENGTH_SHORT)
                .show();
              return;
            }

            // Re-add the saved layer and remove the current view with the same id.
            EditorItem editorItem = itemList.get(historyPosition);
            Log.e("ImageEditorActivity", "onClick: Redo txtReduUndoPosition " + historyPosition);

            // The rebuilt view is added last, so the restored layer ends up on top of the stack
            // whatever its earlier place.
            if (editorItem.getType().equals("TEXT")) {
              AutofitTextLayout textLayer = new AutofitTextLayout(ImageEditorActivity.this);
              layerContainer.addView(textLayer);
              textLayer.applyTextInfo(editorItem.getTextInfo(), false);
              textLayer.setId(editorItem.getViewId());
              textLayer.setTextLayerListener(ImageEditorActivity.this);
              textLayer.setBorderVisibility(true);
              Log.e("ImageEditorActivity", "onClick: Text Redo X "
                + editorItem.getTextInfo().getPosX()
                + " Y " + editorItem.getTextInfo().getPosY());
              // The new layer, added last, is left out of the search, so a deleted layer comes back.
              int childCount = layerContainer.getChildCount() - 1;
              for (int i = 0; i < childCount; i++) {
                View childView = layerContainer.getChildAt(i);
                if (childView instanceof AutofitTextLayout) {
                  AutofitTextLayout autofitText = (AutofitTextLayout) childView;
                  if (autofitText.getId() == editorItem.getViewId()) {
                    autofitText.removeFromParent();
                    Log.e("ImageEditorActivity", "onClick: delete text");
                    break;
                  }
                } else if (childView instanceof StickerView) {
                }
              }
            } else if (editorItem.getType().equals("STICKER")) {
              StickerView stickerView = new StickerView(ImageEditorActivity.this);
              layerContainer.addView(stickerView);
              stickerView.setComponentInfo(editorItem.getComponentInfo());
              stickerView.setId(editorItem.getViewId());
              stickerView.setStickerListener(ImageEditorActivity.this);
              stickerView.setBorderVisibility(true);
              Log.e("ImageEditorActivity", "onClick: Sticker Redo X "
                + editorItem.getComponentInfo().getHeight()
                + " Y " + editorItem.getComponentInfo().getPosY());
              int childCount = layerContainer.getChildCount() - 1;
              for (int i = 0; i < childCount; i++) {
                View childView = layerContainer.getChildAt(i);
                if (childView instanceof StickerView) {
                  StickerView autofitText = (StickerView) childView;
                  if (autofitText.getId() == editorItem.getViewId()) {
                    autofitText.removeFromParent();
                    Log.e("ImageEditorActivity", "onClick: delete sticker");
                    break;
                  }
                } else if (childView instanceof AutofitTextLayout) {
                  Log.e("ImageEditorActivity", "onClick: ");
                }
              }
            }
          } catch (Exception e) {
            Log.e("ImageEditorActivity", "onClick: Exception" + e);
          }
        }
        return;
      }
      // A tap on the area around the tools ends layer editing and closes the panel.
      if (id == R.id.lay_touchremove) {
        editingLayer = false;
        doneButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_save_poster));
        hideEditPanel();
        return;
      }
      if (id == R.id.center_rel) {
        hideEditPanel();
        return;
      }
      if (id == R.id.layImageControlBackground) {
        Log.e("ImageEditorActivity", "fake Touch: ");
        return;
      }
      if (id == R.id.layImageControlFilter) {
        Log.e("ImageEditorActivity", "fake Touch: ");
        return;
      }
      if (id == R.id.layImageControlAdjust) {
        Log.e("ImageEditorActivity", "fake Touch: ");
        return;
      }
      if (id == R.id.txtAdjustBrithness) {
        selectAdjustTab(adjustBrightnessText.getId(), adjustPanel.getId());
        return;
      }
      if (id == R.id.txtAdjustContast) {
        selectAdjustTab(adjustContrastText.getId(), adjustPanel.getId());
        return;
      }
      if (id == R.id.txtAdjustSaturation) {
        selectAdjustTab(adjustSaturationText.getId(), adjustPanel.getId());
        return;
      }
      if (id == R.id.txtAdjustFade) {
        selectAdjustTab(adjustFadeText.getId(), adjustPanel.getId());
        return;
      }
      if (id == R.id.txtAdjustWarmth) {
        selectAdjustTab(adjustWarmthText.getId(), adjustPanel.getId());
        return;
      }
      if (id == R.id.txtAdjustHeighlight) {
        selectAdjustTab(adjustHighlightText.getId(), highlightPanel.getId());
        return;
      }
      if (id == R.id.txtAdjustShadow) {
        selectAdjustTab(adjustShadowText.getId(), adjustPanel.getId());
        return;
      }
      if (id == R.id.txtAdjustVignette) {
        selectAdjustTab(adjustVignetteText.getId(), adjustPanel.getId());
        return;
      }
      if (id == R.id.txtAdjustSharpen) {
        selectAdjustTab(adjustSharpenText.getId(), adjustPanel.getId());
        return;
      }
      if (id == R.id.txtMenuAlign) {
        selectStyleTab(alignMenuLayout.getId(), alignMenuText.getId());
        return;
      }
      if (id == R.id.txtMenuSpace) {
        selectStyleTab(spaceMenuLayout.getId(), spaceMenuText.getId());
        return;
      }
      if (id == R.id.txtMenuCaps) {
        selectStyleTab(capsMenuLayout.getId(), capsMenuText.getId());
        return;
      }
      if (id == R.id.txtMenuStyle) {
        selectStyleTab(styleMenuLayout.getId(), styleMenuText.getId());
        return;
      }
      if (id == R.id.btnMenuAlignLeft) {
        alignSelectedTextLeft();
        return;
      }
      if (id == R.id.btnMenuAlignCenter) {
        alignSelectedTextCenter();
        return;
      }
      if (id == R.id.btnMenuAlignRight) {
        alignSelectedTextRight();
        return;
      }
      // The two spacing buttons only switch which value the shared bar edits and redraw its thumb;
      // no layer changes until the bar moves.
      if (id == R.id.btnMenuSpaceTextHeight) {
        spaceMode = 0;
        updateSpacingThumb();
        return;
      }
      if (id == R.id.btnMenuSpaceTextWidth) {
        spaceMode = 1;
        updateSpacingThumb();
        return;
      }
      if (id == R.id.btnMenuCapsNone) {
        applyCapsNone();
        return;
      }
      if (id == R.id.btnMenuCapsCap) {
        applyCapsCap();
        return;
      }
      if (id == R.id.btnMenuCapsSmallCap) {
        applyCapsSmallCap();
        return;
      }
      if (id == R.id.btnMenuCapsSmallCap2) {
        applyCapsSmallCap2();
        return;
      }
      if (id == R.id.btnMenuStyleCaps) {
        applyStyleCaps();
        return;
      }
      if (id == R.id.btnMenuStyleBold) {
        applyStyleBold();
        return;
      }
      if (id == R.id.btnMenuStyleUnderline) {
        applyStyleUnderline();
        return;
      }
      if (id == R.id.btnMenuStyleItalic) {
        applyStyleItalic();
        return;
      }
      if (id == R.id.defiltColor1) {
        setSelectedTextColor(whiteCircle.getCircleColor());
        return;
      }
      if (id == R.id.defiltColor2) {
        setSelectedTextColor(blackCircle.getCircleColor());
        return;
      }
      // The gradient circle applies gradient 1 to the selected text.
      if (id == R.id.txtColorGradiant) {
        setSelectedGradient(1);
        return;
      }
      if (id == R.id.btnTextColorPicker) {
        showTextColorPicker();
        return;
      }
      if (id == R.id.layImageControlSize) {
        Log.e("ImageEditorActivity", "fake Touch: ");
        return;
      }
      if (id == R.id.layImageControlShadow) {
        Log.e("ImageEditorActivity", "fake Touch: ");
        return;
      }
      if (id == R.id.btnOffShadow) {
        // The Off tab resets selected stickers inside selectShadowTab, then resetSelectedShadows
        // resets text and stickers and the shadow controls.
        selectShadowTab(shadowOffLayout.getId(), shadowOffText.getId());
        resetSelectedShadows();
        return;
      }
      if (id == R.id.btnShadowAngel) {
        selectShadowTab(shadowAngleLayout.getId(), shadowAngleText.getId());
        return;
      }
      if (id == R.id.btnShadowBlur) {
        selectShadowTab(shadowBlurLayout.getId(), shadowBlurText.getId());
        return;
      }
      if (id == R.id.btnShadowColor) {
        selectShadowTab(shadowColorLayout.getId(), shadowColorText.getId());
        return;
      }
      if (id == R.id.btnShadowOpacity) {
        selectShadowTab(shadowOpacityLayout.getId(), shadowOpacityText.getId());
        return;
      }
      if (id == R.id.btnShadowAngelLeft) {
        decreaseLeftRightShadow();
        return;
      }
      if (id == R.id.btnShadowAngelRight) {
        increaseLeftRightShadow();
        return;
      }
      if (id == R.id.btnShadowAngelTop) {
        decreaseTopBottomShadow();
        return;
      }
      if (id == R.id.btnShadowAngelBottom) {
        increaseTopBottomShadow();
        return;
      }
      if (id == R.id.btnShadowColorPicker) {
        showShadowColorPicker();
        return;
      }
      if (id == R.id.layImageControlRotate) {
        Log.e("ImageEditorActivity", "fake Touch: ");
        return;
      }
      // Flip mirrors each selected layer; with editingBackground set it mirrors the background
      // instead.
      if (id == R.id.btnFlipView) {
        if (!editingBackground) {
          int childCount = layerContainer.getChildCount();
          for (int i = 0; i < childCount; i++) {
            View childView = layerContainer.getChildAt(i);
            if (childView instanceof StickerView && ((StickerView) childView).getBorderVisbilty()) {
              StickerView stickerView = (StickerView) childView;
              stickerView.flip();
            } else if (childView instanceof AutofitTextLayout && ((AutofitTextLayout) childView).getBorderVisibility()) {
              AutofitTextLayout autofitTextLayout = (AutofitTextLayout) childView;
              autofitTextLayout.flip();
            }
          }
          return;
        }
        // Toggles the background's Y rotation between 0 and -180 degrees.
        backgroundImage.setRotationY(backgroundImage.getRotationY() == -180.0f ? 0.0f : -180.0f);
        backgroundImage.invalidate();
        backgroundImage.requestLayout();
        return;
      }
      if (id == R.id.layImageControlOpacity) {
        Log.e("ImageEditorActivity", "fake Touch: ");
        return;
      }
      if (id == R.id.layImageControlNude) {
        Log.e("ImageEditorActivity", "fake Touch: ");
        return;
      }
      if (id == R.id.layImageControlBlur) {
        Log.e("ImageEditorActivity", "fake Touch: ");
        return;
      }
      if (id == R.id.layImageControlTint) {
        Log.e("ImageEditorActivity", "fake Touch: ");
        return;
      }
      // The tint Off tab only changes which tint controls show and which tab is highlighted;
      // stickers keep their tint.
      if (id == R.id.txtTintOff) {
        tintOpacityLayout.setVisibility(View.INVISIBLE);
        tintColorLayout.setVisibility(View.GONE);
        tintOpacityText.setTextColor(getResources().getColor(R.color.white));
        tintColorText.setTextColor(getResources().getColor(R.color.white));
        tintOffText.setTextColor(getResources().getColor(R.color.tint_tab_selected_text_color));
        return;
      }
      if (id == R.id.txtTintOpecity) {
        tintOpacityLayout.setVisibility(View.VISIBLE);
        tintOpacityText.setTextColor(getResources().getColor(R.color.tint_tab_selected_text_color));
        tintColorText.setTextColor(getResources().getColor(R.color.white));
        tintOffText.setTextColor(getResources().getColor(R.color.white));
        tintColorLayout.setVisibility(View.GONE);
        return;
      }
      if (id == R.id.txtTintColor) {
        tintOpacityLayout.setVisibility(View.GONE);
        tintColorLayout.setVisibility(View.VISIBLE);
        tintOpacityText.setTextColor(getResources().getColor(R.color.white));
        tintOffText.setTextColor(getResources().getColor(R.color.white));
        tintColorText.setTextColor(getResources().getColor(R.color.tint_tab_selected_text_color));
        return;
      }
      if (id == R.id.btnTintColorPicker) {
        showTintColorPicker();
        return;
      }
      // Ids not matched above end here and do nothing.
      if (id == R.id.btnBackLayer) {
        layerPanelLayout.setVisibility(View.GONE);
      }
      return;
    }
    try {
      // Undo steps back one entry. After StoreLayerTask, historyPosition equals the list size, so
      // the first undo rebuilds the newest snapshot: with 3 entries it moves to 2. Below 0 it
      // stays at 0 and reports that nothing is left to undo.
      historyPosition--;
      if (historyPosition < 0) {
        historyPosition = 0;
        Toast.makeText(ImageEditorActivity.this, "No Undo Changes Found", Toast.LENGTH_SHORT).show();
        return;
      }

      // Re-add the saved layer and remove the current view with the same id.
      // The entry at the new position is rebuilt as a fresh view with the saved id. The older view
      // with that id is then removed.
      EditorItem editorItem = itemList.get(historyPosition);
      Log.e("ImageEditorActivity", "onClick: Undo txtReduUndoPosition " + historyPosition);

      if (editorItem.getType().equals("TEXT")) {
        AutofitTextLayout textLayer = new AutofitTextLayout(ImageEditorActivity.this);
        layerContainer.addView(textLayer);
        textLayer.applyTextInfo(editorItem.getTextInfo(), false);
        textLayer.setId(editorItem.getViewId());
        textLayer.setTextLayerListener(ImageEditorActivity.this);
        textLayer.setBorderVisibility(true);
        Log.e("ImageEditorActivity", "onClick: Text Undo X "
          + editorItem.getTextInfo().getPosX()
          + " Y " + editorItem.getTextInfo().getPosY());
        int childCount = layerContainer.getChildCount() - 1;
        for (int i = 0; i < childCount; i++) {
          View childView = layerContainer.getChildAt(i);
          if (childView instanceof AutofitTextLayout) {
            AutofitTextLayout autofitText = (AutofitTextLayout) childView;
            if (autofitText.getId() == editorItem.getViewId()) {
              autofitText.removeFromParent();
              Log.e("ImageEditorActivity", "onClick: delete text");
              break;
            }
          } else if (childView instanceof StickerView) {
          }
        }
        return;
      }
      if (editorItem.getType().equals("STICKER")) {
        StickerView stickerView = new StickerView(ImageEditorActivity.this);
        layerContainer.addView(stickerView);
        stickerView.setComponentInfo(editorItem.getComponentInfo());
        stickerView.setId(editorItem.getViewId());
        stickerView.setStickerListener(ImageEditorActivity.this);
        stickerView.setBorderVisibility(true);
        Log.e("ImageEditorActivity", "onClick: Sticker Undo X "
          + editorItem.getComponentInfo().getHeight()
          + " Y " + editorItem.getComponentInfo().getPosY());
        int childCount = layerContainer.getChildCount() - 1;
        for (int i = 0; i < childCount; i++) {
          View childView = layerContainer.getChildAt(i);
          if (childView instanceof StickerView) {
            StickerView autofitText = (StickerView) childView;
            if (autofitText.getId() == editorItem.getViewId()) {
              autofitText.removeFromParent();
              Log.e("ImageEditorActivity", "onClick: delete sticker");
              break;
            }
          } else if (childView instanceof AutofitTextLayout) {
            Log.e("ImageEditorActivity", "onClick: ");
          }
        }
      }
    } catch (Exception e) {
      Log.e("ImageEditorActivity", "onClick: Exception" + e);
    }
  }

    /**
     * Builds the screen in a fixed order: views, gesture detector and sizes first, then either the
     * template path or the shared bitmap, then the arrow listeners, fonts and thumbs. The intent
     * must carry the open mode, category and position extras.
     */
    protected void onCreate(Bundle savedInstanceState) {
        // FLAG_FULLSCREEN is set before super.onCreate and setContentView so the first layout
        // already runs without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_editor_activity);
        itemList = new ArrayList<>();
        initViews();
        gestureDetector = new GestureDetector(this, new EditorGestureListener());
        measureScreenSize();
        mainToolbar.setVisibility(View.INVISIBLE);
        slideInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_up);
        hideAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_down);
        fadeInAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        // getExtras() is dereferenced directly, so this activity must always be started with an
        // extras bundle; openMode must also be non-null or the equals check below throws.
        openMode = getIntent().getExtras().getString(ImageUtils.freeTempKey);
        templateCategory = getIntent().getExtras().getString(ImageUtils.tempCategoryKey);
        backgroundIndex = getIntent().getExtras().getInt(ImageUtils.templatePositionKey);
        final int itemId = getIntent().getIntExtra(ImageUtils.positionKey, 0);
        // The template path is taken only when the extra holds the key string itself; any other
        // value opens the shared bitmap from ImageUtils.backgroundBitmap instead.
        if (openMode.equals(ImageUtils.freeTempKey)) {
            PosterDatabase db = PosterDatabase.getInstance(getApplicationContext());
            templates = db.getTemplates(templateCategory);
            if (getIntent().getBooleanExtra(ImageUtils.existingPosterKey, false)) {
                Collections.reverse(templates);
            }
            // The database is closed right after loading, so templates must be fully built by
            // getTemplates before this point.
            db.close();
            // post queues the template load on the main thread, so it starts only after onCreate
            // has returned.
            centerLayout.post(new Runnable() {
                @Override
                public void run() {
                    new SelectItemTask().execute(new String[]{"" + itemId});
                }
            });
        } else {
            // Saved as the poster's author, which reopening parses as the JPEG quality.
            category = String.valueOf(jpegQuality);
            // ImageUtils.backgroundBitmap must already hold the picture in this mode; it is fitted
            // to the measured canvas and shown without rebuilding any layers.
            setCanvasBitmap(ImageUtils2.resizeBitmap(ImageUtils.backgroundBitmap, (int) canvasWidth, (int) canvasHeight), "nonCreated");
        }
        mainToolbar.setVisibility(View.VISIBLE);
        mainToolbar.startAnimation(slideInAnimation);
        updateActionIcons();
        applyFontToViews((ViewGroup) findViewById(android.R.id.content));
        // Each arrow moves the selection through moveSelectionByDirection, repeating while held as
        // RepeatTouchListener decides.
        decXButton.setOnTouchListener(new RepeatTouchListener(200, 100, guidelinesButton, new View.OnClickListener() {
            public void onClick(View v) {
                ImageEditorActivity.this.moveSelectionByDirection("decX");
            }
        }));
        incrXButton.setOnTouchListener(new RepeatTouchListener(200, 100, guidelinesButton, new View.OnClickListener() {
            public void onClick(View v) {
                ImageEditorActivity.this.moveSelectionByDirection("incrX");
            }
        }));
        decYButton.setOnTouchListener(new RepeatTouchListener(200, 100, guidelinesButton, new View.OnClickListener() {
            public void onClick(View v) {
                ImageEditorActivity.this.moveSelectionByDirection("decY");
            }
        }));
        incrYButton.setOnTouchListener(new RepeatTouchListener(200, 100, guidelinesButton, new View.OnClickListener() {
            public void onClick(View v) {
                ImageEditorActivity.this.moveSelectionByDirection("incrY");
            }
        }));
        showEditorFragment();
        setupFontList();
        updateSpacingThumb();
        applySeekBarThumbs();
        // The adjust bar starts out driving brightness until another tab is chosen.
        activeTabId= adjustBrightnessText.getId();
        refreshAfterDelay(250);
    }

    /**
     * Refreshes the action icons once the given milliseconds have passed, when the first layout
     * and the opening panel state have settled.
     */
    private void refreshAfterDelay(int delay) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                updateActionIcons();
            }
        }, delay);
    }

    /**
     * The view must be a text layer, or the cast throws; its text opens in the add-text screen for
     * replacement.
     */
    public void onDoubleTap(View view) {
        Log.e("ImageEditorActivity", "onDoubleTap: ");
        applyPendingSelection(((AutofitTextLayout) view).getText().toString(), true, ((AutofitTextLayout) view).getId());
    }

    /**
     * Opens background editing. The preview is the displayed bitmap, or backgroundBitmap when the
     * drawable is not a BitmapDrawable, and editMode 0 selects the background tools. Returning
     * true consumes the press.
     */
    public boolean onLongClick(View view) {
        editingBackground = true;
        showBorderFor(view);
        cachedFlags = ImageUtils.backgroundToolFlags;
        try {
            ImageUtils.filterPreviewBitmap = ((BitmapDrawable) backgroundImage.getDrawable()).getBitmap();
        } catch (Exception e) {
            ImageUtils.filterPreviewBitmap = ImageUtils.backgroundBitmap;
        }
        showPanel(imageBackgroundLayout.getId());
        editMode = 0;
        setupEffectList();
        setupBackgroundList();
        updateActionIcons();
        bottomMenuLayout.setVisibility(View.VISIBLE);
        bottomMenuLayout.startAnimation(slideInAnimation);
        backButton.setVisibility(View.GONE);
        closeButton.setVisibility(View.VISIBLE);
        return true;
    }

    protected void onPause() {
        super.onPause();
    }

    /**
     * Sends each tool bar, by id, either to the background or to the selected layers; the colour
     * bars are not routed here.
     */
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.seekBarShadowBlur:

                // Thumb text shows progress against a maximum of 20; shadowBlur keeps the last
                // progress applied to a selected text layer.
                shadowBlurSeekBar.setThumb(createProgressDrawable(toPercent(progress, 20), R.layout.layout_seekbar_shadow));
                // Text layers take the raw progress. Stickers take three times it, so 5 becomes
                // 15, and ignore 0, so they keep their last blur when the bar goes back to 0.
                for (int i = 0; i < layerContainer.getChildCount(); i++) {
                    View view = layerContainer.getChildAt(i);
                    if (view instanceof AutofitTextLayout) {
                        if (((AutofitTextLayout) view).getBorderVisibility()) {
                            ((AutofitTextLayout) view).setTextShadowProg(progress);
                            shadowBlur = progress;

                        }
                    } else if ((view instanceof StickerView) && ((StickerView) view).getBorderVisbilty() && progress > 0) {
                        ((StickerView) view).setImageShadowProg(progress * 3);
                    }
                }
                break;
            case R.id.seekBarShadowOpacity:

                // Shadow opacity is shown as a percentage of 255, the same for text and stickers.
                shadowOpacitySeekBar.setThumb(createProgressDrawable(toPercent(progress, 255), R.layout.layout_seekbar_shadow));
                for (int i = 0; i < layerContainer.getChildCount(); i++) {
                    View view = layerContainer.getChildAt(i);
                    if ((view instanceof AutofitTextLayout) && ((AutofitTextLayout) view).getBorderVisibility()) {
                        ((AutofitTextLayout) view).setTextShadowOpacity(progress);

                    } else if ((view instanceof StickerView) && ((StickerView) view).getBorderVisbilty()) {
                        ((StickerView) view).setShadowOpacity(progress);
                    }
                }
                break;
            case R.id.seekBarTextHeightWidth:

                // spaceMode picks whether the one seek bar edits line height (0) or letter spacing
                // (1); any other value changes nothing.
                if (spaceMode == 0) {
                    // The integer division comes before the float conversion, so progress 7 gives
                    // a lineHeight of 3.0.
                    lineHeight = (float) (progress / 2);
                    applyLineSpacing();
                    spacingSeekBar.setThumb(createProgressDrawable(toPercent(progress, 100), R.layout.layout_seekbar_space));
                } else if (spaceMode == 1) {
                    // progress 7 gives 7 / 3 = 2.0, and 0 to 2 all give 0.
                    letterSpacing = (float) (progress / 3);
                    spacingSeekBar.setThumb(createProgressDrawable(toPercent(progress, 100), R.layout.layout_seekbar_space));
                    applyLetterSpacing();
                }
                break;

            case R.id.seekbarRotation:
                // The progress is used as degrees, and the thumb shows it against 360, so 90 shows
                // 25.
                rotationSeekBar.setThumb(createProgressDrawable(toPercent(progress, 360), R.layout.layout_seekbar_rotation));
                if (editingBackground) {
                    backgroundImage.setRotation((float) progress);
                } else {
                    for (int i = 0; i < layerContainer.getChildCount(); i++) {
                        View view = layerContainer.getChildAt(i);
                        if ((view instanceof StickerView) && ((StickerView) view).getBorderVisbilty()) {
                            ((StickerView) view).setRotation((float) progress);
                        } else if ((view instanceof AutofitTextLayout) && ((AutofitTextLayout) view).getBorderVisibility()) {
                            ((AutofitTextLayout) view).setRotation((float) progress);
                        }
                    }
                }
                break;
            case R.id.seekbarAdjustControl:
                // Tab progress runs against 20 and most tabs multiply by 5, so progress 10 becomes
                // 50, the same as the contrastLevel and saturationLevel defaults.
                adjustSeekBar.setThumb(createProgressDrawable(toPercent(progress, 20), R.layout.layout_seekbar_adjust));
                if (adjustBrightnessText.getId() == activeTabId) {
                    applyBrightness(progress * 5);
                } else if (adjustContrastText.getId() == activeTabId) {
                    contrastLevel = (float) (progress * 5);
                    applyColorEffect(getScaledValue(progress), contrast, saturation);
                } else if (adjustSaturationText.getId() == activeTabId) {
                    saturationLevel = (float) (progress * 5);
                    applyColorEffect(brightness, contrast, getScaledValue(progress));
                } else if (adjustFadeText.getId() == activeTabId) {
                    Log.e("ImageEditorActivity", "onProgressChanged: txtAdjustFade");
                } else if (adjustWarmthText.getId() == activeTabId) {
                    Log.e("ImageEditorActivity", "onProgressChanged: txtAdjustWarmth");
                } else if (adjustHighlightText.getId() == activeTabId) {

                    setSelectedImageAlpha(progress * 5);
                } else if (adjustShadowText.getId() == activeTabId) {
                    Log.e("ImageEditorActivity", "onProgressChanged: txtAdjustShadow");
                } else if (adjustVignetteText.getId() == activeTabId) {

                } else if (adjustSharpenText.getId() == activeTabId) {
                    setSelectedImageFilter(progress);
                }
                break;
            case R.id.seekbarOpacity:

                // ImageView.setAlpha(int) takes 0 to 255, the same range the thumb measures
                // against.
                opacitySeekBar.setThumb(createProgressDrawable(toPercent(progress, 255), R.layout.layout_seekbar_opacity));
                if (editingBackground) {
                    backgroundImage.setAlpha(progress);
                } else {
                    for (int i = 0; i < layerContainer.getChildCount(); i++) {
                        View view = layerContainer.getChildAt(i);

                        if ((view instanceof StickerView) && ((StickerView) view).getBorderVisbilty()) {
                            ((StickerView) view).setOpacity(progress);

                        } else if ((view instanceof AutofitTextLayout) && ((AutofitTextLayout) view).getBorderVisibility()) {
                            ((AutofitTextLayout) view).setTextOpacity(progress);
                        }
                    }
                }
                break;

            case R.id.seekbarBlur:
                blurSeekBar.setThumb(createProgressDrawable(toPercent(progress, 24), R.layout.layout_seekbar_blur));
                if (editingBackground) {
                    // At progress 0 the background blur is left as it was; each non-zero step
                    // blurs the unedited backgroundBitmap again, so blurs do not stack.
                    if (progress > 0) {
                        backgroundImage.setImageBitmap(ImageUtils.blurBitmap(ImageUtils.backgroundBitmap, progress, this));
                    }
                } else {
                    // A selected sticker at progress 0 gets blur 1 rather than 0.
                    for (int i = 0; i < layerContainer.getChildCount(); i++) {
                        View view = layerContainer.getChildAt(i);
                        if ((view instanceof StickerView) && ((StickerView) view).getBorderVisbilty()) {
                            if (progress > 0) {
                                ((StickerView) view).applyBlur(this, progress);
                            } else {
                                ((StickerView) view).applyBlur(this, 1);
                            }
                        }

                    }
                }
                break;
            case R.id.seekbarTint:
                // Only stickers carry a tint; text layers ignore this bar.
                tintSeekBar.setThumb(createProgressDrawable(toPercent(progress, 255), R.layout.layout_seekbar_tint));
                for (int i = 0; i < layerContainer.getChildCount(); i++) {
                    View view = layerContainer.getChildAt(i);

                    if ((view instanceof StickerView) && ((StickerView) view).getBorderVisbilty()) {
                        ((StickerView) view).setImageTintOpacity(progress);

                    }
                }
                break;
            case R.id.seekbarSizeControl:
                // progress / 12 is the zoom factor: 12 gives 1.0, 6 gives 0.5 and 30 gives 2.5.
                // When editing the background, the whole canvas is scaled.
                float scale = ((float) progress) / 12.0f;
                sizeSeekBar.setThumb(createProgressDrawable(toPercent(progress, 30), R.layout.layout_seekbar_size));
                if (editingBackground) {
                    canvasLayout.setScaleX(scale);
                    canvasLayout.setScaleY(scale);

                } else {
                    int count = layerContainer.getChildCount();
                    for (int i = 0; i < count; i++) {
                        View view = layerContainer.getChildAt(i);
                        if ((view instanceof StickerView) && ((StickerView) view).getBorderVisbilty()) {
                            ((StickerView) view).prepareZoom();
                            ((StickerView) view).setZoomInOut(scale);

                        } else if ((view instanceof AutofitTextLayout) && ((AutofitTextLayout) view).getBorderVisibility()) {
                            ((AutofitTextLayout) view).showBorderBackground();
                            ((AutofitTextLayout) view).setZoomInOut(scale);
                        }
                    }
                }
                break;
        }
    }

    protected void onResume() {
        super.onResume();
    }

    /**
     * A rotate gesture records the layer before it changes, so undo can return to the earlier
     * state, and loads its style as the default for new text.
     */
    public void onRotateDown(View view) {
        Log.e("ImageEditorActivity", "onRotateDown: ");
        storeInHistory(view);
        loadTextStyle(view, "viewboder");
    }

    public void onRotateMove(View view) {
        Log.e("ImageEditorActivity", "onRotateMove: ");
        checkViewType(view);
    }

    /**
     * After rotating, the layer becomes the only selected one if the edit menu is hidden.
     */
    public void onRotateUp(View view) {
        Log.e("ImageEditorActivity", "onRotateUp: ");
        showBorderFor(view);
    }

    /**
     * A scale gesture starts like a rotate: a snapshot is recorded and the style loaded.
     */
    public void onScaleDown(View view) {
        Log.e("ImageEditorActivity", "onScaleDown: ");
        storeInHistory(view);
        loadTextStyle(view, "viewboder");
    }

    public void onScaleMove(View view) {
        Log.e("ImageEditorActivity", "onScaleMove: ");
        checkViewType(view);
    }

    public void onScaleUp(View view) {
        Log.e("ImageEditorActivity", "onScaleUp: ");
        showBorderFor(view);
    }

    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Every canvas touch goes to gestureDetector. EditorGestureListener.onDown returns true, so
     * the later events of a gesture reach it as well.
     */
    public boolean onTouch(View view, MotionEvent motionEvent) {
        Log.e("ImageEditorActivity", "onTouch:count " + motionEvent.getPointerCount());
        return this.gestureDetector.onTouchEvent(motionEvent);
    }

    /**
     * A plain touch on a layer records its state and loads its style, like the rotate and scale
     * starts.
     */
    public void onTouchDown(View view) {
        Log.e("ImageEditorActivity", "onTouchDown: ");
        storeInHistory(view);
        loadTextStyle(view, "viewboder");
    }

    public void onTouchMove(View view) {
        Log.e("ImageEditorActivity", "onTouchMove: ");
        checkViewType(view);
    }

    /**
     * runOnUiThread runs the block at once when already on the main thread. With a layer editor or
     * the background editor open, the touched layer is selected; otherwise the layer menu opens
     * unless one is already showing.
     */
    public void onTouchUp(final View view) {
        Log.e("ImageEditorActivity", "onTouchUp: ");
        runOnUiThread(new Runnable() {
            public void run() {
                if (ImageEditorActivity.this.editingLayer) {
                    ImageEditorActivity.this.resetAdjustments();
                    ImageEditorActivity.this.selectViewForEditing(view);
                } else if (editingBackground) {
                    ImageEditorActivity.this.selectViewForEditing(view);
                } else {
                    try {
                        if (ImageEditorActivity.this.stickerPopup == null) {
                            ImageEditorActivity.this.showStickerMenu(view);
                        } else if (!ImageEditorActivity.this.stickerPopup.isShowing()) {
                            ImageEditorActivity.this.showStickerMenu(view);
                        }
                    } catch (Exception e) {
                        ImageEditorActivity.this.showStickerMenu(view);
                    }
                }
            }
        });
    }

    /**
     * OK recolours the text of the selected text layers; cancel changes nothing.
     */
    public void showTextColorPicker() {
        new ColorPickerDialog(this, 0, false, new ColorPickerDialog.OnColorPickedListener() {
            public void onCancel(ColorPickerDialog dialog) {
                Log.e("ImageEditorActivity", "onCancel: ");
            }

            public void onOk(ColorPickerDialog dialog, int color) {
                setSelectedTextColor(color);
            }
        }).show();
    }

    /**
     * Shows a focusable popup below the touched layer, with a background drawable set so outside
     * touches can dismiss it. Each action looks up the layer by anchorView's id at the moment of
     * the tap.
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
                setCanvasBottomMargin(400);
                selectViewForEditing(anchorView);
                stickerPopup.dismiss();
            }
        });

        // A sticker goes to the album as request 904, whose handler reads ImageUtils.isReplace and
        // ImageUtils.replaceId rather than these extras. A text layer goes to the add-text screen
        // for replacement.
        btn_replace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    for (int i = 0; i < layerContainer.getChildCount(); i++) {
                        View view = layerContainer.getChildAt(i);
                        if (view.getId() == anchorView.getId()) {
                            if (view instanceof StickerView) {
                                int id = ((StickerView)view).getId();
                                Intent intent = new Intent(ImageEditorActivity.this, ImageAlbumActivity.class);
                                intent.putExtra(ImageUtils.usingEditorOpenKey, "replace");
                                intent.putExtra("isReplace",true);
                                intent.putExtra("replaceID",id);
                                startActivityForResult(intent, 904);
                            } else if (view instanceof AutofitTextLayout) {
                                String text = ((AutofitTextLayout) view).getText().toString();
                                int id = ((AutofitTextLayout) view).getId();
                                applyPendingSelection(text,true,id);
                            }
                        }
                    }
                } catch (Exception ex) {
                    Log.e("ImageEditorActivity", "onClick: " + ex);
                }
            }
        });

        // The copy gets a new id and the data returned by getComponentInfo or getTextInfo, and is
        // added on top unselected, with every other border cleared too.
        btn_dublicate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    for (int i = 0; i < layerContainer.getChildCount(); i++) {
                        View view = layerContainer.getChildAt(i);
                        if (view.getId() == anchorView.getId()) {
                            if (view instanceof StickerView) {
                                StickerView v2 = new StickerView(ImageEditorActivity.this);
                                v2.setComponentInfo(((StickerView) view).getComponentInfo());
                                v2.setId(View.generateViewId());
                                v2.setParentSize(canvasLayout.getWidth(), canvasLayout.getHeight());
                                layerContainer.addView(v2);
                                clearBorders();
                                v2.setStickerListener(ImageEditorActivity.this);
                                v2.setBorderVisibility(false);
                            } else if (view instanceof AutofitTextLayout) {
                                AutofitTextLayout v2 = new AutofitTextLayout(ImageEditorActivity.this);
                                layerContainer.addView(v2);
                                clearBorders();
                                v2.applyTextInfo(((AutofitTextLayout)view).getTextInfo(),false);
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

        // The layer is recorded first and then removed. If the edit menu is open it is hidden,
        // without clearing editingLayer or refreshing the icons.
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    for (int i = 0; i < layerContainer.getChildCount(); i++) {
                        View view = layerContainer.getChildAt(i);
                        if (view.getId() == anchorView.getId()) {
                            if (view instanceof StickerView) {
                                // The layer state is recorded through storeInHistory before deletion,
                                // while the view still holds its data.
                                storeInHistory(view);
                                ((StickerView) view).removeFromParent();
                            } else if (view instanceof AutofitTextLayout) {
                                storeInHistory(view);
                                ((AutofitTextLayout) view).removeFromParent();
                            }
                        }
                    }
                } catch (Exception ex) {
                    Log.e("ImageEditorActivity", "onClick: ");
                }

                if (bottomMenuLayout.getVisibility() == View.VISIBLE) {

                    backButton.setVisibility(View.VISIBLE);

                    closeButton.setVisibility(View.GONE);

                    bottomMenuLayout.setVisibility(LinearLayout.VISIBLE);
                    bottomMenuLayout.startAnimation(hideAnimation);
                    bottomMenuLayout.setVisibility(LinearLayout.GONE);

                    mainToolbar.setVisibility(LinearLayout.VISIBLE);
                    clearBorders();
                }

                stickerPopup.dismiss();
            }
        });

    }

    /**
     * Marks the image tab and rebuilds the tool and filter lists from the current cachedFlags and
     * editMode.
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

    /** The image tab: an image picked from the albums in this album mode comes back (903) as a new sticker layer. */
    public void selectImageTab(String albumType) {
        clearBorders();
        openImageAlbum(albumType);
    }

    /**
     * Opens the add-text screen for a new layer, with replacement off and id 0.
     */
    public void selectTextTab() {

        imageTab.setImageDrawable(getResources().getDrawable(R.drawable.ic_image));
        textTab.setImageDrawable(getResources().getDrawable(R.drawable.ic_text_selected));
        graphicsTab.setImageDrawable(getResources().getDrawable(R.drawable.ic_graphics));
        shapeTab.setImageDrawable(getResources().getDrawable(R.drawable.ic_shape));

        imageSocialCoverLayout.setVisibility(View.GONE);

        clearBorders();
        isRotating = false;
        openAddTextScreen("",false, 0);

        updateActionIcons();
    }

    /**
     * Opens the sticker picker, whose result comes back as request 902.
     */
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

    /**
     * Opens the shape picker, whose result comes back as request 901.
     */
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
     * Shows the done and close icons while the edit menu is open, and the save and back icons
     * otherwise.
     */
    public void updateActionIcons() {
        if (bottomMenuLayout.getVisibility() == View.VISIBLE) {
            doneButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_done));
            backButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_close));
        } else {
            doneButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_save_poster));
            backButton.setImageDrawable(getResources().getDrawable(R.drawable.btn_back));
        }
    }

    public void openStickerPicker() {

        Intent intent = new Intent(this, StickerActivivy.class);
        startActivityForResult(intent, 902);
    }

    public void openShapePicker() {

        Intent intent = new Intent(this, ShapeActivity.class);
        startActivityForResult(intent, 901);
    }

    /**
     * Saves the poster. onPreExecute copies the drawing cache on the main thread; doInBackground
     * writes the raw background and a copy of the poster resized toward a third of the canvas,
     * then stores one template row and one row per layer; onPostExecute captures the canvas again
     * and opens ShareActivity.
     */
    private class SavePosterTask extends AsyncTask<String, Void, String> {
        ProgressDialog progressDialog;
        Bitmap canvasBitmap;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            this.progressDialog = new ProgressDialog(ImageEditorActivity.this);
            this.progressDialog.setCancelable(false);
            this.progressDialog.setMessage("Please wait...");
            this.progressDialog.show();

            // The views are captured here on the main thread, before the work goes to the worker.
            canvasLayout.setDrawingCacheEnabled(true);
            canvasBitmap = Bitmap.createBitmap(canvasLayout.getDrawingCache());
            canvasLayout.setDrawingCacheEnabled(false);
        }

        @Override
        protected String doInBackground(String... params) {

            PosterDatabase posterDatabase = null;

            try {

                fileName = ImageUtils.saveRawBitmap(ImageUtils.backgroundBitmap);

                String imagePath = ImageUtils.saveBitmapToGallery(ImageEditorActivity.this, ImageUtils2.resizeBitmap(canvasBitmap,(int)canvasWidth/3,(int)canvasHeight/3));
                if (imagePath != null) {
                    // The template row reuses PosterTemplate fields: the gallery path as title,
                    // backgroundId as thumbnail URL, aspectRatio as image URL, jpegQuality as
                    // description, fileName as license, category as author, imagePath as language,
                    // and the opacity and blur progress as rating and view count.
                    PosterTemplate templateItem = new PosterTemplate();
                    templateItem.setTitle(imagePath);
                    templateItem.setThumbnailUrl(backgroundId);
                    if (aspectRatio == null) {
                        templateItem.setImageUrl("");
                    }else{
                        templateItem.setImageUrl(aspectRatio);
                    }
                    templateItem.setGenre("Temp_Path");
                    templateItem.setDescription(String.valueOf(jpegQuality));
                    templateItem.setTagLine("USER");
                    templateItem.setLicense(fileName);
                    templateItem.setAuthor(category);
                    templateItem.setLanguage(ImageEditorActivity.this.imagePath);
                    templateItem.setRating(ImageEditorActivity.this.opacitySeekBar.getProgress());
                    templateItem.setViewCount(ImageEditorActivity.this.blurSeekBar.getProgress());

                    posterDatabase = PosterDatabase.getInstance(getApplicationContext());

                    long portId = posterDatabase.insertTemplate(templateItem);
                    updateTextInfos(portId,posterDatabase);

                }

                // The database is closed after a successful save and in both catch blocks.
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

            // The same result comes back on every path, so onPostExecute opens the share screen
            // even when saving failed.
            return "sucsess";
        }

        @Override
        protected void onPostExecute(String result) {
            clearBorders();

            // Borders were cleared just before, so the captured poster shows none.
            ImageUtils.posterBitmap = captureView(canvasLayout);
            progressDialog.dismiss();

            Intent intent = new Intent(ImageEditorActivity.this, ShareActivity.class);
            intent.putExtra(ImageUtils.pathKey,"nopath");
            startActivity(intent);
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
            // New snapshots are appended after any entries that undo has stepped past, never
            // written over them, and historyPosition moves to the new size. A view that is neither
            // a text nor a sticker layer records nothing.
            EditorItem editorItem = new EditorItem();
            if (view instanceof AutofitTextLayout) {
                TextInfo textInfo = ((AutofitTextLayout) view).getTextInfo();
                editorItem.setViewId(view.getId());
                editorItem.setType("TEXT");
                editorItem.setTextInfo(textInfo);
                Log.e("ImageEditorActivity", "storeInArray: TEXT X " + textInfo.getPosX() + " Y " + textInfo.getPosY());
                itemList.add(editorItem);
                historyPosition = itemList.size();
            } else if (view instanceof StickerView) {
                PosterData componentInfo = ((StickerView) view).getComponentInfo();
                editorItem.setViewId(view.getId());
                editorItem.setType("STICKER");
                editorItem.setComponentInfo(componentInfo);
                Log.e("ImageEditorActivity", "storeInArray: STICKER X " + componentInfo.getPosX() + " Y " + componentInfo.getPosY());
                itemList.add(editorItem);
                historyPosition = itemList.size();
            }
            return "sucsess";
        }
    }

    /**
     * Receives canvas touches from onTouch. onDown closes the edit panel unless the background is
     * being edited, onDoubleTap opens background editing, and the other overrides keep the default
     * behaviour.
     */
    public class EditorGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {

            // The outer check means onDown only resets the panel while editingBackground is false, so
            // the assignment inside it leaves the flag unchanged.
            if (!editingBackground) {
                editingBackground = false;
                editingLayer = false;
                Log.e("ImageEditorActivity", "onTouch: " + editingBackground);
                doneButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_save_poster));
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

            // A double tap opens the colour tool only once; editingBackground stays true afterwards,
            // which also blocks the onDown reset.
            if (!editingBackground) {

                editingBackground = true;

                // The background tool flags array is kept by reference, not copied.
                cachedFlags = ImageUtils.backgroundToolFlags;

                try {

                    // If the background drawable is not a BitmapDrawable, the cast fails and the
                    // base image in backgroundBitmap is used instead.
                    ImageUtils.filterPreviewBitmap = ((BitmapDrawable) backgroundImage.getDrawable()).getBitmap();

                } catch (Exception ex) {

                    ImageUtils.filterPreviewBitmap = ImageUtils.backgroundBitmap;
                }


                selectPanel(imageBackgroundLayout.getId());

                editMode = 0;

                setupEffectList();
                setupBackgroundList();

                updateActionIcons();

                bottomMenuLayout.setVisibility(LinearLayout.VISIBLE);
                bottomMenuLayout.startAnimation(slideInAnimation);

                backButton.setVisibility(View.GONE);
                closeButton.setVisibility(View.VISIBLE);
            }
            return true;
        }

    }


	/**
	 * Decodes a drawable by name and saves it to the path in fileName; on success every layer is
	 * removed from layerContainer.
	 */
	private class SaveBackgroundTask extends AsyncTask<String, Void, Boolean> {

		private String targetFolder;
		private String label;
		private String sourceFile;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(String... arg0) {
			String resourceName = arg0[0];
			this.sourceFile = arg0[1];
			this.targetFolder = arg0[2];
			this.label = arg0[3];
			try {
				// An unknown name gives id 0; then either no bitmap is decoded or the catch runs,
				// and the task returns false.
				int resourceId = getResources().getIdentifier(resourceName, "drawable", getPackageName());
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resourceId);
				if (bitmap != null) {
					return ImageUtils.saveBitmapToFile(ImageEditorActivity.this, bitmap, fileName);
				}
			} catch (Exception exc) {
				exc.printStackTrace();
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (result) {
				layerContainer.removeAllViews();
			}
		}
	}

	/**
	 * Reads templateId's text and sticker rows on a worker thread into cachedViews, keyed by
	 * order, then rebuilds the layers on the main thread in ascending order.
	 */
	private class LoadComponentsTask extends AsyncTask<String, Void, Boolean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(String... arg0) {
			// templateId was set by SelectItemTask from the template's category id; the database
			// is closed before the map is built.
			PosterDatabase database = PosterDatabase.getInstance(getApplicationContext());
			ArrayList<TextInfo> textItems = database.queryTextInfos(templateId);
			ArrayList<PosterData> stickerItems = database.queryStickers(templateId, "STICKER");
			database.close(); // database connection close
			cachedViews = new HashMap<Integer, Object>();
			for (TextInfo textInfo : textItems) {
				cachedViews.put(textInfo.getOrder(), textInfo);
			}
			for (PosterData sticker : stickerItems) {
				cachedViews.put(sticker.getOrder(), sticker);
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// With no stored items the loop below adds nothing and loadedLayerCount stays unchanged, so
			// this is the only place the dialog is closed in that case.
			if (cachedViews.size() == 0) {
				progressDialog.dismiss();
			}
			// Items are added to the container in the order of their ids
			List<Integer> positions = new ArrayList<Integer>(cachedViews.keySet());
			// Text and sticker ids share one key space in cachedViews, so a sticker and a text
			// item with the same id keep only the one put last, and the sorted ids set the
			// stacking order in layerContainer.
			Collections.sort(positions);
			int viewCount = positions.size();
			for (int i = 0; i < viewCount; i++) {
				Object view = cachedViews.get(positions.get(i));
				if (view instanceof PosterData) {
					PosterData stickerInfo = (PosterData) view;
					String stickerPath = stickerInfo.getStickerPath();
					// An empty sticker path means the sticker is drawn from its stored data, with
					// no file to look for.
					if (stickerPath.equals("")) {
						StickerView stickerView = new StickerView(ImageEditorActivity.this);
						layerContainer.addView(stickerView);
						stickerView.setCanvasSize(canvasWidth, canvasHeight);
						// The parent size is read on the main thread, so canvasLayout must
						// already be laid out or both values are 0.
						stickerView.setParentSize(canvasLayout.getWidth(), canvasLayout.getHeight());
						stickerView.setComponentInfo(stickerInfo);
						stickerView.setId(View.generateViewId());
						stickerView.setScale(scaleX, scaleY);
						stickerView.setStickerListener(ImageEditorActivity.this);
						stickerView.setBorderVisibility(false);
						loadedLayerCount++;
					} else {
						File sourceDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".Poster Maker Stickers/category1");
						if (!sourceDir.exists()) {
							// Create directory if it doesn't exist
							// Without the folder, the sticker is read from its own path below.
							if (!sourceDir.mkdirs()) {
								Log.d("", "Can't create directory to save image.");
								Toast.makeText(ImageEditorActivity.this, "Can't create directory to save image.", Toast.LENGTH_LONG).show();
							}
						}
						if (new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".Poster Maker Stickers/category1").exists()) {
							File favoriteStickerFile = new File(stickerPath);
							if (favoriteStickerFile.exists()) {
								StickerView stickerView = new StickerView(ImageEditorActivity.this);
								layerContainer.addView(stickerView);
								stickerView.setCanvasSize(canvasWidth, canvasHeight);
								stickerView.setParentSize(canvasLayout.getWidth(), canvasLayout.getHeight());
								stickerView.setComponentInfo(stickerInfo);
								stickerView.setId(View.generateViewId());
								stickerView.setScale(scaleX, scaleY);
								stickerView.setStickerListener(ImageEditorActivity.this);
								stickerView.setBorderVisibility(false);
								loadedLayerCount++;
							} else {
								File stickerFile = new File(stickerPath);
								String fileName = stickerFile.getName();
								String fileNameWithoutExtension = fileName.replace(".png", "");
								// Only names shorter than 7 characters after dropping ".png" are
								// restored from a drawable of the same name; longer names are
								// counted as done without adding a view, and the "Error ss" toast
								// is shown at most once, as canShowError then stays false.
								if (fileNameWithoutExtension.length() < 7) {
									allLoaded = false;
									new LoadFavoriteSticker(stickerInfo).execute(fileNameWithoutExtension);
								} else {
									if (canShowError) {
										allLoaded = true;
										Toast.makeText(ImageEditorActivity.this, "Error ss", Toast.LENGTH_SHORT).show();
										canShowError = false;
									}
									loadedLayerCount++;
								}
							}
						} else {
							File stickerFile = new File(stickerPath);
							if (stickerFile.exists()) {
								StickerView stickerView = new StickerView(ImageEditorActivity.this);
								layerContainer.addView(stickerView);
								stickerView.setCanvasSize(canvasWidth, canvasHeight);
								stickerView.setParentSize(canvasLayout.getWidth(), canvasLayout.getHeight());
								stickerView.setComponentInfo(stickerInfo);
								stickerView.setId(View.generateViewId());
								stickerView.setScale(scaleX, scaleY);
								stickerView.setStickerListener(ImageEditorActivity.this);
								stickerView.setBorderVisibility(false);
								loadedLayerCount++;
							} else {
								File originalStickerFile = new File(stickerPath);
								String fileName = originalStickerFile.getName();
								String fileNameWithoutExtension = fileName.replace(".png", "");
								if (fileNameWithoutExtension.length() < 7) {
									allLoaded = false;
									new LoadFavoriteSticker(stickerInfo).execute(fileNameWithoutExtension);
								} else {
									if (canShowError) {
										allLoaded = true;
										Toast.makeText(ImageEditorActivity.this, "Error ss", Toast.LENGTH_SHORT).show();
										canShowError = false;
									}
									loadedLayerCount++;
								}
							}
						}
					}
				} else {
					// Text layers are rebuilt, resized by scaleX and scaleY, and their style
					// becomes the default for new text, so the last text loaded sets it.
					AutofitTextLayout textLayer = new AutofitTextLayout(ImageEditorActivity.this);
					layerContainer.addView(textLayer);
					textLayer.applyTextInfo((TextInfo) view, false);
					textLayer.setId(View.generateViewId());
					textLayer.resizeLayout(scaleX, scaleY);
					textLayer.setTextLayerListener(ImageEditorActivity.this);
					textLayer.setBorderVisibility(false);
					fontName = ((TextInfo) view).getFontName();
					textColor = ((TextInfo) view).getTextColor();
					shadowColor = ((TextInfo) view).getShadowColor();
					shadowBlur = ((TextInfo) view).getShadowProg();
					textAlpha = ((TextInfo) view).getTextAlpha();
					bgDrawable = ((TextInfo) view).getBgDrawable();
					bgAlpha = ((TextInfo) view).getBgAlpha();
					textRotation = ((TextInfo) view).getRotation();
					bgColor = ((TextInfo) view).getBgColor();
					loadedLayerCount++;
				}
			}
			// The dialog closes only when every cached item has been counted in loadedLayerCount and no
			// LoadFavoriteSticker task is still pending; otherwise the last finishing
			// LoadFavoriteSticker closes it.
			if (cachedViews.size() == loadedLayerCount && allLoaded) {
				progressDialog.dismiss();
			}
		}
	}

	/**
	 * Restores a missing sticker file: decodes the drawable named by the short name, saves it at
	 * the stored sticker path and, on success, adds the sticker. It is added after
	 * LoadComponentsTask's loop, so it lands above the layers added there rather than at its
	 * stored order.
	 */
	private class LoadFavoriteSticker extends AsyncTask<String, Void, Boolean> {
		Object stickerInfo;
		String path;

		public LoadFavoriteSticker(Object stickerInfo) {
			this.stickerInfo = stickerInfo;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(String... arg0) {
			String stickerShortPath = arg0[0];
			// The bitmap is written to the sticker's stored sticker path, not to the short name used
			// to find the drawable, so a later load finds the file there.
			path = ((PosterData) stickerInfo).getStickerPath();
			try {
				// An unknown short name gives id 0; then either no bitmap is decoded or the catch
				// runs, and the task returns false.
				Bitmap b = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier(stickerShortPath, "drawable", getPackageName()));
				if (b != null) {
					return ImageUtils.saveBitmapToFile(ImageEditorActivity.this, b, path);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean isResultOK) {
			super.onPostExecute(isResultOK);
			// Every task counts itself here whether or not the bitmap was saved, so a failed load
			// still lets loadedLayerCount reach cachedViews.size() and the dialog close.
			loadedLayerCount++;
			if (cachedViews.size() == loadedLayerCount) {
				allLoaded = true;
			}
			if (isResultOK) {
				StickerView stickerView = new StickerView(ImageEditorActivity.this);
				layerContainer.addView(stickerView);
				stickerView.setCanvasSize(canvasWidth, canvasHeight);
				stickerView.setParentSize(canvasLayout.getWidth(), canvasLayout.getHeight());
				stickerView.setComponentInfo((PosterData) stickerInfo);
				stickerView.setId(View.generateViewId());
				stickerView.setScale(scaleX, scaleY);
				stickerView.setStickerListener(ImageEditorActivity.this);
				stickerView.setBorderVisibility(false);
			}
			if (allLoaded) {
				progressDialog.dismiss();
			}
		}
	}

	/**
	 * Reads the chosen template into the activity's fields on a worker thread, then on the main
	 * thread dismisses its dialog and starts the background load.
	 */
	private class SelectItemTask extends AsyncTask<String, Void, Boolean> {

		String tag = "1";
		int selectedPosition = 0;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(ImageEditorActivity.this);
			progressDialog.setMessage("Please wait...");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected Boolean doInBackground(String... params) {
			// params[0] must be a decimal index into templates; a non-number or out-of-range index
			// throws in the background thread.
			selectedPosition = Integer.parseInt(params[0]);
			PosterTemplate selectedItem = templates.get(selectedPosition);
			// The template's category id field serves as templateId, the key LoadComponentsTask
			// reads layers by.
			templateId = selectedItem.getCategoryId();
			backgroundId = selectedItem.getThumbnailUrl();
			fileName = selectedItem.getLicense();
			aspectRatio = selectedItem.getImageUrl();
			backgroundType = selectedItem.getDescription();
			category = selectedItem.getAuthor();
			category_name = selectedItem.getLanguage();
			imagePath = selectedItem.getVersion();
			opacityProgress = selectedItem.getRating();
			blurProgress = selectedItem.getViewCount();
			jpegQuality = Integer.parseInt(category);
			return true;
		}

		@Override
		protected void onPostExecute(Boolean createResult) {
			super.onPostExecute(createResult);
			String selectedPositionText = String.valueOf(selectedPosition);
			progressDialog.dismiss();
			PosterTemplate selectedItem = templates.get(selectedPosition);
			String tag = selectedItem.getTagLine();
			// The sticker image is loaded only when the template's tag line equals templateCategory,
			// which starts as the empty string.
			if (tag.equals(templateCategory)) {
				loadBackgroundImage(aspectRatio, selectedPositionText, backgroundType, "created");
			}
		}

	}

	/**
	 * Does no background work; its onPostExecute runs later on the main thread, clearing
	 * layerContainer and starting LoadComponentsTask.
	 */
	public class ReloadLayersTask extends AsyncTask<String, Void, String> {

		Activity activity;

		public ReloadLayersTask(Activity activity) {
			this.activity = activity;
		}


		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... arg0) {
			return "yes";
		}

		@Override
		protected void onPostExecute(String tag) {
			// Every branch below starts the same LoadComponentsTask, so the views are always
			// cleared and reloaded for templateId.
			layerContainer.removeAllViews();
			if (fileName.equals("")) {
				new LoadComponentsTask().execute("" + templateId);
			} else {
				File thisDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".Poster Maker Stickers/category1");
				if (thisDir.exists()) {
					File[] files = thisDir.listFiles();
					// listFiles returns null when the path is not a readable directory.
					if (files != null && files.length >= 7) {
						new LoadComponentsTask().execute("" + templateId);
					} else {
						File favoriteFile = new File(fileName);
						if (favoriteFile.exists()) {
							new LoadComponentsTask().execute("" + templateId);
						} else {
							new LoadComponentsTask().execute("" + templateId);
						}
					}
				} else {
					File favoriteFile = new File(fileName);
					if (favoriteFile.exists()) {
						new LoadComponentsTask().execute("" + templateId);
					} else {
						new LoadComponentsTask().execute("" + templateId);
					}
				}

			}
		}
	}

}
