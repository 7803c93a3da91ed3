/*
 * Every test gets a fresh AutofitTextLayout and the AutoResizeTextView child that displays its
 * text. Calls made on the layer are checked against what that child shows and against what
 * getTextInfo keeps. This separates display-only effects (caps modes, letter gaps) from state that
 * is saved (text, zoomed box, opacity, colours).
 */
package com.lorvator.overpostermaker.textlayer;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.ScaleXSpan;
import android.widget.TextView;

import com.lorvator.overpostermaker.view.AutoResizeTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules of a text layer's caps modes, letter spacing, shadow and colour with alpha. */
@RunWith(RobolectricTestRunner.class)
public class TextRulesTest {

    private AutofitTextLayout layer;
    private TextView shown;

    @Before
    public void setUp() {
        layer = new AutofitTextLayout(Robolectric.buildActivity(Activity.class).setup().get());
        // setUp keeps the last AutoResizeTextView child it finds. If there is none, shown stays
        // null and every test fails on its first read.
        for (int i = 0; i < layer.getChildCount(); i++) {
            if (layer.getChildAt(i) instanceof AutoResizeTextView) {
                shown = (TextView) layer.getChildAt(i);
            }
        }
    }

    @Test
    public void capsModesChangeWhatShowsNotTheText() {
        // capitalizeWords raises the first letter of each word, lowers the rest and adds a
        // trailing space. uppercaseAll keeps that trailing space.
        layer.setText("hELLO wide café");
        layer.capitalizeWords();
        assertEquals("Hello Wide Café ", shown.getText().toString());
        layer.uppercaseAll();
        assertEquals("only a to z are raised", "HELLO WIDE CAFé ", shown.getText().toString());
        layer.setText("big sale");
        // The shown text is upper-cased and gets two RelativeSizeSpans of 1.4. One of them starts
        // at index 4, the S of SALE, so the first letter of each word is enlarged.
        layer.enlargeFirstLetter();
        Spanned large = (Spanned) shown.getText();
        assertEquals("BIG SALE ", large.toString());
        RelativeSizeSpan[] spans = large.getSpans(0, large.length(), RelativeSizeSpan.class);
        assertEquals(2, spans.length);
        assertEquals(1.4f, spans[0].getSizeChange(), 0f);
        assertEquals(4, large.getSpanStart(spans[1]));
        layer.setText("big sale");
        // The small variant uses title case instead of all caps, and the span over index 0 is 1.3.
        layer.enlargeFirstLetterSmall();
        Spanned small = (Spanned) shown.getText();
        assertEquals("Big Sale ", small.toString());
        assertEquals(1.3f, small.getSpans(0, 1, RelativeSizeSpan.class)[0].getSizeChange(), 0f);
        layer.setText("two  spaces");
        layer.capitalizeWords();
        assertEquals("an empty word leaves the text as it was", "two  spaces", shown.getText().toString());
        // Toggling twice brings back the typed lowercase. The kept text at the end equals it as
        // well.
        layer.toggleCase();
        assertEquals("TWO  SPACES", shown.getText().toString());
        layer.toggleCase();
        assertEquals("two  spaces", shown.getText().toString());
        assertEquals("two  spaces", layer.getTextInfo().getText());
    }

    @Test
    public void zoomAndOpacityAreKeptInTheTextInfo() {
        // The info is set to a 200 × 80 box at (100,50), whose centre is (200,90).
        TextInfo info = layer.getTextInfo();
        info.setPosX(100);
        info.setPosY(50);
        info.setWidth(200);
        info.setHeight(80);
        layer.applyTextInfo(info, false);
        // Zooming by 1.5 gives a 300 × 120 box. Its corner moves to 100 − 50 = 50 and 50 − 20 =
        // 30, so the centre stays at (200,90).
        layer.setZoomInOut(1.5f);
        // The opacity 51 is kept as text alpha 20, which matches 51 × 100 / 255.
        layer.setTextOpacity(51);
        TextInfo kept = layer.getTextInfo();
        assertEquals("the shown box, about the same centre", 50, kept.getPosX(), 0.01);
        assertEquals(30, kept.getPosY(), 0.01);
        assertEquals(300, kept.getWidth());
        assertEquals(120, kept.getHeight());
        assertEquals(20, kept.getTextAlpha());
    }

    @Test
    public void letterSpacingScalesOnlyTheGaps() {
        layer.setText("abc");
        // Each gap becomes a no-break space scaled by 0.5 on x, at indexes 1 and 3. The letters
        // themselves carry no ScaleXSpan.
        layer.spaceLetters(4);
        Spanned spaced = (Spanned) shown.getText();
        assertEquals("a\u00A0b\u00A0c", spaced.toString());
        ScaleXSpan[] gaps = spaced.getSpans(0, spaced.length(), ScaleXSpan.class);
        assertEquals(2, gaps.length);
        assertEquals(0.5f, gaps[0].getScaleX(), 0f);
        assertEquals(1, spaced.getSpanStart(gaps[0]));
        assertEquals(3, spaced.getSpanStart(gaps[1]));
        // A single letter has no gap, so no span is added, and the kept text gets no inserted
        // spaces.
        layer.setText("a");
        layer.spaceLetters(4);
        assertEquals(0, ((Spanned) shown.getText()).getSpans(0, 1, ScaleXSpan.class).length);
        assertEquals("a", layer.getTextInfo().getText());
    }

    @Test
    public void shadowOffsetsKeepBlurAndColour() {
        layer.setTextShadowProg(4);
        layer.setTextShadowColor(Color.BLUE);
        // The offsets are set after the blur and the colour. The asserts show that the separate
        // offset setters leave radius 4 and the blue colour as they were.
        layer.setLeftRightShadow(-5);
        layer.setTopBottomShadow(10);
        assertEquals(-5f, shown.getShadowDx(), 0f);
        assertEquals(10f, shown.getShadowDy(), 0f);
        assertEquals(4f, shown.getShadowRadius(), 0f);
        assertEquals(Color.BLUE, shown.getShadowColor());
    }

    @Test
    public void coloursKeepTheirAlpha() {
        // The shadow opacity is set before any shadow colour. The red chosen later carries alpha
        // 100, and the view's shadow shows that same value.
        layer.setTextShadowOpacity(100);
        layer.setTextShadowColor(Color.RED);
        assertEquals("a new shadow colour keeps the chosen opacity", Color.argb(100, 255, 0, 0),
                layer.getTextInfo().getShadowColor());
        assertEquals(layer.getTextInfo().getShadowColor(), shown.getShadowColor());
        // Text colour and text opacity are stored apart. The view shows green at alpha 128, while
        // the info keeps the opaque GREEN.
        layer.setTextColor(Color.GREEN);
        layer.setTextOpacity(128);
        assertEquals(Color.argb(128, 0, 255, 0), shown.getCurrentTextColor());
        assertEquals(Color.GREEN, layer.getTextInfo().getTextColor());
    }
}
