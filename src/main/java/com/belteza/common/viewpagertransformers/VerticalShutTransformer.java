package com.belteza.common.viewpagertransformers;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * The leaving page shuts towards its horizontal middle while the entering page slides over it.
 */
public class VerticalShutTransformer implements ViewPager2.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(position < 0 ? -page.getWidth() * position : 0);
        page.setScaleY(position < 0 ? Math.max(0f, 1f + position) : 1f);
    }
}
