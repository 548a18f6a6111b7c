package com.belteza.common.viewpagertransformers;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Pages stay in place and spin clockwise while they fade into each other.
 */
public class ClockSpinTransformer implements ViewPager2.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(-page.getWidth() * position);
        page.setRotation(-180f * position);
        page.setAlpha(Math.max(0f, 1f - Math.abs(position)));
    }
}
