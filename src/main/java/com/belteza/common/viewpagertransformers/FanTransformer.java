package com.belteza.common.viewpagertransformers;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Pages stay in place and fan out about the middle of their bottom edge.
 */
public class FanTransformer implements ViewPager2.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(-page.getWidth() * position);
        page.setPivotX(page.getWidth() * 0.5f);
        page.setPivotY(page.getHeight());
        page.setRotation(60f * position);
        page.setAlpha(Math.max(0f, 1f - Math.abs(position)));
    }
}
