/*
 * Declares what a patch ad view shown during video playback must do. It receives ad beans with
 * stat info, reports whether an ad shows at a given time, and exposes its view, ad code, location
 * and player view. It also reacts to fullscreen, picture-in-picture, close and back-navigation
 * events. Many members have empty or false default bodies, so an implementer overrides only what
 * it needs.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.heytap.common.ad.api

import android.view.View
import android.view.ViewGroup

import com.heytap.browser.player.ui.PlayerView
import com.heytap.common.ad.scene.patch.bean.ExtraInfo
import com.heytap.common.ad.scene.patch.bean.PatchAdBean
import com.heytap.common.ad.scene.patch.bean.PatchAdStatInfo
import com.heytap.common.ad.scene.patch.interf.BackPatchAdActionListener

interface IPatchAdView<T : PatchAdBean> :
    IPatchPlayCountdown {  // 展示播放中贴片广告View对应的接口

    // 设置广告数据
    @JvmDefault
    fun setData(
        ads: List<PatchAdBean>,
        statInfo: PatchAdStatInfo
    ) {
        // Passes null extra info, so implementers only have to write the three-argument version.
        setData(ads, statInfo, null)
    }

    fun setData(
        ads: List<PatchAdBean>,
        patchAdStatInfo: PatchAdStatInfo,
        extraInfo: ExtraInfo?
    )

    //**************广告相关*************//
    // 探测广告
    fun show(time: Long): Boolean {
        // This default ignores the time and reports that no ad was shown; the two-argument
        // overload has no default and must be implemented.
        return false
    }

    // 探测广告
    fun show(time: Long, isLifecycleResume: Boolean): Boolean

    // 当前广告
    fun getAd(): PatchAdBean?

    @JvmDefault
    fun reimbursePlay(): Boolean {
        return false
    }

    // 返回广告View的对象
    fun getAdView(): View

    // 返回广告位id
    fun getAdCode(): String

    // 返回播放器view
    fun getPlayerView(): PlayerView?

    // 隐藏或显示非广告view
    @JvmDefault
    fun hideOrShowContent(isVisible: Boolean) {}

    // 重置
    fun reset()

    // 设置播放器事件监听
    @JvmDefault
    fun setOutIAdPlayerListener(listener: IVideoAdPlayerViewListener?) {}

    // 设置是否处于画中画模式
    @JvmDefault
    fun setIsInPipMode(isInPictureInPictureMode: Boolean) {}

    // 隐藏全屏按钮
    @JvmDefault
    fun hideFullScreenButton() {}

    // 返回时广告播放策略
    fun getBackPatchMode(): Int

    // 设置返回事件
    fun setActionListener(listener: BackPatchAdActionListener?)

    // 是否点击过关闭
    val hasRemove: Boolean

    // 统计广告被关闭
    @JvmDefault
    fun statAdCloseClick() {}

    // 查找广告view
    fun findPatchAdView(backPatchMode: Int): IPatchAdView<T>?

    // 将广告view移除
    fun removeViewFrom(container: ViewGroup)

    // 广告位所在位置
    fun getAdLocation(): String

    // 旋转屏幕回调
    @JvmDefault
    fun onFullScreenChanged(isFullScreen: Boolean){}

    // 画中画模式回调
    @JvmDefault
    fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean){}

    // 点击画中画时触发事件
    @JvmDefault
    fun clickPipAdLink() {}
}
