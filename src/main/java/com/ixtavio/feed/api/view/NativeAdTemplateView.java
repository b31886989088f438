package com.ixtavio.feed.api.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * Base of the views an ad view factory makes for one ad template; a feed ad binds itself to it.
 */
public class NativeAdTemplateView extends FrameLayout {
    /** How the last click on the ad came about (bits, e.g. 2 swipe, 4 slide, 8 wipe), read once. */
    private int adFlags;

    public NativeAdTemplateView(Context context) {
        super(context);
    }

    public NativeAdTemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeAdTemplateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The view showing the ad's title, when the template has one (templates name it by tag "title"). */
    @Nullable
    public TextView getTitleView() {
        View view = findViewWithTag("title");
        return view instanceof TextView ? (TextView) view : null;
    }

    /** The ad's picture view, when the template has one (tagged "image"). */
    @Nullable
    public ImageView getImageView() {
        View view = findViewWithTag("image");
        return view instanceof ImageView ? (ImageView) view : null;
    }

    /** The view showing the ad's subtitle (its advertiser), tagged "subTitle", when there is one. */
    @Nullable
    public TextView getSubTitleView() {
        View view = findViewWithTag("subTitle");
        return view instanceof TextView ? (TextView) view : null;
    }

    /** The template's video player, the first PlayerView inside it, or null for an image ad. */
    @Nullable
    public PlayerView getPlayerView() {
        return findPlayerView(this);
    }

    @Nullable
    private static PlayerView findPlayerView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof PlayerView) {
                return (PlayerView) child;
            }
            if (child instanceof ViewGroup) {
                PlayerView found = findPlayerView((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void addAdFlags(int flags) {
        adFlags |= flags;
    }

    public boolean hasAdFlag(int flag) {
        return (adFlags & flag) != 0;
    }

    public void clearAdFlags(int flags) {
        adFlags &= ~flags;
    }

    /** The part of the view visible on screen, in screen coordinates; empty when none is. */
    public Rect getVisibleRect() {
        Rect rect = new Rect();
        if (!getGlobalVisibleRect(rect)) {
            rect.setEmpty();
        }
        return rect;
    }
}
