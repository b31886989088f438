/*
 * Configures the mid-roll video patch ad by inflating the mid-roll player stub and returning fixed
 * mid-roll identifiers. Skip rules come from the mid-patch ad config in AdInterface, which falls
 * back to no skipping and five seconds when that config is null.
 */
package com.heytap.common.ad.scene.patch.view.video

import android.content.Context
import android.util.AttributeSet
import android.view.ViewStub
import com.heytap.common.ad.api.AdInterface

class LongVideoMidPatchAdView : LongVideoAbsPatchAdView {


    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    constructor(context: Context, defStyleAttr: Int) : super(context, defStyleAttr)

    override fun initView() {
        // A ViewStub loses its parent once inflated, so the parent check stops a second initView
        // call from inflating it again, which would throw.
        mAdVideoStub = findViewById<ViewStub>(R.id.stub_mid_patch_video_player)
        mAdVideoStub?.apply {
            if (parent != null) {
                inflate()
            }
        }
        super.initView()
        handleConfig()
    }

    override fun getAdType(): String {
        return "video"
    }

    override fun canSkip(): Boolean {
        return AdInterface.mYoliMidPatchAdConfigInter?.canSkip() ?: false
    }

    override fun getSkipTime(): Long {
        // The config value is treated as seconds and scaled to milliseconds, so a configured 3
        // yields 3000 and a missing config yields 5000.
        return (
            AdInterface.mYoliMidPatchAdConfigInter
                ?.getSkipTime() ?: 5L
            ) * 1000
    }

    override fun getAdCode(): String {
        return ""
    }

    override fun getAdLocation(): String {
        return "midRoll"
    }

    override fun getBackPatchMode(): Int {
        return 6
    }

    override fun getSourceModule(): Int {
        return 3
    }
}
