package com.heytap.common.ad.scene.patch.view.baseadview.backpatch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.browser.player.ui.PlayerView;
import com.heytap.common.ad.R;
import com.heytap.common.ad.scene.patch.bean.PatchAdBean;
import com.heytap.common.ad.scene.patch.view.baseadview.AllPatchBackAdView;
import com.heytap.common.image.widget.DrawableView;

/**
 * 图片类的后贴片广告: shows the ad image for a fixed time, counting the seconds down in the top
 * bar, then tells the listener the ad is complete.
 */
public abstract class BaseImageBackPatchAdView<T extends PatchAdBean> extends AllPatchBackAdView<T> {

    // 图片广告展示的秒数
    public static final int IMAGE_SHOW_SECONDS = 5;

    public DrawableView mAdImg;

    private Handler mHandler;
    // 已展示的秒数
    private int mShowSecond;
    private final Runnable mCountDownTask = this::countDown;

    public BaseImageBackPatchAdView(@NonNull Context context) {
        super(context);
    }

    public BaseImageBackPatchAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseImageBackPatchAdView(@NonNull Context context, @LayoutRes int layoutId) {
        super(context, layoutId);
    }

    @CallSuper
    @Override
    public void initView() {
        super.initView();
        mAdImg = findViewById(R.id.adm_img);
        if (mAdImg != null) {
            mAdImg.setOnClickListener(this);
        }
    }

    /**
     * 展示广告图片并开始倒计时
     *
     * @return 是否展示成功
     */
    public abstract boolean showInternal();

    @Override
    public boolean show(long time, boolean isLifecycleResume) {
        if (getAd() == null || !showInternal()) {
            return false;
        }
        setVisibility(VISIBLE);
        exposeStat();
        return true;
    }

    /**
     * Each tick shows the seconds left; when none are left the listener hears the ad completed.
     */
    public void scheduleCountDown(long delayMillis) {
        Handler handler = getCountDownHandler();
        handler.removeCallbacks(mCountDownTask);
        handler.postDelayed(mCountDownTask, delayMillis);
    }

    private void countDown() {
        if (!isAttachedToWindow() || getAd() == null) {
            return;
        }
        int remain = IMAGE_SHOW_SECONDS - mShowSecond;
        if (remain <= 0) {
            if (mActionListener != null) {
                mActionListener.onAdPlayerComplete(this);
            }
            return;
        }
        refreshCountDownUI(remain);
        mShowSecond++;
        scheduleCountDown(1000);
    }

    private Handler getCountDownHandler() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }

    @Override
    public long getCurrentTime() {
        return mShowSecond * 1000L;
    }

    @Override
    public void pauseCountDown() {
        getCountDownHandler().removeCallbacks(mCountDownTask);
    }

    @Override
    public void continueCountDown() {
        if (getAd() != null && getVisibility() == VISIBLE) {
            scheduleCountDown(1000);
        }
    }

    @Override
    public void reset() {
        super.reset();
        // reset also runs from the constructor chain's detach path, before the handler exists
        if (mHandler != null) {
            mHandler.removeCallbacks(mCountDownTask);
        }
        mShowSecond = 0;
    }

    @Nullable
    @Override
    public PlayerView getPlayerView() {
        return null;
    }
}
