package com.lorvator.overpostermaker.activity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.kk.over.text.poster.editor.R;
import com.lorvator.overpostermaker.adapter.BackgroundAdapter;
import com.lorvator.overpostermaker.adapter.FilterAdapter;
import com.lorvator.overpostermaker.adapter.FontAdapter;
import com.lorvator.overpostermaker.adapter.ImageControlAdapter;
import com.lorvator.overpostermaker.fragment.LayerManager;
import com.lorvator.overpostermaker.model.PosterTemplate;
import com.lorvator.overpostermaker.textlayer.AutofitTextLayout;
import com.lorvator.overpostermaker.utils.EditorItem;
import com.lorvator.overpostermaker.utils.ImageUtils2;
import com.lorvator.overpostermaker.view.CircleView;
import com.lorvator.overpostermaker.view.StickerView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import uz.shift.colorpicker.LineColorPicker;

public class ImageEditorActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener, AutofitTextLayout.TextLayerListener, StickerView.StickerListener {

  public static RelativeLayout canvasLayout;
  public static RelativeLayout canvasLayout2;
  public static RelativeLayout centerLayout;
  public static ImageView backgroundImage;
  public static FrameLayout containerLayout;
  String bitmapPath;
  float dragOffsetX;
  float dragOffsetY;
  LayerManager editorFragment;
  String fontFamily2;
  int backgroundIndex;
  private ImageView backButton,doneButton,doneButton2,panelIcon1,panelIcon2 ,
      panelIcon3,panelIcon4 , panelIcon5 , panelIcon6 , panelIcon7 ,
      panelIcon8 , panelIcon9 , panelIcon10 , panelIcon11 ,
      shapeTab , textTab , flipButton , closeButton ,layerControlButton
      ,alignLeftButton , spaceTextHeightButton , spaceTextWidthButton , alignCenterButton , alignRightButton , pickColorImage,decXButton,incrXButton,backLayerButton,
      decYButton , incrYButton , capsNoneButton,capsCapButton,capsSmallCapButton , capsSmallCap2Button , imageTab ,graphicsTab ,guidelinesButton,decControlImage;
  int itemType;
  int itemOrder;
  int selectedIndex;
  String category;
  String imageName;
  HashMap<Integer, Object> cachedViews;
  GestureDetector gestureDetector;
  private PopupWindow stickerPopup;
  private RelativeLayout imageMainLayout,layoutPanel2,layoutPanel3,layoutPanel4,adjustViewLayout;
  private TextView adjustBrightnessText,adjustContrastText,adjustSaturationText,adjustVignetteText , adjustSharpenText,adjustShadowText
      ,adjustHighlightText,adjustFadeText,adjustWarmthText , textStroke, textRGB,textShadow,textBorder,textAlphaColorPicker , textColorPicker,alphaTextColor
      ,alignMenuText,capsMenuText,panelCTA,panelLabel1,panelLabel2;
  private LinearLayout mainToolbar ,colorTool,fontTool,alignTool,flipTool,borderTool , layerControlPanel,alignMenuItem, capsMenuItem,
      defaultLayout,doneMenu,adjustPanel,highlightPanel,canvasContainer,borderSeekbarLayout,shadowSeekbarLayout,alignMenu,capsMenu,
      imageFilterLayout,imageFontLayout,imageStyleLayout,imageSizeLayout,imageRotateLayout,imageNudgeLayout,
      imageBackgroundLayout,imageShadowLayout , imageTintLayout , imageSocialCoverLayout , adjustControlMenuLayout,
      sectionRow1 ,sectionRow3 , sectionRow4 , sectionRow6,sectionRow7,sectionRow8;
  private BackgroundAdapter backgroundAdapter;
  private ImageControlAdapter effectAdapter;
  private FilterAdapter filterAdapter;
  private FontAdapter fontAdapter;
  private SeekBar redSeekBar,greenSeekBar,blueSeekBar,alphaSeekBar,adjustSeekBar,sizeSeekBar,opacitySeekBar,
      blurSeekBar,tintSeekBar ,rotationSeekBar,spacingSeekBar,shadowBlurSeekBar,shadowOpacitySeekBar;
  private LineColorPicker colorPicker1,colorPicker2,colorPicker3;
  private Boolean[] cachedFlags;
  private CircleView colorCircle,colorCircle2,colorCircle3,colorCircle4;
  private Animation hideAnimation,slideInAnimation,fadeInAnim;
  private RecyclerView effectList,filterList,filterList3 , backgroundList;
  private ProgressDialog progressDialog;
  private ArrayList<EditorItem> itemList;
  float viewHeight;
  float viewWidth;
  public float brightness = 1.0f;
  public float contrast = 1.0f;
  public float saturation = 1.0f;
  public float alphaLevel = 50.0f;
  public float hueShift = 0.0f;
  public float opacityLevel = 50.0f;
  /**
   * -1 means no angle is pending.
   */
  float pendingAngle = -1 ;
  /**
   * -1 means nothing has been selected yet.
   */
  int lastSelectedId = -1;
  int itemCount = 0;
  int leftRightShadow = 0;
  int lastViewId = 0, activeTabId = 0;
  int defaultTextColor = Color.parseColor("#ffffff");
  String currentText = "";
  int maxOpacity = 100;
  int pickedColor = -1;
  /**
   * -16777216 is 0xFF000000, opaque black.
   */
  int shadowColor = -16777216;
  int mode = 1;
  /**
   * Opaque black, as for shadowColor.
   */
  int bgColor = -16777216;
  String bgAlpha = "0";
  int bgAlphaValue = 0;
  float letterSpacing = 0;
  int categoryIndex = 0;
  // 0: letter spacing, 1: line height
  int spaceMode = 0;
  String fontFamily = "" , fontStyle = "";
  String backgroundId = "";
  String backgroundName = "";
  String stickerId = "";
  int activeViewCount = 0;
  boolean showGuidelines = true;
  boolean showBorder = true;
  boolean filterEnabled = false;
  private float scaleX = 1.0f, scaleY=1.0f;
  private File outputFile = null;
  private float lineHeight =0 , letterSpacing2 = 0;
  private boolean isRotating = false , isDragging = false;
  private List<PosterTemplate> templateList = new ArrayList<>();
  private int jpegQuality = 90;
  private int rotationCount = 0;
  private int historyPosition = 0;
  ArrayList<String> imageNames = new ArrayList<>();
  private int defaultIndex = 7;
  SeekBar.OnSeekBarChangeListener colorSeekListener = new SeekBar.OnSeekBarChangeListener() {
    @Override
    public void onProgressChanged(SeekBar s, int value, boolean b) {

      // Views are matched by id so one listener serves all four color bars; the thumb redraws with
      // the value scaled against 255.
      if (s.getId() == alphaSeekBar.getId()) {
        // Sets the progress to the value it already reports, so no new position results.
        alphaSeekBar.setProgress(value);
        alphaSeekBar.setThumb(createProgressDrawable(scaleValue(value,255),R.layout.layout_seekbar_adjust));
      } else if (s.getId() == redSeekBar.getId()) {
        redSeekBar.setProgress(value);
        redSeekBar.setThumb(createProgressDrawable(scaleValue(value,255),R.layout.layout_seekbar_adjust));

      } else if (s.getId() == greenSeekBar.getId()) {
        greenSeekBar.setProgress(value);
        greenSeekBar.setThumb(createProgressDrawable(scaleValue(value,255),R.layout.layout_seekbar_adjust));

      } else if (s.getId() == blueSeekBar.getId()) {
        blueSeekBar.setProgress(value);
        blueSeekBar.setThumb(createProgressDrawable(scaleValue(value,255),R.layout.layout_seekbar_adjust));
      }

      // pack the four seek bars into one ARGB color
      int color = (alphaSeekBar.getProgress() * 16777216 )+ (redSeekBar.getProgress()* 65536)+ (greenSeekBar.getProgress()* 256)+blueSeekBar.getProgress();


      // The same packed color goes to one target only: the background image when filterEnabled is
      // set, otherwise the stickers on canvasLayout2.
      if(filterEnabled){
        // MULTIPLY darkens the image by the color, so opaque white leaves it unchanged.
        backgroundImage.setColorFilter(color, PorterDuff.Mode.MULTIPLY);

      }else {
        // The child count is read once, so the loop assumes no children are added or removed while
        // it runs.
        int childCount = canvasLayout2.getChildCount();

        for (int i = 0; i < childCount; i++) {
          View child = canvasLayout2.getChildAt(i);

          if (child instanceof StickerView) {

            // Only stickers whose border is showing are tinted, so the color lands on the selected
            // sticker or stickers and leaves the others as they are.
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
   * Gives every seek bar its labelled thumb at its starting value. The second argument is the
   * bar's full range, e.g. 0..20 for shadow blur and 16..30 for size, and each thumb uses the
   * layout of its own panel.
   */
  private void applySeekBarThumbs() {
    shadowOpacitySeekBar.setThumb(createProgressDrawable(scaleValue(255,255),R.layout.layout_seekbar_shadow));
    shadowBlurSeekBar.setThumb(createProgressDrawable(scaleValue(0,20), R.layout.layout_seekbar_shadow));
    blurSeekBar.setThumb(createProgressDrawable(scaleValue(0,24), R.layout.layout_seekbar_blur));
    tintSeekBar.setThumb(createProgressDrawable(scaleValue(255,255), R.layout.layout_seekbar_tint));
    rotationSeekBar.setThumb(createProgressDrawable(scaleValue(0,360), R.layout.layout_seekbar_rotation));
    adjustSeekBar.setThumb(createProgressDrawable(scaleValue(0,20), R.layout.layout_seekbar_adjust));
    sizeSeekBar.setThumb(createProgressDrawable(scaleValue(16,30), R.layout.layout_seekbar_size));
    opacitySeekBar.setThumb(createProgressDrawable(scaleValue(255,255), R.layout.layout_seekbar_opacity));
    spacingSeekBar.setThumb(createProgressDrawable(scaleValue(0,100),R.layout.layout_seekbar_space));
    // The four color bars start at 255, so the packed color begins as opaque white.
    alphaSeekBar.setThumb(createProgressDrawable(scaleValue(255,255), R.layout.layout_seekbar_adjust));
    redSeekBar.setThumb(createProgressDrawable(scaleValue(255,255), R.layout.layout_seekbar_adjust));
    greenSeekBar.setThumb(createProgressDrawable(scaleValue(255,255), R.layout.layout_seekbar_adjust));
    blueSeekBar.setThumb(createProgressDrawable(scaleValue(255,255), R.layout.layout_seekbar_adjust));

  }


  /**
   * Shows which spacing is being edited and redraws the shared spacing bar with that property's
   * value, doubled onto the 0..100 scale.
   */
  private void updateSpacingThumb(){
    if(spaceMode==0){
      spaceTextHeightButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_text_height_unselected));
      spaceTextWidthButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_text_width_selected));
      // The cast binds tighter than the multiply, so letterSpacing2 is truncated before doubling:
      // 3.7 becomes 3, then 6.
      spacingSeekBar.setThumb(createProgressDrawable(scaleValue((int) letterSpacing2*2,100),R.layout.layout_seekbar_space));
    }
    else if(spaceMode==1){
      spaceTextWidthButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_text_width_unselected));
      spaceTextHeightButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_text_height_selected));
      // As above, lineHeight is truncated before doubling.
      spacingSeekBar.setThumb(createProgressDrawable(scaleValue((int) lineHeight*2,100),R.layout.layout_seekbar_space));
    }
  }

  /**
   * replace() drops any fragment already in lay_container, so calling this again gives a new
   * LayerManager with no earlier state. It is committed without the back stack, so Back does not
   * undo it.
   */
  private void showEditorFragment(){
    editorFragment = new LayerManager();
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    transaction.replace(R.id.lay_container, editorFragment, "fragment").commit();
  }
  /**
   * Works out the area available for the canvas: the full display width, and the display height
   * less 104dp, which dpToPx converts to pixels for this screen's density.
   */
  private void measureScreenSize(){
    DisplayMetrics dm = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(dm);
    viewWidth = (float) dm.widthPixels;
    viewHeight = (float) (dm.heightPixels - ImageUtils2.dpToPx(this,104));
  }

}
