/*
 * Plain ViewPager subclass that adds only constructors and a nested listener type. The nested type
 * declares no methods of its own, so any implementation of it is also a
 * ViewPager.OnPageChangeListener and can be registered the usual way.
 */
package com.galnelor.youmi.module.helper;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * 页面切换的 ViewPager，带自己的页面切换监听类型
 */
public class NoPreloadViewPager extends ViewPager {

    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    public NoPreloadViewPager(Context context) {
        super(context);
    }

    public NoPreloadViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
