// Stand-in for the COUI widget library (com.coui.appcompat), which no registry serves:
// a bar with a message and an optional action that appears at the bottom of the nearest frame
// above its anchor view and goes away after its duration (0 keeps it until dismissed).
package com.coui.appcompat.snackbar;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class COUISnackBar extends LinearLayout {
    private final TextView mContentView;
    private final TextView mActionView;
    private View mAnchor;
    private int mDuration;
    private final Runnable mDismissRunnable = this::dismiss;

    public COUISnackBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);
        setPadding(padding, (int) (12 * density), padding, (int) (12 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xF0333333);
        background.setCornerRadius(12 * density);
        setBackground(background);
        mContentView = new TextView(context);
        mContentView.setTextColor(0xFFFFFFFF);
        mContentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        addView(mContentView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        mActionView = new TextView(context);
        mActionView.setTextColor(0xFF4D8BFF);
        mActionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        mActionView.setPadding(padding, 0, 0, 0);
        mActionView.setVisibility(GONE);
        addView(mActionView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @NonNull
    public static COUISnackBar make(@NonNull View anchor, @Nullable String text, int duration) {
        return make(anchor.getContext(), anchor, text, duration);
    }

    @NonNull
    public static COUISnackBar make(@NonNull Context context, @NonNull View anchor, @Nullable String text, int duration) {
        COUISnackBar bar = new COUISnackBar(context);
        bar.mAnchor = anchor;
        bar.mDuration = duration;
        bar.setContentText(text);
        return bar;
    }

    public void setContentText(@Nullable String text) {
        mContentView.setText(text);
    }

    public TextView getContentView() {
        return mContentView;
    }

    public TextView getActionView() {
        return mActionView;
    }

    public void setOnAction(@Nullable String actionText, @Nullable View.OnClickListener listener) {
        mActionView.setText(actionText);
        mActionView.setVisibility(actionText == null || actionText.isEmpty() ? GONE : VISIBLE);
        mActionView.setOnClickListener(listener);
    }

    public void show() {
        ViewGroup parent = findParent(mAnchor);
        if (parent == null) {
            return;
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        int margin = (int) (16 * getResources().getDisplayMetrics().density);
        ViewGroup.MarginLayoutParams lp;
        if (parent instanceof CoordinatorLayout) {
            CoordinatorLayout.LayoutParams clp = new CoordinatorLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            clp.gravity = Gravity.BOTTOM;
            lp = clp;
        } else {
            lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        }
        lp.setMargins(margin, margin, margin, margin);
        parent.addView(this, lp);
        removeCallbacks(mDismissRunnable);
        if (mDuration > 0) {
            postDelayed(mDismissRunnable, mDuration);
        }
    }

    public void dismiss() {
        removeCallbacks(mDismissRunnable);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public boolean isShowing() {
        return getParent() != null;
    }

    @Nullable
    private static ViewGroup findParent(@Nullable View view) {
        ViewGroup fallback = null;
        while (view != null) {
            if (view instanceof CoordinatorLayout) {
                return (ViewGroup) view;
            }
            if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    return (ViewGroup) view;
                }
                fallback = (ViewGroup) view;
            }
            ViewParent parent = view.getParent();
            view = parent instanceof View ? (View) parent : null;
        }
        return fallback;
    }
}
