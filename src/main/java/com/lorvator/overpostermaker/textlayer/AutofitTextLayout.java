/*
 * An editable text layer that the user can drag, resize, rotate, delete and style. The layer is a
 * RelativeLayout that stacks a background image, a border image, an auto-resizing text view and
 * three corner handles. Body touches reach a TouchHandler and a GestureDetector, which call back
 * into the on...2 methods and onTouchZoom. The rotate and scale handles have their own touch
 * listeners, which change the layer's rotation, layout params and margins directly. Style setters
 * push each change into the text view and keep a copy in fields, which getTextInfo packs into a
 * TextInfo and applyTextInfo replays. init must run first, because it creates every child view and
 * sizes the layer.
 */
package com.lorvator.overpostermaker.textlayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.CharacterStyle;
import android.text.style.RelativeSizeSpan;
import android.text.style.ScaleXSpan;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kk.over.text.poster.editor.R;
import com.lorvator.overpostermaker.utils.GradientShaderFactory;
import com.lorvator.overpostermaker.utils.StorageUtils;
import com.lorvator.overpostermaker.view.AutoResizeTextView;

import java.io.File;
import java.util.ArrayList;

public class AutofitTextLayout
        extends RelativeLayout implements TouchHandler.TouchCallback {
    private ImageView deleteButton;
    /**
     * Unscaled layer height in px. It is set in init, by applyTextInfo and when a scale drag ends,
     * and it sizes tiled backgrounds and the height in getTextInfo.
     */
    private int boxHeight;
    private ImageView rotateIcon;
    /**
     * Copied from the view in init and from the TextInfo in applyTextInfo. getTextInfo reads
     * getRotation() instead of this field.
     */
    private float rotation;
    /**
     * Side of each corner handle in px (20 dp). It is also the size a scale drag must stay above
     * on each axis.
     */
    private int handleSize;
    private ImageView scaleIcon;
    private AutoResizeTextView textView;

    /**
     * The screen size is read in init. The start fields are snapshots taken on a scale-handle
     * ACTION_DOWN, so each move is measured from the touch-down point rather than from the
     * previous move.
     */
    int screenHeight, screenWidth, startLeftMargin, startTopMargin, startWidth, startHeight, touchStartX, touchStartY;
    Animation scaleAnim;
    /**
     * Width over height, for example 1080 by 1920 gives 0.5625.
     */
    float screenRatio;

    private ImageView borderView, backgroundImage;
    private int boxWidth;
    private boolean bold;
    /**
     * This must be an Activity, because init casts it to read the display size.
     */
    private Context context;
    /**
     * 0 means the next toggleCase uppercases the text, and 1 means it lowercases it.
     */
    private int caseMode;
    public boolean touchEnabled = true;
    /**
     * Rotation drag state in degrees. angleOffset is the layer rotation minus the finger angle at
     * touch-down, so the layer does not jump to the finger's angle when the drag starts.
     */
    double currentAngle, angleOffset = 0d;
    /**
     * Screen centre of the layer, taken at rotate touch-down and used as the pivot for the finger
     * angle during the drag.
     */
    float centerX = 0f, centerY = 0f;
    int designHeight = 1794;
    int designWidth = 1080;
    double startAngle = 0f, startRotation = 0f;
    /**
     * Recomputed after every scale-handle event as the current text size minus 8.
     */
    float textSizeDelta = 60f;
    /**
     * bgAlpha runs from 0 to 255. A bgColor of 0 means no colour fill.
     */
    private int bgAlpha = 255, bgColor = 0;
    /**
     * bgDrawable holds a drawable resource name, or "0" when there is no tiled background.
     */
    private String bgDrawable = "0", extraInfo = "";
    private int layerIndex = 0;
    private String extraText = "";
    /**
     * The left and top margins as "left,top", recorded when a scale drag ends. An empty value
     * makes applyTextInfo place the layer by posX and posY alone.
     */
    private String margins = "0,0";
    
    /**
     * Only this Context constructor exists, so the layer is built in code rather than inflated
     * from XML.
     */
    public AutofitTextLayout(Context context) {
        super(context);
        init(context);
    }
    
    /**
     * Returns this, so the call can be chained after the constructor.
     */
    public AutofitTextLayout setTextLayerListener(TextLayerListener listener) {
        this.listener = listener;
        return this;
    }
    
    @Override
    public void onTouchDown2(View v) {
        if (listener != null)
            listener.onTouchDown(v);
    }
    
    @Override
    public void onTouchUp2(View v) {
        if (listener != null) {
            // Removes the gray box that onTouchMove2 draws during a drag, unless the border was
            // switched on through setBorderVisibility. This runs only when a listener is set.
            if (!borderVisible) setBackgroundResource(0);
            listener.onTouchUp(v);
        }
    }
    
    private String fontName = "";

    @Override
    public void onTouchZoom(View v, float scale) {
        Log.e("AutofitTextRel", "onTouchZoomCallback: Text " + scale);
        // The handler's factor is applied as an absolute scale, not multiplied onto the current
        // scale.
        setZoomInOut(scale);
    }
    
    private void initGestureDetector() {
        // This needs the context field, and it must run before setTouchEnabled, which hands the
        // detector to the TouchHandler.
        gestureDetector = new GestureDetector(context, new DoubleTapListener());
    }
    
    private GestureDetector gestureDetector = null;

    /**
     * Restores the layer from a saved TextInfo. It copies the values into fields, re-runs the
     * style setters, then sizes and places the view. getLayoutParams() must be non-null, which
     * init guarantees by setting them.
     */
    public void applyTextInfo(TextInfo ti, boolean animate) {
        boxWidth = ti.getWidth();
        boxHeight = ti.getHeight();
        text = ti.getText();
        fontName = ti.getFontName();
        textColor = ti.getTextColor();
        textAlpha = ti.getTextAlpha();
        shadowColor = ti.getShadowColor();
        shadowProgress = ti.getShadowProg();
        bgColor = ti.getBgColor();
        bgDrawable = ti.getBgDrawable();
        bgAlpha = ti.getBgAlpha();
        rotation = ti.getRotation();
        margins = ti.getMargins();
        setText(text);
        setTextFont(fontName);
        setTextColor(textColor);
        setTextAlpha(textAlpha);
        setTextShadowColor(shadowColor);
        setTextShadowProg(shadowProgress);
        
        // A bgColor of 0 means no colour, so the background colour is cleared rather than set.
        if (bgColor != 0) {
            setBgColor(bgColor);
        } else {
            backgroundImage.setBackgroundColor(0);
        }
        
        // This check runs after setBgColor, which resets bgDrawable to "0". So when the saved
        // colour is non-zero, the saved drawable is dropped and only the colour shows.
        // setBgDrawable tiles to the boxWidth and boxHeight just read from the TextInfo.
        if (bgDrawable.equals("0")) {
            backgroundImage.setImageBitmap(null);
        } else {
            setBgDrawable(bgDrawable);
        }
        
        setBgAlpha(bgAlpha);
        setRotation(ti.getRotation());
        
        // Non-empty margins are put back on the layout params and taken off the saved position.
        // For example, margins "30,40" with posX 100 and posY 100 give leftMargin 30 and setX(70),
        // then topMargin 40 and setY(60). A value without a comma makes array[1] throw.
        if (margins.equals("")) {
            getLayoutParams().width = boxWidth;
            getLayoutParams().height = boxHeight;
            setX(ti.getPosX());
            setY(ti.getPosY());
        } else {
            String[] array = margins.split(",");
            int leftMargin = Integer.parseInt(array[0]);
            int topMargin = Integer.parseInt(array[1]);
            ((LayoutParams) (getLayoutParams())).leftMargin = leftMargin;
            ((LayoutParams) (getLayoutParams())).topMargin = topMargin;
            getLayoutParams().width = boxWidth;
            getLayoutParams().height = boxHeight;
            setX(ti.getPosX() + leftMargin * -1);
            setY(ti.getPosY() + topMargin * -1);
        }
    }
    
    /**
     * Decodes the drawable resource and repeats it in both directions over a new ARGB bitmap of
     * maxWidth by maxHeight. The pattern therefore keeps its own pixel scale instead of being
     * stretched by the FIT_XY image view. A width or height of 0 makes createBitmap throw.
     */
    private Bitmap makeTiledBitmap(Context context, int id, int maxWidth,
                                   int maxHeight) {
        Rect rect = new Rect(0, 0, maxWidth, maxHeight);
        Paint paint = new Paint();
        Bitmap bmp =
                BitmapFactory.decodeResource(context.getResources(), id, new BitmapFactory.Options());
        paint.setShader(new BitmapShader(bmp, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        Bitmap tmpBmp =
                Bitmap.createBitmap(maxWidth, maxHeight, Bitmap.Config.ARGB_8888);
        Canvas tmpCanvas = new Canvas(tmpBmp);
        tmpCanvas.drawRect(rect, paint);
        return tmpBmp;
    }
    
    /**
     * Needs a parent, or the removeView call throws a NullPointerException. The border flag is
     * cleared after removal, and the listener is told last.
     */
    public void removeFromParent() {
        ((ViewGroup) getParent()).removeView(this);
        setBorderVisibility(false);
        if (listener != null) listener.onDelete();
    }
    
    /**
     * Receives each stage of the body, scale and rotate gestures, plus deletion and double tap.
     * The handle and double-tap callbacks pass this layer, while the body-touch callbacks pass the
     * view supplied by the TouchHandler.
     */
    public interface TextLayerListener {
        void onScaleDown(View view);
        
        void onScaleUp(View view);
        
        void onScaleMove(View view);
        
        void onRotateDown(View view);
        
        void onRotateUp(View view);
        
        void onRotateMove(View view);
        
        void onDelete();
        
        void onTouchDown(View view);
        
        void onTouchUp(View view);
        
        void onTouchMove(View view);
        
        void onDoubleTap(View view);
    }
    
    private TextLayerListener listener = null;
    /**
     * Changed only by setBorderVisibility. While it is false, touch-up removes the gray box shown
     * during a body move.
     */
    private boolean borderVisible = false;
    /**
     * Margin copies captured when a scale drag ends, and used to build margins.
     */
    private int leftMargin;
    private int pivotRotation;
    private int pivotX, pivotY;
    /**
     * shadowOpacity runs from 0 to 255 and is reapplied to each colour passed to
     * setTextShadowColor.
     */
    private int shadowColor, shadowOpacity = 255;
    /**
     * Shadow blur radius passed to setShadowLayer. A radius of 0 shows no shadow.
     */
    private int shadowProgress = 1;
    private float shadowDx;
    private float shadowDy;
    /**
     * Text opacity in percent, from 0 to 100.
     */
    private int textAlpha = 100;
    private int textColor = Color.BLACK;
    /**
     * The plain text last set by setText or applyTextInfo. toggleCase, capitalizeWords and the
     * other case tools change only the view, so this can differ from getText().
     */
    private String text = "";
    private int topMargin;
    
    /**
     * Puts a no-break space between each pair of characters and scales only those spaces by
     * (spacing + 1) / 10. A spacing of 9 gives 1.0, a normal space, and a spacing of 4 gives 0.5.
     * The result is built from the text field, so edits made only to the view are replaced.
     */
    public void spaceLetters(float spacing) {
        if (text != null) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < text.length(); i++) {
                builder.append("" + text.charAt(i));
                if (i + 1 < text.length()) {
                    // A no-break space keeps a line from breaking at the added gaps.
                    builder.append("\u00A0");
                }
            }
            SpannableString finalText = new SpannableString(builder.toString());
            // The gaps sit at the odd indices: "abc" becomes a, space, b, space, c, so the spans
            // go on indices 1 and 3. Text of one character has no gaps and gets no spans.
            if (builder.toString().length() > 1) {
                for (int i = 1; i < builder.toString().length(); i += 2) {
                    finalText.setSpan(new ScaleXSpan((spacing + 1) / 10), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            this.textView.setText(finalText, TextView.BufferType.SPANNABLE);
        }
    }
    
    /**
     * Multiplies position and size by separate ratios. The position is scaled from the current X
     * and Y, so repeated calls compound. The size is always scaled from boxWidth and boxHeight,
     * which this method leaves unchanged, so a boxWidth of 200 with ratioX 1.5 gives 300 each
     * time.
     */
    public void resizeLayout(float ratioX, float ratioY) {
        setX(getX() * ratioX);
        setY(getY() * ratioY);
        getLayoutParams().width = (int) (boxWidth * ratioX);
        getLayoutParams().height = (int) (boxHeight * ratioY);
    }
    
    /**
     * Builds the layer in code. The context and display come first, then the child views and
     * sizes, then the layout params. Children are added back to front, since RelativeLayout draws
     * later children on top, so the handles sit above the text. The gesture detector is created
     * before setTouchEnabled hands it to the TouchHandler.
     */
    public void init(Context context) {
        this.context = context;
        // Any Context that is not an Activity makes this cast throw a ClassCastException.
        Display display = ((Activity) this.context).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        screenHeight = size.y;
        screenRatio = screenWidth / (float) screenHeight;
        
        textView = new AutoResizeTextView(this.context);
        scaleIcon = new ImageView(this.context);
        borderView = new ImageView(this.context);
        backgroundImage = new ImageView(this.context);
        deleteButton = new ImageView(this.context);
        rotateIcon = new ImageView(this.context);
        // Sizes come from the system density, so 20 dp at density 3 gives 60 px.
        handleSize = dpToPx(this.context, 20);
        boxWidth = dpToPx(this.context, 200);
        boxHeight = dpToPx(this.context, 200);
        
        scaleIcon.setImageResource(R.drawable.sticker_scale);
        backgroundImage.setImageResource(0);
        rotateIcon.setImageResource(R.drawable.sticker_rotate);
        deleteButton.setImageResource(R.drawable.sticker_delete1);
        
        LayoutParams paMain = new LayoutParams(boxWidth, boxHeight);
        LayoutParams paScale = new LayoutParams(handleSize, handleSize);
        paScale.addRule(ALIGN_PARENT_BOTTOM);
        paScale.addRule(ALIGN_PARENT_RIGHT);
        LayoutParams paRotate = new LayoutParams(handleSize, handleSize);
        paRotate.addRule(ALIGN_PARENT_BOTTOM);
        paRotate.addRule(ALIGN_PARENT_LEFT);
        LayoutParams paText = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        paText.addRule(END_OF);
        LayoutParams paDelete = new LayoutParams(handleSize, handleSize);
        paDelete.addRule(ALIGN_PARENT_TOP);
        paDelete.addRule(ALIGN_PARENT_LEFT);
        LayoutParams paBorder = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        LayoutParams paImage = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        
        // The casts to RelativeLayout.LayoutParams in applyTextInfo and the scale listener rely on
        // the params staying of this type.
        setLayoutParams(paMain);
        setBackgroundResource(R.drawable.textlib_border_gray);
        
        // Init all Views (Add it to Text Layout)
        
        // Add Background View
        addView(backgroundImage);
        backgroundImage.setLayoutParams(paImage);
        backgroundImage.setScaleType(ImageView.ScaleType.FIT_XY);
        
        // Add Border View
        addView(borderView);
        borderView.setLayoutParams(paBorder);
        borderView.setTag("border_iv");
        
        // Add Text inside Text Layout
        addView(textView);
        textView.setText(text);
        textView.setTextColor(textColor);
        // Starts at 600 with a minimum of 5. Fitting the size to the box is left to
        // AutoResizeTextView.
        textView.setTextSize(600f);
        textView.setLayoutParams(paText);
        textView.setGravity(Gravity.CENTER);
        textView.setMinTextSize(5);
        
        // Give Delete Button OnClick Listener
        addView(deleteButton);
        deleteButton.setLayoutParams(paDelete);
        deleteButton.setOnClickListener(new DeleteClickListener());
        
        addView(rotateIcon);
        rotateIcon.setLayoutParams(paRotate);
        rotateIcon.setOnTouchListener(rotateTouchListener);
        // Give Scale Button OnTouch Listener
        addView(scaleIcon);
        scaleIcon.setLayoutParams(paScale);
        scaleIcon.setTag("scale_iv");
        scaleIcon.setOnTouchListener(scaleTouchListener);
        // Reads the view's current rotation, which is 0 for a new view.
        rotation = getRotation();
        scaleAnim = AnimationUtils.loadAnimation(this.getContext(), R.anim.textlib_scale_anim);
        initGestureDetector();
        // Must follow initGestureDetector, so the TouchHandler receives a non-null detector.
        touchEnabled = setTouchEnabled(true);
        // The handles and border image start hidden, so at first only the gray background marks
        // the box.
        borderView.setVisibility(View.GONE);
        scaleIcon.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);
        rotateIcon.setVisibility(View.GONE);
        textView.setPadding(10, 10, 10, 10);
    }
    
    /**
     * A toggle. With no shader on the text paint, it builds one of three gradients sized to the
     * text view's current width and height. With any shader present, including one from
     * setTextShader, it removes it. The size is read at call time, so the view should already be
     * laid out. Types other than 0 to 2 install no shader. Exceptions are logged and otherwise
     * ignored.
     */
    public void setGradient(Context context, int gradientType) {
        Shader shader = null;
        
        try {
            if (textView.getPaint().getShader() == null) {
                GradientShaderFactory shaderFactory = new GradientShaderFactory(context, new Point(textView.getWidth(), textView.getHeight()));
                
                switch (gradientType) {
                    case 0: {
                        shader = shaderFactory.firstGradient();
                        break;
                    }
                    case 1: {
                        shader = shaderFactory.secondGradient();
                        break;
                    }
                    case 2: {
                        shader = shaderFactory.thirdGradient();
                        break;
                    }
                }
                // A software layer is used while a shader is set, and setting the layer back to
                // none releases it.
                textView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                textView.getPaint().setShader(shader);
            } else {
                textView.setLayerType(View.LAYER_TYPE_NONE, null);
                textView.getPaint().setShader(null);
            }
        } catch (Exception e) {
            Log.e("AutofitTextRel", "setGradiantColor: ");
        }
    }
    
    /**
     * These field initializers run before the constructor body calls init, so both listeners
     * already exist when init attaches them to the handles.
     */
    private OnTouchListener scaleTouchListener = new ScaleTouchListener();
    private int textAlign;
    private OnTouchListener rotateTouchListener = new RotateTouchListener();
    
    /**
     * Rotates the layer to follow the finger around its screen centre. The new rotation is the
     * finger angle plus angleOffset, so the layer turns exactly as far as the finger sweeps. For
     * example, a layer at 10° with the finger at 90° on touch-down gives an offset of -80. Moving
     * the finger to 120° then sets the rotation to 40°.
     */
    class RotateTouchListener implements OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // v is the handle, so its parent is this layer.
            AutofitTextLayout containerView = (AutofitTextLayout) v.getParent();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (containerView != null) {
                        // Stops ancestors from intercepting the rest of this drag.
                        containerView.requestDisallowInterceptTouchEvent(true);
                    }
                    if (listener != null) {
                        listener.onRotateDown(AutofitTextLayout.this);
                    }
                    Rect frame = new Rect();
                    // v now refers to the layer for the rest of this event only. On later moves v
                    // is the handle again, which is why the move case uses v.getParent().
                    v = (View) v.getParent();
                    v.getGlobalVisibleRect(frame);
                    centerX = frame.exactCenterX();
                    centerY = frame.exactCenterY();
                    startRotation = v.getRotation();
                    // atan2 of the vector from the finger to the centre, converted to degrees in
                    // the range -180 to 180.
                    startAngle = (Math.atan2((centerY - event.getRawY()), (centerX - event.getRawX())) * 180) / Math.PI;
                    angleOffset = startRotation - startAngle;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (containerView != null) {
                        containerView.requestDisallowInterceptTouchEvent(true);
                    }
                    if (listener != null) {
                        listener.onRotateMove(AutofitTextLayout.this);
                    }
                    currentAngle = (Math.atan2((centerY - event.getRawY()), (centerX - event.getRawX())) * 180) / Math.PI;
                    ((View) v.getParent()).setRotation((float) (currentAngle + angleOffset));
                    ((View) v.getParent()).invalidate();
                    ((View) v.getParent()).requestLayout();
                    break;
                case MotionEvent.ACTION_UP:
                    if (listener != null) {
                        listener.onRotateUp(AutofitTextLayout.this);
                    }
                    break;
            }
            // Returning true for every event keeps the moves coming to this handle.
            return true;
        }
    }
    
    /**
     * Resizes the layer about its centre from the bottom-right handle. The drag vector is turned
     * into the layer's own axes, each axis grows by twice its projection, and the left and top
     * margins move back by one projection so the centre stays in place.
     */
    class ScaleTouchListener implements OnTouchListener {
        @Override
        @SuppressLint("NewApi")
        public boolean onTouch(View v, MotionEvent event) {
            AutofitTextLayout containerView = (AutofitTextLayout) v.getParent();
            // Raw screen coordinates are used so that the layer resizing under the finger does not
            // shift the reference frame.
            int touchX = (int) event.getRawX();
            int touchY = (int) event.getRawY();
            LayoutParams params = (LayoutParams) getLayoutParams();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (containerView != null) {
                        containerView.requestDisallowInterceptTouchEvent(true);
                    }
                    if (listener != null) {
                        listener.onScaleDown(AutofitTextLayout.this);
                    }
                    invalidate();
                    touchStartX = touchX;
                    touchStartY = touchY;
                    startWidth = getWidth();
                    startHeight = getHeight();
                    getLocationOnScreen(new int[2]);
                    startLeftMargin = params.leftMargin;
                    startTopMargin = params.topMargin;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (containerView != null) {
                        containerView.requestDisallowInterceptTouchEvent(true);
                    }
                    if (listener != null) {
                        listener.onScaleMove(AutofitTextLayout.this);
                    }
                    
                    // Direction of the drag from the touch-down point, normalised to the range 0
                    // to 360.
                    float angle = (float) Math.toDegrees(Math.atan2(touchY - touchStartY, touchX - touchStartX));
                    if (angle < 0) {
                        angle += 360;
                    }
                    
                    int dx = touchX - touchStartX;
                    int dy = touchY - touchStartY;
                    
                    // The drag length is projected onto the layer's width axis by subtracting the
                    // rotation. At rotation 90, a straight-down drag of 50 gives an angle of 90
                    // minus 90, which is 0, so dxRot is 50: the rotated layer widens.
                    int dxRot = (int) (Math.sqrt(dx * dx + dy * dy)
                            * Math.cos(Math.toRadians(angle - getRotation())));
                    // The same drag length projected onto the layer's height: a drag of (30, 40)
                    // at rotation 0 gives 50 times sin(53.13°), so dyRot 40.
                    int dyRot = (int) (Math.sqrt(dx * dx + dy * dy)
                            * Math.sin(Math.toRadians(angle - getRotation())));
                    
                    // Twice the projection, because the margin shift below moves the opposite edge
                    // outward by the same amount. A startWidth of 200 with dxRot 30 gives a width
                    // of 260 and reduces leftMargin by 30.
                    int newWidth = startWidth + (2 * dxRot);
                    int newHeight = startHeight + (2 * dyRot);
                    
                    // Each axis changes only while its new size stays above one handle. Otherwise
                    // that axis keeps its last size and margin.
                    if (newWidth > handleSize) {
                        params.width = newWidth;
                        params.leftMargin = startLeftMargin - (dxRot);
                    }
                    
                    if (newHeight > handleSize) {
                        params.height = newHeight;
                        params.topMargin = startTopMargin - (dyRot);
                    }
                    
                    setLayoutParams(params);
                    
                    // A tiled background is rebuilt at the new size on every move, so the pattern
                    // is not stretched. A colour fill needs no rebuild.
                    if (!bgDrawable.equals("0")) {
                        boxWidth = getLayoutParams().width;
                        boxHeight = getLayoutParams().height;
                        setBgDrawable(bgDrawable);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Commits the final size and stores the margins as text. For example, margins
                    // of -30 and -20 give "-30,-20".
                    boxWidth = getLayoutParams().width;
                    boxHeight = getLayoutParams().height;
                    leftMargin = ((LayoutParams) (getLayoutParams())).leftMargin;
                    topMargin = ((LayoutParams) (getLayoutParams())).topMargin;
                    margins = String.valueOf(leftMargin) + "," + String.valueOf(topMargin);
                    if (listener != null) {
                        listener.onScaleUp(AutofitTextLayout.this);
                    }
                    break;
            }
            // Runs after every event, including event types the switch does not handle.
            textSizeDelta = textView.getTextSize() - 8f;
            return true;
        }
    }
    
    /**
     * Runs the same steps as removeFromParent.
     */
    class DeleteClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            ((ViewGroup) getParent()).removeView(AutofitTextLayout.this);
            setBorderVisibility(false);
            
            if (listener != null) {
                listener.onDelete();
            }
        }
    }
    
    /**
     * onDown and onDoubleTapEvent return true, so the detector reports those events as consumed.
     */
    class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (listener != null) {
                listener.onDoubleTap(AutofitTextLayout.this);
            }
            return true;
        }
        
        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return true;
        }
        
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }
        
        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
        }
    }
    
    /**
     * Returns the value it applied, and init stores it in touchEnabled. Other callers must store
     * it themselves. Disabling removes only the body listener, so the handles keep working. Each
     * enable creates a new TouchHandler.
     */
    public boolean setTouchEnabled(boolean value) {
        if (value) {
            setOnTouchListener(new TouchHandler().setEnabled(true).setCallback(this).setGestureDetector(gestureDetector));
            return true;
        } else {
            setOnTouchListener(null);
            return false;
        }
    }
    
    public int dpToPx(Context context, int dp) {
        // The result is truncated. For example, 20 dp at density 2.625 is 52.5, giving 52 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }
    
    /**
     * Mirrors only the text view, toggling its Y rotation between 0 and -180. The background and
     * handles are not flipped.
     */
    public void flip() {
        this.textView.setRotationY((this.textView.getRotationY() == -180) ? 0f : -180f);
        this.textView.invalidate();
        this.requestLayout();
    }
    
    public void setLineSpacingScale(float scale) {
        // The value is passed as extra spacing in pixels added to each line, with the multiplier
        // fixed at 1.
        this.textView.setLineSpacing(scale, 1);
    }
    
    /**
     * Switches to the default face, so a font chosen through setTextFont and any italic style are
     * replaced.
     */
    public void toggleBold() {
        if (bold) {
            bold = false;
            textView.setTypeface(Typeface.DEFAULT);
        } else {
            bold = true;
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }
    
    @Override
    public void onTouchMove2(View v) {
        if (listener != null) {
            // Shows the gray box while the body is dragged. This runs only when a listener is set.
            setBackgroundResource(R.drawable.textlib_border_gray);
            listener.onTouchMove(v);
        }
    }
    
    /**
     * Works on the shown text as a plain string, so spans such as underline, enlarged letters or
     * letter spacing are dropped. The text field keeps its original case, and that is what
     * getTextInfo saves.
     */
    public void toggleCase() {
        if (caseMode == 0) {
            caseMode = 1;
            textView.setText(textView.getText().toString().toUpperCase());
        } else {
            caseMode = 0;
            textView.setText(textView.getText().toString().toLowerCase());
        }
    }
    
    private boolean underline;
    
    /**
     * Rebuilds the view from the stored text each time, so edits made only to the view, such as
     * toggleCase or spaceLetters, are replaced.
     */
    public void toggleUnderline() {
        if (underline) {
            underline = false;
            textView.setText(Html.fromHtml(text.replace("<u>", "").replace("</u>", "")));
        } else {
            underline = true;
            textView.setText(Html.fromHtml("<u>" + text + "</u>"));
        }
    }
    
    private boolean italic;
    
    /**
     * A throwaway TextView derives the styled typeface from its own face, not the layer's font, so
     * a custom font is replaced. The bold flag chooses BOLD_ITALIC or ITALIC.
     */
    public void toggleItalic() {
        if (italic) {
            italic = false;
            TextView dummy = new TextView(context);
            dummy.setText(text);
            if (bold) {
                dummy.setTypeface(dummy.getTypeface(), Typeface.BOLD);
            } else {
                dummy.setTypeface(dummy.getTypeface(), Typeface.NORMAL);
            }
            textView.setTypeface(dummy.getTypeface());
        } else {
            italic = true;
            TextView dummy = new TextView(context);
            dummy.setText(text);
            if (bold) {
                dummy.setTypeface(dummy.getTypeface(), Typeface.BOLD_ITALIC);
            } else {
                dummy.setTypeface(dummy.getTypeface(), Typeface.ITALIC);
            }
            textView.setTypeface(dummy.getTypeface());
        }
    }
    
    public void alignLeft() {
        textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    }
    
    public int getBgAlpha() {
        return bgAlpha;
    }
    
    public int getBgColor() {
        return bgColor;
    }
    
    public String getBgDrawable() {
        return bgDrawable;
    }
    
    public boolean getBorderVisibility() {
        return borderVisible;
    }
    
    public String getFontName() {
        return fontName;
    }
    
    /**
     * Returns the shown text, which can differ from the text field that getTextInfo saves.
     */
    public String getText() {
        return textView.getText().toString();
    }
    
    public int getTextAlpha() {
        return textAlpha;
    }
    
    public int getTextColor() {
        return textColor;
    }
    
    public TextInfo getTextInfo() {
        TextInfo ti = new TextInfo();
        // A zoom (setZoomInOut) scales the view about its centre, so the box is kept at the size
        // and place it shows.
        ti.setPosX(getX() - boxWidth * (getScaleX() - 1) / 2);
        // For example, boxWidth 200, scaleX 1.5 and X 100 give posX 100 minus 200 times 0.5 over
        // 2, which is 50, and a width of 300.
        ti.setPosY(getY() - boxHeight * (getScaleY() - 1) / 2);
        ti.setWidth((int) (boxWidth * getScaleX()));
        ti.setHeight((int) (boxHeight * getScaleY()));
        ti.setText(text);
        ti.setFontName(fontName);
        ti.setTextColor(textColor);
        ti.setTextAlpha(textAlpha);
        ti.setShadowColor(shadowColor);
        ti.setShadowProg(shadowProgress);
        ti.setBgColor(bgColor);
        ti.setBgDrawable(bgDrawable);
        ti.setBgAlpha(bgAlpha);
        // Read live from the view, not from the rotation field.
        ti.setRotation(getRotation());
        ti.setPivotX(pivotX);
        ti.setPivotY(pivotY);
        ti.setPivotRotation(pivotRotation);
        ti.setTextAlign(textAlign);
        ti.setLayerIndex(layerIndex);
        // Holds the margins from the last scale drag or from applyTextInfo.
        ti.setMargins(margins);
        ti.setExtraText(extraText);
        ti.setExtraInfo(extraInfo);
        return ti;
    }
    
    public int getTextShadowColor() {
        return shadowColor;
    }
    
    public int getTextShadowProg() {
        return shadowProgress;
    }
    
    public void alignCenter() {
        textView.setGravity(Gravity.CENTER);
    }
    
    public void alignRight() {
        textView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
    }
    
    public void showBorderBackground() {
        setBackgroundResource(R.drawable.textlib_border_gray);
    }
    
    /**
     * A radius of 0 turns the shadow off. The black colour is set without shadowOpacity, which the
     * next setTextShadowColor or setTextShadowOpacity reapplies.
     */
    public void resetShadow() {
        shadowProgress = 0;
        shadowDx = 0f;
        shadowDy = 0f;
        shadowColor = getResources().getColor(R.color.black);
        textView.setShadowLayer(shadowProgress, shadowDx, shadowDy,
                shadowColor);
    }
    
    /**
     * Lowercases the shown text, then uppercases the first character of each space-separated word
     * and adds a trailing space, so "hELLO world" becomes "Hello World ". An empty word, for
     * example from two spaces in a row, makes substring throw. The catch then logs it and leaves
     * the text unchanged.
     */
    public void capitalizeWords() {
        try {
            String[] words = textView.getText().toString().toLowerCase().split(" ");
            StringBuilder cb = new StringBuilder();
            for (String word : words) {
                cb.append(word.substring(0, 1).toUpperCase() + word.substring(1) + " ");
            }
            textView.setText(cb.toString());
        } catch (Exception e) {
            Log.e("AutofitTextRel", "setFirstCharacterCapital: ");
        }
    }
    
    /**
     * Only ASCII a to z is changed, by subtracting 32 (so 'a', 97, becomes 'A', 65). Other letters
     * keep their case.
     */
    public void uppercaseAll() {
        try {
            StringBuilder stringBuilder = new StringBuilder(textView.getText().toString());
            for (int loop = 0; loop < stringBuilder.length(); loop++) {
                if (stringBuilder.charAt(loop) >= 'a' && stringBuilder.charAt(loop)
                        <= 'z') {
                    stringBuilder.setCharAt(loop, (char) (stringBuilder.charAt(loop)
                            - 32));
                }
            }
            textView.setText(stringBuilder.toString());
        } catch (Exception e) {
            Log.e("AutofitTextRel", "setFirstCharacterCapital: ");
        }
    }
    
    /**
     * Uppercases every word and makes its first character 1.4 times larger, with each word
     * followed by a space. Text made only of spaces splits into no words, so the view is left
     * empty.
     */
    public void enlargeFirstLetter() {
        Log.e("AutofitTextRel", "setFirstCharacterLargeCap: " + textView.getTextSize());
        String text = textView.getText().toString();
        textView.setText("");
        String[] words = text.split(" ");
        ArrayList<CharSequence> charsequenceObj = new ArrayList<>();
        for (int i = 0; i < words.length; i++) {
            String prefix = words[i].toUpperCase() + " ";
            CharacterStyle styleChanger = new RelativeSizeSpan(1.4f);
            SpannableString newWord = new SpannableString(prefix);
            // For an empty word the prefix is just " ", so the span lands on the space and never
            // goes out of range.
            newWord.setSpan(styleChanger, 0, 1, 0);
            charsequenceObj.add(newWord);
        }
        // The view is filled by one setText followed by append calls, which keeps every word's
        // span.
        for (int j = 0; j < charsequenceObj.size(); j++) {
            if (j == 0) {
                textView.setText(charsequenceObj.get(j));
            } else {
                textView.append(charsequenceObj.get(j));
            }
        }
    }
    
    /**
     * Runs capitalizeWords first, then enlarges each word's first character by 1.3 times. If
     * capitalizeWords fails, the text is enlarged as it stands.
     */
    public void enlargeFirstLetterSmall() {
        Log.e("AutofitTextRel", "setFirstCharacterLargeCapSmall: " + textView.getTextSize());
        capitalizeWords();
        String text = textView.getText().toString();
        textView.setText("");
        String[] words = text.split(" ");
        ArrayList<CharSequence> chars = new ArrayList<>();
        for (int i = 0; i < words.length; i++) {
            String prefix = words[i] + " ";
            CharacterStyle styleChanger = new RelativeSizeSpan(1.3f);
            SpannableString newWord = new SpannableString(prefix);
            newWord.setSpan(styleChanger, 0, 1, 0);
            chars.add(newWord);
        }
        for (int j = 0; j < chars.size(); j++) {
            if (j == 0) {
                textView.setText(chars.get(j));
            } else {
                textView.append(chars.get(j));
            }
        }
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
    
    /**
     * Each move call shifts the layer by 2 px.
     */
    public void moveRight() {
        setX(getX() + 2);
    }
    
    public void moveLeft() {
        setX(getX() - 2);
    }
    
    public void moveDown() {
        setY(getY() + 2);
    }
    
    public void moveUp() {
        setY(getY() - 2);
    }
    
    /**
     * Maps 0 to 255 onto the image view's alpha from 0 to 1, which covers both a colour fill and a
     * tiled drawable.
     */
    public void setBgAlpha(int alpha) {
        backgroundImage.setAlpha(alpha / 255f);
        bgAlpha = alpha;
    }
    
    /**
     * A colour and a drawable exclude each other. Setting a colour clears the drawable name and
     * the image.
     */
    public void setBgColor(int color) {
        bgDrawable = "0";
        bgColor = color;
        backgroundImage.setImageBitmap(null);
        backgroundImage.setBackgroundColor(color);
    }
    
    /**
     * Looks up the resource by name and tiles it to the current boxWidth and boxHeight, so the box
     * size must be set before this call.
     */
    public void setBgDrawable(String path) {
        bgDrawable = path;
        bgColor = 0;
        int resId =
                getResources().getIdentifier(path, "drawable", context.getPackageName());
        backgroundImage.setImageBitmap(makeTiledBitmap(context, resId, boxWidth, boxHeight));
        backgroundImage.setBackgroundColor(bgColor);
    }
    
    /**
     * When showing the border, the gray background is used only while the border image is not
     * visible, and init hides that image.
     */
    public void setBorderVisibility(boolean visible) {
        borderVisible = visible;
        if (!visible) {
            setBackgroundResource(0);
        } else if (borderView.getVisibility() != View.VISIBLE) {
            setBackgroundResource(R.drawable.textlib_border_gray);
        }
    }
    
    public void setLeftRightShadow(float progress) {
        // Horizontal shadow offset, reapplied together with the radius, the vertical offset and
        // the colour.
        shadowDx = progress;
        textView.setShadowLayer(shadowProgress, shadowDx, shadowDy,
                shadowColor);
    }
    
    /**
     * Updates both the view and the text field. applyTextInfo also goes through here.
     */
    public void setText(String text) {
        textView.setText(text);
        this.text = text;
    }
    
    public void setTextAlpha(int alpha) {
        // Maps 0 to 100 onto the alpha of the whole text view, so the shadow fades too.
        textView.setAlpha(alpha / 100.0f);
        textAlpha = alpha;
    }
    
    public void setTextColor(int color) {
        // Replaces any opacity that setTextOpacity applied, because that opacity lives only in the
        // view.
        textView.setTextColor(color);
        textColor = color;
    }
    
    /**
     * Looks first for a file with this name in the font directory. Otherwise "default" or an empty
     * name gives the default face, and any other name is loaded from assets/fonts. fontName
     * changes only when loading succeeds. Errors are logged and the font stays as it was.
     */
    public void setTextFont(String s) {
        try {
            File file = new File(StorageUtils.getFontDirectory(context), s);
            if (file.exists()) {
                try {
                    textView.setTypeface(Typeface.createFromFile(file));
                    fontName = s;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Typeface typeface;
                if (s.equals("default") || s.equals("")) {
                    typeface = Typeface.DEFAULT;
                } else {
                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + s);
                }
                textView.setTypeface(typeface);
                fontName = s;
            }
        } catch (Exception e) {
            Log.e("AutofitTextRel", "setTextFont: ");
        }
    }
    
    public void setTextOpacity(int progress) {
        // Applies opacity to the displayed color. The stored textColor keeps its own alpha, so a
        // later setTextColor discards the opacity; the text info keeps it as textAlpha (0 to 100).
        textView.setTextColor(android.support.v4.graphics.ColorUtils.setAlphaComponent(textColor, progress));
        // For example, a progress of 128 gives 12800 / 255, which is 50 in integer maths.
        textAlpha = progress * 100 / 255;
    }
    
    /**
     * A toggle that shares the paint shader with setGradient. With no shader it tiles the bitmap
     * across the text, and with any shader present it removes it.
     */
    public void setTextShader(Bitmap bitmap) {
        if (textView.getPaint().getShader() == null) {
            BitmapShader backgroundShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            textView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            textView.getPaint().setShader(backgroundShader);
        } else {
            textView.setLayerType(View.LAYER_TYPE_NONE, null);
            textView.getPaint().setShader(null);
        }
    }
    
    public void setTextShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        // shadowOpacity is applied to the new colour, so the opacity survives colour changes.
        this.shadowColor = android.support.v4.graphics.ColorUtils.setAlphaComponent(this.shadowColor, shadowOpacity);
        textView.setShadowLayer(shadowProgress, shadowDx, shadowDy,
                this.shadowColor);
    }
    
    public void setTextShadowOpacity(int opacity) {
        shadowOpacity = opacity;
        // Opacity runs from 0 to 255 and is kept for later colours.
        shadowColor = android.support.v4.graphics.ColorUtils.setAlphaComponent(shadowColor, opacity);
        textView.setShadowLayer(shadowProgress, shadowDx, shadowDy,
                shadowColor);
    }
    
    public void setTextShadowProg(int progress) {
        shadowProgress = progress;
        textView.setShadowLayer(shadowProgress, shadowDx, shadowDy,
                shadowColor);
    }
    
    public void setTopBottomShadow(float progress) {
        shadowDy = progress;
        textView.setShadowLayer(shadowProgress, shadowDx, shadowDy,
                shadowColor);
    }
    
    public void setZoomInOut(float progress) {
        // Scales about the view's pivot and leaves boxWidth and boxHeight unchanged. getTextInfo
        // folds this scale back in.
        setScaleX(progress);
        setScaleY(progress);
    }
    
}
