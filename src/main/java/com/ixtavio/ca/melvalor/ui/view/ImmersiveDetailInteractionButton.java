/*
 * A download progress button for the detail page that colors its text, progress fill and
 * background from one color, shows full progress once the app is installed, and turns the first
 * completed tap into a single callback. The constructor applies a default color through
 * setButtonColor, which stores it in currentColor so that a later call with the same value does
 * nothing. onTouchEvent pairs a down with an up through touchDown. Once clickFired is set, it only
 * passes events on to the superclass.
 */
package com.ixtavio.ca.melvalor.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ixtavio.ca.ui.common.util.Utils;
import com.ixtavio.ca.melvalor.ui.utils.ThemeUtils;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.api.view.InteractionButton;

/**
 * 详情页的下载进度条
 */
public class ImmersiveDetailInteractionButton extends MelvalorInteractionButton {
    private static final String TAG = "ImmersiveDetailInteractionButton";
    private OnButtonClickListener clickListener;
    private int currentColor;
    /**
     * Set by ACTION_DOWN and cleared by ACTION_CANCEL or after a fired click. An ACTION_UP only
     * counts while this is set.
     */
    private boolean touchDown;
    /**
     * Nothing in this class clears this flag, so the listener runs at most once per button
     * instance.
     */
    private boolean clickFired;

    public ImmersiveDetailInteractionButton(Context context) {
        this(context, null);
    }

    public ImmersiveDetailInteractionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        int defaultColor = getDefaultBtnColor();
        setButtonColor(defaultColor);
        setTextSize(Utils.convertDpToPixel(16));
        setFullProgressOnInit(true);
        setEmptyProgressOnFull(false);
    }

    /**
     * Reads a color resource when resources exist, and otherwise uses the parsed ARGB string.
     */
    private int getDefaultBtnColor() {
        if (getResources() != null) {
            return getResources().getColor(2131099927);
        }
        return Color.parseColor("#FF2D40E9");
    }

    /**
     * Empty override, so whatever the superclass does here is skipped for this button.
     */
    @Override
    public void adjustTextSizeAndPadding() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (clickFired) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN && !touchDown) {
            touchDown = true;
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL && touchDown) {
            touchDown = false;
        }
        // If no listener is set, touchDown stays true after the up and clickFired stays false.
        if (event.getAction() == MotionEvent.ACTION_UP && touchDown) {
            LogTool.d(TAG, "ImmersiveAnimation: interactionButton: onTouched");
            if (clickListener != null && !clickFired) {
                clickListener.onClick();
                touchDown = false;
                clickFired = true;
            }
        }
        return super.onTouchEvent(event);
    }

    public void setOnInteractionButtonClickListener(OnButtonClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void setDownloadTextAndProgress(InteractionButton.AppState state, CharSequence description, float progress) {
        // 已安装时进度展示为100%
        super.setDownloadTextAndProgress(state, description, state.isInstalled ? 100f : progress);
    }

    public void setButtonColor(int buttonColor) {
        LogTool.dArray(TAG, "setButtonColor: buttonColor=", Integer.toHexString(buttonColor), " currentBtnColor: ", Integer.toHexString(currentColor));
        // currentColor starts at 0, so a first call with color 0 returns here and no colors are
        // applied.
        if (buttonColor == currentColor) {
            return;
        }
        currentColor = buttonColor;
        setTextColor(buttonColor);
        setTextCoverColor(Color.WHITE);
        setBackgroundColor(ThemeUtils.withAlpha(buttonColor, 63));// 63 = 255 * 0.25 向下取整
        setBackgroundCoverColor(buttonColor);
    }

    public interface OnButtonClickListener {
        void onClick();
    }
}
