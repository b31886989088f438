// Stand-in for the COUI widget library (com.coui.appcompat), which no registry serves:
// a bubble (PopupWindow) with a message and a close icon, shown next to an anchor view.
package com.coui.appcompat.tooltips;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class COUIToolTips extends PopupWindow {
    public static final int ALIGN_TOP = 4;
    public static final int ALIGN_BOTTOM = 128;
    public static final int ALIGN_LEFT = 16;
    public static final int ALIGN_RIGHT = 32;

    private final LinearLayout mContainer;
    private final TextView mContentView;
    private final ImageView mCloseView;
    private final GradientDrawable mBackground = new GradientDrawable();

    public COUIToolTips(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        mContainer.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (12 * density);
        mContainer.setPadding(padding, padding, padding, padding);
        mBackground.setColor(0xFF2F74F7);
        mBackground.setCornerRadius(10 * density);
        mContainer.setBackground(mBackground);
        mContentView = new TextView(context);
        mContentView.setTextColor(0xFFFFFFFF);
        mContentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        mContainer.addView(mContentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mCloseView = new ImageView(context);
        mCloseView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        int icon = (int) (16 * density);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(icon, icon);
        lp.leftMargin = (int) (8 * density);
        mContainer.addView(mCloseView, lp);
        mCloseView.setOnClickListener(v -> dismiss());
        setContentView(mContainer);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        setFocusable(false);
    }

    public void setContent(CharSequence content) {
        mContentView.setText(content);
    }

    public void setDismissOnTouchOutside(boolean dismiss) {
        setOutsideTouchable(dismiss);
    }

    public void setElevationInPopupwindow(boolean elevated) {
        setElevation(elevated ? 8 * mContainer.getResources().getDisplayMetrics().density : 0f);
    }

    /** Clicking the close icon calls {@code listener}; the bubble is not closed by the icon then. */
    public void setOnCloseIconClickListener(View.OnClickListener listener) {
        mCloseView.setOnClickListener(listener);
    }

    public void setBackgroundColor(int color) {
        mBackground.setColor(color);
    }

    /**
     * Shows the bubble above ({@link #ALIGN_TOP}), below ({@link #ALIGN_BOTTOM}), left or right of
     * {@code anchor}, moved by the offsets.
     */
    public void showWithDirection(View anchor, int direction, boolean limitInScreen, int offsetX, int offsetY) {
        mContainer.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = mContainer.getMeasuredWidth();
        int height = mContainer.getMeasuredHeight();
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        int x = location[0] + (anchor.getWidth() - width) / 2;
        int y = location[1] - height;
        if (direction == ALIGN_BOTTOM) {
            y = location[1] + anchor.getHeight();
        } else if (direction == ALIGN_LEFT) {
            x = location[0] - width;
            y = location[1] + (anchor.getHeight() - height) / 2;
        } else if (direction == ALIGN_RIGHT) {
            x = location[0] + anchor.getWidth();
            y = location[1] + (anchor.getHeight() - height) / 2;
        }
        x += offsetX;
        y += offsetY;
        if (limitInScreen) {
            int screenWidth = anchor.getResources().getDisplayMetrics().widthPixels;
            x = Math.max(0, Math.min(x, screenWidth - width));
            y = Math.max(0, y);
        }
        showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }
}
