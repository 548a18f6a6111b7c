package com.belteza.common.viewpagertransformers;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * The leaving page slides away and uncovers the entering page, which rises from behind it.
 */
public class DepthPageTransformer implements ViewPager2.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        boolean behind = position > 0 && position < 1;
        page.setTranslationX(behind ? -page.getWidth() * position : 0);
        page.setTranslationZ(behind ? -1f : 0);
        page.setAlpha(position <= 0 ? 1f : Math.max(0f, 1f - position));
        float scale = behind ? 0.75f + 0.25f * (1f - position) : 1f;
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
