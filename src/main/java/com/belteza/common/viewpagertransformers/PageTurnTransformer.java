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
        // a page fully off screen stays in its place, so it takes no touch meant for the page on show
        boolean entering = position > 0 && position < 1;
        page.setTranslationX(entering ? -page.getWidth() * position : 0);
        page.setRotationY(entering ? -90f * position : 0);
        page.setAlpha(Math.abs(position) < 1 ? 1f : 0f);
    }
}
