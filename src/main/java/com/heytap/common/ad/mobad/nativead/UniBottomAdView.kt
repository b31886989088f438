/*
 * Renders one native ad from the ad SDK as a bottom banner: an image or icon, the title, either
 * the description or app compliance details, and a call-to-action button styled by whether the ad
 * is a download. bindAdDataToView is the single entry point. It hands the clickable views to the
 * SDK, registers an interact listener, sizes the creative and loads it with Glide, then fills the
 * text views. Show, error, close and click events go to the listener from setAdListener, read when
 * each event fires. Every event except errors also carries the map from getStatisticsMap.
 */
package com.heytap.common.ad.mobad.nativead

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Size
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.heytap.common.ad.R
import com.heytap.common.ad.databinding.UniBottomAdViewBinding
import com.heytap.common.utils.dp
import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener
import com.heytap.msp.mobad.api.params.INativeAdvanceComplianceInfo
import com.heytap.msp.mobad.api.params.INativeAdvanceData
import com.heytap.yoli.component.utils.StViewScaleUtils
import com.dalreren.perftest.DebugConfig
import com.dalreren.perftest.FastClickUtils
import com.dalreren.perftest.Logger2
import com.dalreren.perftest.ResourceResolver
import com.dalreren.perftest.ScreenUtils2

class UniBottomAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private lateinit var binding: UniBottomAdViewBinding
    /**
     * Null until the first bindAdDataToView call; while null, dispatchTouchEvent reports no clicks
     * and the statistics fall back to "-1" values.
     */
    private var adData: INativeAdvanceData? = null
    /**
     * Optional; every callback is skipped through ?. when no listener has been set.
     */
    private var adListener: IUniBottomAdListener? = null

    init {
        initView()
    }

    private fun initView() {
        // Inflates with attachToRoot true, so the layout becomes this FrameLayout's child and
        // binding.root is that child.
        binding = UniBottomAdViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setAdListener(listener: IUniBottomAdListener) {
        adListener = listener
    }

    fun bindAdDataToView(adData: INativeAdvanceData) {
        if (DebugConfig.DEBUG)Logger2.log(TAG, "adData ${adData.stringInfo()}")
        this.adData = adData

        // The first list holds general click views and the second holds the button; both are built
        // fresh on each call from the current binding.
        adData.bindToView(
            context,
            binding.root,
            getClickViewList(),
            getBtnClickViewList()
        )
        // onClick only logs, because clicks are reported to adListener from dispatchTouchEvent
        // instead.
        adData.setInteractListener(object : INativeAdvanceInteractListener {
            override fun onShow() {
                adListener?.onAdShow(this@UniBottomAdView, adData, getStatisticsMap())
            }

            override fun onClick() {
                if (DebugConfig.DEBUG)Logger2.log("BaseUniAdView", "onClick")
            }

            override fun onError(code: Int, msg: String?) {
                adListener?.onAdError(this@UniBottomAdView, adData, code, msg)
            }
        })
        val adContentPair = getAdContentParam(adData)
        val adContentView = binding.uniAdContent
        val param = adContentView?.layoutParams as? ConstraintLayout.LayoutParams?
        param?.apply {
            this.width = adContentPair.first.width
            this.height = adContentPair.first.height
        }
        // Changing fields on the existing params does not re-layout the view, so they are assigned
        // back; if the params are not ConstraintLayout ones, param is null and the size is left
        // untouched.
        if (param != null) adContentView.layoutParams = param
        val adImageUrl = adContentPair.second
        // A null URL hides the content area entirely rather than showing an empty image.
        if (adImageUrl == null) {
            binding.uniAdContent.visibility = View.GONE
        } else {
            binding.uniAdContent.visibility = View.VISIBLE
            loadAdImage(adImageUrl)
        }

        if (DebugConfig.DEBUG)Logger2.log(TAG,"adData url ${adImageUrl}")
        setAdConsumeBtnText(adData.isDownloadType())
        binding.uniAdTvTitle.text = adData.title
        binding.uniAdTvDesc.text = adData.desc
        binding.videoMaskView.visibility = if (adData.isVideo()) View.VISIBLE else View.GONE
        // The compliance block and the description swap places. The compliance block shows only
        // for a download-type ad that has compliance info; every other ad shows the description.
        if (!adData.isDownloadType() || adData.complianceInfo == null) {
            binding.uniAdComplianceInfo.root.visibility = View.GONE
            binding.uniAdTvDesc.visibility = View.VISIBLE
        } else {
            binding.uniAdComplianceInfo.root.visibility = View.VISIBLE
            binding.uniAdTvDesc.visibility = View.GONE
            setAppComplianceInfo(adData.complianceInfo)
        }
        binding.uniAdDeleteIv.setOnClickListener {
            // A tap that FastClickUtils.isFastClick(500) reports as too quick is dropped, so
            // onAdClose is not fired again.
            if (FastClickUtils.isFastClick(500)) {
                return@setOnClickListener
            }
            adListener?.onAdClose(this, adData, getStatisticsMap())
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setAppComplianceInfo(complianceInfo: INativeAdvanceComplianceInfo?) {
        if (complianceInfo == null) return
        with(binding.uniAdComplianceInfo) {
            uniAdTvAppDesc.text = ResourceResolver.instance.getString2(R.string.bottom_ad_desc_txt)
            // The version is trimmed and prefixed, e.g. " 2.1 " becomes "v2.1".
            uniAdTvAppVersion.text = "v" + complianceInfo.appVersion.trim()
            uniAdTvAppCompany.text = complianceInfo.developerName
            // Caps the version text at 33 dp so a long version string cannot push the developer
            // name aside.
            uniAdTvAppVersion.maxWidth = 33.dp //单位dp

            adData?.bindToComplianceView(
                context,
                listOf(this.uniAdTvAppPrivacy),
                null,
                listOf(uniAdTvAppPrivilege),
                null,
                listOf(uniAdTvAppDesc),
                null
            )
        }
    }

    private fun setAdConsumeBtnText(isApp: Boolean=false) {
        val startDownloadTv = binding.startDownloadTv
        startDownloadTv.text = if (isApp) {
            ResourceResolver.instance.getString2(R.string.ad_btn_text_start_download)
        } else {
            ResourceResolver.instance.getString2(R.string.ad_btn_text_details)
        }
        // Download ads get the app selector background with the title color; others get the plain
        // selector with white text.
        startDownloadTv.setBackgroundResource(if (isApp) R.drawable.bg_bottom_ad_app_selector else R.drawable.bg_bottom_ad_selector)
        startDownloadTv.setTextColor(ResourceResolver.instance.getColor(if (isApp) R.color.st_title_cl else R.color.st_white_cl))

         StViewScaleUtils.attachScaleListeners(startDownloadTv)
    }

    private fun loadAdImage(url: String) {
        Glide.with(context)
            .load(url)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Load failures are reported with code -1 and the Glide message. Returning
                    // false leaves Glide's own failure handling in place.
                    adListener?.onAdError(this@UniBottomAdView, adData, -1, e?.message)
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide put the drawable into uniAdImg as usual.
                    return false
                }
            })
            .into(binding.uniAdImg)
    }

    /**
     * 会走到平台的广告点击事件
     */
    private fun getBtnClickViewList(): MutableList<View?> {
        return mutableListOf(
            binding.startDownloadTv
        )
    }

    /**
     * 会走到平台的广告点击事件
     */
    private fun getClickViewList(): MutableList<View?> {
        return mutableListOf(
            binding.uniAdContent,
            binding.uniAdTvDesc,
            binding.uniAdTvTitle,
            binding.uniAdTvDesc,
            binding.uniAdComplianceInfo.root,
            binding.root
        )
    }

    /**
     * Every ACTION_UP inside this view counts as an ad click unless it lands on the close icon. A
     * lift on the title fires onAdClick, while a lift on uniAdDeleteIv fires only onAdClose
     * through its click listener. The event is still passed to super afterwards so child views
     * handle it normally.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null && ev.actionMasked == MotionEvent.ACTION_UP) {
            adData?.let { nativeAdData ->
                if (!ScreenUtils2.isTouchInsideView(binding.uniAdDeleteIv, ev)) {
                    adListener?.onAdClick(this, nativeAdData, getStatisticsMap())
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun getAdContentParam(adData: INativeAdvanceData) : Pair<Size,String?> {
        // Sizes are in dp until converted at the end; 42 x 42 is the default for type 3 and any
        // unlisted type.
        var contentWidth = 42
        var contentHeight = 42
        when (adData?.creativeType) {
            3 -> {
                contentHeight = 42
                contentWidth = 42
            }

            13, 6 -> {
                contentWidth = 75
                contentHeight = 42
            }

            7, 8->{
                contentWidth = 64
                contentHeight = 42
            }

            15, 16->{
                contentWidth = 30
                contentHeight = 53
            }

            else->{
                contentHeight = 42
                contentWidth = 42
            }
        }
        // Type 3 (icon) uses only the first icon. Other types prefer the first image, then fall
        // back to the first icon, which also forces 42 x 42. For example, type 15 with images
        // yields 30 x 53, but with only icons it yields 42 x 42. With neither images nor icons the
        // URL is null.
        val urlStr: String?
        if (adData?.creativeType == 3) {
            //icon类型
            urlStr = adData.iconFiles?.getOrNull(0)?.getUrl()
        } else {
            if (!adData.imgFiles.isNullOrEmpty()) {
                urlStr = adData.imgFiles[0]?.getUrl()
            } else if (!adData.iconFiles.isNullOrEmpty()) {
                urlStr = adData.iconFiles[0]?.getUrl()
                contentWidth = 42
                contentHeight = 42
            }else{
                urlStr = null
            }
        }
        // The .dp extension converts both values before they are wrapped in Size, which the caller
        // copies into the layout params.
        val width = contentWidth.dp
        val height = contentHeight.dp

        return Pair(Size(width, height), urlStr)
    }

    /**
     * Makes the same URL choice as getAdContentParam but does not touch the size.
     */
    private fun getAdImageUrl(adData: INativeAdvanceData) : String?{
        var urlStr: String?=null
        if (adData?.creativeType == 3) {
            //icon类型
            urlStr = adData.iconFiles?.getOrNull(0)?.getUrl()
        } else {
            if (!adData.imgFiles.isNullOrEmpty()) {
                urlStr = adData.imgFiles[0]?.getUrl()
            } else if (!adData.iconFiles.isNullOrEmpty()) {
                urlStr = adData.iconFiles[0]?.getUrl()
            }
        }
        return urlStr
    }


    companion object {
        const val TAG = "UniBottomAdView"
    }

    /**
     * Built on each call from the current adData, so it reflects the latest bind. linkedMapOf
     * keeps the keys in insertion order. A missing bidId or title becomes "-1", and adType is
     * "video" only when isVideo() is true.
     */
    private fun getStatisticsMap(): HashMap<String, String> {
        return linkedMapOf(
            "adSource" to "unionSdk",
            "adLocation" to "feedsAdUnderInnerShortDrama",
            "adId" to (adData?.bidId ?: "-1"),
            "adTitle" to (adData?.title ?: "-1"),
            "adType" to (if (adData?.isVideo() == true) "video" else "image")
        )
    }
}
