/*
 * A text view that shows an ad's app info through an inner AppInfoStat helper. Construction
 * creates the helper and links it to this view. Each wrapper method binds data through the helper
 * and returns it, so calls such as setNeedAppName and show can be chained. The helper keeps the
 * latest entity, ad location and patch ad, and registers itself as the view's click action.
 */
package com.heytap.mid_kit.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.heytap.common.ad.scene.patch.repo.PatchAdInfo
import com.heytap.common.ad.widget.AppInfoTextView
import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.video.unified.biz.entity.UnifiedMixAdEntity

import feeds.FeedsContentHelper

class AppInfoTextViewWrapper : AppInfoTextView {
    /**
     * Runs during construction for both constructors, before their bodies. Because mAppInfoStat is
     * lateinit with no initializer, the value set here is not overwritten later in declaration
     * order.
     */
    init {
        init()
    }

    private lateinit var mAppInfoStat: AppInfoStat
    /**
     * Until the helper receives this view through init, every view call it makes uses ?. and is
     * skipped.
     */
    private fun init() {
        mAppInfoStat = AppInfoStat()
        mAppInfoStat.init(this)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {}
    constructor(context: Context, attributeSet: AttributeSet, defStyle: Int) : super(
        context,
        attributeSet,
        defStyle
    ) {
    }

    fun withFeedsContentEntity(
        feedsContentEntity: UnifiedFeedsContentEntity?,
        locType: String?
    ): AppInfoStat {
        return mAppInfoStat.withFeedsContentEntity(feedsContentEntity, locType)
    }

    fun withPatchAdInfo(
        patchAdInfo: PatchAdInfo?,
        feedsContentEntity: UnifiedFeedsContentEntity?,
        locType: String?,
        singleRight: Boolean
    ): AppInfoStat {
        return mAppInfoStat.withPatchAdInfo(patchAdInfo, feedsContentEntity, locType, singleRight)
    }

    /**
     * Holds the data of the last binding and receives click callbacks from the view it was given
     * in init.
     */
    class AppInfoStat : AppInfoTextView.IOnClickAction {
        private var appInfoView: AppInfoTextView? = null
        private var feedsContentEntity: UnifiedFeedsContentEntity? = null
        private var adLocation: String? = null
        private var patchAdInfo: PatchAdInfo? = null
        fun withFeedsContentEntity(
            feedsContentEntity: UnifiedFeedsContentEntity?,
            adLocation: String?
        ): AppInfoStat {
            this.adLocation = adLocation
            this.feedsContentEntity = feedsContentEntity
            // Clears any patch ad from an earlier withPatchAdInfo call, so the helper's state
            // matches the feed entity only.
            patchAdInfo = null
            // A null entity, or a cast to UnifiedMixAdEntity that yields null, passes null app
            // info to the view.
            appInfoView?.init(
                feedsContentEntity?.let { FeedsContentHelper.castTo(it, UnifiedMixAdEntity::class.java) }
                    ?.appInfo,
                this
            )
            return this
        }

        fun withPatchAdInfo(
            patchAdInfo: PatchAdInfo?,
            feedsContentEntity: UnifiedFeedsContentEntity?,
            adLocation: String?,
            singleRow: Boolean
        ): AppInfoStat {
            this.adLocation = adLocation
            this.patchAdInfo = patchAdInfo
            this.feedsContentEntity = feedsContentEntity
            appInfoView?.init(patchAdInfo?.appInfo, this)
            // singleRow = true turns double-row display off. Only this path sets the row mode and
            // the colours; withFeedsContentEntity leaves whatever the view already had.
            appInfoView?.setDoubleRowDisplay(!singleRow)
            appInfoView?.setLinkColor(2131102580)
            appInfoView?.setDividerColor(2131102579)
            return this
        }

        private fun statAdTextClick(adClickType: String) {

        }

        fun init(appInfoView: AppInfoTextView) {
            this.appInfoView = appInfoView
        }

        override fun onClick(view: View, adClickType: String) {
            statAdTextClick(adClickType)
        }

        override fun onClickEmpty(view: View) {}
        /**
         * Returns the same helper for chaining, and does nothing to the view before init.
         */
        fun setNeedAppName(needAppName: Boolean): AppInfoStat {
            appInfoView?.setNeedAppName(needAppName)
            return this
        }

        /**
         * Shows the view only when one has been attached through init.
         */
        fun show() {
            if (appInfoView != null) {
                appInfoView?.show()
            }
        }
    }
}
