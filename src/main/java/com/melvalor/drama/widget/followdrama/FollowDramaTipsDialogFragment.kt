/*
 * Bottom panel content that shows a follow-drama tip with a fixed title and an optional subtitle.
 * initView hides the drag handle, inflates the body into the panel's view and builds a custom
 * title bar, then binds the confirm button and the subtitle. Both the header and the confirm
 * button close the enclosing COUIBottomSheetDialogFragment through dismissPanel.
 */
package com.melvalor.drama.widget.followdrama

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.coui.appcompat.panel.COUIBottomSheetDialogFragment
import com.coui.appcompat.panel.COUIPanelFragment
import com.heytap.yoli.component.utils.StViewScaleUtils
import com.dalreren.perftest.ResourceResolver
import com.dalreren.perftest.hasText

class FollowDramaTipsDialogFragment : COUIPanelFragment() {
    /**
     * Only bindViews reads this value, so it must be set before initView runs. When hasText is
     * false, the layout's own subtitle text stays in place.
     */
    var subTitle: String? = null
    private var title: String? = ResourceResolver.instance.getString2(R.string.follow_drama_tips_title)

    private fun bindViews(parentView: View) {
        val tvConfirm = parentView.findViewById<TextView>(R.id.tvConfirm)
        StViewScaleUtils.setScaleAnimateListener(tvConfirm, false, 0.9f)
        tvConfirm.setOnClickListener {
            dismissPanel()
        }
        if (subTitle.hasText()) {
            parentView.findViewById<TextView>(R.id.tv_subtitle).text = subTitle
        }
    }

    override fun initView(view: View?) {
        getDragView().visibility = View.GONE
        view?.setBackgroundResource(R.drawable.coui_dialog_bottom_normal_background)
        val parentView =
            LayoutInflater.from(context).inflate(R.layout.dialog_bottom_content, view as ViewGroup, true)
        val titleView =
            LayoutInflater.from(context)
                .inflate(R.layout.layout_bottom_panel_custom_navigation_bar, parentView as ViewGroup, false)

        titleView.findViewById<TextView>(R.id.panel_title).text = title
        titleView.findViewById<TextView>(R.id.panel_header).setOnClickListener {
            dismissPanel()
        }
        setTitleView(titleView)
        bindViews(parentView)
    }

    /**
     * This returns false when the fragment is not hosted by a COUIBottomSheetDialogFragment, and
     * in that case dismissPanel does nothing.
     */
    fun isShowing(): Boolean = (parentFragment as? COUIBottomSheetDialogFragment)?.isVisible ?: false

    fun dismissPanel() {
        (parentFragment as? COUIBottomSheetDialogFragment)?.let {
            it.dismiss()
        }
    }
}
