package com.belteza.common.viewpagertransformers;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Pages stay in place and spin twice round while they shrink away.
 */
public class FidgetSpinTransformer implements ViewPager2.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(-page.getWidth() * position);
        page.setRotation(-720f * position);
        float scale = Math.max(0f, 1f - Math.abs(position));
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
