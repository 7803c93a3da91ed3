/*
 * Robolectric tests that drive the poster editor only through its screens and touches, then
 * compare what they see with the static ImageEditorActivity.layerContainer, whose child order is
 * the canvas stacking order, with index 0 drawn at the bottom. openSaleTemplate walks from the
 * launcher to the editor and returns it once the canvas has its layers. openLayers opens the
 * layers panel, and rows reads the panel's adapter items, which list the top layer first, so panel
 * order is always checked against reversed(children()). Layers are moved with synthetic
 * MotionEvents from drag and event, and found again by view id through layer. AppRun.settle is
 * called after each action so that state is read only after a pause.
 */
package com.lorvator.overpostermaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.kk.over.text.poster.editor.R;
import com.lorvator.overpostermaker.AppRun;
import com.lorvator.overpostermaker.fragment.TemplateFragment;
import com.lorvator.overpostermaker.textlayer.AutofitTextLayout;
import com.lorvator.overpostermaker.view.StickerView;
import com.woxthebox.draglistview.DragListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The editor's layers panel (list, drag order, lock, delete), the canvas cover sizes, and undo and
 * redo, on the first Sale template (text and sticker layers) opened from the launcher.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorLayersTest {

    /**
     * Checks the panel against the canvas: rows are the container's children in reverse, the top
     * row names the top text layer, and the bottom row shows a bitmap of the sticker. Then a row
     * tap selects its layer, the lock stops dragging, and a row's delete removes that layer from
     * both the canvas and the panel.
     */
    @Test
    public void layersPanelListsTopFirstLocksAndDeletes() throws Exception {
        ImageEditorActivity editor = openSaleTemplate();
        // A snapshot taken before the panel opens; later checks use its size and indexes after the
        // canvas has changed.
        List<View> canvas = children();
        DragListView list = openLayers(editor);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.layoutLayerView).getVisibility());
        assertEquals(reversed(canvas), rows(list));
        RecyclerView rows = list.getRecyclerView();
        AutofitTextLayout top = (AutofitTextLayout) canvas.get(canvas.size() - 1);
        assertEquals(top.getText(), ((TextView) rows.getChildAt(0).findViewById(R.id.auto_fit_edit_text)).getText().toString());
        // Rows off screen have no bound view holder, and findViewHolderForAdapterPosition returns
        // null for them, so the list is scrolled to the last position and given time to lay out
        // first.
        rows.scrollToPosition(canvas.size() - 1);
        AppRun.settle(200);
        assertTrue(canvas.get(0) instanceof StickerView);
        ImageView preview = (ImageView) rows.findViewHolderForAdapterPosition(canvas.size() - 1).itemView.findViewById(R.id.image1);
        assertTrue("the sticker row shows the sticker", preview.getDrawable() instanceof BitmapDrawable);
        // getChildAt counts attached row views, not adapter positions, so the list goes back to
        // the top before the row at index 0 is used again.
        rows.scrollToPosition(0);
        AppRun.settle(200);
        AppRun.screenshot(editor, "editor-layers");

        rows.getChildAt(0).performClick();
        AppRun.settle(200);
        assertTrue("a tap on a row selects its layer", top.getBorderVisibility());

        // The lock button on the top row turns off touchEnabled on that layer; the drag that
        // follows must leave its x within 0.01 of where it was.
        rows.getChildAt(0).findViewById(R.id.img_lock).performClick();
        assertFalse(top.touchEnabled);
        float x = top.getX();
        drag(top, 30, 30);
        assertEquals("a locked layer does not move", x, top.getX(), 0.01);

        // Row 1 of the panel is the second layer from the top, which is the canvas child at size -
        // 2, so deleting from row 1 must remove exactly this view.
        View second = canvas.get(canvas.size() - 2);
        rows.getChildAt(1).findViewById(R.id.btnDeleteSticker).performClick();
        AppRun.settle(200);
        assertFalse(children().contains(second));
        // After the delete the canvas has one child fewer, and the panel still mirrors it in
        // reverse.
        assertEquals(canvas.size() - 1, children().size());
        assertEquals(reversed(children()), rows(list));
    }

    /** A real drag of the handle: the top row dropped two rows down; the canvas stacks as listed. */
    @Test
    public void draggingRowRestacksCanvas() throws Exception {
        ImageEditorActivity editor = openSaleTemplate();
        List<View> topFirst = reversed(children());
        DragListView list = openLayers(editor);
        View row = list.getRecyclerView().getChildAt(0);
        // The press lands 10 px into the top row and the finger then travels 2.3 row heights. With
        // 100 px rows starting at the list top, it ends at y = 240, inside the third row, and the
        // expected order below puts the dragged row at index 2.
        float x = 10, y = 10, h = row.getHeight();
        // The test expects the press alone to start the drag, with no long-press wait.
        list.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, x, y));
        assertTrue(list.isDragging());
        // The drag is fed as twenty equal steps of 2.3 * h / 20 (11.5 px for h = 100), with a 20
        // ms settle after each step.
        for (int k = 1; k <= 20; k++) {
            list.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, x, y + k * h * 2.3f / 20));
            AppRun.settle(20);
        }
        list.dispatchTouchEvent(event(MotionEvent.ACTION_UP, x, y + h * 2.3f));
        // A one-second wait after the drop, before the order is read from the adapter and from the
        // canvas.
        AppRun.settle(1000);
        // The expected order: the first entry is taken out and put back at index 2, so [A, B, C,
        // D] becomes [B, C, A, D].
        topFirst.add(2, topFirst.remove(0));
        assertEquals(topFirst, rows(list));
        // The canvas must be restacked to match the panel, read bottom to top.
        assertEquals(topFirst, reversed(children()));
        // Closing the panel and opening it again must show the same order, so the new stacking is
        // held by the canvas and not only by the dragged list.
        editor.findViewById(R.id.btnBackLayer).performClick();
        assertEquals(topFirst, rows(openLayers(editor)));
    }

    /**
     * Picks a preset size, then a typed custom size, then the first entry after choosing another
     * size. After each Done it checks that the canvas, its background bitmap and the editor's size
     * label agree.
     */
    @Test
    public void coverSizesResizeCanvas() throws Exception {
        ImageEditorActivity editor = openSaleTemplate();
        openLayers(editor);
        editor.findViewById(R.id.btnShowSocialCover).performClick();
        // getLatestDialog returns the most recently shown dialog, here the cover sizes dialog.
        Dialog cover = ShadowDialog.getLatestDialog();
        RecyclerView sizes = (RecyclerView) cover.findViewById(R.id.recyclerControlSocialCover);
        AppRun.settle(200);
        // Adapter position 2 is the 820x312 entry, as the label check right after shows; the size
        // reaches the canvas only on Done.
        sizes.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("820x312", ((TextView) cover.findViewById(R.id.txtSize)).getText().toString());
        cover.findViewById(R.id.btnDone).performClick();
        assertCanvas(editor, 820, 312);

        editor.findViewById(R.id.btnShowSocialCover).performClick();
        cover = ShadowDialog.getLatestDialog();
        // Edit Size opens a second dialog, whose width field starts at the current 820.
        cover.findViewById(R.id.btnEditSize).performClick();
        Dialog custom = ShadowDialog.getLatestDialog();
        EditText width = (EditText) custom.findViewById(R.id.etWidth);
        EditText height = (EditText) custom.findViewById(R.id.etHeight);
        assertEquals("820", width.getText().toString());
        // With width 99 and the height field left as it was, OK shows the warning toast and leaves
        // the dialog open.
        width.setText("99");
        custom.findViewById(R.id.btnOk).performClick();
        assertEquals("enter valid height and width.", ShadowToast.getTextOfLatestToast());
        assertTrue("two digits are refused", custom.isShowing());
        width.setText("800");
        height.setText("400");
        // With both fields at three digits, OK closes the custom dialog and writes 800x400 into
        // the cover dialog's label; the canvas changes only on Done.
        custom.findViewById(R.id.btnOk).performClick();
        assertFalse(custom.isShowing());
        assertEquals("800x400", ((TextView) cover.findViewById(R.id.txtSize)).getText().toString());
        cover.findViewById(R.id.btnDone).performClick();
        assertCanvas(editor, 800, 400);

        // a size, then the first entry (the picture as it is): Done keeps the picture's size
        editor.findViewById(R.id.btnShowSocialCover).performClick();
        cover = ShadowDialog.getLatestDialog();
        sizes = (RecyclerView) cover.findViewById(R.id.recyclerControlSocialCover);
        AppRun.settle(200);
        sizes.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppRun.settle(100);
        sizes.findViewHolderForAdapterPosition(0).itemView.performClick();
        cover.findViewById(R.id.btnDone).performClick();
        // The previous Done left an 800x400 background bitmap, so keeping the picture as it is
        // keeps 800x400.
        assertCanvas(editor, 800, 400);
    }

    /** Each touch records the layer's state before it; undo and redo step through those states. */
    @Test
    public void undoAndRedoStepThroughRecordedMoves() throws Exception {
        ImageEditorActivity editor = openSaleTemplate();
        // Child 4 of this template is a text layer, as the type check at the end confirms. Its id
        // is kept because every lookup below goes by id.
        View text = children().get(4);
        int id = text.getId();
        float x = text.getX(), y = text.getY();
        drag(text, 20, 40);
        // The second drag looks the layer up by id again instead of reusing the first view
        // reference.
        drag(layer(id), 20, 40);
        // Two drags of (20, 40) from (x, y): for x = 100, y = 200 the layer ends at (140, 280).
        assertPlaced(id, x + 40, y + 80);
        int count = children().size();
        // Each undo returns to the state recorded before one touch: first (x + 20, y + 40), then
        // (x, y). A third undo finds nothing, shows a toast and leaves the layer where it is.
        editor.findViewById(R.id.btnUndo).performClick();
        assertPlaced(id, x + 20, y + 40);
        editor.findViewById(R.id.btnUndo).performClick();
        assertPlaced(id, x, y);
        editor.findViewById(R.id.btnUndo).performClick();
        assertEquals("No Undo Changes Found", ShadowToast.getTextOfLatestToast());
        assertPlaced(id, x, y);
        // After the two undos, one redo brings back the first move, and the next redo already
        // finds nothing, so the layer stays at (x + 20, y + 40).
        editor.findViewById(R.id.btnRedo).performClick();
        assertPlaced(id, x + 20, y + 40);
        editor.findViewById(R.id.btnRedo).performClick();
        assertEquals("No Redo Changes Found", ShadowToast.getTextOfLatestToast());
        assertPlaced(id, x + 20, y + 40);
        // Stepping through the history leaves the layer count as it was and the layer still a text
        // layer.
        assertEquals(count, children().size());
        assertTrue(layer(id) instanceof AutofitTextLayout);
    }

    /** Deleting records the layer first, so undo brings a deleted sticker back as it was. */
    @Test
    public void undoRestoresDeletedSticker() throws Exception {
        ImageEditorActivity editor = openSaleTemplate();
        // Child 2 of this template is a sticker.
        StickerView sticker = (StickerView) children().get(2);
        int id = sticker.getId(), count = children().size();
        // A press and lift at the same point is a tap on the sticker, made before the delete
        // button in the activity's sticker popup is pressed.
        drag(sticker, 0, 0);
        // The popup is reached by reflection through the activity's private stickerPopup field,
        // and setAccessible lets the test read it.
        Field popup = ImageEditorActivity.class.getDeclaredField("stickerPopup");
        popup.setAccessible(true);
        ((PopupWindow) popup.get(editor)).getContentView().findViewById(R.id.btnDelete).performClick();
        AppRun.settle(300);
        assertEquals(count - 1, children().size());
        // One undo puts the deleted sticker back with the same id, the same drawable name, a
        // bitmap and the old position.
        editor.findViewById(R.id.btnUndo).performClick();
        assertEquals(count, children().size());
        StickerView back = (StickerView) layer(id);
        assertEquals(sticker.getComponentInfo().getDrawableName(), back.getComponentInfo().getDrawableName());
        assertNotNull(back.getBitmap());
        assertPlaced(id, sticker.getX(), sticker.getY());
    }

    /**
     * Launches home with templates, waits for its list, opens the gallery through See All, selects
     * tab 4 and taps the first grid cell. It returns the editor once its layer container holds
     * more than five layers and a further 500 ms have passed.
     */
    static ImageEditorActivity openSaleTemplate() throws Exception {
        MainActivity home = AppRun.launchWithTemplates();
        RecyclerView homeList = (RecyclerView) home.findViewById(R.id.my_recycler_view);
        // Each wait gives up after 20 s and fails the assertion.
        assertTrue(AppRun.idleUntil(() -> homeList.getChildCount() > 1, 20000));
        home.findViewById(R.id.btnSeeAll).performClick();
        TemplateActivity gallery = AppRun.next(home, TemplateActivity.class);
        ((TabLayout) gallery.findViewById(R.id.backgroundTab)).getTabAt(4).select();
        AppRun.settle(300);
        // The fragment manager holds several gallery pages, so the grid is taken from the
        // TemplateFragment whose TAG_CATEGORY argument is 4. With no match, grid stays null and
        // the wait below fails with a NullPointerException.
        GridView grid = null;
        for (Fragment page : gallery.getSupportFragmentManager().getFragments()) {
            if (page instanceof TemplateFragment && page.getArguments().getInt("TAG_CATEGORY") == 4) {
                grid = (GridView) page.getView().findViewById(R.id.gridview);
            }
        }
        // A lambda needs an effectively final variable, and grid is reassigned in the loop, so it
        // is copied first.
        GridView sale = grid;
        assertTrue(AppRun.idleUntil(() -> sale.getChildCount() > 0, 20000));
        sale.getChildAt(0).findViewById(R.id.image).performClick();
        ImageEditorActivity editor = AppRun.next(gallery, ImageEditorActivity.class);
        // layerContainer is static on the activity, so the wait reads it without going through the
        // editor reference.
        assertTrue(AppRun.idleUntil(() -> ImageEditorActivity.layerContainer.getChildCount() > 5, 20000));
        AppRun.settle(500);
        return editor;
    }

    /**
     * Taps the layer control button, waits 300 ms and returns the panel's list. Each call taps the
     * button again.
     */
    private static DragListView openLayers(ImageEditorActivity editor) {
        editor.findViewById(R.id.btnLayerControl).performClick();
        AppRun.settle(300);
        return (DragListView) editor.findViewById(R.id.drag_list_view);
    }

    /**
     * Adapter items are Pair<Long, View>, whose second value is the canvas layer that the row
     * stands for. The cast is unchecked, so an item of another type fails with a
     * ClassCastException.
     */
    private static List<View> rows(DragListView list) {
        List<View> views = new ArrayList<>();
        for (Object item : list.getAdapter().getItemList()) {
            views.add(((Pair<Long, View>) item).second);
        }
        return views;
    }

    /**
     * Container children from bottom (index 0) to top, in a new list on each call, so earlier
     * snapshots stay as they were taken.
     */
    private static List<View> children() {
        List<View> views = new ArrayList<>();
        for (int i = 0; i < ImageEditorActivity.layerContainer.getChildCount(); i++) {
            views.add(ImageEditorActivity.layerContainer.getChildAt(i));
        }
        return views;
    }

    /**
     * Inserting each view at the front reverses the list: a, b, c builds [a], then [b, a], then
     * [c, b, a]. The input list is not changed.
     */
    private static List<View> reversed(List<View> views) {
        List<View> out = new ArrayList<>();
        for (View v : views) {
            out.add(0, v);
        }
        return out;
    }

    /** The one canvas layer with this id. */
    private static View layer(int id) {
        View found = null;
        for (View v : children()) {
            if (v.getId() == id) {
                // A second view with the same id fails here, so duplicate ids are caught; no match
                // at all fails at the null check below.
                assertEquals(null, found);
                found = v;
            }
        }
        assertNotNull(found);
        return found;
    }

    /**
     * Waits 200 ms, then compares the layer's x and y with a 0.5 px tolerance, looking the view up
     * by id for each read.
     */
    private static void assertPlaced(int id, float x, float y) {
        AppRun.settle(200);
        assertEquals(x, layer(id).getX(), 0.5);
        assertEquals(y, layer(id).getY(), 0.5);
    }

    /**
     * Checks the canvas layout params, the size of the bitmap in the static backgroundImage, and
     * the editor's txtSize label. The bitmap is compared as WxH text, so a failure shows both
     * dimensions.
     */
    private static void assertCanvas(ImageEditorActivity editor, int width, int height) {
        AppRun.settle(200);
        assertEquals(width, ImageEditorActivity.canvasLayout.getLayoutParams().width);
        assertEquals(height, ImageEditorActivity.canvasLayout.getLayoutParams().height);
        Bitmap shown = ((BitmapDrawable) ImageEditorActivity.backgroundImage.getDrawable()).getBitmap();
        assertEquals(width + "x" + height, shown.getWidth() + "x" + shown.getHeight());
        assertEquals(width + "x" + height, ((TextView) editor.findViewById(R.id.txtSize)).getText().toString());
    }

    /** A finger put on the layer, moved by (dx, dy) and lifted. */
    private static void drag(View layer, float dx, float dy) {
        // All points are in the layer's own coordinates from (5, 5), and the move and the lift
        // share one point, so the finger does not shift while lifting.
        layer.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 5, 5));
        AppRun.settle(100);
        layer.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 5 + dx, 5 + dy));
        layer.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 5 + dx, 5 + dy));
        AppRun.settle(300);
    }

    /**
     * downTime and eventTime are both the current uptime and metaState is 0, so move and up events
     * do not carry the down time of the press they follow.
     */
    private static MotionEvent event(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }
}
