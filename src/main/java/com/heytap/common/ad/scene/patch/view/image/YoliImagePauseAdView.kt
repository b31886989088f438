/*
 * Shows a pause-time image ad for a PatchAdInfo and labels its action button from the ad type and
 * the download state. showInternal loads the first image material with a non-blank url and sets
 * the brand name. Only then does it register the view itself with MarketDownloadManager, and
 * onDetachedFromWindow unregisters it. Download callbacks go through the private refreshAdState,
 * which relabels APP ads only. The public refreshAdState sets both the label and the width from
 * the ad type and install state. Image and button clicks reach handleAdClick with a click position
 * id.
 */
package com.heytap.common.ad.scene.patch.view.image

import android.content.Context
import android.util.AttributeSet
import android.view.ViewStub
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.heytap.browser.player.ui.PlayerView
import com.heytap.browser.tools.util.AppUtils
import com.heytap.common.ad.bean.AdType
import com.heytap.common.ad.constants.AdClickType
import com.heytap.common.ad.market.MarketDownloadManager
import com.heytap.common.ad.market.bean.ApkDownInfo
import com.heytap.common.ad.market.bean.DownStatus
import com.heytap.common.ad.market.interf.IDownloadObserver
import com.heytap.common.ad.scene.patch.repo.PatchAdInfo
import com.heytap.common.ad.scene.patch.repo.PatchVideoBusiness
import com.heytap.common.ad.scene.patch.view.baseadview.pausepatch.BaseImagePauseAdView
import com.heytap.common.image.widget.DrawableView
import com.heytap.common.utils.getDp

class YoliImagePauseAdView : BaseImagePauseAdView<PatchAdInfo>, IDownloadObserver {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, defStyleAttr: Int) : super(context, defStyleAttr)

    /**
     * Kept only so initView can inflate the stub once.
     */
    private var mAdPauseImageStub: ViewStub? = null

    // The bound ad must be a PatchAdInfo
    override fun getAd(): PatchAdInfo? {
        val bean = super.getAd()
        return if (bean != null) {
            // A non-null ad of any other type throws IllegalArgumentException instead of yielding
            // null.
            if (bean !is PatchAdInfo) {
                throw IllegalArgumentException()
            }
            bean
        } else {
            null
        }
    }

    override fun refreshAdState() {
        val curAdInfo = getAd() ?: return
        // The width is reset to 44dp on every call and only LINK widens it to 68dp, so a view
        // reused for a non-link ad goes back to 44dp.
        mAdState.layoutParams.width = getDp(44)
        // Example: an APP ad whose package is installed reads "open"; otherwise it reads
        // "download". Types outside the listed ones keep their current text.
        when (PatchVideoBusiness.typeCodeFrom(curAdInfo.typeCode)) {
            AdType.APP -> {
                if (AppUtils.isApkInstalled(context, curAdInfo.pkg)) {
                    mAdState.text = resources.getString(R.string.app_open)
                } else {
                    mAdState.text = resources.getString(R.string.app_download)
                }
            }
            AdType.LINK -> {
                mAdState.text = resources.getString(R.string.view_detail)
                mAdState.layoutParams.width = getDp(68)
            }
            AdType.WX_APPLET, AdType.INSTANT_APP -> {
                mAdState.text = resources.getString(R.string.open_applet)
            }
            else -> {
            }
        }
    }

    override fun getBackPatchMode(): Int = 4

    /**
     * Null when no ad is bound.
     */
    override fun getPkgName(): String? = getAd()?.pkg

    override fun getSourceModule(): Int = 1

    override fun getLayoutId(): Int = R.layout.yoli_video_patch_back_basic

    override fun getAdLocation(): String = "pause"

    override fun getAdCode(): String = "2"

    override fun getPlayerView(): PlayerView? {
        return null
    }

    override fun exposeStat() {

    }

    private fun handleAdClick(buttonId: String) {
    }


    override fun clickAdImgInternal() {
        // The image and the view button pass different position ids into the same handler.
        handleAdClick(AdClickType.AD_IMAGE.posId)
    }

    override fun clickCloseAdInternal() {

    }

    override fun clickViewBtnInternal() {
        handleAdClick(AdClickType.AD_VIEW_BTN.posId)
    }

    override fun initView() {
        mAdPauseImageStub = findViewById(R.id.ad_pause_patch_image)
        // The parent is non-null only until the stub is inflated, so a later initView skips
        // inflate(), which would throw on an inflated stub.
        if (mAdPauseImageStub!!.parent != null) {
            mAdPauseImageStub!!.inflate()
        }
        super.initView()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Undoes the listener registration made in showInternal.
        MarketDownloadManager.unRegisterListener(this)
    }

    override fun setAdViewSize(width: Int, height: Int) {
        super.setAdViewSize(width, height)
        // Each view is looked up and may be absent. The cast requires the parent to be a
        // ConstraintLayout; any other parent throws ClassCastException.
        val drawableView = findViewById<DrawableView?>(R.id.banner_image)
        if (drawableView != null) {
            val layoutParams = drawableView.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.width = width
            layoutParams.height = height
            // Assigning the params back, rather than only mutating them, makes the view request a
            // new layout.
            drawableView.layoutParams = layoutParams
        }

        val adImageView = findViewById<ImageView?>(R.id.ad_image)
        if (adImageView != null) {
            val layoutParams = adImageView.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.width = width
            layoutParams.height = height
            adImageView.layoutParams = layoutParams
        }
    }

    override fun showInternal(): Boolean {
        val curAdInfo = getAd() ?: return false
        // Stays false when no material has a url, and in that case the view is not registered for
        // download updates.
        var shouldDisplay = false
        // First image material with a non-blank url
        val adImageUrl = curAdInfo.picUrls.firstOrNull { !it.matUrl.isNullOrBlank() }?.matUrl
        if (!adImageUrl.isNullOrBlank()) {
            shouldDisplay = true
            mImageAdView.setImageUrl(adImageUrl)
            mAdName.text = curAdInfo.brandName

            // Registers on each successful show; the listener is removed only in
            // onDetachedFromWindow.
            MarketDownloadManager.registerListener(this)
        }
        return shouldDisplay
    }

    private fun refreshAdState(downInfo: ApkDownInfo?) {
        val curAdInfo = getAd() ?: return
        // Non-APP ads ignore download callbacks, so the link or applet label set by the public
        // refreshAdState is kept.
        if (AdType.APP != PatchVideoBusiness.typeCodeFrom(curAdInfo.typeCode)) {
            return
        }
        if (downInfo != null) {
            val downStatus = downInfo.status
            // Only UNINITIALIZED and INSTALLED change the label; other statuses keep the text, and
            // a null downInfo changes nothing.
            when (downStatus) {
                DownStatus.UNINITIALIZED -> {
                    mAdState.text = resources.getString(R.string.app_download)
                }
                DownStatus.INSTALLED -> {
                    mAdState.text = resources.getString(R.string.app_open)
                }
                else -> {
                }
            }
        }
    }

    override fun onDownloadStart() {

    }

    /**
     * Both observer callbacks lead to the same label update; refreshState also passes null
     * through, which is then ignored.
     */
    override fun onUpdate(downInfo: ApkDownInfo) {
        refreshAdState(downInfo)
    }

    override fun refreshState(downInfo: ApkDownInfo?) {
        refreshAdState(downInfo)
    }
}
