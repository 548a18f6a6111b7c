package com.belteza.common.viewpagertransformers;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * The leaving page stays where it stands while the entering page slides over it, as on a stack.
 */
public class StackTransformer implements ViewPager2.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(position < 0 ? -page.getWidth() * position : 0);
        page.setAlpha(position <= -1 ? 0f : 1f);
    }
}
