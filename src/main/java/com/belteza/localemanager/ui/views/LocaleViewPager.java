package com.belteza.localemanager.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import lib.widget.pager.BasePagerView;

public class LocaleViewPager extends BasePagerView {

    public LocaleViewPager(Context context) {
        super(context);
    }

    /**
     * Needed for inflation from XML layouts, which call this two-argument constructor.
     */
    public LocaleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
