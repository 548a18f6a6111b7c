/*
 * Makes a span of text both measure and draw in the typeface it holds, so line breaking uses the
 * same glyph widths that appear on screen.
 */
package app.font;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Draws and measures its run in the typeface it holds.
 */
public class DiacriticMarkSpan extends MetricAffectingSpan {
    private final Typeface font;

    public DiacriticMarkSpan(Typeface font) {
        this.font = font;
    }

    public Typeface getFont() {
        return font;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setTypeface(font);
    }

    /**
     * Setting the typeface for measuring as well as for drawing keeps layout widths in step with
     * what is drawn.
     */
    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.setTypeface(font);
    }
}
