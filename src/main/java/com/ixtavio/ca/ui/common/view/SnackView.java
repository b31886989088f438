package com.ixtavio.ca.ui.common.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A bar shown at the bottom of a page for a while: an optional icon, a message and an optional
 * action. make() builds it for a page's content frame; show() adds it there and removes it after
 * its duration.
 */
public class SnackView extends LinearLayout {
    private final FrameLayout parentView;
    private final int duration;
    private final int bottomMargin;
    private final ImageView iconView;
    private final TextView messageView;
    private final TextView actionView;
    private final GradientDrawable background = new GradientDrawable();

    private SnackView(FrameLayout parent, CharSequence text, int duration, int bottomMargin) {
        super(parent.getContext());
        this.parentView = parent;
        this.duration = duration;
        this.bottomMargin = bottomMargin;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(12);
        setPadding(padding, padding, padding, padding);
        background.setCornerRadius(dp(12));
        setBackground(background);

        Context context = getContext();
        iconView = new ImageView(context);
        iconView.setVisibility(GONE);
        LayoutParams iconLp = new LayoutParams(dp(32), dp(32));
        iconLp.rightMargin = dp(8);
        addView(iconView, iconLp);

        messageView = new TextView(context);
        messageView.setText(text);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        addView(messageView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        actionView = new TextView(context);
        actionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        actionView.setVisibility(GONE);
        addView(actionView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        applyColors(false);
    }

    public static SnackView make(FrameLayout parent, CharSequence text, int duration, int bottomMargin) {
        return new SnackView(parent, text, duration, bottomMargin);
    }

    /** Takes the night colours when the page shows night mode. */
    public void supportNightMode() {
        int uiMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        applyColors(uiMode == Configuration.UI_MODE_NIGHT_YES);
    }

    public TextView getActionView() {
        return actionView;
    }

    public void setIconDrawable(Drawable drawable) {
        iconView.setImageDrawable(drawable);
        iconView.setVisibility(drawable != null ? VISIBLE : GONE);
    }

    /** The action closes the bar after running the listener. */
    public void setOnAction(CharSequence text, final OnClickListener listener) {
        actionView.setText(text);
        actionView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        actionView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();
            }
        });
    }

    public void show() {
        if (getParent() != null) {
            return;
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        int side = dp(16);
        lp.leftMargin = side;
        lp.rightMargin = side;
        lp.bottomMargin = bottomMargin;
        parentView.addView(this, lp);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, duration);
    }

    public void dismiss() {
        if (getParent() == parentView) {
            parentView.removeView(this);
        }
    }

    private void applyColors(boolean night) {
        background.setColor(night ? Color.parseColor("#FF333333") : Color.WHITE);
        messageView.setTextColor(night ? Color.parseColor("#D9FFFFFF") : Color.parseColor("#D9000000"));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
