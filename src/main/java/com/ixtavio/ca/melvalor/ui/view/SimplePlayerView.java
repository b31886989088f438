/*
 * Extends the base PlayerView by moving its thumbnail into a ratio layout with a mask overlay and
 * placing a SimpleControlView above it, whose controller becomes the player's controller. Ad
 * binding, the clickable and touchable lists, and the play icon, mute and progress toggles all go
 * to the control view. Mode changes update the thumbnail placeholder, the mask visibility and the
 * background color. Play-state changes reach an optional listener as a single playing flag, and
 * setVerticalModel switches to a layout fitted to the video ratio on a black background.
 */
package com.ixtavio.ca.melvalor.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavio.ca.ui.common.util.ViewUtilities;
import com.ixtavio.ca.melvalor.ui.api.params.UiConfig;
import com.ixtavio.ca.melvalor.ui.utils.ThemeUtils;
import com.ixtavio.feed.api.ad.FeedAd;
import com.ixtavio.feed.api.params.ImageLoader;
import com.ixtavio.feed.api.view.PlayerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 简单的播放器视频布局，包括缩略图、进度条等控制组件。
 */
public class SimplePlayerView extends PlayerView implements TouchableViewsProvider,
        SimpleControlView.AdBindable {

    private final SimpleControlView controlView;
    private final View maskView;
    private final RatioFrameLayout ratioLayout;

    /**
     * Optional; while it is null, play-state changes are not reported.
     */
    private PlayingChangeListener playingChangeListener;

    private int lightColor;
    private int darkColor;

    public SimplePlayerView(Context context) {
        this(context, null);
    }

    public SimplePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        ratioLayout = new RatioFrameLayout(context);

        // A view can have only one parent, so the thumbnail created by the base class is detached
        // before it is re-added inside the ratio layout.
        ViewUtilities.removeFromParent(mThumbnail);
        ratioLayout.addView(mThumbnail, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        maskView = new View(context);
        maskView.setBackgroundColor(getResources().getColor(2131101432));
        // Added after the thumbnail, so the mask draws over it.
        ratioLayout.addView(maskView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mContainer.addView(ratioLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        // createControlView is overridable and runs here, during this constructor. The control
        // view is added after the ratio layout, so it sits above both the thumbnail and the mask.
        controlView = createControlView(context);
        setController(controlView.getPlayerController());
        mContainer.addView(controlView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        Resources res = getResources();
        if (res == null) {
            // Returning here leaves both colors at 0, which getImageOptions and onModeChanged then
            // use as they are.
            return;
        }

        lightColor = res.getColor(2131099923);
        darkColor = res.getColor(2131099923);
    }

    @NonNull
    public SimpleControlView createControlView(Context context) {
        return new SimpleControlView(context);
    }

    /**
     * 绑定广告数据
     *
     * @param ad 要绑定的广告数据。
     */
    @Override
    public void bindAd(FeedAd ad, UiConfig config) {
        controlView.bindAd(ad, config);
    }

    /**
     * 可点击区域
     *
     * @return 控制视图中可点击的View，没有控制视图时为null
     */
    public ArrayList<View> getClickableViews() {
        // controlView is assigned once in the constructor; this null branch is taken only if
        // createControlView returned null.
        if (controlView != null) {
            return controlView.getClickableViews();
        }
        return null;
    }

    @Nullable
    @Override
    public ImageLoader.Options getImageOptions(ImageView imageView) {
        Context context = getContext();
        // A null context counts as day mode. The same drawable serves as both placeholder and
        // error image.
        boolean nightMode = context != null && ThemeUtils.isNightMode2(context);
        ColorDrawable placeholder = new ColorDrawable(nightMode ? darkColor : lightColor);
        return new ImageLoader.Options.Builder()
                .placeholder(placeholder)
                .error(placeholder)
                .build();
    }

    /**
     * 控制视图中可触摸的View。
     *
     * @return 可触摸View，没有控制视图时为null
     */
    @Override
    public List<View> getTouchableViews() {
        if (controlView != null) {
            return controlView.getTouchableViews();
        }
        return null;
    }

    @Override
    public void onModeChanged(boolean light) {
        super.onModeChanged(light);

        // applyMode turns the thumbnail's own mask on and the next line turns it off again, so
        // after any mode change only maskView can darken the thumbnail, and only in light mode.
        if (mThumbnail instanceof SimpleImageView) {
            SimpleImageView imageView = (SimpleImageView) mThumbnail;
            imageView.applyMode(light);
            imageView.setMaskEnabled(false);
        }

        maskView.setVisibility(light ? VISIBLE : GONE);
        // Overwrites any color set earlier through setPlayerViewPlaceHolderColor.
        setBackgroundColor(pickColor(light));
    }

    @Override
    public void onPlayStateChanged(int playState) {
        super.onPlayStateChanged(playState);
        if (playingChangeListener != null) {
            // The listener reports playing only when the play state is exactly STATE_PLAYING.
            playingChangeListener.onPlayingChanged(playState == STATE_PLAYING);
        }
    }

    /**
     * 设置播放器ControllerView可见性。
     */
    public void setControllerViewVisible(boolean visible) {
        if (controlView != null) {
            controlView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * 设置播放按钮的图片
     *
     * @param icon 图片资源，只能为drawable资源
     */
    public void setPlayIcon(@DrawableRes int icon) {
        if (controlView != null) {
            controlView.setPlayIcon(icon);
        }
    }

    /**
     * 设置静音按钮是否显示
     *
     * @param show true显示，false不显示
     */
    public void setShowMute(boolean show) {
        if (controlView != null) {
            controlView.setShowMute(show);
        }
    }

    /**
     * 设置进度条是否显示
     *
     * @param show true显示，false不显示
     */
    public void setShowProgress(boolean show) {
        if (controlView != null) {
            controlView.setShowProgress(show);
        }
    }

    /**
     * 设置垂直视频样式，按照视频比例播放，背景为黑色。
     */
    public void setVerticalModel(float videoRatio) {
        // The ratio layout gets its params when it is added to mContainer in the constructor, so
        // this is normally non-null.
        ViewGroup.LayoutParams layoutParams = ratioLayout.getLayoutParams();
        if (layoutParams == null) {
            return;
        }

        // A ratio of zero or less changes nothing and does not undo an earlier vertical setup.
        // Otherwise the width wraps content, the ratio goes to both the layout and the texture,
        // and the container background turns black.
        if (videoRatio > 0) {
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            ratioLayout.setLayoutParams(layoutParams);
            ratioLayout.setAspectRatio(videoRatio);
            setTextureRatio(videoRatio);
            setTextureMode(2);
            mContainer.setBackgroundColor(Color.BLACK);
        }
    }

    private int pickColor(boolean light) {
        return light ? lightColor : darkColor;
    }

    @Override
    public ImageView createImageView(Context context) {
        return new SimpleImageView(context);
    }

    @Override
    public boolean mute(boolean mute) {
        return super.mute(mute);
    }

    /**
     * Toggles only the overlay maskView, not the thumbnail's own mask.
     */
    public final void setMaskEnabled(boolean enabled) {
        maskView.setVisibility(enabled ? VISIBLE : GONE);
    }

    public void setOnPlayingChangedListener(PlayingChangeListener listener) {
        playingChangeListener = listener;
    }

    @Override
    public boolean windowFocusAutoPlay() {
        return true;
    }

    public void setPlayerViewPlaceHolderColor (@ColorInt int color) {
        // Sets the player's own background, which the next onModeChanged replaces with lightColor
        // or darkColor.
        this.setBackgroundColor(color);
    }

    /**
     * 播放状态改变侦听器。
     */
    public interface PlayingChangeListener {
        /**
         * 播放状态改变时回调。
         */
        void onPlayingChanged(boolean playing);
    }
}
