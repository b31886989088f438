/*
 * Base for detail screens that forces immersive mode. Once attachKeyboardListeners is called, it
 * detects the soft keyboard by comparing the window's visible frame with the screen and root view
 * heights. Each global layout schedules a one-shot pre-draw check. That check calls onShowKeyboard
 * with the estimated keyboard height, or onHideKeyboard on the change from shown to hidden;
 * subclasses override these two empty hooks.
 */
package com.heytap.mid_kit.common.base;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.dalreren.perftest.DevToolsChecker;
import com.dalreren.perftest.ScreenUtils2;

public abstract class DetailBaseActivity extends RotatableActivity {
    private final String TAG = "DetailBaseActivity";

    public boolean mIsShowSoft = false;

    private boolean hasNavigition = false;

    /**
     * Navigation-bar state used when subtracting bar heights. It is copied from hasNavigition only
     * while the keyboard is judged hidden, so an open keyboard cannot change it.
     */
    private boolean isHasNavigition = false;

    private ViewGroup rootLayout;

    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            rootLayout.getWindowVisibleDisplayFrame(r);
            initMode(rootLayout);
        }
    };

    private void initMode(final View root) {
        root.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                // Removes itself first, so each pre-draw listener measures only once, even though
                // a new listener is added on every layout.
                root.getViewTreeObserver().removeOnPreDrawListener(this);
                Rect r = new Rect();
                rootLayout.getWindowVisibleDisplayFrame(r);
                int navigitionHeight = DevToolsChecker.getNavigationBarHeight(getApplicationContext());
                int statusBarHeight = DevToolsChecker.getStatusBarHeight(getApplicationContext());
                int h_screen = ScreenUtils2.getAppScreenHeight();
                // A navigation bar is taken as present when the screen height exceeds the visible
                // frame height by exactly the status bar height plus the navigation bar height.
                if (h_screen - (r.bottom - r.top) == statusBarHeight + navigitionHeight) {
                    hasNavigition = true;
                } else {
                    hasNavigition = false;
                }

                int heightDiff = rootLayout.getRootView().getHeight()
                    - (r.bottom - r.top);
                int realDiff;
                if (isHasNavigition) {
                    realDiff = heightDiff - statusBarHeight - navigitionHeight;
                } else {
                    realDiff = heightDiff - statusBarHeight;
                }
                // Example: root 2400, visible frame 1400, status 80, nav 120, no navigation bar
                // recorded. Then heightDiff is 1000 and realDiff is 920, which is above
                // 80+120+100=300, so the keyboard is reported with height 920.
                if (realDiff > statusBarHeight + navigitionHeight + 100) {
                    mIsShowSoft = true;
                    onShowKeyboard(realDiff);
                } else {
                    isHasNavigition = hasNavigition;
                    // onHideKeyboard fires once per shown period, not on every layout while the
                    // keyboard is closed.
                    if (mIsShowSoft) {
                        onHideKeyboard();
                        mIsShowSoft = false;
                    }
                }
                return true;
            }
        });
    }

    private boolean keyboardListenersAttached = false;

    /**
     * 增加软键盘监听
     */
    public void attachKeyboardListeners() {
        // Repeat calls are ignored, so the layout listener is added only once.
        if (keyboardListenersAttached) {
            return;
        }
        rootLayout = (ViewGroup) findViewById(2131362410);
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
        keyboardListenersAttached = true;
        initMode(rootLayout);
    }

    @Override
    public boolean enableImmersiveMode() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is removed only when attachKeyboardListeners ran, because rootLayout is
        // null otherwise.
        if (keyboardListenersAttached) {
            rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(keyboardLayoutListener);
        }
    }

    public void onShowKeyboard(int keyboardHeight) {
    }

    public void onHideKeyboard() {
    }
}
