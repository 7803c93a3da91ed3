package com.lorvator.overpostermaker.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.lorvator.overpostermaker.database.PosterDatabase;
import com.lorvator.overpostermaker.model.PosterData;
import com.lorvator.overpostermaker.model.PosterTemplate;
import com.lorvator.overpostermaker.textlayer.AutofitTextLayout;
import com.lorvator.overpostermaker.textlayer.TextInfo;
import com.lorvator.overpostermaker.utils.ImageUtils;
import com.lorvator.overpostermaker.view.StickerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ImageEditorActivity extends BaseActivity
		implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener,
		AutofitTextLayout.TextLayerListener, StickerView.StickerListener {
	public float brightness = 1.0f;
	public float opacityLevel = 50;
	String currentFilterName;
	int selectedIndex;
	int itemType;
	int itemOrder;
	String fontFamily2;
	String category_name;
	HashMap<Integer, Object> cachedViews;
	private ProgressDialog progressDialog;
	float canvasHeight;
	float canvasWidth;
	String currentText = "";
	int maxOpacity = 100;
	int lastSelectedId = -1;
	int shadowColor = Color.BLACK;
	int mode = 1;
	int bgColor = Color.BLACK;
	String textSizeValue = "0";
	int bgAlpha = 0;
	float letterSpacing = 0;
	String fontStyle = "";
	String backgroundId = "";
	String fileName = "";
	String imagePath = "";
	int imageIndex = 0;
	boolean allLoaded = true;
	boolean errorShown = true;


	private float scaleX = 1.0f;
	private float scaleY = 1.0f;
	private List<PosterTemplate> fontList = new ArrayList<>();
	private int jpegQuality = 90;


	public static RelativeLayout adjustPreviewLayout, stickerContainer, centerLayout;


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
				int resourceId = getResources().getIdentifier(resourceName, "drawable", getPackageName());
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resourceId);
				if (bitmap != null) {
					// The bitmap is saved under the activity's fileName field, not under the
					// sourceFile, targetFolder or label read from the arguments.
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
				// The container is cleared only after a successful save.
				stickerContainer.removeAllViews();
			}
		}
	}

	private class LoadComponentsTask extends AsyncTask<String, Void, Boolean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(String... arg0) {
			PosterDatabase database = PosterDatabase.getInstance(getApplicationContext());
			ArrayList<TextInfo> textItems = database.queryTextInfos(selectedIndex);
			ArrayList<PosterData> stickerItems = database.queryStickers(selectedIndex, "STICKER");
			// Both queries finish before closing, so the lists are complete before the map is
			// filled.
			database.close(); // database connection close
			// The map is rebuilt on each run, so items from a previous selection are dropped
			// before the new ones are added.
			cachedViews = new HashMap<Integer, Object>();
			for (TextInfo textInfo : textItems) {
				cachedViews.put(textInfo.getItemId(), textInfo);
			}
			for (PosterData sticker : stickerItems) {
				cachedViews.put(sticker.getStickerId(), sticker);
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// With no stored items the loop below adds nothing and imageIndex stays unchanged, so
			// this is the only place the dialog is closed in that case.
			if (cachedViews.size() == 0) {
				progressDialog.dismiss();
			}
			// Items are added to the container in the order of their ids
			List<Integer> positions = new ArrayList<Integer>(cachedViews.keySet());
			// Text and sticker ids share one key space in cachedViews, so a sticker and a text
			// item with the same id keep only the one put last, and the sorted ids set the
			// stacking order in stickerContainer.
			Collections.sort(positions);
			int viewCount = positions.size();
			for (int i = 0; i < viewCount; i++) {
				Object view = cachedViews.get(positions.get(i));
				if (view instanceof PosterData) {
					PosterData stickerInfo = (PosterData) view;
					String stickerPath = stickerInfo.getShapeName();
					if (stickerPath.equals("")) {
						StickerView stickerView = new StickerView(ImageEditorActivity.this);
						stickerContainer.addView(stickerView);
						stickerView.setCanvasSize(canvasWidth, canvasHeight);
						// The parent size is read on the main thread, so adjustPreviewLayout must
						// already be laid out or both values are 0.
						stickerView.setParentSize(adjustPreviewLayout.getWidth(), adjustPreviewLayout.getHeight());
						stickerView.setComponentInfo(stickerInfo);
						stickerView.setId(View.generateViewId());
						stickerView.setScale(scaleX, scaleY);
						stickerView.setStickerListener(ImageEditorActivity.this);
						stickerView.setBorderVisibility(false);
						imageIndex++;
					} else {
						File sourceDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".Poster Maker Stickers/category1");
						if (!sourceDir.exists()) {
							// Create directory if it doesn't exist
							if (!sourceDir.mkdirs()) {
								Log.d("", "Can't create directory to save image.");
								Toast.makeText(ImageEditorActivity.this, "Dir Created.", Toast.LENGTH_LONG).show();
								return;
							}
						}
						if (new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".Poster Maker Stickers/category1").exists()) {
							File favoriteStickerFile = new File(stickerPath);
							if (favoriteStickerFile.exists()) {
								StickerView stickerView = new StickerView(ImageEditorActivity.this);
								stickerContainer.addView(stickerView);
								stickerView.setCanvasSize(canvasWidth, canvasHeight);
								stickerView.setParentSize(adjustPreviewLayout.getWidth(), adjustPreviewLayout.getHeight());
								stickerView.setComponentInfo(stickerInfo);
								stickerView.setId(View.generateViewId());
								stickerView.setScale(scaleX, scaleY);
								stickerView.setStickerListener(ImageEditorActivity.this);
								stickerView.setBorderVisibility(false);
								imageIndex++;
							} else {
								File stickerFile = new File(stickerPath);
								String fileName = stickerFile.getName();
								String fileNameWithoutExtension = fileName.replace(".png", "");
								// Only names shorter than 7 characters after dropping ".png" are
								// restored from a drawable of the same name; longer names are
								// counted as done without adding a view, and the "Error ss" toast
								// is shown at most once while errorShown stays false.
								if (fileNameWithoutExtension.length() < 7) {
									allLoaded = false;
									new LoadFavoriteSticker(stickerInfo).execute(stickerPath);
								} else {
									if (errorShown) {
										allLoaded = true;
										Toast.makeText(ImageEditorActivity.this, "Error ss", Toast.LENGTH_SHORT).show();
										errorShown = false;
									}
									imageIndex++;
								}
							}
						} else {
							File stickerFile = new File(stickerPath);
							if (stickerFile.exists()) {
								StickerView stickerView = new StickerView(ImageEditorActivity.this);
								stickerContainer.addView(stickerView);
								stickerView.setCanvasSize(canvasWidth, canvasHeight);
								stickerView.setParentSize(adjustPreviewLayout.getWidth(), adjustPreviewLayout.getHeight());
								stickerView.setComponentInfo(stickerInfo);
								stickerView.setId(View.generateViewId());
								stickerView.setScale(scaleX, scaleY);
								stickerView.setStickerListener(ImageEditorActivity.this);
								stickerView.setBorderVisibility(false);
								imageIndex++;
							} else {
								File originalStickerFile = new File(stickerPath);
								String fileName = originalStickerFile.getName();
								String fileNameWithoutExtension = fileName.replace(".png", "");
								if (fileNameWithoutExtension.length() < 7) {
									allLoaded = false;
									new LoadFavoriteSticker(stickerInfo).execute(stickerPath);
								} else {
									if (errorShown) {
										allLoaded = true;
										Toast.makeText(ImageEditorActivity.this, "Error ss", Toast.LENGTH_SHORT).show();
										errorShown = false;
									}
									imageIndex++;
								}
							}
						}
					}
				} else {
					AutofitTextLayout textLayer = new AutofitTextLayout(ImageEditorActivity.this);
					stickerContainer.addView(textLayer);
					textLayer.applyTextInfo((TextInfo) view, false);
					textLayer.setId(View.generateViewId());
					textLayer.resizeLayout(scaleX, scaleY);
					textLayer.setListener(ImageEditorActivity.this);
					textLayer.setBorderVisibility(false);
					// These editor fields end up holding the values of the text item with the
					// highest id, since each text item overwrites them.
					currentText = ((TextInfo) view).getText();
					lastSelectedId = ((TextInfo) view).getSelectedId();
					shadowColor = ((TextInfo) view).getShadowColor();
					mode = ((TextInfo) view).getMode();
					maxOpacity = ((TextInfo) view).getMaxOpacity();
					textSizeValue = ((TextInfo) view).getTextSize();
					bgAlpha = ((TextInfo) view).getBgAlpha();
					letterSpacing = ((TextInfo) view).getLetterSpacing();
					bgColor = ((TextInfo) view).getBgColor();
					imageIndex++;
				}
			}
			// The dialog closes only when every cached item has been counted in imageIndex and no
			// LoadFavoriteSticker task is still pending; otherwise the last finishing
			// LoadFavoriteSticker closes it.
			if (cachedViews.size() == imageIndex && allLoaded) {
				progressDialog.dismiss();
			}
		}
	}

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
			// The bitmap is written to the sticker's stored shape path, not to the short name used
			// to find the drawable, so a later load finds the file there.
			path = ((PosterData) stickerInfo).getShapeName();
			try {
				// getIdentifier returns 0 for an unknown name, and decodeResource then yields null
				// or throws, both ending in false.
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
			// still lets imageIndex reach cachedViews.size() and the dialog close.
			imageIndex++;
			// allLoaded turns true only when this count reaches the number of cached items; a task
			// finishing before LoadComponentsTask ends its loop leaves it false.
			if (cachedViews.size() == imageIndex) {
				allLoaded = true;
			}
			if (isResultOK) {
				StickerView stickerView = new StickerView(ImageEditorActivity.this);
				stickerContainer.addView(stickerView);
				stickerView.setCanvasSize(canvasWidth, canvasHeight);
				stickerView.setParentSize(adjustPreviewLayout.getWidth(), adjustPreviewLayout.getHeight());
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

	private class SelectItemTask extends AsyncTask<String, Void, Boolean> {

		String tag = "1";
		int selectedPosition = 0;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is built here on the main thread and dismissed in onPostExecute, so it
			// stays up for the whole background read.
			progressDialog = new ProgressDialog(ImageEditorActivity.this);
			progressDialog.setMessage("Please wait...");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected Boolean doInBackground(String... params) {
			// params[0] must be a decimal index into fontList; a non-number or out-of-range index
			// throws in the background thread.
			selectedPosition = Integer.parseInt(params[0]);
			PosterTemplate selectedItem = fontList.get(selectedPosition);
			selectedIndex = selectedItem.getCategoryId();
			backgroundId = selectedItem.getThumbnailUrl();
			fileName = selectedItem.getLicense();
			currentFilterName = selectedItem.getImageUrl();
			fontFamily2 = selectedItem.getDescription();
			String category = selectedItem.getAuthor();
			category_name = selectedItem.getLanguage();
			imagePath = selectedItem.getVersion();
			itemOrder = selectedItem.getRating();
			itemType = selectedItem.getViewCount();
			// The template author field is parsed as the JPEG quality, so it must hold a plain
			// integer or parseInt throws.
			jpegQuality = Integer.parseInt(category);
			return true;
		}

		@Override
		protected void onPostExecute(Boolean createResult) {
			super.onPostExecute(createResult);
			String selectedPositionText = String.valueOf(selectedPosition);
			progressDialog.dismiss();
			PosterTemplate selectedItem = fontList.get(selectedPosition);
			String tag = selectedItem.getTagLine();
			// The sticker image is loaded only when the template's tag line equals fontStyle,
			// which starts as the empty string.
			if (tag.equals(fontStyle)) {
				loadStickerImage(currentFilterName, selectedPositionText, fontFamily2, "created");
			}
		}

	}

	public class PosterSaveTask extends AsyncTask<String, Void, String> {

		Activity activity;

		public PosterSaveTask(Activity activity) {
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
			// cleared and reloaded for selectedIndex.
			stickerContainer.removeAllViews();
			if (fileName.equals("")) {
				new LoadComponentsTask().execute("" + selectedIndex);
			} else {
				File thisDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".Poster Maker Stickers/category1");
				if (thisDir.exists()) {
					File[] files = thisDir.listFiles();
					// listFiles returns null when the path is not a readable directory, which
					// would throw here.
					if (files.length >= 7) {
						new LoadComponentsTask().execute("" + selectedIndex);
					} else {
						File favoriteFile = new File(fileName);
						if (favoriteFile.exists()) {
							new LoadComponentsTask().execute("" + selectedIndex);
						} else {
							new LoadComponentsTask().execute("" + selectedIndex);
						}
					}
				} else {
					File favoriteFile = new File(fileName);
					if (favoriteFile.exists()) {
						new LoadComponentsTask().execute("" + selectedIndex);
					} else {
						new LoadComponentsTask().execute("" + selectedIndex);
					}
				}

			}
		}
	}

}
