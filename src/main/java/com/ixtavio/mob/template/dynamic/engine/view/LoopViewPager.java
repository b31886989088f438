package com.ixtavio.mob.template.dynamic.engine.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager ImageListView loops its images in: its adapter holds a copy of the last image before
 * the first and of the first after the last, and the list jumps from a copy to its original.
 */
public class LoopViewPager extends ViewPager {
    public LoopViewPager(Context context) {
        super(context);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
