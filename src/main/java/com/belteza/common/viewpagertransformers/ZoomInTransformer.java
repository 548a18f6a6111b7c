package com.belteza.common.viewpagertransformers;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * The leaving page grows towards the viewer and fades while the entering page slides over it.
 */
public class ZoomInTransformer implements ViewPager2.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(position < 0 ? -page.getWidth() * position : 0);
        float scale = position < 0 ? 1f - position : 1f;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(position < 0 ? Math.max(0f, 1f + position) : 1f);
    }
}
