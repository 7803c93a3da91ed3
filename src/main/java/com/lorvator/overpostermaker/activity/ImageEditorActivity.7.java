package com.lorvator.overpostermaker.activity;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import com.kk.over.text.poster.editor.R;
import com.lorvator.overpostermaker.fragment.LayerManager;
import com.lorvator.overpostermaker.textlayer.AutofitTextLayout;
import com.lorvator.overpostermaker.utils.EditorItem;
import com.lorvator.overpostermaker.utils.ImageUtils;
import com.lorvator.overpostermaker.view.CircleView;
import com.lorvator.overpostermaker.view.StickerView;
import java.util.ArrayList;

/**
 * Editor screen that listens for clicks, long clicks, touches, seek bars, text layers and stickers
 * on the poster canvas. Layers live in canvasLayout2, and undo and redo replay snapshots kept in
 * itemList.
 */
public class ImageEditorActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener,
  View.OnTouchListener, SeekBar.OnSeekBarChangeListener, AutofitTextLayout.TextLayerListener, StickerView.StickerListener {
  public static RelativeLayout canvasLayout, canvasLayout2, centerLayout;
  private ArrayList<EditorItem> itemList;
  private ImageView backButton, doneButton, doneButton2;
  int selectedIndex, itemOrder;
  public float brightness = 1.0f;
  public float saturation = 1.0f;
  public float alphaLevel = 50f;
  public float hueShift = 0.0f;
  public float opacityLevel = 50f;
  int defaultTextColor = Color.parseColor("#ffffff");
  String currentText = "";
  int maxOpacity = 100;
  int shadowColor = Color.BLACK;
  int bgAlpha = 0;
  float letterSpacing = 0;
  int editMode = 0, spaceMode = 0;
  int backgroundIndex;
  String fontFamily = "", fontStyle = "", backgroundId = "", fileName = "";
  String fontFamily2;
  String path = "";
  boolean allLoaded = true;
  LayerManager editorFragment;
  boolean filterEnabled = false;
  int itemType;
  public static ImageView backgroundImage;
  String category;
  String currentFilterName;
  private TextView adjustFadeText;
  private TextView adjustWarmthText;
  private TextView adjustHighlightText;
  private TextView adjustShadowText;
  private TextView adjustVignetteText;
  private TextView adjustSharpenText;
  private LinearLayout mainToolbar;
  private TextView tintColorText;
  private TextView tintOpacityText;
  private TextView tintOffText;
  private TextView alignMenuText;
  private TextView spaceMenuText;
  private TextView capsMenuText;
  private TextView styleMenuText;
  private TextView shadowOffText;
  private TextView shadowAngleText;
  private TextView shadowBlurText;
  private TextView shadowColorText;
  private TextView shadowOpacityText;
  private LinearLayout tintOpacityLayout;
  private LinearLayout tintColorLayout;
  private LinearLayout layerControlPanel;
  private LinearLayout doneMenu;
  private LinearLayout alignMenuItem;
  private TextView adjustBrightnessText;
  private TextView adjustContrastText;
  private TextView adjustSaturationText;
  private LinearLayout spaceMenuLayout;
  private LinearLayout capsMenuItem;
  private LinearLayout styleMenuLayout;
  private LinearLayout shadowOffLayout;
  private LinearLayout shadowAngleLayout;
  private LinearLayout shadowBlurLayout;
  private LinearLayout shadowColorLayout;
  private LinearLayout shadowOpacityLayout;

  private LinearLayout adjustPanel;
  private LinearLayout highlightPanel;
  private CircleView colorCircleView;
  private CircleView colorCircle2;
  private CircleView colorCircle3;
  private boolean isDragging = false;
  private Animation hideAnimation;
  /**
   * Index into itemList for undo and redo. Redo keeps it at most itemList.size() - 1 and undo
   * keeps it at least 0, so every itemList.get call below stays in range.
   */
  private int historyPosition = 0;

  // Dispatches clicks of the toolbar, the tabs and the editing panels.
  @Override
  public void onClick(View v) {
    int id = v.getId();
    // With the back button showing, the press asks before leaving. Otherwise it only leaves filter
    // mode and refreshes the action icons.
    if (id == R.id.btnBack) {
      if (backButton.getVisibility() == View.VISIBLE) {
        showLeaveConfirmDialog();
      } else {
        filterEnabled = false;
        updateActionIcons();
      }
      return;
    }
    if (id == R.id.btnDone) {
      // While the done menu is open, this button closes the edit panel and gets its save icon
      // back. Only when the menu is closed does it start SavePosterTask.
      if (doneMenu.getVisibility() == View.VISIBLE) {
        doneButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_save_poster));
        filterEnabled = false;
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
      // The canvas is captured into ImageUtils.tempBitmap2 before the picker opens, so the picker
      // works on the poster as it looks right now.
      ImageUtils.tempBitmap2 = captureView(canvasLayout);
      showColorPicker();
      return;
    }
    if (id == R.id.imgSelectedColor) {
      setSelectedTextColor(colorCircleView.getCircleColor());
      return;
    }
    if (id == R.id.btnClose) {
      backButton.setVisibility(View.VISIBLE);
      mainToolbar.setVisibility(View.VISIBLE);
      doneButton2.setVisibility(View.GONE);
      // The menu is made visible before the hide animation starts so the animation plays, then it
      // is set to GONE. Drag and filter state end together with the menu.
      if (doneMenu.getVisibility() == View.VISIBLE) {
        doneMenu.setVisibility(View.VISIBLE);
        doneMenu.startAnimation(hideAnimation);
        doneMenu.setVisibility(View.GONE);
        filterEnabled = false;
        isDragging = false;
      }
      clearBorders();
      setBottomMargins();
      updateActionIcons();
      return;
    }
    // Every id except btnUndo is handled inside this block and returns. Only an undo click falls
    // through to the code after it.
    if (id != R.id.btnUndo) {
      if (id == R.id.btnLayerControl) {
        // Layers are loaded only when the panel opens, so a second click while it is showing does
        // not load them again.
        if (layerControlPanel.getVisibility() == View.GONE) {
          editorFragment.loadLayers();
          layerControlPanel.setVisibility(View.VISIBLE);
          hideEditPanel();
        }
        return;
      }
      if (id == R.id.btnRedo) {
        // With an empty history, redo does nothing and the position stays where it was.
        if (itemList.size() > 0) {
          try {
            // The position moves forward first and is checked afterwards. If it lands on
            // itemList.size(), it steps back and the redo is refused, so the last entry is the
            // furthest redo can go.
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
            EditorItem editorItem = new EditorItem();
            editorItem = itemList.get(historyPosition);
            Log.e("ImageEditorActivity", "onClick: Redo txtReduUndoPosition " + historyPosition);

            // Only the "TEXT" and "STICKER" types are replayed. An item of any other type leaves
            // the canvas as it is, though the position has already moved.
            if (editorItem.getType().equals("TEXT")) {
              AutofitTextLayout textLayer = new AutofitTextLayout(ImageEditorActivity.this);
              // The rebuilt layer is added before the search below, so it is the last child. The
              // search stops at the first child with the same id, which is an earlier view and not
              // the one just added.
              canvasLayout2.addView(textLayer);
              textLayer.setTextInfo(editorItem.getTextInfo(), false);
              textLayer.setId(editorItem.getId());
              textLayer.setTextLayerListener(ImageEditorActivity.this);
              textLayer.setBorderVisibility(true);
              Log.e("ImageEditorActivity", "onClick: Text Redo X "
                + editorItem.getTextInfo().getPosX()
                + " Y " + editorItem.getTextInfo().getPosY());
              // childCount is read after addView, so the new layer is among the children searched.
              int childCount = canvasLayout2.getChildCount();
              for (int i = 0; i < childCount; i++) {
                View childView = canvasLayout2.getChildAt(i);
                if (childView instanceof AutofitTextLayout) {
                  AutofitTextLayout autofitText = (AutofitTextLayout) childView;
                  if (autofitText.getId() == editorItem.getId()) {
                    autofitText.removeText();
                    Log.e("ImageEditorActivity", "onClick: delete text");
                    break;
                  }
                } else if (childView instanceof StickerView) {
                }
              }
            } else if (editorItem.getType().equals("STICKER")) {
              StickerView stickerView = new StickerView(ImageEditorActivity.this);
              canvasLayout2.addView(stickerView);
              stickerView.setComponentInfo(editorItem.getComponentInfo());
              stickerView.setId(editorItem.getId());
              stickerView.setStickerListener(ImageEditorActivity.this);
              stickerView.setBorderVisibility(true);
              Log.e("ImageEditorActivity", "onClick: Sticker Redo X "
                + editorItem.getComponentInfo().getPosX()
                + " Y " + editorItem.getComponentInfo().getPosY());
              int childCount = canvasLayout2.getChildCount();
              for (int i = 0; i < childCount; i++) {
                View childView = canvasLayout2.getChildAt(i);
                if (childView instanceof StickerView) {
                  StickerView autofitText = (StickerView) childView;
                  if (autofitText.getId() == editorItem.getId()) {
                    autofitText.removeSticker();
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
      if (id == R.id.lay_touchremove) {
        isDragging = false;
        doneButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_save_poster));
        hideEditPanel();
        return;
      }
      if (id == R.id.center_rel) {
        hideEditPanel();
        return;
      }
      // These container clicks only log. They are here so a tap on the panel does not reach the
      // views behind it.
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
        // Each adjust option marks its own label. All of them show adjustPanel except highlight,
        // which shows highlightPanel.
        selectAdjustOption(adjustBrightnessText.getId(), adjustPanel.getId());
        return;
      }
      if (id == R.id.txtAdjustContast) {
        selectAdjustOption(adjustContrastText.getId(), adjustPanel.getId());
        return;
      }
      if (id == R.id.txtAdjustSaturation) {
        selectAdjustOption(adjustSaturationText.getId(), adjustPanel.getId());
        return;
      }
      if (id == R.id.txtAdjustFade) {
        selectAdjustOption(adjustFadeText.getId(), adjustPanel.getId());
        return;
      }
      if (id == R.id.txtAdjustWarmth) {
        selectAdjustOption(adjustWarmthText.getId(), adjustPanel.getId());
        return;
      }
      if (id == R.id.txtAdjustHeighlight) {
        selectAdjustOption(adjustHighlightText.getId(), highlightPanel.getId());
        return;
      }
      if (id == R.id.txtAdjustShadow) {
        selectAdjustOption(adjustShadowText.getId(), adjustPanel.getId());
        return;
      }
      if (id == R.id.txtAdjustVignette) {
        selectAdjustOption(adjustVignetteText.getId(), adjustPanel.getId());
        return;
      }
      if (id == R.id.txtAdjustSharpen) {
        selectAdjustOption(adjustSharpenText.getId(), adjustPanel.getId());
        return;
      }
      if (id == R.id.txtMenuAlign) {
        selectTextMenu(alignMenuItem.getId(), alignMenuText.getId());
        return;
      }
      if (id == R.id.txtMenuSpace) {
        selectTextMenu(spaceMenuLayout.getId(), spaceMenuText.getId());
        return;
      }
      if (id == R.id.txtMenuCaps) {
        selectTextMenu(capsMenuItem.getId(), capsMenuText.getId());
        return;
      }
      if (id == R.id.txtMenuStyle) {
        selectTextMenu(styleMenuLayout.getId(), styleMenuText.getId());
        return;
      }
      if (id == R.id.btnMenuAlignLeft) {
        alignTextLeft();
        return;
      }
      if (id == R.id.btnMenuAlignCenter) {
        alignTextCenter();
        return;
      }
      if (id == R.id.btnMenuAlignRight) {
        alignTextRight();
        return;
      }
      if (id == R.id.btnMenuSpaceTextHeight) {
        // spaceMode 0 makes the spacing slider work on line height and 1 on letter width.
        // updateSpacingThumb then moves the thumb to match.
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
        setSelectedTextColor(colorCircle2.getCircleColor());
        return;
      }
      if (id == R.id.defiltColor2) {
        setSelectedTextColor(colorCircle3.getCircleColor());
        return;
      }
      if (id == R.id.txtColorGradiant) {
        selectColorTab(1);
        return;
      }
      if (id == R.id.btnTextColorPicker) {
        showColorPicker2();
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
        // Choosing "off" marks the tab and also removes the shadow from the selected text.
        selectShadowOption(shadowOffLayout.getId(), shadowOffText.getId());
        removeShadow();
        return;
      }
      if (id == R.id.btnShadowAngel) {
        selectShadowOption(shadowAngleLayout.getId(), shadowAngleText.getId());
        return;
      }
      if (id == R.id.btnShadowBlur) {
        selectShadowOption(shadowBlurLayout.getId(), shadowBlurText.getId());
        return;
      }
      if (id == R.id.btnShadowColor) {
        selectShadowOption(shadowColorLayout.getId(), shadowColorText.getId());
        return;
      }
      if (id == R.id.btnShadowOpacity) {
        selectShadowOption(shadowOpacityLayout.getId(), shadowOpacityText.getId());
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
      if (id == R.id.btnFlipView) {
        // Outside filter mode, only layers with a visible border, meaning the selected ones, are
        // flipped. Several can flip in one click.
        if (!filterEnabled) {
          int childCount = canvasLayout2.getChildCount();
          for (int i = 0; i < childCount; i++) {
            View childView = canvasLayout2.getChildAt(i);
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
        // In filter mode the background flips instead, with its Y rotation switching between 0 and
        // -180 degrees. Any other value, such as 90, becomes -180.
        backgroundImage.setRotationY(backgroundImage.getRotationY() == -180.0f ? 0.0f : -180.0f);
        backgroundImage.invalidate();
        // requestLayout comes after invalidate so the flipped background is measured and drawn
        // again.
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
      if (id == R.id.txtTintOff) {
        // Turning tint off makes the opacity row INVISIBLE, so it keeps its space, while the color
        // row is removed with GONE.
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
      // Any id not matched above ends here and is ignored. Only btnBackLayer hides the layer
      // panel.
      if (id == R.id.btnBackLayer) {
        layerControlPanel.setVisibility(View.GONE);
      }
      return;
    }
    try {
      // Undo steps back before checking. From position 0 it goes to -1, is put back to 0 and the
      // undo is refused, so entry 0 is never replayed by undo.
      historyPosition--;
      if (historyPosition < 0) {
        historyPosition = 0;
        Toast.makeText(ImageEditorActivity.this, "No Undo Changes Found", Toast.LENGTH_SHORT).show();
        return;
      }

      // Re-add the saved layer and remove the current view with the same id.
      EditorItem editorItem = new EditorItem();
      // The entry at the new position is rebuilt as a fresh view with the saved id. The older view
      // with that id is then removed.
      editorItem = itemList.get(historyPosition);
      Log.e("ImageEditorActivity", "onClick: Undo txtReduUndoPosition " + historyPosition);

      if (editorItem.getType().equals("TEXT")) {
        AutofitTextLayout textLayer = new AutofitTextLayout(ImageEditorActivity.this);
        // Adding the view first puts it at the end of the child list, so the id search below
        // removes the earlier copy before reaching this one.
        canvasLayout2.addView(textLayer);
        textLayer.setTextInfo(editorItem.getTextInfo(), false);
        textLayer.setId(editorItem.getId());
        textLayer.setTextLayerListener(ImageEditorActivity.this);
        textLayer.setBorderVisibility(true);
        Log.e("ImageEditorActivity", "onClick: Text Undo X "
          + editorItem.getTextInfo().getPosX()
          + " Y " + editorItem.getTextInfo().getPosY());
        int childCount = canvasLayout2.getChildCount();
        for (int i = 0; i < childCount; i++) {
          View childView = canvasLayout2.getChildAt(i);
          if (childView instanceof AutofitTextLayout) {
            AutofitTextLayout autofitText = (AutofitTextLayout) childView;
            if (autofitText.getId() == editorItem.getId()) {
              autofitText.removeText();
              Log.e("ImageEditorActivity", "onClick: delete text");
              break;
            }
          } else if (childView instanceof StickerView) {
          }
        }
        // A text entry ends here. A sticker entry is handled next, and any other type changes
        // nothing apart from the position.
        return;
      }
      if (editorItem.getType().equals("STICKER")) {
        StickerView stickerView = new StickerView(ImageEditorActivity.this);
        canvasLayout2.addView(stickerView);
        stickerView.setComponentInfo(editorItem.getComponentInfo());
        stickerView.setId(editorItem.getId());
        stickerView.setStickerListener(ImageEditorActivity.this);
        stickerView.setBorderVisibility(true);
        Log.e("ImageEditorActivity", "onClick: Sticker Undo X "
          + editorItem.getComponentInfo().getPosX()
          + " Y " + editorItem.getComponentInfo().getPosY());
        int childCount = canvasLayout2.getChildCount();
        for (int i = 0; i < childCount; i++) {
          View childView = canvasLayout2.getChildAt(i);
          if (childView instanceof StickerView) {
            StickerView autofitText = (StickerView) childView;
            if (autofitText.getId() == editorItem.getId()) {
              autofitText.removeSticker();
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
}
