package com.belteza.common.viewpagertransformers;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * The leaving page swings down from its top left corner while the entering page fades in.
 */
public class HingeTransformer implements ViewPager2.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(-page.getWidth() * position);
        page.setPivotX(0);
        page.setPivotY(0);
        page.setRotation(position < 0 ? -90f * position : 0);
        page.setAlpha(Math.max(0f, 1f - Math.abs(position)));
    }
}
