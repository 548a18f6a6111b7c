package com.belteza.common.viewpagertransformers;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * The leaving page moves at half speed, like a drawer under the entering page.
 */
public class DrawerTransformer implements ViewPager2.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(position < 0 ? -page.getWidth() * position * 0.5f : 0);
    }
}
