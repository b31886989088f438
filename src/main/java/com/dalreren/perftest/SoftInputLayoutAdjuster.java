/*
 * Shrinks an activity's first content child while the soft keyboard is shown. attach registers a
 * global layout listener on that view, and each layout pass compares the window's visible bottom
 * with the root view's height. The saved height and last readings are static fields, so every
 * attached activity shares them.
 */
package com.dalreren.perftest;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class SoftInputLayoutAdjuster {

    private static int lastVisibleBottom;
    private static int savedHeight;
    private static boolean keyboardWasShown;

    private static void attachLayoutListener(Activity activity) {
        FrameLayout contentLayout = activity.findViewById(android.R.id.content);
        // Nothing is attached when the content frame has no child yet, so attach must run after
        // the content view is set.
        final View targetView = contentLayout.getChildAt(0);
        if (targetView == null) {
            return;
        }
        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) targetView.getLayoutParams();
        targetView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        adjustForKeyboard(targetView, layoutParams);
                    }
                }
        );
    }

    private static int getVisibleBottom(View view) {
        if (view == null) {
            return 0;
        }
        Rect visibleFrame = new Rect();
        view.getWindowVisibleDisplayFrame(visibleFrame);
        return visibleFrame.bottom;
    }

    private static void resizeForKeyboard(View targetView, FrameLayout.LayoutParams layoutParams) {
        if (targetView == null || layoutParams == null) {
            return;
        }
        int visibleBottom = getVisibleBottom(targetView);
        // Skips passes where the visible bottom has not moved; otherwise each requestLayout would
        // cause another layout pass and another resize.
        if (visibleBottom == lastVisibleBottom) {
            return;
        }
        View rootView = targetView.getRootView();
        int rootHeight = rootView.getHeight();
        // Example: root 2000 px and visible bottom 1200 px give 800 hidden, which is more than
        // 500, so the view height is set to 1200.
        int keyboardHeight = rootHeight - visibleBottom;
        // A hidden area larger than a quarter of the root view is taken as the soft keyboard.
        boolean keyboardShown = keyboardHeight > (rootHeight / 4);
        if (keyboardShown) {
            if (!keyboardWasShown) {
                // The original height is saved only when the keyboard goes from hidden to shown,
                // and it is restored once the keyboard hides.
                savedHeight = layoutParams.height;
            }
            layoutParams.height = rootHeight - keyboardHeight;
        } else if (savedHeight != 0) {
            layoutParams.height = savedHeight;
        }
        targetView.requestLayout();
        lastVisibleBottom = visibleBottom;
        keyboardWasShown = keyboardShown;
    }

    public static void adjustForKeyboard(View targetView, FrameLayout.LayoutParams layoutParams) {
        resizeForKeyboard(targetView, layoutParams);
    }

    public static void attach(Activity activity) {
        if (activity != null) {
            attachLayoutListener(activity);
        }
    }
}
