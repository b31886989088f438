/*
 * Shows a post-roll image ad for a PatchAdInfo. showInternal loads the first image material that
 * has a non-blank url, starts the countdown at 0 and then sets up the detail button. For app ads,
 * the button is bound to the package and registered with both download managers. Other ads get
 * fixed text and no package. initView inflates the image stub before the base setup runs, and
 * leaving the window drops the package listener again.
 */
package com.heytap.common.ad.scene.patch.view.image

import android.content.Context
import android.util.AttributeSet
import android.view.ViewStub
import com.heytap.common.ad.bean.AdType
import com.heytap.common.ad.log.utils.AdStatCountObject
import com.heytap.common.ad.market.MarketDownloadManager
import com.heytap.common.ad.scene.patch.repo.PatchAdInfo
import com.heytap.common.ad.scene.patch.utils.PatchDownAdObserverManager
import com.heytap.common.ad.scene.patch.view.baseadview.backpatch.BaseImageBackPatchAdView
import com.heytap.common.ad.stat.LogBusinessAdReport
import com.heytap.common.utils.getDp
import logging.Logger

open class YoliImageBackPatchAdView : BaseImageBackPatchAdView<PatchAdInfo> {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, defStyleAttr: Int) : super(context, defStyleAttr)

    /**
     * Kept only so initView can inflate the stub once.
     */
    private var mAdImageStub: ViewStub? = null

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

    override fun getSourceModule(): Int = 0

    override fun getLayoutId(): Int = R.layout.yoli_video_patch_back_basic

    override fun getAdLocation(): String = "post-roll"

    /**
     * This code is also put into the advert that initButtonText registers with the download
     * observer.
     */
    override fun getAdCode(): String = "3"


    override fun getBackPatchMode(): Int = 1

    private fun initButtonText(bean: PatchAdInfo) {
        // App ads get a button that follows the download state of bean.pkg and is 44dp wide.
        if (bean.isAppType) {
            if (mViewDetailBtn == null) {
                return
            }

            // Sets the button's state for this package before it is registered as a listener.
            updateState(mViewDetailBtn, bean.pkg)

            mViewDetailBtn?.setPkgName(bean.pkg)
            MarketDownloadManager.registerListener(mViewDetailBtn)
            // The advert carries this view's stat position, the click count at this moment, the
            // placement id and this view's ad code.
            PatchDownAdObserverManager.getInstance().register(
                bean.pkg,
                LogBusinessAdReport.convertToAdvert(
                    bean,
                    mAdStatInfo.position,
                    AdStatCountObject.adClickCounter.getCurrentCount(),
                    bean.posId,
                    "",
                    getAdCode()
                )
            )
            mViewDetailBtn.setHeigthAndWidth(getDp(44), getDp(24))
        } else {
            // Non-app ads clear the package and unregister the button, so a button reused from an
            // earlier app ad stops following downloads.
            mViewDetailBtn?.setPkgName(null)
            MarketDownloadManager.unRegisterListener(mViewDetailBtn)
            mViewDetailBtn.switchHighLightModeDirectly()
            mViewDetailBtn.setProgress(0)
            // Instant apps and applets share the "open applet" text at 44dp; every other type
            // reads "view detail" at 68dp, and both are 24dp high.
            if (AdType.INSTANT_APP.type == bean.typeCode || bean.isAppletType) {
                mViewDetailBtn.setText(context.getString(R.string.open_applet))
                mViewDetailBtn.setHeigthAndWidth(getDp(44), getDp(24))
            } else {
                mViewDetailBtn.setText(context.getString(R.string.view_detail))
                mViewDetailBtn.setHeigthAndWidth(getDp(68), getDp(24))
            }
        }
    }

    override fun exposeStat() {
    }

    override fun clickAdImgInternal() {

    }

    override fun clickCloseAdInternal() {

    }

    override fun clickViewBtnInternal() {

    }

    override fun clickFullScreenInternal() {

    }

    override fun initView() {
        mAdImageStub = findViewById(R.id.ad_patch_image)
        // The parent is non-null only until the stub is inflated, so a later initView skips
        // inflate(), which would throw on an inflated stub.
        if (mAdImageStub!!.parent != null) {
            mAdImageStub!!.inflate()
        }
        // Inflation comes first so the inflated image views exist when the base setup runs.
        super.initView()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Undoes the package binding and listener registration made for app ads in initButtonText.
        mViewDetailBtn?.setPkgName(null)
        MarketDownloadManager.unRegisterListener(mViewDetailBtn)
    }

    override fun showInternal(): Boolean {
        val curAdInfo = getAd() ?: return false
        // First image material with a non-blank url
        val adImageUrl = curAdInfo.picUrls.firstOrNull { !it.matUrl.isNullOrBlank() }?.matUrl
        // Example: picUrls holding a null url and then "a.jpg" yields "a.jpg". An empty list, or
        // one where every url is blank, logs a warning and returns false.
        if (adImageUrl.isNullOrBlank()) {
            Logger.w(TAG, "there is no patch ad image url")
            return false
        }
        mAdImg.setImageUrl(adImageUrl)
        // The button is set up last, after the image and countdown.
        scheduleCountDown(0)
        initButtonText(curAdInfo)
        return true
    }
}
