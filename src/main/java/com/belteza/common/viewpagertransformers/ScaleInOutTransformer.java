/*
 * Shrinks each page about the edge it shares with its neighbour, while the pager slides the pages
 * as usual.
 */
package com.belteza.common.viewpagertransformers;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Pages slide while they shrink towards their shared edge.
 */
public class ScaleInOutTransformer implements ViewPager2.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setPivotX(position < 0 ? page.getWidth() : 0);
        page.setPivotY(page.getHeight() * 0.5f);
        // At position -0.3 the scale is 0.7; once a page is a full page or more away, the scale is
        // held at 0.
        float scale = Math.max(0f, 1f - Math.abs(position));
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
