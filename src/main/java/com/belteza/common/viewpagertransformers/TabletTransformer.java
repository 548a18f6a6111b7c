package com.belteza.common.viewpagertransformers;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Pages slide while they turn about their vertical middle, like tablets on a shelf.
 */
public class TabletTransformer implements ViewPager2.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setRotationY(-30f * position);
    }
}
