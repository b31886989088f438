/*
 * A ViewPager whose paging by touch can be switched off with setScrollable(false); it then neither
 * intercepts nor consumes touch events, leaving them to its children. An IllegalArgumentException
 * from ViewPager's interception is logged and treated as no interception.
 */
package com.heytap.yoli.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.dalreren.perftest.Logger3;

public class CustomScrollViewPager extends ViewPager {
    private static final String TAG = "CustomScrollViewPager";
    private boolean scrollable = true;

    public CustomScrollViewPager(@NonNull Context context) {
        super(context);
    }

    public CustomScrollViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!scrollable) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            Logger3.e(TAG, "onInterceptTouchEvent error: " + e);
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollable) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Takes effect from the next touch event; page changes made from code are not affected.
     */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
