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

import com.ixtavio.ca.core.innerapi.provider.IAdView;
import com.ixtavio.ca.mediaplayer.api.view.AvpMediaPlayerView;
import com.ixtavio.feed.api.AbsAdViewFactory;

/**
 * Base of the views an ad view factory makes for one ad template; a feed ad binds itself to it.
 */
public class NativeAdTemplateView extends FrameLayout implements IAdView {
    /** How the last click on the ad came about (bits, e.g. 2 swipe, 4 slide, 8 wipe), read once. */
    private int adFlags;
    @Nullable
    private AbsAdViewFactory adViewFactory;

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

    /** The factory that made this view, or null when the host made it. */
    @Nullable
    public AbsAdViewFactory getAdViewFactory() {
        return adViewFactory;
    }

    public void setAdViewFactory(@Nullable AbsAdViewFactory adViewFactory) {
        this.adViewFactory = adViewFactory;
    }

    /** The template's own embedded player, or null. */
    @Nullable
    public AvpMediaPlayerView getAvpPlayerView() {
        return findFirstOf(this, AvpMediaPlayerView.class);
    }

    /** A click is about to leave for a landing page or app: the video stops where it is. */
    public void onBeforeJump() {
        PlayerView playerView = getPlayerView();
        if (playerView != null && playerView.isPlaying()) {
            playerView.pause();
        }
    }

    /** The ad has been opened once; templates that mark visited ads override this. */
    public void onVisited() {
    }

    /** The click's action failed (no app, no page); templates that show it override this. */
    public void onConversionFail() {
    }

    /** The ad came into or went out of view; templates that animate on it override this. */
    public void onExposeChanged(boolean exposed) {
    }

    /** The ad's action button: the first InteractionButton in the template. */
    @Nullable
    public InteractionButton getInteractionButton() {
        return findFirstOf(this, InteractionButton.class);
    }

    @Nullable
    public ImageView getGroupImage1() {
        return findImageWithTag("groupImage1");
    }

    @Nullable
    public ImageView getGroupImage2() {
        return findImageWithTag("groupImage2");
    }

    @Nullable
    public ImageView getGroupImage3() {
        return findImageWithTag("groupImage3");
    }

    @Nullable
    public ImageView getBrandLogo() {
        return findImageWithTag("brandLogo");
    }

    /** Further click views; a plain template has none. */
    @Nullable
    public View[] getClickViews() {
        return null;
    }

    @Nullable
    private ImageView findImageWithTag(String tag) {
        View view = findViewWithTag(tag);
        return view instanceof ImageView ? (ImageView) view : null;
    }

    @Nullable
    private static <T extends View> T findFirstOf(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof ViewGroup) {
                T found = findFirstOf((ViewGroup) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
