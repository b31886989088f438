package com.heytap.common.ad.scene.patch.view.baseadview.listener;

/**
 * What a patch ad view does itself when one of its parts is tapped, before its
 * BackPatchAdActionListener hears of it; and its exposure report.
 */
public interface CommonActionListener {

    // 点击广告图片/视频
    void clickAdImgInternal();

    // 点击关闭/跳过
    void clickCloseAdInternal();

    // 点击查看详情按钮
    void clickViewBtnInternal();

    // 点击全屏按钮
    void clickFullScreenInternal();

    // 曝光上报
    void exposeStat();
}
