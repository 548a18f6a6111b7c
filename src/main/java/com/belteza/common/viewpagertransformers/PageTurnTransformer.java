package com.belteza.common.viewpagertransformers;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * The leaving page slides away while the entering page turns over it from its left edge, like a book page.
 */
public class PageTurnTransformer implements ViewPager2.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setPivotX(0);
        page.setPivotY(page.getHeight() * 0.5f);
        page.setTranslationX(position > 0 ? -page.getWidth() * position : 0);
        page.setRotationY(position > 0 ? -90f * position : 0);
        page.setAlpha(Math.abs(position) < 1 ? 1f : 0f);
    }
}
