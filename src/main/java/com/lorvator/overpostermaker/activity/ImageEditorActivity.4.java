package com.lorvator.overpostermaker.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.kk.over.text.poster.editor.R;
import com.lorvator.overpostermaker.adapter.ImageControlAdapter;
import com.lorvator.overpostermaker.listener.ItemClickListener;
import com.lorvator.overpostermaker.textlayer.AutofitTextLayout;
import com.lorvator.overpostermaker.utils.ImageUtils;
import com.lorvator.overpostermaker.view.StickerView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class ImageEditorActivity extends BaseActivity implements
		View.OnClickListener, View.OnLongClickListener, View.OnTouchListener,
		SeekBar.OnSeekBarChangeListener, AutofitTextLayout.TextLayerListener,
		StickerView.StickerListener {

	private ImageView backButton, doneButton, doneButton2;

	public static RelativeLayout canvasLayout, canvasLayout2;

	private LinearLayout mainToolbar, doneMenu;
	private LinearLayout colorTool, imageFilterLayout, fontTool,
			imageFontLayout, imageStyleLayout, alignTool, imageSizeLayout,
			imageRotateLayout, flipTool, imageNudeLayout, borderTool,
			imageTintLayout, imageShadowLayout;
	private RelativeLayout adjustViewLayout;
	private ImageControlAdapter effectAdapter;
	private RecyclerView effectList;
	private SeekBar shadowBlurSeekBar, shadowOpacitySeekBar;
	private Boolean[] cachedFlags;
	private Animation slideInAnimation;

	public static ImageView backgroundImage;

	public float contrast = 1;

	public float hueShift = 0;

	public static RelativeLayout centerLayout;

	private boolean isRotating = false, isDragging = false;

	private File cameraImageFile = null;

	int editMode = 0;

	String imagePath;
	float ratio;
	int screenWidth;
	int screenHeight;
	String fontName;
	String colorName;
	HashMap<Integer, Object> layerMap;
	/**
	 * -1 serves as the "no rotation recorded yet" marker.
	 */
	float prevRotation = -1.0F;
	/**
	 * -1 means no item is selected.
	 */
	int selectedIndex = -1;
	int leftRightShadow = 0;
	int lastViewId = 0;
	/**
	 * The text color starts as opaque white.
	 */
	int textColor = Color.parseColor("#ffffff");
	String currentText = "";
	int shadowColor = -16777216;
	String selectedCategory = "0";
	int backgroundAlpha = 0;
	boolean firstLaunch = true;
	boolean filterEnabled = false;
	private float lineHeight = 0.0F;
	private float letterSpacing2 = 0.0F;

	/**
	 * Restores the shadow defaults on every bordered layer: blur 0 on a 0 to 20 scale and opacity
	 * 255 on a 0 to 255 scale. The seek bar thumbs are rebuilt so their labels match the reset
	 * progress.
	 */
	private void resetSelectedStyles() {
		int count = canvasLayout2.getChildCount();
		int i;
		for (i = 0; i < count; i++) {
			View childView = canvasLayout2.getChildAt(i);
			if (childView instanceof AutofitTextLayout
					&& ((AutofitTextLayout) childView).getBorderVisibility()) {
				AutofitTextLayout textLayout = (AutofitTextLayout) childView;
				leftRightShadow = 0;
				lastViewId = 0;
				// shadowColor is reset to the black resource, matching its initial value of
				// -16777216, which is opaque black (0xFF000000).
				shadowColor = getResources().getColor(R.color.black);
				shadowBlurSeekBar.setProgress(0);
				shadowOpacitySeekBar.setProgress(255);
				shadowBlurSeekBar.setThumb(createProgressDrawable(
						scaleProgress(0, 20),
						R.layout.layout_seekbar_shadow));
				shadowOpacitySeekBar.setThumb(createProgressDrawable(
						scaleProgress(255, 255),
						R.layout.layout_seekbar_shadow));
				textLayout.resetShadow();
			} else if (childView instanceof StickerView
					&& ((StickerView) childView).getBorderVisbilty()) {
				StickerView stickerView = (StickerView) childView;
				leftRightShadow = 0;
				lastViewId = 0;
				shadowColor = getResources().getColor(R.color.black);
				shadowBlurSeekBar.setProgress(0);
				shadowOpacitySeekBar.setProgress(255);
				shadowBlurSeekBar.setThumb(createProgressDrawable(
						scaleProgress(0, 20),
						R.layout.layout_seekbar_shadow));
				shadowOpacitySeekBar.setThumb(createProgressDrawable(
						scaleProgress(255, 255),
						R.layout.layout_seekbar_shadow));
				stickerView.resetShadow();
			}
		}
	}

	/**
	 * Aligns the selected text to the left
	 */
	private void resetSelectedStickers() {
		int count = canvasLayout2.getChildCount();
		int i;
		for (i = 0; i < count; i++) {
			View childView = canvasLayout2.getChildAt(i);
			if (childView instanceof AutofitTextLayout) {
				AutofitTextLayout textLayout = (AutofitTextLayout) childView;
				if (textLayout.getBorderVisibility())
					textLayout.alignLeft();
			}
		}
	}

	/**
	 * Centers the text of every bordered text layer.
	 */
	private void hideSelectedBorders() {
		int count = canvasLayout2.getChildCount();
		int i;
		for (i = 0; i < count; i++) {
			View childView = canvasLayout2.getChildAt(i);
			if (childView instanceof AutofitTextLayout) {
				AutofitTextLayout textLayout = (AutofitTextLayout) childView;
				if (textLayout.getBorderVisibility())
					textLayout.alignCenter();
			}
		}
	}

	/**
	 * Right-aligns the text of every bordered text layer.
	 */
	private void rotateSelectedStickers() {
		int count = canvasLayout2.getChildCount();
		int i;
		for (i = 0; i < count; i++) {
			View childView = canvasLayout2.getChildAt(i);
			if (childView instanceof AutofitTextLayout) {
				AutofitTextLayout textLayout = (AutofitTextLayout) childView;
				if (textLayout.getBorderVisibility())
					textLayout.alignRight();
			}
		}
	}
	
	/**
	 * Applies the lineHeight field through spaceLetters to every bordered text layer. Stickers are
	 * not affected.
	 */
	private void applyShadowOffsetX() {
		int count = canvasLayout2.getChildCount();
		int i;
		for (i = 0; i < count; i++) {
			View childView = canvasLayout2.getChildAt(i);
			if (childView instanceof AutofitTextLayout) {
				AutofitTextLayout textLayout = (AutofitTextLayout) childView;
				if (textLayout.getBorderVisibility())
					textLayout.spaceLetters(lineHeight);
			}
		}
	}

	/**
	 * Applies letterSpacing2 as the line spacing scale of every bordered text layer.
	 */
	private void applyShadowOffsetY() {
		int count = canvasLayout2.getChildCount();
		int i;
		for (i = 0; i < count; i++) {
			View childView = canvasLayout2.getChildAt(i);
			if (childView instanceof AutofitTextLayout) {
				AutofitTextLayout textLayout = (AutofitTextLayout) childView;
				if (textLayout.getBorderVisibility())
					textLayout.setLineSpacingScale(letterSpacing2);
			}
		}
	}

	private void showLeaveConfirmDialog() {
		// Leaving dismisses the dialog before finish(), so the dialog window is gone before the
		// activity is torn down.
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

	private void showBorderFor(View view) {
		// Borders change only while the done menu is hidden. clearBorders runs first, so at most
		// one layer is bordered, which the other methods treat as the selection.
		if (view instanceof StickerView && doneMenu.getVisibility() == View.GONE) {
			clearBorders();
			((StickerView) view).setBorderVisibility(true);
		}
		if (view instanceof AutofitTextLayout && doneMenu.getVisibility() == View.GONE) {
			clearBorders();
			((AutofitTextLayout) view).setBorderVisibility(true);
		}
	}

	/**
	 * isRotating is set before the borders are cleared and the selection is reapplied.
	 */
	private void applyPendingSelection(String pendingSelectionType,
									   boolean pendingSelectionArg1, int pendingSelectionArg2) {
		isRotating = true;
		clearBorders();
		applySelection(pendingSelectionType, pendingSelectionArg1, pendingSelectionArg2);
	}

	private void checkViewType(View childView) {
		if (childView instanceof StickerView) {
		} else if (childView instanceof AutofitTextLayout) {
		}
	}

	/**
	 * Each call creates a new StoreItemTask, because an AsyncTask instance can be executed only
	 * once.
	 */
	private void runViewTask(View selectedView) {
		StoreItemTask storeItemTask = new StoreItemTask(selectedView);
		storeItemTask.execute(new String[0]);
	}

	/**
	 * selectionEnabled stays true unless the tapped view is already the bordered selection. Only a
	 * newly selected view hides the edit panel and slides the done menu back in, so tapping the
	 * current selection again does not replay the animation.
	 */
	private void selectViewForEditing(View view) {
		doneButton.setImageDrawable(this.getResources().getDrawable(R.drawable.ic_done));
		int count = canvasLayout2.getChildCount();
		boolean selectionEnabled = true;
		int i;
		for (i = 0; i < count; i++) {
			View childView = canvasLayout2.getChildAt(i);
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
		// Adjustments are reset before the loop below picks the tool and editMode, so the new view
		// does not inherit the previous selection's state.
		resetAdjustments();
		for (i = 0; i < count; i++) {
			View childView = canvasLayout2.getChildAt(i);
			if (childView.getId() == view.getId()) {
				if (childView instanceof StickerView) {
					// Stickers use editMode 1 with the unlocked-flag set, and text layers use
					// editMode 3 with the free-flag set. setupEffectList passes both values to
					// ImageControlAdapter, so they must be set before it runs.
					cachedFlags = ImageUtils.coverUnlockedFlags;
					ImageUtils.tempBitmap6 = ((StickerView) childView).getBitmap();
					editMode = 1;
					selectTool(imageFilterLayout.getId());
					filterEnabled = false;
				} else {
					if (childView instanceof AutofitTextLayout) {
						cachedFlags = ImageUtils.coverFreeFlags;
						selectTool(imageFontLayout.getId());
						filterEnabled = false;
						editMode = 3;
					}
				}
			}
		}
		isDragging = true;
		// Borders are shown after the tool setup. showBorderFor only acts while doneMenu is GONE,
		// so this call must come before doneMenu is made visible below.
		showBorderFor(view);
		if (selectionEnabled) {
			doneMenu.setVisibility(View.VISIBLE);
			doneMenu.startAnimation(slideInAnimation);
			backButton.setVisibility(View.GONE);
			doneButton2.setVisibility(View.VISIBLE);
			selectImageTab();
		}
	}
	/**
	 * Moves the selection by a fixed 2-pixel step when filterEnabled is set, and otherwise
	 * delegates to each selected layer's own move methods. Any string other than "incrX", "decX",
	 * "incrY" or "decY" does nothing, and the comparisons are case-sensitive.
	 */
	private void moveSelectionByDirection(String direction) {
		int childCount;
		if (filterEnabled) {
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
			childCount = canvasLayout2.getChildCount();
			for (int i = 0; i < childCount; i++) {
				View childView = canvasLayout2.getChildAt(i);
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
	 * A bordered sticker is tinted. A bordered text layer instead gets this color as its text
	 * color.
	 */
	private void setSelectedTintColor(int color) {
		int i;
		View childView;
		int childCount = canvasLayout2.getChildCount();
		for (i = 0; i < childCount; i++) {
			childView = canvasLayout2.getChildAt(i);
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
	 * shadowColor is updated only when the selection is a text layer. A sticker shadow color is
	 * not remembered here.
	 */
	private void setSelectedShadowColor(int color) {
		int i;
		View childView;
		int childCount = canvasLayout2.getChildCount();
		for (i = 0; i < childCount; i++) {
			childView = canvasLayout2.getChildAt(i);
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
	 * The index is handed to setGradient, so it selects a gradient for the text and not a
	 * typeface.
	 */
	private void setSelectedFont(int fontIndex) {
		int count = canvasLayout2.getChildCount();
		for (int i = 0; i < count; i++) {
			View childView = canvasLayout2.getChildAt(i);
			if (childView instanceof AutofitTextLayout) {
				AutofitTextLayout textLayout = (AutofitTextLayout) childView;
				if (textLayout.getBorderVisibility()) {
					textLayout.setGradient(getApplicationContext(), fontIndex);
				}
			}
		}
	}

	private void setSelectedTextColor(int color) {
		int count = canvasLayout2.getChildCount();
		for (int i = 0; i < count; i++) {
			View childView = canvasLayout2.getChildAt(i);
			if (childView instanceof AutofitTextLayout) {
				AutofitTextLayout textLayout = (AutofitTextLayout) childView;
				if (textLayout.getBorderVisibility()) {
					textLayout.setTextColor(color);
				}
			}
		}
	}

	/**
	 * The index is mapped through getFilterValue before being applied, and only bordered stickers
	 * receive it.
	 */
	private void setSelectedImageFilter(int filterIndex) {
		int count = canvasLayout2.getChildCount();
		for (int i = 0; i < count; i++) {
			View childView = canvasLayout2.getChildAt(i);
			if (childView instanceof StickerView) {
				StickerView stickerView = (StickerView) childView;
				if (stickerView.getBorderVisbilty()) {
					stickerView.applyFilter(getFilterValue(filterIndex), getApplicationContext());
				}
			}
		}
	}
	private void setSelectedImageAlpha(int opacity) {
		int count = canvasLayout2.getChildCount();
		for (int i = 0; i < count; i++) {
			View childView = canvasLayout2.getChildAt(i);
			if (childView instanceof StickerView) {
				StickerView stickerView = (StickerView) childView;
				if (stickerView.getBorderVisbilty()) {
					stickerView.setImageAlpha(opacity);
				}
			}
		}
	}

	private void setOpacity2(int opacity) {
		int count;
		// Both fields receive the raw opacity, so they hold values from 0 to 255 rather than a
		// small scale factor.
		contrast = (float) opacity;
		hueShift = (float) opacity;
		if (filterEnabled) {
			// SRC_OVER with white at the given alpha lays a white veil over the background. An
			// opacity of 0 leaves it unchanged, and 255 turns it fully white.
			backgroundImage.setColorFilter(new PorterDuffColorFilter(Color.argb(opacity, 255, 255, 255), PorterDuff.Mode.SRC_OVER));
		} else {
			count = canvasLayout2.getChildCount();
			for (int i = 0; i < count; i++) {
				View childView = canvasLayout2.getChildAt(i);
				if (childView instanceof StickerView) {
					StickerView stickerView = (StickerView) childView;
					if (stickerView.getBorderVisbilty()) {
						stickerView.setOverlayAlpha(opacity);
					}
				}
			}
		}
	}

	public void openCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The capture target is a fixed hidden file in external storage, so each capture
		// overwrites the previous one.
		cameraImageFile = new File(Environment.getExternalStorageDirectory(), ".temp.jpg");
		// The authority is the package name plus ".provider", which must match the FileProvider
		// authority declared in the manifest, or getUriForFile throws.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".provider", cameraImageFile));
		// 907 is the request code that the result handler has to recognise.
		startActivityForResult(intent, 907);
	}

	public void setupEffectList() {
		mainToolbar.setVisibility(View.GONE);
		doneMenu.setVisibility(View.VISIBLE);
		effectList.setHasFixedSize(true);
		// cachedFlags and editMode are read here, so selectViewForEditing has to set them before
		// this runs.
		effectAdapter = new ImageControlAdapter(this, ImageUtils.editToolIcons, ImageUtils.editToolSelectedIcons, cachedFlags, this.editMode);
		// 0 is LinearLayoutManager.HORIZONTAL, so the tools scroll sideways.
		effectList.setLayoutManager(new LinearLayoutManager(this, 0, false));
		effectList.setAdapter(this.effectAdapter);
		effectAdapter.setCallback(new ItemClickListener<ArrayList<String>, Integer, String, Activity>() {
			@Override
			public void onItemClick(ArrayList<String> data, Integer position, String data2, Activity activity) {
				backButton.setVisibility(View.GONE);
				doneButton2.setVisibility(View.VISIBLE);
				// Positions map directly to tool layouts in adapter order. Positions 0 and 1 also
				// rebuild their lists first, and any position above 12 only swaps the back and
				// done buttons.
				switch (position){
					case 0:
						setupBackgroundList();
						showToolLayout(colorTool.getId());
						break;
					case 1:
						setupFilterList();
						showToolLayout(imageFilterLayout.getId());
						break;
					case 2:
						showToolLayout(fontTool.getId());
						break;
					case 3:
						showToolLayout(imageFontLayout.getId());
						break;
					case 4:
						showToolLayout(imageStyleLayout.getId());
						break;
					case 5:
						showToolLayout(alignTool.getId());
						break;
					case 6:
						showToolLayout(imageSizeLayout.getId());
						break;
					case 7:
						showToolLayout(imageShadowLayout.getId());
						break;
					case 8:
						showToolLayout(imageRotateLayout.getId());
						break;
					case 9:
						showToolLayout(flipTool.getId());
						break;
					case 10:
						showToolLayout(imageNudeLayout.getId());
						break;
					case 11:
						showToolLayout(borderTool.getId());
						break;
					case 12:
						showToolLayout(imageTintLayout.getId());
						break;
					default:
						break;
				}
			}
		});
	}

}
