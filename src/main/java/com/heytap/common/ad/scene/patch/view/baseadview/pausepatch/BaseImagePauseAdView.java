package com.heytap.common.ad.scene.patch.view.baseadview.pausepatch;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.common.ad.R;
import com.heytap.common.ad.scene.patch.bean.PatchAdBean;
import com.heytap.common.ad.scene.patch.view.baseadview.AllPatchBackAdView;
import com.heytap.common.image.widget.DrawableView;

/**
 * 图片类的暂停广告: the ad image, the advertiser's name and a state button (download / open /
 * view), shown while the video is paused.
 */
public abstract class BaseImagePauseAdView<T extends PatchAdBean> extends AllPatchBackAdView<T> {

    public DrawableView mImageAdView;
    public TextView mAdName;
    public TextView mAdState;

    // 开始展示的时间, 未展示时为 0
    private long mShowStartTime;

    public BaseImagePauseAdView(@NonNull Context context) {
        super(context);
    }

    public BaseImagePauseAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseImagePauseAdView(@NonNull Context context, @LayoutRes int layoutId) {
        super(context, layoutId);
    }

    @CallSuper
    @Override
    public void initView() {
        super.initView();
        mImageAdView = findViewById(R.id.banner_image);
        mAdName = findViewById(R.id.ad_name);
        mAdState = findViewById(R.id.ad_state);
        if (mImageAdView != null) {
            mImageAdView.setOnClickListener(v -> {
                clickAdImgInternal();
                if (mActionListener != null) {
                    mActionListener.onAdClick(this);
                }
            });
        }
        if (mAdState != null) {
            mAdState.setOnClickListener(v -> {
                clickViewBtnInternal();
                if (mActionListener != null) {
                    mActionListener.onAdClick(this);
                }
            });
        }
    }

    /**
     * 展示广告图片
     *
     * @return 是否展示成功
     */
    public abstract boolean showInternal();

    /**
     * 刷新按钮的文字(下载/打开/查看详情)
     */
    public abstract void refreshAdState();

    @Override
    public boolean show(long time, boolean isLifecycleResume) {
        if (getAd() == null || !showInternal()) {
            return false;
        }
        refreshAdState();
        setVisibility(VISIBLE);
        mShowStartTime = SystemClock.elapsedRealtime();
        exposeStat();
        return true;
    }

    /**
     * 暂停广告已展示的时间
     */
    @Override
    public long getCurrentTime() {
        return mShowStartTime == 0 ? 0 : SystemClock.elapsedRealtime() - mShowStartTime;
    }

    /**
     * 暂停广告跟随视频的全屏状态, 自身不做处理
     */
    @Override
    public void clickFullScreenInternal() {
    }

    @Override
    public void reset() {
        super.reset();
        mShowStartTime = 0;
    }
}
