package com.belteza.common.viewpagertransformers;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * The leaving page sinks back where it stands while the entering page slides over it.
 */
public class DepthTransformer implements ViewPager2.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(position < 0 ? -page.getWidth() * position : 0);
        page.setAlpha(position < 0 ? Math.max(0f, 1f + position) : 1f);
        float scale = position < 0 ? 0.75f + 0.25f * Math.max(0f, 1f + position) : 1f;
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
