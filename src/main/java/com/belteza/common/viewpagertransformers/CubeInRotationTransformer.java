package com.belteza.common.viewpagertransformers;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Pages turn about their shared edge like the inner faces of a cube.
 */
public class CubeInRotationTransformer implements ViewPager2.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setPivotX(position < 0 ? page.getWidth() : 0);
        page.setPivotY(page.getHeight() * 0.5f);
        // a page fully off screen stays flat: turned, it would reach over the page on show and take its touches
        page.setRotationY(Math.abs(position) < 1 ? -90f * position : 0);
    }
}
