/*
 * Extends the feed API's AppInfoView to color its text by text type and by day or night mode. Each
 * setter stores a value and calls invalidateUI. updateTextDrawState then picks the paint color and
 * typeface for each text type as it draws.
 */
package com.ixtavio.ca.melvalor.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavio.ca.melvalor.ui.utils.ThemeUtils;

public class AppInfoView extends com.ixtavio.feed.api.view.AppInfoView {

    private int normalTextColor = Color.WHITE;
    private int linkTextColor = Color.WHITE;
    private boolean nightMode;
    private boolean linkTextMediumFont;


    public AppInfoView(Context context) {
        this(context, null);
    }

    public AppInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // The first mode comes from the theme. setNightMode later overrides it and calls
        // invalidateUI only when the value actually changes.
        nightMode = ThemeUtils.isNightMode2(context);

        setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * 黑夜模式
     *
     * @param nightMode true为黑夜模式
     */
    public void setNightMode(boolean nightMode) {
        if (nightMode != this.nightMode) {
            this.nightMode = nightMode;
            invalidateUI();
        }
    }

    public void setAppInfoColor(int color) {
        normalTextColor = color;
        linkTextColor = color;
        invalidateUI();
    }

    public void setLinkTextMediumFont(boolean linkTextMediumFont) {
        this.linkTextMediumFont = linkTextMediumFont;
        invalidateUI();
    }

    public void setNormalTextColor(int normalTextColor){
        this.normalTextColor = normalTextColor;
        invalidateUI();
    }

    public void setTextLinkColor(int linkTextColor){
        this.linkTextColor = linkTextColor;
        invalidateUI();
    }

    /**
     * Types 2, 3 and 4 get the link color and, if enabled, a medium typeface. Types 0 and 1 get
     * the normal color, and other types keep what the parent set. Color.WHITE marks the default: a
     * stored white is drawn as translucent white at night and translucent black by day, so plain
     * white is never shown.
     */
    @Override
    public void updateTextDrawState(int type, @NonNull TextPaint ds) {
        super.updateTextDrawState(type, ds);
        switch (type){
            case 2:
            case 4:
            case 3:{
                if (linkTextMediumFont) {
                    ds.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
                }
                ds.setColor(linkTextColor == Color.WHITE ? nightMode ? Color.parseColor("#66FFFFFF") : Color.parseColor("#66000000"):linkTextColor);
                break;
            }
            case 0:
            case 1:{
                ds.setColor(normalTextColor == Color.WHITE ? nightMode ? Color.parseColor("#66FFFFFF") : Color.parseColor("#66000000") : normalTextColor);
            }
        }
    }

}
