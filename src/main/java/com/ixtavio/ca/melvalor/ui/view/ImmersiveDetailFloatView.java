package com.ixtavio.ca.melvalor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixtavio.ca.ui.common.util.Utils;

/**
 * The float card of an immersive ad view (app icon and texts over the video); its icons and texts
 * take the sizes the ad view sets.
 */
public class ImmersiveDetailFloatView extends FrameLayout {

    public ImmersiveDetailFloatView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /** iconSizeDp: side of each icon in the card; textSizeSp: size of each text in it. */
    public void setSizes(int iconSizeDp, int textSizeSp) {
        applySizes(this, Utils.convertDpToPixel(iconSizeDp), textSizeSp);
    }

    private static void applySizes(ViewGroup group, int iconPx, int textSizeSp) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ImageView) {
                ViewGroup.LayoutParams params = child.getLayoutParams();
                params.width = iconPx;
                params.height = iconPx;
                child.setLayoutParams(params);
            } else if (child instanceof TextView) {
                ((TextView) child).setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
            } else if (child instanceof ViewGroup) {
                applySizes((ViewGroup) child, iconPx, textSizeSp);
            }
        }
    }
}
