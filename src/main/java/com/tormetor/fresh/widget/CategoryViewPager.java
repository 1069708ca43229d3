package com.tormetor.fresh.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The category tab's pager of child category pages.
 */
public class CategoryViewPager extends ViewPager {

    public CategoryViewPager(Context context) {
        super(context);
    }

    /**
     * The constructor layout inflation calls, needed for the pager to be used in XML.
     */
    public CategoryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
