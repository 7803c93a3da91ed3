/*
 * Robolectric tests on a fixed 360x640 dp xhdpi screen that open a template in
 * ImageEditorActivity, add or pick a text layer, and drive the editor's own controls. These cover
 * the add-text screen, the layer popup menu, the font list, the colour pickers, shadow, style,
 * spacing, size, rotation, opacity, nudge and drag. Most checks read both the layer's TextInfo
 * record and the AutoResizeTextView that draws it, so stored and shown state must agree. The
 * helpers share the editor field that openEditor sets. enterText feeds the add-text screen's
 * result back into the editor, and touch builds raw events so taps, double taps and drags arrive
 * as the system would deliver them.
 */
package com.lorvator.overpostermaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.ScaleXSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.kk.over.text.poster.editor.R;
import com.lorvator.overpostermaker.AppRun;
import com.lorvator.overpostermaker.database.PosterDatabase;
import com.lorvator.overpostermaker.model.PosterTemplate;
import com.lorvator.overpostermaker.textlayer.AutofitTextLayout;
import com.lorvator.overpostermaker.utils.ImageUtils;
import com.lorvator.overpostermaker.utils.StorageUtils;
import com.lorvator.overpostermaker.view.AutoResizeTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

/** Text layers in the editor: adding, replacing and styling them through the editor's own controls. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TextLayerTest {

    /**
     * Set by openEditor or by a test directly, and read by every helper that looks up controls or
     * layers.
     */
    private ImageEditorActivity editor;

    @Test
    public void textTabAddsLayerAndRefusesEmptyText() throws Exception {
        openEditor();
        int before = ImageEditorActivity.layerContainer.getChildCount();
        editor.findViewById(R.id.imgTextTab).performClick();
        AddTextActivity empty = AppRun.next(editor, AddTextActivity.class);
        // Done on the untouched, empty input must leave the add-text screen open and set no
        // result.
        empty.findViewById(R.id.btnDone).performClick();
        assertTrue("an empty text is refused", !empty.isFinishing() && shadowOf(empty).getResultIntent() == null);
        // addText returns the container's last child, which is where a newly added layer is
        // expected to land.
        AutofitTextLayout layer = addText("Hello poster");
        assertEquals(before + 1, ImageEditorActivity.layerContainer.getChildCount());
        assertEquals("Hello poster", layer.getText());
        assertEquals("Hello poster", layer.getTextInfo().getText());
        // A new layer comes selected, so its border is visible and the font control panel shows.
        assertTrue("the new layer is selected", layer.getBorderVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.layImageControlFont).getVisibility());
        AppRun.screenshot(editor, "text-added");
    }

    @Test
    public void menuAndDoubleTapReplaceTextInPlace() throws Exception {
        openEditor();
        int i = 0;
        // openEditor picked a template that has text layers, so this search stops inside the
        // container.
        while (!(ImageEditorActivity.layerContainer.getChildAt(i) instanceof AutofitTextLayout)) {
            i++;
        }
        AutofitTextLayout layer = (AutofitTextLayout) ImageEditorActivity.layerContainer.getChildAt(i);
        int count = ImageEditorActivity.layerContainer.getChildCount();
        String old = layer.getText();
        // Taps start 0, 1000 and 2000 ms after uptime, far enough apart that none of them pairs
        // into a double tap.
        tap(layer, 0);
        menu(R.id.btnEdit).performClick();
        assertTrue("Edit selects the layer", layer.getBorderVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.layImageControlFont).getVisibility());
        // Closing the font controls before the next tap lets the tap show the layer menu again.
        click(R.id.btnClose);
        tap(layer, 1000);
        menu(R.id.btnReplace).performClick();
        // Replace opens the add-text screen prefilled with the layer's current text, which
        // enterText returns.
        assertEquals(old, enterText(editor, null, "Grand opening"));
        assertEquals("Grand opening", layer.getTextInfo().getText());

        tap(layer, 2000);
        // A second tap 100 ms after the one at 2000 ms counts as a double tap and opens the
        // add-text screen itself, so enterText is given no view to click.
        tap(layer, 2100); // a double tap
        assertEquals("Grand opening", enterText(editor, null, "New words"));
        // Replacing text edits the layer in place, so the layer count stays the same.
        assertEquals(count, ImageEditorActivity.layerContainer.getChildCount());
        assertEquals("New words", layer.getText());
        assertEquals("New words", layer.getTextInfo().getText());
    }

    @Test
    public void catalogFontDownloadsOnTapAndApplies() throws Exception {
        MainActivity home = AppRun.launchWithTemplates();
        // The second font of the first catalog entry is used. Its file is deleted after the
        // start-up download so that the font list has to offer it as a download again.
        String name = MainActivity.catalogList.get(0).getFonts().get(1);
        File font = new File(StorageUtils.getFontDirectory(home), name);
        assertTrue("the start downloads the catalog fonts", AppRun.idleUntil(font::exists, 20000));
        assertTrue(font.delete());
        openEditor(home);
        AutofitTextLayout layer = addText("Catalog font");
        RecyclerView fonts = (RecyclerView) editor.findViewById(R.id.fontRecyclerView);
        // Adapter position 1 is the font deleted above, and it must show its download label.
        View get = fonts.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txtDownloadFont);
        assertEquals(View.VISIBLE, get.getVisibility());
        get.performClick();
        assertTrue("a tap downloads the font", AppRun.idleUntil(font::exists, 20000));
        // The short settle lets the list react to the finished download before the font itself is
        // tapped.
        AppRun.settle(300);
        fonts.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.grid_text).performClick();
        assertEquals(name, layer.getTextInfo().getFontName());
        // A typeface other than the default shows that the downloaded file was actually loaded.
        assertNotEquals(Typeface.DEFAULT, text(layer).getTypeface());
    }

    @Test
    public void assetFontAppliesOffline() throws Exception {
        MainActivity home = AppRun.launchWithTemplates();
        // With no active network the catalog cannot be fetched. The font at adapter position 3 is
        // expected to be the fourth asset font, so the list begins with the bundled fonts in asset
        // order.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        openEditor(home);
        AutofitTextLayout layer = addText("Asset font");
        String name = editor.listAssetFiles("fonts")[3];
        RecyclerView fonts = (RecyclerView) editor.findViewById(R.id.fontRecyclerView);
        fonts.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.grid_text).performClick();
        assertEquals(name, layer.getTextInfo().getFontName());
        assertNotEquals(Typeface.DEFAULT, text(layer).getTypeface());
    }

    /** Online before any catalog has come, the app's own fonts are listed and a tap applies one. */
    @Test
    public void assetFontAppliesOnlineBeforeTheCatalogComes() throws Exception {
        // Clearing catalogList makes the editor start as if no catalog had arrived. The single
        // inserted template is then opened through EditorLoadingTest.open.
        MainActivity.catalogList = null;
        PosterDatabase.getInstance(RuntimeEnvironment.getApplication())
                .insertTemplate(new PosterTemplate("free_6", "b4", "3:4", "Background", "90", "LOVE", "", "", "", 0, 0, 4));
        editor = EditorLoadingTest.open(0);
        AppRun.settle(500);
        AutofitTextLayout layer = addText("Asset font");
        String name = editor.listAssetFiles("fonts")[3];
        RecyclerView fonts = (RecyclerView) editor.findViewById(R.id.fontRecyclerView);
        fonts.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.grid_text).performClick();
        assertEquals(name, layer.getTextInfo().getFontName());
    }

    @Test
    public void textColourFromPaletteDialogAndPoster() throws Exception {
        openEditor();
        AutofitTextLayout layer = addText("Colour");
        // Tool index 5 is the one whose text-colour controls are used below.
        AppRun.tool(editor, 5);
        // Picks palette entry 2, and both the record and the shown text must take that colour.
        tapStripe(editor.findViewById(R.id.textColorPicker), 2);
        assertTextColour(layer, Color.parseColor(ImageUtils.paletteColors[2]));
        click(R.id.defiltColor2);
        assertTextColour(layer, Color.BLACK);

        editor.findViewById(R.id.btnTextColorPicker).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        AppRun.settle(100);
        View picker = shadowOf(dialog).getView();
        // A press at the picker's top-right corner, confirmed with the positive button, must give
        // pure red.
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, picker.getWidth(), 0, 0));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.settle(100);
        assertTextColour(layer, Color.RED);

        editor.findViewById(R.id.imgPicColor).performClick();
        Dialog drop = ShadowDialog.getLatestDialog();
        View poster = drop.findViewById(R.id.imgPicColor);
        // The drop dialog samples the poster at (20, 30). The expected colour is read from
        // ImageUtils.canvasCapture at the same point and must be non-zero, or the comparison would
        // prove nothing.
        poster.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 30, 0));
        drop.findViewById(R.id.btnDoneDropColor).performClick();
        int picked = ImageUtils.canvasCapture.getPixel(20, 30);
        assertNotEquals(0, picked);
        assertTextColour(layer, picked);
        editor.findViewById(R.id.imgPicColor).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDoneDropColor).performClick();
        assertTextColour(layer, picked); // done without a touch keeps the colour
    }

    @Test
    public void shadowOffAngleBlurColourOpacity() throws Exception {
        openEditor();
        AutofitTextLayout layer = addText("Shadow");
        TextView shown = text(layer);
        AppRun.tool(editor, 7);
        // Two right steps and one top step give dx 10 and dy -5, so each step moves the shadow by
        // 5 pixels.
        click(R.id.btnShadowAngel);
        click(R.id.btnShadowAngelRight);
        click(R.id.btnShadowAngelRight);
        click(R.id.btnShadowAngelTop);
        assertEquals(10f, shown.getShadowDx(), 0f);
        assertEquals(-5f, shown.getShadowDy(), 0f);
        click(R.id.btnShadowBlur);
        ((SeekBar) editor.findViewById(R.id.seekBarShadowBlur)).setProgress(6);
        assertEquals(6f, shown.getShadowRadius(), 0f);
        assertEquals(6, layer.getTextInfo().getShadowProg());
        click(R.id.btnShadowColor);
        tapStripe(editor.findViewById(R.id.stickerShadowColor), 3);
        int colour = Color.parseColor(ImageUtils.paletteColors[3]);
        assertEquals(colour, layer.getTextInfo().getShadowColor());
        click(R.id.btnShadowOpacity);
        ((SeekBar) editor.findViewById(R.id.seekBarShadowOpacity)).setProgress(128);
        // Opacity 128 replaces only the alpha byte of the picked colour: the RGB is kept and 128
        // << 24 sets alpha 0x80. Shifting binds tighter than |, so no brackets are needed.
        assertEquals((colour & 0xFFFFFF) | 128 << 24, layer.getTextInfo().getShadowColor());
        assertEquals(layer.getTextInfo().getShadowColor(), shown.getShadowColor());
        // Turning the shadow off clears radius and progress. One right step afterwards gives dx 5,
        // not 15, so the offsets reset as well.
        click(R.id.btnOffShadow);
        assertEquals(0f, shown.getShadowRadius(), 0f);
        assertEquals(0, layer.getTextInfo().getShadowProg());
        click(R.id.btnShadowAngel);
        click(R.id.btnShadowAngelRight);
        assertEquals("the angle starts again from nothing", 5f, shown.getShadowDx(), 0f);
    }

    @Test
    public void styleCapsAlignAndSpacing() throws Exception {
        openEditor();
        AutofitTextLayout layer = addText("hello big poster");
        TextView shown = text(layer);
        AppRun.tool(editor, 4);
        click(R.id.btnMenuAlignRight);
        assertEquals(Gravity.RIGHT | Gravity.CENTER_VERTICAL, shown.getGravity());
        click(R.id.btnMenuAlignLeft);
        assertEquals(Gravity.LEFT | Gravity.CENTER_VERTICAL, shown.getGravity());
        click(R.id.btnMenuAlignCenter);
        assertEquals(Gravity.CENTER, shown.getGravity());

        click(R.id.txtMenuCaps);
        click(R.id.btnMenuCapsCap);
        assertEquals("HELLO BIG POSTER", shown.getText().toString());
        click(R.id.btnMenuCapsNone);
        // After upper case, None shows each word capitalised with a trailing space, exactly as
        // asserted.
        assertEquals("Hello Big Poster ", shown.getText().toString());
        click(R.id.btnMenuCapsSmallCap);
        // Small caps are drawn with RelativeSizeSpans, three of them for this three-word text.
        assertEquals(3, ((Spanned) shown.getText()).getSpans(0, shown.length(), RelativeSizeSpan.class).length);

        click(R.id.txtMenuStyle);
        click(R.id.btnMenuStyleBold);
        click(R.id.btnMenuStyleItalic);
        assertEquals(Typeface.BOLD_ITALIC, shown.getTypeface().getStyle());
        click(R.id.btnMenuStyleUnderline);
        assertEquals(1, ((Spanned) shown.getText()).getSpans(0, shown.length(), UnderlineSpan.class).length);
        click(R.id.btnMenuStyleCaps);
        assertEquals("HELLO BIG POSTER", shown.getText().toString());

        click(R.id.txtMenuSpace);
        // Width spacing at progress 30 puts a spacer between every pair of characters, so 16
        // characters become 31. The spacer at index 1 carries a ScaleXSpan of 1.1.
        click(R.id.btnMenuSpaceTextWidth);
        assertIcon(R.id.btnMenuSpaceTextWidth, R.drawable.ic_text_width_selected);
        assertIcon(R.id.btnMenuSpaceTextHeight, R.drawable.ic_text_height_unselected);
        SeekBar spacing = (SeekBar) editor.findViewById(R.id.seekBarTextHeightWidth);
        spacing.setProgress(30);
        Spanned spaced = (Spanned) shown.getText();
        assertEquals("hello big poster".length() * 2 - 1, spaced.length());
        assertEquals(1.1f, spaced.getSpans(1, 2, ScaleXSpan.class)[0].getScaleX(), 0.001f);
        // Only the spacing mode being edited shows its selected icon, so switching swaps both
        // icons.
        click(R.id.btnMenuSpaceTextHeight);
        assertIcon(R.id.btnMenuSpaceTextHeight, R.drawable.ic_text_height_selected);
        assertIcon(R.id.btnMenuSpaceTextWidth, R.drawable.ic_text_width_unselected);
        // In height mode, progress 40 gives 20 pixels of extra line spacing.
        spacing.setProgress(40);
        assertEquals(20f, shown.getLineSpacingExtra(), 0f);
        // Caps and spacing change only what is shown, and the stored text keeps what was typed.
        assertEquals("the typed text is kept", "hello big poster", layer.getTextInfo().getText());
        AppRun.screenshot(editor, "text-styled");
    }

    @Test
    public void sizeRotationOpacityNudgeAndDrag() throws Exception {
        openEditor();
        AutofitTextLayout layer = addText("Move me");
        AppRun.tool(editor, 6);
        ((SeekBar) editor.findViewById(R.id.seekbarSizeControl)).setProgress(24);
        assertEquals(2f, layer.getScaleX(), 0.001f);
        assertEquals("the shown size is kept", 2 * layer.getLayoutParams().width, layer.getTextInfo().getWidth());
        AppRun.tool(editor, 8);
        ((SeekBar) editor.findViewById(R.id.seekbarRotation)).setProgress(90);
        assertEquals(90f, layer.getTextInfo().getRotation(), 0f);
        AppRun.tool(editor, 9);
        ((SeekBar) editor.findViewById(R.id.seekbarOpacity)).setProgress(128);
        assertEquals(128, Color.alpha(text(layer).getCurrentTextColor()));
        assertEquals(50, layer.getTextInfo().getTextAlpha());
        AppRun.tool(editor, 10);
        float x = layer.getTextInfo().getPosX(), y = layer.getTextInfo().getPosY();
        View right = editor.findViewById(R.id.btnNudeRight);
        // One press and release of the right nudge moves the layer 2 pixels.
        touch(right, MotionEvent.ACTION_DOWN, SystemClock.uptimeMillis(), 0, 0);
        touch(right, MotionEvent.ACTION_UP, SystemClock.uptimeMillis(), 0, 0);
        assertEquals(x + 2, layer.getTextInfo().getPosX(), 0f);
        long t = SystemClock.uptimeMillis();
        // A drag of (30, 20) from the centre adds 30 and 20. X ends 32 from its start because the
        // nudge's 2 is already included.
        touch(layer, MotionEvent.ACTION_DOWN, t, 0, 0);
        touch(layer, MotionEvent.ACTION_MOVE, t + 100, 30, 20);
        touch(layer, MotionEvent.ACTION_UP, t + 200, 30, 20);
        assertEquals(x + 32, layer.getTextInfo().getPosX(), 0.5f);
        assertEquals(y + 20, layer.getTextInfo().getPosY(), 0.5f);
    }

    private void openEditor() throws Exception {
        // Each call launches the home screen afresh with seeded templates.
        openEditor(AppRun.launchWithTemplates());
    }

    /** Opens from the home list a template that has text layers (two built-in ones have only stickers). */
    private void openEditor(MainActivity home) throws Exception {
        RecyclerView list = (RecyclerView) home.findViewById(R.id.my_recycler_view);
        assertTrue(AppRun.idleUntil(() -> list.getChildCount() > 1, 20000));
        Field shown = MainActivity.class.getDeclaredField("categoryList");
        shown.setAccessible(true);
        List<PosterTemplate> cards = (List<PosterTemplate>) shown.get(home);
        // The search starts at row 1 and skips cards with no stored text layers, assuming one such
        // card exists before the list ends.
        int pick = 1;
        while (PosterDatabase.getInstance(home).queryTextInfos(cards.get(pick).getCategoryId()).isEmpty()) {
            pick++;
        }
        editor = AppRun.openFromHome(home, pick);
    }

    /** Types into the add-text screen the editor started, presses Done and hands the result back; returns the text it showed. */
    static String enterText(ImageEditorActivity editor, View click, String text) {
        if (click != null) {
            click.performClick();
        }
        // 900 is the request code the editor uses to start the add-text screen, and the intent is
        // kept so the result can be matched to it.
        ShadowActivity.IntentForResult started = shadowOf(editor).peekNextStartedActivityForResult();
        assertEquals(900, started.requestCode);
        AddTextActivity screen = AppRun.next(editor, AddTextActivity.class);
        EditText input = (EditText) screen.findViewById(R.id.etEnterText);
        String shown = input.getText().toString();
        input.setText(text);
        screen.findViewById(R.id.btnDone).performClick();
        // Robolectric does not pass results between activities by itself, so the add-text screen's
        // result code and intent are handed to the editor here.
        shadowOf(editor).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        AppRun.settle(200);
        return shown;
    }

    private AutofitTextLayout addText(String text) {
        enterText(editor, editor.findViewById(R.id.imgTextTab), text);
        return (AutofitTextLayout) ImageEditorActivity.layerContainer.getChildAt(ImageEditorActivity.layerContainer.getChildCount() - 1);
    }

    private void assertTextColour(AutofitTextLayout layer, int colour) {
        assertEquals(colour, layer.getTextInfo().getTextColor());
        assertEquals(colour, text(layer).getCurrentTextColor());
    }

    /** The spacing button that is being edited shows its selected icon. */
    private void assertIcon(int button, int icon) {
        // getCreatedFromResId tells which drawable resource the button's icon was loaded from.
        assertEquals(icon, shadowOf(((ImageView) editor.findViewById(button)).getDrawable()).getCreatedFromResId());
    }

    private void click(int id) {
        editor.findViewById(id).performClick();
        // The settle lets posted UI work finish before the next step reads views.
        AppRun.settle(50);
    }

    private static void tapStripe(View picker, int index) {
        // Taps the middle of stripe index among the palette's equal-width stripes. For example, a
        // 300 px picker with 10 colours and index 2 gives x = 300 * 2.5 / 10 = 75.
        float x = picker.getWidth() * (index + 0.5f) / ImageUtils.paletteColors.length;
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, 5, 0));
    }

    /** The text view that shows the layer's text. */
    private static TextView text(AutofitTextLayout layer) {
        for (int i = 0; i < layer.getChildCount(); i++) {
            if (layer.getChildAt(i) instanceof AutoResizeTextView) {
                return (TextView) layer.getChildAt(i);
            }
        }
        throw new AssertionError("no text view");
    }

    private void tap(View view, long after) {
        // Down and up 50 ms apart, placed after ms past now, so the gap between taps decides
        // whether they form a double tap.
        long t = SystemClock.uptimeMillis() + after;
        touch(view, MotionEvent.ACTION_DOWN, t, 0, 0);
        touch(view, MotionEvent.ACTION_UP, t + 50, 0, 0);
        AppRun.settle(50);
    }

    /** A button of the layer menu that a tap on a layer shows. */
    private View menu(int id) throws Exception {
        // stickerPopup is private, so reflection reads the popup that holds the layer menu.
        Field popup = ImageEditorActivity.class.getDeclaredField("stickerPopup");
        popup.setAccessible(true);
        PopupWindow window = (PopupWindow) popup.get(editor);
        assertTrue("the layer menu shows", window.isShowing());
        return window.getContentView().findViewById(id);
    }

    /** A finger event at (dx, dy) from the view's centre, in screen coordinates as the system gives them. */
    private static void touch(View view, int action, long time, float dx, float dy) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        float x = view.getWidth() / 2f + dx, y = view.getHeight() / 2f + dy;
        // The event is built at screen coordinates and then shifted back by the view's screen
        // location. Its local position is then relative to the view, while its raw position stays
        // where the view is on screen.
        MotionEvent event = MotionEvent.obtain(time, time, action, at[0] + x, at[1] + y, 0);
        event.offsetLocation(-at[0], -at[1]);
        view.dispatchTouchEvent(event);
        // obtain takes the event from a pool, so it is returned once dispatched.
        event.recycle();
    }
}
