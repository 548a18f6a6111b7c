package com.belteza.common.viewpagertransformers;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Outer cube faces that also shrink as they turn away.
 */
public class CubeOutScalingTransformer implements ViewPager2.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setPivotX(position < 0 ? page.getWidth() : 0);
        page.setPivotY(page.getHeight() * 0.5f);
        page.setRotationY(90f * position);
        float scale = 1f - 0.2f * Math.min(1f, Math.abs(position));
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
