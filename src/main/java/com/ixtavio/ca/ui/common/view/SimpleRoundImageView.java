package com.ixtavio.ca.ui.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

/**
 * The ad UI's image view: it draws a placeholder while it has no image, and can lay a colour mask
 * over what it shows. Rounded corners come from the outline its users set.
 */
public class SimpleRoundImageView extends ImageView {
    @Nullable
    private Drawable placeholder;
    private int maskColor = Color.TRANSPARENT;
    private boolean maskEnabled;

    public SimpleRoundImageView(Context context) {
        super(context);
    }

    public SimpleRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPlaceholderImage(@Nullable Drawable placeholder) {
        this.placeholder = placeholder;
        invalidate();
    }

    /**
     * 0 clears the placeholder.
     */
    public void setPlaceholderImage(int resId) {
        setPlaceholderImage(resId != 0 ? getContext().getDrawable(resId) : null);
    }

    public void setMaskColor(int maskColor) {
        this.maskColor = maskColor;
        invalidate();
    }

    public void setMaskEnabled(boolean maskEnabled) {
        this.maskEnabled = maskEnabled;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() == null && placeholder != null) {
            placeholder.setBounds(0, 0, getWidth(), getHeight());
            placeholder.draw(canvas);
        } else {
            super.onDraw(canvas);
        }
        if (maskEnabled && Color.alpha(maskColor) != 0) {
            canvas.drawColor(maskColor);
        }
    }
}
