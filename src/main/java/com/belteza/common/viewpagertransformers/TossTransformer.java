package com.belteza.common.viewpagertransformers;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * The leaving page is tossed up and away while the entering page slides over it.
 */
public class TossTransformer implements ViewPager2.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(position < 0 ? -page.getWidth() * position : 0);
        page.setTranslationY(position < 0 ? page.getHeight() * position : 0);
        page.setRotation(position < 0 ? 45f * position : 0);
    }
}
