/*
 * Builds the control overlay for a video ad by stacking finish, loading, play, playing and error
 * views in one FrameLayout and registering them with a FeedPlayerController under its replay,
 * loading, play, pause and error roles. The constructor creates each view through an overridable
 * create method, then collects each view's touch target and clickable views into two lists that
 * callers read through getTouchableViews and getClickableViews. FinishView shows the bound ad's
 * title, subtitle and brand logo and restarts playback from its replay button. PlayingView drives
 * a progress bar from a main-looper Handler that polls the controller between play and pause,
 * reset, error or completion events.
 */
package com.ixtavio.ca.melvalor.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavio.ca.core.innerapi.provider.Providers;
import com.ixtavio.ca.ui.common.view.PlayerController;
import com.ixtavio.ca.ui.common.view.TouchDetectHelper;
import com.ixtavio.ca.ui.common.view.Touchable;
import com.ixtavio.ca.melvalor.ui.api.params.UiConfig;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.api.ad.FeedAd;
import com.ixtavio.feed.nativead.FeedNativeAd;
import com.ixtavio.feed.nativead.Material;

import java.util.ArrayList;
import java.util.List;

/**
 * Simple control view, including finish, loading, play, playing and error view.
 */
public class SimpleControlView extends FrameLayout {

    private View finishView;
    private View loadingView;
    private View playView;
    private View playingView;
    private View errorView;
    /**
     * Created once per control view and exposed through getPlayerController, which lets the
     * hosting player view install it as its controller.
     */
    private final FeedPlayerController controller;

    /**
     * Filled only in the constructor, in registration order: play, playing, error, finish. Each
     * provider contributes exactly one view.
     */
    private List<View> touchableViews = new ArrayList<>();
    /**
     * Unlike touchableViews, this list takes every view a provider returns; here only FinishView
     * provides any.
     */
    private ArrayList<View> clickableViews = new ArrayList<>();

    public SimpleControlView(@NonNull Context context) {
        this(context, null);
    }

    public SimpleControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Each create method calls addView itself, so this order is also the drawing order: the
        // error view ends up on top and the finish view at the bottom. These overridable methods
        // run inside the constructor, before any field declared in a subclass has been
        // initialised.
        finishView = createFinishView(context);
        loadingView = createLoadingView(context);
        playView = createPlayView(context);
        playingView = createPlayingView(context);
        errorView = createErrorView(context);

        controller = new FeedPlayerController(context);

        // The playing view doubles as the controller's pause view.
        controller.setLoadingView(loadingView)
                .setPlayView(playView)
                .setPauseView(playingView)
                .setErrorView(errorView)
                .setReplayView(finishView);

        // The loading view is not registered, so it adds nothing to either list. A null view is
        // skipped because instanceof fails on null.
        registerTouchAndClickable(playView);
        registerTouchAndClickable(playingView);
        registerTouchAndClickable(errorView);
        registerTouchAndClickable(finishView);
    }

    /**
     * Adds the view's single touch target and all its clickable views, but only for the provider
     * interfaces the view implements.
     */
    private void registerTouchAndClickable(View view) {
        if (view instanceof TouchableViewProvider) {
            touchableViews.add(((TouchableViewProvider) view).getTouchableView());
        }
        if (view instanceof ClickableViewsProvider) {
            clickableViews.addAll(((ClickableViewsProvider) view).getClickableViews());
        }
    }

    @NonNull
    public View createFinishView(Context context) {
        View view = new FinishView(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        addView(view, params);
        return view;
    }

    @NonNull
    public View createLoadingView(Context context) {
        // Inflated with a null root, so the layout's own root params are dropped and the view is
        // sized by the WRAP_CONTENT params below and centred.
        View view = LayoutInflater.from(context).inflate(2131558517, null);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        addView(view, params);
        return view;
    }

    @NonNull
    public View createPlayView(Context context) {
        View view = new PlayView(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        addView(view, params);
        return view;
    }

    @NonNull
    public View createPlayingView(Context context) {
        View view = new PlayingView(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        addView(view, params);
        return view;
    }

    @NonNull
    public View createErrorView(Context context) {
        View view = new VideoPlayErrorView(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        addView(view, params);
        return view;
    }

    /**
     * 设置播放按钮的图片
     *
     * @param icon 图片资源，只能为drawable资源
     */
    public void setPlayIcon(@DrawableRes int icon) {
        // A zero icon is ignored, and so is any call when playView has been replaced by a view
        // that is not a PlayView.
        if (playView instanceof PlayView && icon != 0) {
            ((PlayView) playView).setPlayIcon(icon);
        }
    }

    /**
     * 设置静音按钮是否显示
     *
     * @param show true显示，false不显示
     */
    public void setShowMute(boolean show) {
        // Does nothing if a subclass supplied a playing view of another type; setShowProgress
        // below follows the same rule.
        if (playingView instanceof PlayingView) {
            ((PlayingView) playingView).setShowMute(show);
        }
    }

    /**
     * 设置进度条是否显示
     *
     * @param show true显示，false不显示
     */
    public void setShowProgress(boolean show) {
        if (playingView instanceof PlayingView) {
            ((PlayingView) playingView).setShowProgress(show);
        }
    }

    /**
     * 绑定广告数据
     *
     * @param ad 要播放的广告
     */
    public void bindAd(FeedAd ad, UiConfig config) {
        controller.bindAd(ad, config);
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller show up in later calls.
     */
    public ArrayList<View> getClickableViews() {
        return clickableViews;
    }

    public View getErrorView() {
        return errorView;
    }

    public View getFinishView() {
        return finishView;
    }

    public View getLoadingView() {
        return loadingView;
    }

    public View getPlayView() {
        return playView;
    }

    public PlayerController getPlayerController() {
        return controller;
    }

    public View getPlayingView() {
        return playingView;
    }

    public List<View> getTouchableViews() {
        return touchableViews;
    }

    /**
     * Shown after playback finishes. Its replay button is the touch target, while the logo,
     * subtitle and title are reported as clickable views.
     */
    public static class FinishView extends FrameLayout implements FeedPlayerController.ControllerBinder, View.OnClickListener,
            FeedPlayerController.FeedAdBinder, TouchableViewProvider, ClickableViewsProvider {

        private FeedPlayerController controller;

        private final BrandLogoView logoView;
        private final TextView subtitleView;
        private final TextView titleView;
        private final TextView playButton;

        public FinishView(@NonNull Context context) {
            super(context, null);

            // Inflated without a parent and then added with match-parent params, so the inflated
            // root fills this view.
            addView(LayoutInflater.from(context).inflate(2131558516, null),
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            logoView = findViewById(R.id.brand_logo_view);
            subtitleView = findViewById(R.id.sub_title_view);
            titleView = findViewById(R.id.title_view);

            playButton = findViewById(R.id.opos_ca_melvalor_replay_button);
            playButton.setOnClickListener(this);
        }

        @Override
        public void bindController(FeedPlayerController controller) {
            this.controller = controller;
        }

        @Override
        public ArrayList<View> getClickableViews() {
            // Builds a new list on each call; SimpleControlView reads it only once, in its
            // constructor.
            ArrayList<View> list = new ArrayList<>();
            list.add(logoView);
            list.add(subtitleView);
            list.add(titleView);
            return list;
        }

        @Override
        public void onClick(View v) {
            // Clicks arriving before bindController has run are ignored.
            if (v == playButton && controller != null) {
                controller.play();
            }
        }

        @Override
        public void bindAd(FeedAd ad) {
            // A null ad, or an ad without a native ad, leaves the title, subtitle and logo showing
            // whatever was bound before.
            FeedNativeAd nativeAd = ad != null ? ad.getNativeAd() : null;
            if (nativeAd != null) {
                titleView.setText(nativeAd.getTitle());
                subtitleView.setText(nativeAd.getSubTitle());
                Material brandLogo = nativeAd.getBrandLogo();
                // A missing or invalid logo still triggers a load call, with an empty string as
                // the URL.
                String url = brandLogo != null && brandLogo.isValid() ? brandLogo.getUrl() : "";
                Providers.getInstance(getContext()).getImageLoader().loadImage(logoView, url, null);
            }
        }

        @Override
        public View getTouchableView() {
            return playButton;
        }
    }

    /**
     * Centred play icon over the full area. Every event passes through a TouchDetectHelper, so
     * isTouching can report an ongoing gesture, and the whole view serves as the touch target.
     */
    public static class PlayView extends FrameLayout implements Touchable, TouchableViewProvider {
        private ImageView iconView;

        private final TouchDetectHelper touchDetector = new TouchDetectHelper();

        public PlayView(@NonNull Context context) {
            super(context, null);
            iconView = new ImageView(context);
            iconView.setImageResource(2131231662);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            addView(iconView, params);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            // The helper sees each event before normal dispatch, including events that a child
            // later consumes.
            touchDetector.dispatchTouchEvent(ev);
            return super.dispatchTouchEvent(ev);
        }

        @Override
        public boolean isTouching() {
            return touchDetector.isTouching();
        }

        @Override
        public View getTouchableView() {
            return this;
        }

        public void setPlayIcon(@DrawableRes int icon) {
            if (iconView != null) {
                iconView.setImageResource(icon);
            }
        }
    }

    /**
     * Shown during playback, with a progress bar and a mute button. The mute button is the touch
     * target, and playback events start or stop the progress polling.
     */
    public static class PlayingView extends FrameLayout implements FeedPlayerController.PlaybackEventListener, TouchableViewProvider {

        private FeedPlayerController controller;

        @SuppressLint("HandlerLeak")
        private final Handler progressHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0 && controller != null) {
                    updateProgress();
                    // The delay lines the next tick up with the next whole second of playback: at
                    // position 3250 ms it is 1000 - 250 = 750 ms, so the tick lands near 4000 ms.
                    sendMessageDelayed(obtainMessage(0), 1000L - controller.getCurrentPosition() % 1000L);
                }
            }
        };

        private final ProgressBar progressBar;
        private final VideoMuteImageView muteImage;

        public PlayingView(@NonNull Context context) {
            super(context);

            // Inflated directly into this view, so the children below can be found with
            // findViewById.
            LayoutInflater.from(context).inflate(2131558519, this);
            progressBar = findViewById(R.id.progressBar);
            muteImage = findViewById(R.id.opos_ca_melvalor_mute_image);
        }

        @Override
        public void bindController(FeedPlayerController controller) {
            this.controller = controller;
            muteImage.bindController(controller);
        }

        private void updateProgress() {
            if (controller == null) {
                return;
            }

            long position = controller.getCurrentPosition();
            long duration = controller.getDuration();
            LogTool.d("SimpleControlView", "updateProgress: current = " + position + ", duration = " + duration);

            if (duration > 0) {
                // Progress is in thousandths, matching the max of 1000 set in onReset2: position
                // 30000 ms of duration 120000 ms gives 250. A duration of zero or less skips the
                // update, which avoids dividing by zero.
                long progress = position * 1000L / duration;
                progressBar.setProgress((int) progress);
            }

            final int percent = controller.getBufferPercentage();
            // Buffer percentage 0–100 is scaled to the same 0–1000 range: 45 becomes 450.
            progressBar.setSecondaryProgress(percent * 1000 / 100);
        }

        @Override
        public void onError(int what, int extra, final Bundle extras, Throwable throwable) {
            // Error, pause and completion all drop any pending tick, so polling stops until the
            // next onPlay2.
            progressHandler.removeMessages(0);
        }

        @Override
        public void onPause2() {
            progressHandler.removeMessages(0);
        }

        @Override
        public void onReset2() {
            progressHandler.removeMessages(0);
            progressBar.setEnabled(false);
            progressBar.setProgress(0);
            progressBar.setSecondaryProgress(0);
            // Restores the 0–1000 scale that updateProgress and the buffer scaling rely on.
            progressBar.setMax(1000);
        }

        @Override
        public void onPlay2() {
            if (progressBar.getVisibility() == VISIBLE) {
                // Polling starts only if the bar is visible at this moment. Showing the bar later
                // during playback does not start ticks until the next onPlay2, and the first tick
                // comes after 20 ms.
                progressHandler.sendEmptyMessageDelayed(0, 20);
            }
            muteImage.refreshMuteState();
        }

        @Override
        public void onReady2() {
        }

        @Override
        public void onCompletion2() {
            progressHandler.removeMessages(0);
        }

        @Override
        public void onMuteChanged(boolean mute) {
            muteImage.refreshMuteState();
        }

        @Override
        public View getTouchableView() {
            return muteImage;
        }

        /**
         * 设置静音按钮是否显示
         *
         * @param show true显示，false不显示
         */
        public void setShowMute(boolean show) {
            muteImage.setVisibility(show ? VISIBLE : GONE);
        }

        /**
         * 设置进度条是否显示
         *
         * @param show true显示，false不显示
         */
        public void setShowProgress(boolean show) {
            progressBar.setVisibility(show ? VISIBLE : GONE);
        }
    }

    /**
     * Implemented by SimplePlayerView, which forwards the ad and config to its control view.
     */
    public interface AdBindable {
        /**
         * 绑定广告数据
         *
         * @param ad 要播放的广告
         */
        void bindAd(FeedAd ad, UiConfig config);
    }

    /**
     * Used by registerTouchAndClickable to gather every clickable child of a state view.
     */
    public interface ClickableViewsProvider {
        ArrayList<View> getClickableViews();
    }

    /**
     * Used by registerTouchAndClickable to gather the one view per state view that accepts
     * touches.
     */
    public interface TouchableViewProvider {
        View getTouchableView();
    }
}
