package com.belteza.common.viewpagertransformers;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Pages stay in place and swing on their outer edges like the two halves of a gate.
 */
public class GateTransformer implements ViewPager2.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(-page.getWidth() * position);
        page.setPivotX(position < 0 ? 0 : page.getWidth());
        page.setPivotY(page.getHeight() * 0.5f);
        page.setRotationY(-90f * position);
        page.setAlpha(Math.abs(position) < 1 ? 1f : 0f);
    }
}
