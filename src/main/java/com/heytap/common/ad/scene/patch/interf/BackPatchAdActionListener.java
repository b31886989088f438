package com.heytap.common.ad.scene.patch.interf;

import android.view.View;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 暂停广告的响应事件
 */
public interface BackPatchAdActionListener {

    /**
     * 没有操作广告
     * <p>
     * NO_ACTION_AD = -1
     * </p>
     */
    int NO_ACTION_AD = -1;
    /**
     * 点击关闭按钮，跳过广告
     * <p>
     * SKIP_AD = 0
     * </p>
     */
    int SKIP_AD = 0;
    /**
     * 点击支持正片按钮，购买会员
     * <p>
     * BUY_VIP = 1
     * </p>
     */
    int BUY_VIP = 1;

    /**
     * The annotation is source-retained, so it only guides lint checks; any int still compiles at
     * call sites.
     */
    @IntDef({NO_ACTION_AD, SKIP_AD, BUY_VIP,})
    @Retention(RetentionPolicy.SOURCE)
    @interface CloseAdType {
    }

    /**
     * 跳过广告事件回调
     */
    void onAdCloseClick(View view, @CloseAdType int type, boolean manual);

    /**
     * 广告点击事件回调
     */
    void onAdClick(View view);

    /**
     * Called after the full-screen button is handled inside the view itself.
     */
    void onFullScreenClick(View view);

    /**
     * Only the long-video view has a back button that reports through here.
     */
    void onBackClick(View view);

    void detachPlayer();

    /**
     * @param canSkip            是否可以跳过
     * @param advertType         广告位置
     */
    void onAdStartShow(boolean canSkip, String advertType);

    /**
     * Default methods are optional hooks; implementers that ignore these events need not override
     * them.
     */
    default void onAdPlayerStop(View view) {
    }

    /**
     * 当前广告播放完成
     *
     * @param view 广告的view
     */
    default void onAdPlayerComplete(View view) {
    }

    default void attachPlayer() {
    }
}
