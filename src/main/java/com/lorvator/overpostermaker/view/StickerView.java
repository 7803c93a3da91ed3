package com.lorvator.overpostermaker.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.support.v4.graphics.ColorUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.kk.over.text.poster.editor.R;
import com.lorvator.overpostermaker.model.PosterData;
import com.lorvator.overpostermaker.textlayer.TouchHandler;
import com.lorvator.overpostermaker.utils.ImageUtils;

/**
 * An image layer on the editor's canvas, the counterpart of AutofitTextLayout for stickers. Child
 * 0 is the shadow, child 1 the image itself (the layer panel reads it), then the delete, rotate
 * and scale handles, shown with the selection border. Position, size, rotation, flip, tint colour
 * and opacity come from and go back to a PosterData: yRotation is the flip, the alpha of tintColor
 * the tint opacity, and opacity runs 0-255.
 */
public class StickerView extends RelativeLayout implements TouchHandler.TouchCallback {

    public interface StickerListener {
        void onDelete();

        void onRotateDown(View view);

        void onRotateMove(View view);

        void onRotateUp(View view);

        void onScaleDown(View view);

        void onScaleMove(View view);

        void onScaleUp(View view);

        void onTouchDown(View view);

        void onTouchMove(View view);

        void onTouchUp(View view);

        void onDoubleTap(View view);
    }

    private Context context;
    private ImageView shadowImage, mainImage, deleteButton, rotateIcon, scaleIcon;
    private int handleSize;
    private boolean borderVisible = false;
    public boolean touchEnabled = true;
    private StickerListener listener;
    private GestureDetector gestureDetector;
    private PosterData info = new PosterData();

    // The image as loaded, the blurred copy (null when not blurred) and the blurred and sharpened
    // base that colour effects are drawn from.
    private Bitmap srcBitmap, blurredBitmap, baseBitmap;
    private float yRotation, sharpness;
    private int tintColor = 0, tintOpacity = 255, opacity = 255, overlayAlpha = 0;
    private ColorFilter filter;
    private boolean shadowOn;
    private int shadowColor = Color.BLACK, shadowRadius, shadowOpacity = 255, shadowDx, shadowDy;

    private float canvasWidth, canvasHeight;
    private int parentWidth, parentHeight;
    private int zoomWidth, zoomHeight;

    double angleOffset;
    float centerX, centerY, startX, startY;
    int touchStartX, touchStartY, startWidth, startHeight;

    public StickerView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Handles are 20dp in pixels. The layer starts ten handles square until setComponentInfo
        // sizes it, and the scale handle never lets a side shrink to this size or less.
        handleSize = (int) (20 * getResources().getDisplayMetrics().density);
        int size = handleSize * 10;
        setLayoutParams(new LayoutParams(size, size));

        shadowImage = new ImageView(context);
        mainImage = new ImageView(context);
        deleteButton = new ImageView(context);
        rotateIcon = new ImageView(context);
        scaleIcon = new ImageView(context);
        deleteButton.setImageResource(R.drawable.sticker_delete1);
        rotateIcon.setImageResource(R.drawable.sticker_rotate);
        scaleIcon.setImageResource(R.drawable.sticker_scale);

        LayoutParams paDelete = new LayoutParams(handleSize, handleSize);
        paDelete.addRule(ALIGN_PARENT_TOP);
        paDelete.addRule(ALIGN_PARENT_LEFT);
        LayoutParams paRotate = new LayoutParams(handleSize, handleSize);
        paRotate.addRule(ALIGN_PARENT_BOTTOM);
        paRotate.addRule(ALIGN_PARENT_LEFT);
        LayoutParams paScale = new LayoutParams(handleSize, handleSize);
        paScale.addRule(ALIGN_PARENT_BOTTOM);
        paScale.addRule(ALIGN_PARENT_RIGHT);

        // Added in this order so the shadow draws under the image and the handles over both. The
        // child indexes others read depend on this order.
        addView(shadowImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mainImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(deleteButton, paDelete);
        addView(rotateIcon, paRotate);
        addView(scaleIcon, paScale);
        // Hidden until a shadow setter turns shadowOn, since renderShadow shows it only then.
        shadowImage.setVisibility(View.GONE);

        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFromParent();
            }
        });
        rotateIcon.setOnTouchListener(new RotateTouchListener());
        scaleIcon.setOnTouchListener(new ScaleTouchListener());
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (listener != null) listener.onDoubleTap(StickerView.this);
                return true;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }
        });
        touchEnabled = setTouchEnabled(true);
        setBorderVisibility(false);
    }

    public StickerView setStickerListener(StickerListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Returns the value passed in, so the caller can store it in touchEnabled.
     */
    public boolean setTouchEnabled(boolean value) {
        // Disabling drops the layer's own listener, so the layer no longer moves or zooms, but the
        // handles keep theirs.
        setOnTouchListener(value ? new TouchHandler().setEnabled(true).setCallback(this).setGestureDetector(gestureDetector) : null);
        return value;
    }

    public boolean getBorderVisbilty() {
        return borderVisible;
    }

    public void setBorderVisibility(boolean visible) {
        borderVisible = visible;
        setBackgroundResource(visible ? R.drawable.textlib_border_gray : 0);
        int handles = visible ? View.VISIBLE : View.GONE;
        deleteButton.setVisibility(handles);
        rotateIcon.setVisibility(handles);
        scaleIcon.setVisibility(handles);
    }

    /** The size of the poster image on screen. */
    public void setCanvasSize(float width, float height) {
        canvasWidth = width;
        canvasHeight = height;
    }

    /** The size of the layout the layers sit in. */
    public void setParentSize(int width, int height) {
        parentWidth = width;
        parentHeight = height;
    }

    public void setComponentInfo(PosterData info) {
        this.info = info;
        // Relies on layout params being present, which init sets before anything else can call
        // this.
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = info.getWidth();
        params.height = info.getHeight();
        setLayoutParams(params);
        setX(info.getPosX());
        setY(info.getPosY());
        setRotation(info.getRotation());
        yRotation = info.getYRotation();
        mainImage.setRotationY(yRotation);
        shadowImage.setRotationY(yRotation);
        tintColor = info.getTintColor();
        // A tint of 0 means none and resets the tint opacity to full. Otherwise the opacity is the
        // tint's alpha, e.g. 0x80FF0000 gives 128.
        tintOpacity = tintColor == 0 ? 255 : Color.alpha(tintColor);
        // The size just changed, so the next zoom takes a new base.
        zoomWidth = 0;
        setOpacity(info.getOpacity());
        // A bitmap handed in wins; otherwise an empty path means a drawable named by drawableName.
        if (info.getBitmap() != null) {
            srcBitmap = info.getBitmap();
        } else if (info.getStickerPath() == null || info.getStickerPath().equals("")) {
            // getIdentifier gives 0 for an unknown name; the image then stays empty rather than
            // failing.
            int id = info.getDrawableName() == null ? 0
                    : getResources().getIdentifier(info.getDrawableName(), "drawable", context.getPackageName());
            srcBitmap = id == 0 ? null : BitmapFactory.decodeResource(getResources(), id);
        } else {
            // decodeFile gives null for a file it cannot read, which also leaves the image empty.
            srcBitmap = BitmapFactory.decodeFile(info.getStickerPath());
        }
        // A blur belonged to the previous image. Sharpness is kept and applied to the new one.
        blurredBitmap = null;
        rebuildBase();
    }

    /**
     * A new PosterData each call, like AutofitTextLayout.getTextInfo: the current geometry and
     * look, and the other fields as the PosterData last set held them.
     */
    public PosterData getComponentInfo() {
        ViewGroup.LayoutParams params = getLayoutParams();
        // The tint opacity goes back in as the tint's alpha, e.g. tint 0xFF00FF00 at opacity 64 is
        // stored as 0x4000FF00; no tint stays 0.
        return new PosterData(info.getTemplateId(), getX(), getY(), params.width, params.height, getRotation(), yRotation,
                info.getDrawableName(), info.getType(), info.getOrder(),
                tintColor == 0 ? 0 : ColorUtils.setAlphaComponent(tintColor, tintOpacity), opacity, info.getColorId(),
                info.getShadowId(), info.getBorderId(), info.getFrameId(), info.getStickerPath(), info.getColorType(),
                info.getFontSize(), info.getAlpha(), info.getCaption(), info.getText(), info.getFontFamily(),
                info.getImageUri(), info.getBitmap());
    }

    /** Scales position and size by the ratios, like AutofitTextLayout.resizeLayout. */
    public void setScale(float ratioX, float ratioY) {
        // Position and size scale alike and the size is truncated, e.g. ratio 0.5 turns x 300 into
        // 150 and width 201 into 100.
        setX(getX() * ratioX);
        setY(getY() * ratioY);
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = (int) (params.width * ratioX);
        params.height = (int) (params.height * ratioY);
        setLayoutParams(params);
        zoomWidth = 0;
    }

    public Bitmap getBitmap() {
        return srcBitmap;
    }

    public void setMainImageBitmap(Bitmap bitmap) {
        srcBitmap = bitmap;
        // Stored in info too, so getComponentInfo hands on the new image.
        info.setBitmap(bitmap);
        blurredBitmap = null;
        rebuildBase();
    }

    /** Detaches from the parent, which must exist; the listener is told after removal. */
    public void removeFromParent() {
        ((ViewGroup) getParent()).removeView(this);
        setBorderVisibility(false);
        if (listener != null) listener.onDelete();
    }

    public void moveLeft() {
        // Nudges are 2 pixels, and each is clamped by keepOnCanvas.
        setX(getX() - 2);
        keepOnCanvas();
    }

    public void moveRight() {
        setX(getX() + 2);
        keepOnCanvas();
    }

    public void moveUp() {
        setY(getY() - 2);
        keepOnCanvas();
    }

    public void moveDown() {
        setY(getY() + 2);
        keepOnCanvas();
    }

    /**
     * Nudging stops when the centre reaches the edge of the poster (the parent size, else the
     * canvas size; unknown sizes do not limit).
     */
    private void keepOnCanvas() {
        // The parent size wins over the canvas size. With width 1000 and a layer 200 wide, x stays
        // in -100..900, so the centre stays within 0..1000.
        float w = parentWidth > 0 ? parentWidth : canvasWidth, h = parentHeight > 0 ? parentHeight : canvasHeight;
        float halfW = getLayoutParams().width / 2f, halfH = getLayoutParams().height / 2f;
        if (w > 0) setX(Math.max(-halfW, Math.min(w - halfW, getX())));
        if (h > 0) setY(Math.max(-halfH, Math.min(h - halfH, getY())));
    }

    /** Flips the image, not the handles, by toggling its Y rotation between 0 and -180. */
    public void flip() {
        // Any value but -180 flips to -180, so a stored 180 also becomes -180 rather than 0.
        yRotation = yRotation == -180 ? 0f : -180f;
        mainImage.setRotationY(yRotation);
        shadowImage.setRotationY(yRotation);
    }

    /**
     * Takes the current size as the base of the zoom unless one is already taken, so repeated
     * zooms set the size from the base instead of compounding. A resize, a new info or a new touch
     * clears the base.
     */
    public void prepareZoom() {
        // 0 marks "no base"; the setters that change size put it back to 0.
        if (zoomWidth == 0) {
            zoomWidth = getLayoutParams().width;
            zoomHeight = getLayoutParams().height;
        }
    }

    /** Sets the size to the zoom base times scale, keeping the centre in place. */
    public void setZoomInOut(float scale) {
        prepareZoom();
        ViewGroup.LayoutParams params = getLayoutParams();
        // The centre is taken before resizing. E.g. x 100 and width 200 give centre 200; scale 1.5
        // of a base of 200 gives width 300 and x 50.
        float cx = getX() + params.width / 2f, cy = getY() + params.height / 2f;
        params.width = (int) (zoomWidth * scale);
        params.height = (int) (zoomHeight * scale);
        setLayoutParams(params);
        setX(cx - params.width / 2f);
        setY(cy - params.height / 2f);
    }

    /** Opacity of the image and its shadow, 0 to 255. */
    public void setOpacity(int opacity) {
        this.opacity = opacity;
        mainImage.setAlpha(opacity / 255f);
        // The shadow's alpha is the product of both opacities, e.g. 128 each gives about 0.25.
        shadowImage.setAlpha(shadowOpacity / 255f * opacity / 255f);
    }

    /** Alpha of the image's pixels, 0 to 100. */
    public void setImageAlpha(int alpha) {
        // Maps 0-100 onto 0-255 with integer division, e.g. 50 gives 127.
        mainImage.setImageAlpha(alpha * 255 / 100);
    }

    /** A white veil over the image's opaque pixels, 0 (none) to 255 (white). */
    public void setOverlayAlpha(int alpha) {
        overlayAlpha = alpha;
        render();
    }

    /** Colours the image's opaque pixels; 0 means no tint. */
    public void setImageTintColor(int color) {
        tintColor = color;
        render();
    }

    public void setImageTintOpacity(int tintOpacity) {
        this.tintOpacity = tintOpacity;
        render();
    }

    public void setImageShadowColor(int color) {
        shadowColor = color;
        // Any shadow setter turns the shadow on; only resetShadow turns it off.
        shadowOn = true;
        renderShadow();
    }

    /** Blur radius of the shadow in image pixels. */
    public void setImageShadowProg(int radius) {
        shadowRadius = radius;
        shadowOn = true;
        renderShadow();
    }

    public void setShadowOpacity(int shadowOpacity) {
        this.shadowOpacity = shadowOpacity;
        shadowOn = true;
        // Recomputes the shadow view's alpha, which multiplies in shadowOpacity.
        setOpacity(opacity);
        renderShadow();
    }

    public void setLeftRightShadow(int offset) {
        shadowDx = offset;
        shadowOn = true;
        renderShadow();
    }

    public void setTopBottomShadow(int offset) {
        shadowDy = offset;
        shadowOn = true;
        renderShadow();
    }

    public void resetShadow() {
        shadowOn = false;
        shadowColor = Color.BLACK;
        shadowRadius = shadowDx = shadowDy = 0;
        shadowOpacity = 255;
        setOpacity(opacity);
        renderShadow();
    }

    public void setStickerFilter(ColorMatrixColorFilter colorFilter) {
        // Each filter setter replaces the previous filter, so only the last of the matrix,
        // multiply and adjustment filters applies.
        filter = colorFilter;
        render();
    }

    /** Multiplies the image by the colour, as the editor does for the background. */
    public void applyColorFilter(int color) {
        filter = new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY);
        render();
    }

    /** The editor's adjustment, as ImageUtils.adjustMatrix takes it (the background gets the same). */
    public void setColorAdjustment(float contrast, float brightness, float saturation) {
        filter = new ColorMatrixColorFilter(ImageUtils.adjustMatrix(contrast, brightness, saturation));
        render();
    }

    /** Blurs the image with the editor's blur; a radius of 1 or less shows it unblurred. */
    public void applyBlur(Activity activity, int radius) {
        // Always blurs the loaded image, never the current base, so repeated blurs do not stack.
        blurredBitmap = radius > 1 && srcBitmap != null
                ? ImageUtils.blurBitmap(srcBitmap, radius, activity) : null;
        rebuildBase();
    }

    /** Sharpens the image; 0 leaves it as it is, 1 is strong. */
    public void applyFilter(float amount, Context context) {
        sharpness = amount;
        rebuildBase();
    }

    private void rebuildBase() {
        // Rebuilt from the loaded image each time: blur, then sharpening, then render's colour
        // effects. Effects therefore never compound.
        Bitmap source = blurredBitmap != null ? blurredBitmap : srcBitmap;
        baseBitmap = source != null && sharpness > 0 ? sharpen(source, sharpness) : source;
        render();
    }

    /** Draws the base with the colour filter, then the tint and the veil over its opaque pixels. */
    private void render() {
        if (baseBitmap == null) {
            mainImage.setImageBitmap(null);
        } else {
            // Drawn into a fresh bitmap, so the base stays untouched for the next render.
            Bitmap out = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(out);
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            paint.setColorFilter(filter);
            canvas.drawBitmap(baseBitmap, 0, 0, paint);
            if (tintColor != 0) {
                // SRC_ATOP paints only where the image already has alpha, so transparent areas
                // stay clear. The tint's own alpha is replaced by tintOpacity.
                canvas.drawColor(ColorUtils.setAlphaComponent(tintColor, tintOpacity), PorterDuff.Mode.SRC_ATOP);
            }
            // Drawn after the tint, so the veil lightens the tinted result.
            if (overlayAlpha > 0) canvas.drawColor(Color.argb(overlayAlpha, 255, 255, 255), PorterDuff.Mode.SRC_ATOP);
            mainImage.setImageBitmap(out);
        }
        // The shadow is cut from the base, so it is redrawn whenever the base or its effects
        // change.
        renderShadow();
    }

    /** The shadow is the image's outline in the shadow colour, blurred and offset. */
    private void renderShadow() {
        if (!shadowOn || baseBitmap == null) {
            shadowImage.setVisibility(View.GONE);
            return;
        }
        Bitmap out = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColor(shadowColor);
        // BlurMaskFilter rejects a radius of 0, so radius 0 gives a hard-edged shadow without a
        // mask.
        if (shadowRadius > 0) paint.setMaskFilter(new BlurMaskFilter(shadowRadius, BlurMaskFilter.Blur.NORMAL));
        // extractAlpha keeps only the outline, and drawing an alpha-only bitmap fills it with the
        // paint colour.
        new Canvas(out).drawBitmap(baseBitmap.extractAlpha(), 0, 0, paint);
        shadowImage.setImageBitmap(out);
        shadowImage.setTranslationX(shadowDx);
        shadowImage.setTranslationY(shadowDy);
        shadowImage.setVisibility(View.VISIBLE);
    }

    /** 3x3 sharpening: each colour is (1 + 4a) times itself less a times its four neighbours. */
    private static Bitmap sharpen(Bitmap src, float amount) {
        int w = src.getWidth(), h = src.getHeight();
        int[] in = new int[w * h], out = new int[w * h];
        src.getPixels(in, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = in[y * w + x];
                // Pixels on the border reuse themselves for neighbours that fall outside the
                // image.
                int[] near = {in[Math.max(y - 1, 0) * w + x], in[Math.min(y + 1, h - 1) * w + x],
                        in[y * w + Math.max(x - 1, 0)], in[y * w + Math.min(x + 1, w - 1)]};
                // Alpha passes through unchanged; only the colour channels are sharpened.
                int result = c & 0xFF000000;
                // Shifts 0, 8 and 16 are blue, green and red.
                for (int shift = 0; shift <= 16; shift += 8) {
                    float sum = 0;
                    // The mask drops the sign bits that >> copies down from a high alpha byte.
                    for (int n : near) sum += (n >> shift) & 0xFF;
                    // Flat areas stay as they are, e.g. at amount 0.5 a value of 100 among 100s
                    // gives 300 - 200 = 100. A 150 among 100s gives 250. Results are clamped to
                    // 0-255.
                    int v = Math.round((1 + 4 * amount) * ((c >> shift) & 0xFF) - amount * sum);
                    result |= Math.max(0, Math.min(255, v)) << shift;
                }
                out[y * w + x] = result;
            }
        }
        return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
    }

    @Override
    public void onTouchDown2(View v) {
        // A new touch clears the zoom base, so a pinch scales from the size at its start.
        zoomWidth = 0;
        if (listener != null) listener.onTouchDown(v);
    }

    @Override
    public void onTouchUp2(View v) {
        if (listener != null) listener.onTouchUp(v);
    }

    @Override
    public void onTouchMove2(View v) {
        if (listener != null) listener.onTouchMove(v);
    }

    @Override
    public void onTouchZoom(View v, float scale) {
        setZoomInOut(scale);
    }

    class RotateTouchListener implements OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Stops the parent from taking over the drag while the handle is held.
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                    if (listener != null) listener.onRotateDown(StickerView.this);
                    Rect frame = new Rect();
                    // The centre is in screen coordinates, matching the raw touch positions.
                    getGlobalVisibleRect(frame);
                    centerX = frame.exactCenterX();
                    centerY = frame.exactCenterY();
                    // Keeps the present rotation on the first move instead of snapping to the finger.
                    angleOffset = getRotation() - angle(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (listener != null) listener.onRotateMove(StickerView.this);
                    setRotation((float) (angle(event) + angleOffset));
                    break;
                case MotionEvent.ACTION_UP:
                    if (listener != null) listener.onRotateUp(StickerView.this);
                    break;
            }
            return true;
        }

        private double angle(MotionEvent event) {
            // The finger's angle about the centre in degrees, from -180 to 180.
            return Math.toDegrees(Math.atan2(centerY - event.getRawY(), centerX - event.getRawX()));
        }
    }

    class ScaleTouchListener implements OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Raw screen coordinates, so the layer's own rotation and movement do not skew the
            // drag.
            int touchX = (int) event.getRawX(), touchY = (int) event.getRawY();
            ViewGroup.LayoutParams params = getLayoutParams();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                    if (listener != null) listener.onScaleDown(StickerView.this);
                    touchStartX = touchX;
                    touchStartY = touchY;
                    startWidth = params.width;
                    startHeight = params.height;
                    startX = getX();
                    startY = getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (listener != null) listener.onScaleMove(StickerView.this);
                    // The drag is turned into the layer's own axes; the box grows by twice that on
                    // each axis and moves back by it, so it grows evenly around its centre.
                    double r = Math.toRadians(getRotation());
                    int dx = touchX - touchStartX, dy = touchY - touchStartY;
                    // Rotating by minus the rotation: at 90 degrees a downward drag of 10 gives
                    // dxRot 10 and dyRot 0, so it widens the layer.
                    int dxRot = (int) (dx * Math.cos(r) + dy * Math.sin(r));
                    int dyRot = (int) (dy * Math.cos(r) - dx * Math.sin(r));
                    // Each side changes only while it stays above handleSize; otherwise it keeps
                    // its last value.
                    if (startWidth + 2 * dxRot > handleSize) {
                        params.width = startWidth + 2 * dxRot;
                        setX(startX - dxRot);
                    }
                    if (startHeight + 2 * dyRot > handleSize) {
                        params.height = startHeight + 2 * dyRot;
                        setY(startY - dyRot);
                    }
                    setLayoutParams(params);
                    break;
                case MotionEvent.ACTION_UP:
                    // The handle changed the size, so the next zoom takes a new base.
                    zoomWidth = 0;
                    if (listener != null) listener.onScaleUp(StickerView.this);
                    break;
            }
            return true;
        }
    }
}
