package com.heytap.mid_kit.common.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.dalreren.perftest.FlexibleWindowHelper;

/**
 * Base of the screens that may open as a flexible (floating) window on the maker's large-screen
 * system: while such a screen lives in a flexible window it is listed in
 * FlexibleWindowHelper.flexibleActivities.
 */
public abstract class BaseFlexibleActivity extends BaseActivity {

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
