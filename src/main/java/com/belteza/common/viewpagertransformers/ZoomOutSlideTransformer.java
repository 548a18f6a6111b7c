package com.belteza.common.viewpagertransformers;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Pages slide while they shrink to 85% and fade to half.
 */
public class ZoomOutSlideTransformer implements ViewPager2.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        float scale = Math.max(0.85f, 1f - Math.abs(position));
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(0.5f + (scale - 0.85f) / 0.15f * 0.5f);
    }
}
