package com.dalreren.perftest;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.heytap.yoli.component.app.swip.SwipeBackLayout;

/**
 * Puts an activity's content into a SwipeBackLayout, so the page can be dragged off to finish it.
 * onActivityCreate makes the window see-through (the page below shows while dragging);
 * onPostCreate moves the decor view's content into the layout.
 */
public class SwipeBackHelper {
    private final Activity activity;
    private SwipeBackLayout swipeBackLayout;
    private Drawable pageBackground;

    public SwipeBackHelper(Activity activity) {
        this.activity = activity;
    }

    public void onActivityCreate() {
        pageBackground = activity.getWindow().getDecorView().getBackground();
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        activity.getWindow().getDecorView().setBackground(null);
        swipeBackLayout = new SwipeBackLayout(activity);
        swipeBackLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void onPostCreate() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (swipeBackLayout.getParent() == decor || decor.getChildCount() == 0) {
            return;
        }
        View content = decor.getChildAt(0);
        decor.removeView(content);
        // The page keeps the window's background while the window behind it is clear.
        if (content.getBackground() == null) {
            content.setBackground(pageBackground);
        }
        swipeBackLayout.addView(content);
        decor.addView(swipeBackLayout);
    }

    public <T extends View> T findViewById(int id) {
        return swipeBackLayout == null ? null : swipeBackLayout.findViewById(id);
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }
}
