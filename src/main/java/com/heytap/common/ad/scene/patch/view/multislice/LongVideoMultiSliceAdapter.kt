package com.heytap.common.ad.scene.patch.view.multislice

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.heytap.common.ad.bean.SpecCode
import com.heytap.common.ad.scene.patch.bean.ExtraInfo
import com.heytap.common.ad.scene.patch.bean.PatchAdStatInfo
import com.heytap.common.ad.scene.patch.interf.BackPatchAdActionListener
import com.heytap.common.ad.scene.patch.repo.PatchAdInfo
import com.heytap.common.ad.scene.patch.view.multislice.listener.MultiAdListener
import com.heytap.common.ad.scene.patch.view.video.LongVideoPrePatchAdView

/**
 * The slices of a multi-slice pre-roll ad, one page each: every slice is a pre-roll patch ad view
 * in its own frame. A video slice shows its first image as a cover and starts playing; an image
 * slice shows its image and counts as playing at once.
 */
class LongVideoMultiSliceAdapter(
    private val context: Context,
    private val ads: ArrayList<PatchAdInfo>
) : RecyclerView.Adapter<LongVideoMultiSliceAdapter.SliceHolder>() {

    var multiAdListener: MultiAdListener? = null

    private var statInfo: PatchAdStatInfo = PatchAdStatInfo()
    private var extraInfo: ExtraInfo? = null
    private var actionListener: BackPatchAdActionListener? = null

    fun setData(
        dataList: List<PatchAdInfo>,
        statInfo: PatchAdStatInfo,
        extraInfo: ExtraInfo?,
        actionListener: BackPatchAdActionListener
    ) {
        ads.clear()
        ads.addAll(dataList)
        this.statInfo = statInfo
        this.extraInfo = extraInfo
        this.actionListener = actionListener
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = ads.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SliceHolder {
        val frame = FrameLayout(context)
        frame.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        return SliceHolder(frame)
    }

    override fun onBindViewHolder(holder: SliceHolder, position: Int) {
        val ad = ads[position]
        val frame = holder.itemView as FrameLayout
        frame.removeAllViews()
        val adView = LongVideoPrePatchAdView(context)
        frame.addView(
            adView, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        // the listener has to be set before setData, which reports the ad's start to it
        adView.setActionListener(actionListener)
        adView.multiAdListener = multiAdListener
        adView.setData(listOf(ad), statInfo, extraInfo)
        adView.showFirstFrame()
        if (ad.specCode == SpecCode.LARGE_IMAGE.code) {
            multiAdListener?.onAdPlay()
        } else {
            adView.show(0, true)
        }
    }

    class SliceHolder(itemView: FrameLayout) : RecyclerView.ViewHolder(itemView)
}
