package com.belteza.common.viewpagertransformers;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Pages stay in place and fold towards their outer edges, the leaving page into the entering one.
 */
public class AccordionTransformer implements ViewPager2.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(-page.getWidth() * position);
        page.setPivotX(position < 0 ? 0 : page.getWidth());
        page.setScaleX(Math.max(0f, 1f - Math.abs(position)));
    }
}
