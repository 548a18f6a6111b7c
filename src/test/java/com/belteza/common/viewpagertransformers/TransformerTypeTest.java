/*
 * Checks two rules of TransformerType. fromName matches constant names exactly. Every type's
 * transformer puts a page at position 0 back to its untransformed state, even after the page was
 * moved to a half-way position.
 */
package com.belteza.common.viewpagertransformers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TransformerTypeTest {
    @Test
    public void fromNameIsExactAndEveryTypeMakesATransformerThatLeavesTheCurrentPageAsItIs() {
        assertSame(TransformerType.SLIDE, TransformerType.fromName(TransformerType.SLIDE.name()));
        // The lower-case spelling must throw, so the lookup is case-sensitive and has no fallback.
        assertThrows(IllegalArgumentException.class, () -> TransformerType.fromName("slide"));
        for (TransformerType type : TransformerType.values()) {
            ViewPager2.PageTransformer transformer = type.createInstance();
            View page = new View(RuntimeEnvironment.getApplication());
            page.layout(0, 0, 300, 500);
            // Position 0.5 changes the page first, so the call at 0 must actively reset all nine
            // properties rather than find them at their defaults; the expected array holds the
            // identity values in the same order as state.
            transformer.transformPage(page, 0.5f);
            transformer.transformPage(page, 0f);
            float[] state = {page.getTranslationX(), page.getTranslationY(), page.getTranslationZ(), page.getRotation(),
                    page.getRotationX(), page.getRotationY(), page.getScaleX(), page.getScaleY(), page.getAlpha()};
            assertArrayEquals(type.name(), new float[]{0, 0, 0, 0, 0, 0, 1, 1, 1}, state, 1e-6f);
        }
    }
}
