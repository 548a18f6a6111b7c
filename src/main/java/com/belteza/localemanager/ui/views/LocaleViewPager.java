/*
 * A ViewPager subclass that adds no behavior of its own and keeps the two standard constructors,
 * so it can be created in code or inflated from XML.
 */
package com.belteza.localemanager.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class LocaleViewPager extends ViewPager {

    public LocaleViewPager(Context context) {
        super(context);
    }

    public LocaleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
