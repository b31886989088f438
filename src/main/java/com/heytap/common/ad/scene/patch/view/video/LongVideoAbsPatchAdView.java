package com.heytap.common.ad.scene.patch.view.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewStub;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalreren.perftest.PlayerController2;
import com.heytap.browser.player.ui.PlayerView;
import com.heytap.common.ad.api.IVideoAdPlayerViewListener;
import com.heytap.common.ad.scene.patch.bean.PatchAdBean;
import com.heytap.common.ad.scene.patch.repo.PatchAdInfo;
import com.heytap.common.ad.scene.patch.view.baseadview.BaseLongVideoPatchAdView;
import com.heytap.common.ad.utils.AdPlayUtil;

/**
 * 长视频的视频贴片广告 (pre-roll and mid-roll): plays the ad video in the player view, shows the
 * seconds left and the skip control in the top bar, and tells the listener when the video ends.
 */
public abstract class LongVideoAbsPatchAdView extends BaseLongVideoPatchAdView<PatchAdInfo> {

    public static final String BUSINESS_ID = "LongVideoPatchAds";

    public ViewStub mAdVideoStub;

    public LongVideoAbsPatchAdView(@NonNull Context context) {
        super(context);
    }

    public LongVideoAbsPatchAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LongVideoAbsPatchAdView(@NonNull Context context, @LayoutRes int layoutId) {
        super(context, layoutId);
    }

    /**
     * 广告素材类型, 如 "video"
     */
    public abstract String getAdType();

    /**
     * Hooks the player view up to this ad: its business id, and the listener that drives the
     * countdown, the render-start and the end of the ad.
     */
    public void handleConfig() {
        if (mPlayerView == null) {
            return;
        }
        mPlayerView.setBusinessId(BUSINESS_ID);
        mPlayerView.setPlayerViewListener(new IVideoAdPlayerViewListener() {
            @Override
            public void onRenderStart() {
                transmitRenderStart();
            }

            @Override
            public void onPositionUpdate(long position) {
                PlayerController2 player = mPlayerView.getPlayer();
                if (player == null) {
                    return;
                }
                long remain = player.getDuration() - position;
                refreshCountDownUI((int) Math.max(0, (remain + 999) / 1000), position);
            }

            @Override
            public void onCompleted() {
                if (mActionListener != null) {
                    mActionListener.onAdPlayerComplete(LongVideoAbsPatchAdView.this);
                }
            }

            @Override
            public void attachPlayer() {
                if (mActionListener != null) {
                    mActionListener.attachPlayer();
                }
            }

            @Override
            public void detachPlayer() {
                if (mActionListener != null) {
                    mActionListener.detachPlayer();
                }
            }
        });
    }

    /**
     * 广告视频首帧渲染
     */
    public void transmitRenderStart() {
        exposeStat();
    }

    @Nullable
    @Override
    public PatchAdInfo getAd() {
        PatchAdBean ad = super.getAd();
        return ad instanceof PatchAdInfo ? (PatchAdInfo) ad : null;
    }

    /**
     * Starts the ad video from the given position; without an ad or a video url there is nothing
     * to show.
     */
    @Override
    public boolean show(long time, boolean isLifecycleResume) {
        PatchAdInfo ad = getAd();
        if (ad == null || mPlayerView == null || ad.getVideoUrl() == null || ad.getVideoUrl().isEmpty()) {
            return false;
        }
        mPlayerView.setPlayable(ad);
        AdPlayUtil.play(getSourceModule(), BUSINESS_ID, ad, Math.max(0, time), mPlayerView);
        setVisibility(VISIBLE);
        return true;
    }

    /**
     * 广告视频当前播放的位置
     */
    @Override
    public long getCurrentTime() {
        PlayerController2 player = mPlayerView == null ? null : mPlayerView.getPlayer();
        return player == null ? 0 : player.getCurrentPosition();
    }

    @Nullable
    @Override
    public PlayerView getPlayerView() {
        return mPlayerView;
    }

    @Override
    public void clickAdImgInternal() {
    }

    /**
     * 跳过广告时停止广告视频
     */
    @Override
    public void clickCloseAdInternal() {
        PlayerController2 player = mPlayerView == null ? null : mPlayerView.getPlayer();
        if (player != null) {
            player.stop();
        }
    }

    @Override
    public void clickViewBtnInternal() {
    }

    @Override
    public void clickFullScreenInternal() {
    }

    @Override
    public void exposeStat() {
    }
}
