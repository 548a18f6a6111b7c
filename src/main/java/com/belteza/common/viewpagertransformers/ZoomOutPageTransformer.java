/*
 * Shrinks and fades pages as they leave the centre, and moves them inward to close the gap the
 * shrinking leaves.
 */
package com.belteza.common.viewpagertransformers;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Pages shrink to 85% and fade to half as they leave, drawn together towards the middle.
 */
public class ZoomOutPageTransformer implements ViewPager2.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        float scale = Math.max(0.85f, 1f - Math.abs(position));
        float horizontalMargin = page.getWidth() * (1f - scale) / 2;
        float verticalMargin = page.getHeight() * (1f - scale) / 2;
        page.setTranslationX(position < 0 ? horizontalMargin - verticalMargin / 2 : -horizontalMargin + verticalMargin / 2);
        page.setScaleX(scale);
        page.setScaleY(scale);
        // At position 0.1 the scale is 0.9, so alpha is 0.5 + 0.05 / 0.15 × 0.5, about 0.67. From
        // 0.15 onward alpha stays at 0.5, and a page fully off screen gets 0.
        page.setAlpha(Math.abs(position) <= 1 ? 0.5f + (scale - 0.85f) / 0.15f * 0.5f : 0f);
    }
}
