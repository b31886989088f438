/*
 * An overlay over the detail-page player that shows loading, play and pause states, and replaces
 * the player with an error panel or a no-network panel when playback fails. onFinishInflate finds
 * the child views and builds a ProgressPlayerController subclass whose callbacks toggle those
 * views. setPlayerView then installs that controller on a PlayerView, combined with any controller
 * the view already has. The retry and Wi-Fi buttons restart playback through the same controller,
 * but the Wi-Fi button opens the system Wi-Fi settings while no network is available.
 */
package com.ixtavio.ca.melvalor.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.ca.mediaplayer.api.view.MediaPlayerController;
import com.ixtavio.ca.ui.common.util.ViewUtilities;
import com.ixtavio.ca.ui.common.view.MultiPlayerController;
import com.ixtavio.ca.ui.common.view.PlayerController;
import com.ixtavio.ca.ui.common.view.ProgressPlayerController;
import com.ixtavio.feed.api.view.PlayerView;

/**
 * 播放页浮层
 */
public class ImmersiveDetailVideoControlView extends FrameLayout implements View.OnClickListener {
    /**
     * Set only by setPlayerView and null until then. The controller callbacks read it through
     * getPlayerView.
     */
    private PlayerView playerView;
    private View playButton;
    private View wifiSettingsButton;
    private ProgressPlayerController playerController;
    @Nullable
    private View errorView;
    @Nullable
    private View noNetworkView;

    /**
     * Kept in a field so onError can hide the play button. The loading and pause views are only
     * handed to the controller.
     */
    private View playView;

    public ImmersiveDetailVideoControlView(@NonNull Context context) {
        this(context, null);
    }

    public ImmersiveDetailVideoControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private void hideErrorViews() {
        ViewUtilities.setVisibility(errorView, GONE);
        ViewUtilities.setVisibility(noNetworkView, GONE);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        View loadingView = findViewById(R.id.loading_view);
        playView = findViewById(R.id.play_button);
        View pauseView = findViewById(R.id.pause_button);
        errorView = findViewById(R.id.error_view);
        noNetworkView = findViewById(R.id.no_network_view);
        hideErrorViews();
        // The retry and Wi-Fi buttons are used without null checks, so the layout must contain
        // both.
        playButton = findViewById(R.id.retry_button);
        wifiSettingsButton = findViewById(R.id.wifi_settings_button);
        wifiSettingsButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        setOnClickListener(new OnClickListener() {// 消费点击事件，不向下层传递
            @Override
            public void onClick(View v) {
                // do nothing
            }
        });
        // The anonymous subclass reaches this overlay's fields through the static accessors below,
        // passing the outer instance.
        playerController = new ProgressPlayerController(getContext()) {
            @Override
            public void onError(int errorCode, int extraCode, Bundle extra, Throwable t) {
                super.onError(errorCode, extraCode, extra, t);
                // On failure the play button and the player are hidden, and the panel that matches
                // the network state takes their place.
                ViewUtilities.setVisibility(getPlayView(ImmersiveDetailVideoControlView.this), GONE);
                ViewUtilities.setVisibility(getPlayerView(ImmersiveDetailVideoControlView.this), GONE);
                boolean hasNetwork = FeedUtilities.isNetworkAvailable(ImmersiveDetailVideoControlView.this.getContext());
                ViewUtilities.setVisibility(getErrorView(ImmersiveDetailVideoControlView.this), hasNetwork ? View.VISIBLE : View.GONE);
                ViewUtilities.setVisibility(getNoNetworkView(ImmersiveDetailVideoControlView.this), !hasNetwork ? View.VISIBLE : View.GONE);
                TextView tipsText = ImmersiveDetailVideoControlView.this.findViewById(R.id.tips_text);
                if (hasNetwork) {
                    if (tipsText != null) {
                        // extraCode is formatted into a string resource. With no network, the tips
                        // text is left unchanged.
                        tipsText.setText(String.format(ImmersiveDetailVideoControlView.this.getContext().getString(2131951782), extraCode));
                    }
                }
            }

            @Override
            public void onLoadingChanged(boolean loading) {
                super.onLoadingChanged(loading);
                // Makes the player visible again after onError hid it. The error panels are
                // cleared only when loading starts, not when it ends.
                ViewUtilities.setVisibility(getPlayerView(ImmersiveDetailVideoControlView.this), View.VISIBLE);
                if (loading) {
                    hideErrorViewsOf(ImmersiveDetailVideoControlView.this);
                }
            }

            @Override
            public void onPause() {
                super.onPause();
                hideErrorViewsOf(ImmersiveDetailVideoControlView.this);
            }

            @Override
            public void onReset() {
                super.onReset();
                hideErrorViewsOf(ImmersiveDetailVideoControlView.this);
                // A reset clears both panels and shows the player again.
                ViewUtilities.setVisibility(getPlayerView(ImmersiveDetailVideoControlView.this), View.VISIBLE);
            }

            @Override
            public boolean showMobileConfirm() {
                return super.showMobileConfirm();
            }
        };
        playerController.setLoadingView(loadingView).setPlayView(playView).setPauseView(pauseView);
        View mobileConfirmView = findViewById(R.id.mobile_confirm_view);
        // The confirm view is wired only if it implements IMobileConfirm. Otherwise nothing is set
        // here.
        if (mobileConfirmView instanceof PlayerController.IMobileConfirm) {
            playerController.setMobileConfirm((PlayerController.IMobileConfirm) mobileConfirmView);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == playButton) {
            if (playerController != null) {
                playerController.play();
            }
        } else if (v == wifiSettingsButton) {
            // Without a network, this only opens settings, and the user must tap again to retry.
            if (!FeedUtilities.isNetworkAvailable(getContext())) {
                getContext().startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                return;
            }
            if (playerController != null) {
                playerController.play();
            }
        }
    }

    public ProgressPlayerController getPlayerController() {
        return playerController;
    }

    /**
     * Call after inflation, because playerController is null before onFinishInflate and would be
     * installed as null.
     */
    public void setPlayerView(PlayerView playerView) {
        this.playerView = playerView;
        ViewUtilities.setVisibility(errorView, GONE);
        ViewUtilities.setVisibility(noNetworkView, GONE);
        if (this.playerView != null) {
            MediaPlayerController controller = this.playerView.getController();
            // An existing controller is not replaced; it is wrapped together with this overlay's
            // controller in a MultiPlayerController.
            if (controller != null) {
                this.playerView.setController(new MultiPlayerController(controller, getPlayerController()));
            } else {
                this.playerView.setController(getPlayerController());
            }
        }
    }

    public static PlayerView getPlayerView(ImmersiveDetailVideoControlView controlView) {
        return controlView.playerView;
    }

    public static View getPlayView(ImmersiveDetailVideoControlView controlView) {
        return controlView.playView;
    }

    public static View getErrorView(ImmersiveDetailVideoControlView controlView) {
        return controlView.errorView;
    }

    public static View getNoNetworkView(ImmersiveDetailVideoControlView controlView) {
        return controlView.noNetworkView;
    }

    public static void hideErrorViewsOf(ImmersiveDetailVideoControlView controlView) {
        controlView.hideErrorViews();
    }


}
