package com.heytap.common.ad.scene.patch.view.baseadview.backpatch;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.browser.player.ui.PlayerView;
import com.heytap.common.ad.R;
import com.heytap.common.ad.api.IVideoAdPlayerViewListener;
import com.heytap.common.ad.bean.AdVideoStatistic;
import com.heytap.common.ad.playerview.LongVideoAdPlayerView;
import com.heytap.common.ad.scene.patch.bean.PatchAdBean;
import com.heytap.common.ad.scene.patch.view.baseadview.AllPatchBackAdView;

/**
 * 视频类的后贴片广告: plays the ad video in its LongVideoAdPlayerView, counts the seconds left of
 * the video down in the top bar, and tells the listener when the video ends.
 */
public abstract class BaseVideoBackPatchAdView<T extends PatchAdBean> extends AllPatchBackAdView<T> {

    public LongVideoAdPlayerView mLongVideoAdPlayerView;

    // 开始播放广告的位置
    public long mPlayCurrentTime;

    @Nullable
    private AdVideoStatistic mAdVideoStatistic;

    public BaseVideoBackPatchAdView(@NonNull Context context) {
        super(context);
    }

    public BaseVideoBackPatchAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseVideoBackPatchAdView(@NonNull Context context, @LayoutRes int layoutId) {
        super(context, layoutId);
    }

    @CallSuper
    @Override
    public void initView() {
        super.initView();
        mLongVideoAdPlayerView = findViewById(R.id.player_view);
        if (mLongVideoAdPlayerView != null) {
            mLongVideoAdPlayerView.setSourceModule(getSourceModule());
            mLongVideoAdPlayerView.setPlayerViewListener(createPlayerViewListener());
        }
    }

    /**
     * initView runs from the constructor, before this class's fields are set, so the listener is
     * made here rather than held in a field.
     */
    private IVideoAdPlayerViewListener createPlayerViewListener() {
        return new IVideoAdPlayerViewListener() {
            @Override
            public void onRenderStart() {
                exposeStat();
            }

            @Override
            public void onPositionUpdate(long position) {
                LongVideoAdPlayerView playerView = mLongVideoAdPlayerView;
                if (playerView == null || playerView.getPlayer() == null) {
                    return;
                }
                long remain = playerView.getPlayer().getDuration() - position;
                refreshCountDownUI((int) Math.max(0, (remain + 999) / 1000));
            }

            @Override
            public void onCompleted() {
                if (mActionListener != null) {
                    mActionListener.onAdPlayerComplete(BaseVideoBackPatchAdView.this);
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
        };
    }

    /**
     * 设置广告视频并开始播放
     *
     * @return 是否展示成功
     */
    public abstract boolean showInternal();

    @Override
    public boolean show(long time, boolean isLifecycleResume) {
        if (getAd() == null) {
            return false;
        }
        mPlayCurrentTime = time;
        if (!showInternal()) {
            return false;
        }
        setVisibility(VISIBLE);
        return true;
    }

    public void setAdVideoStatistic(@Nullable AdVideoStatistic adVideoStatistic) {
        mAdVideoStatistic = adVideoStatistic;
    }

    @Nullable
    public AdVideoStatistic getAdVideoStatistic() {
        return mAdVideoStatistic;
    }

    /**
     * 广告视频当前播放的位置, 没有播放器时为开始播放的位置
     */
    @Override
    public long getCurrentTime() {
        LongVideoAdPlayerView playerView = mLongVideoAdPlayerView;
        if (playerView != null && playerView.getPlayer() != null) {
            return playerView.getPlayer().getCurrentPosition();
        }
        return mPlayCurrentTime;
    }

    @Nullable
    @Override
    public PlayerView getPlayerView() {
        return mLongVideoAdPlayerView;
    }
}
