package com.heytap.mid_kit.common.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.dalreren.perftest.FlexibleWindowHelper;

/**
 * Base of the screens that may open as a flexible (floating) window on the maker's large-screen
 * system: while such a screen lives in a flexible window it is listed in
 * FlexibleWindowHelper.flexibleActivities.
 */
public abstract class BaseFlexibleActivity extends BaseActivity {

    /** The window's background colour, as setNormalWindowBgColor set it (white until then). */
    private int windowBgColor = Color.WHITE;

    /** Paints the window's background with color; views that should match the window read it back. */
    public void setNormalWindowBgColor(int color) {
        windowBgColor = color;
        getWindow().setBackgroundDrawable(new ColorDrawable(color));
    }

    public int getWindowBgColor() {
        return windowBgColor;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (FlexibleWindowHelper.INSTANCE.isFlexibleSuitable(this)) {
            FlexibleWindowHelper.INSTANCE.getFlexibleActivities().add(this);
        }
    }

    @Override
    public void onDestroy() {
        FlexibleWindowHelper.INSTANCE.getFlexibleActivities().remove(this);
        super.onDestroy();
    }
}
