package com.belteza.common.viewpagertransformers;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * The leaving page slides away while the entering page grows from the middle of the screen.
 */
public class BackgroundToForegroundTransformer implements ViewPager2.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(position < 0 ? 0 : -page.getWidth() * position);
        float scale = position < 0 ? 1f : Math.max(0f, 1f - position);
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
