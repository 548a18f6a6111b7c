package com.belteza.common.viewpagertransformers;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Inner cube faces that also fade as they turn away.
 */
public class CubeInDepthTransformer implements ViewPager2.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setPivotX(position < 0 ? page.getWidth() : 0);
        page.setPivotY(page.getHeight() * 0.5f);
        page.setRotationY(-90f * position);
        page.setAlpha(1f - 0.5f * Math.min(1f, Math.abs(position)));
    }
}
