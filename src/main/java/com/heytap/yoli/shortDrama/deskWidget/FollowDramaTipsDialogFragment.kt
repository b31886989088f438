/*
 * Shows a tips panel inside a COUI bottom sheet. initView hides the drag handle and inflates the
 * content layout into the panel view. It then builds a separate title layout and passes it to
 * setTitleView. bindViews wires the content button and an optional subtitle. Each clickable view
 * closes the parent sheet, and subTitle must be set before initView runs for it to show.
 */
package com.heytap.yoli.shortDrama.deskWidget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.coui.appcompat.panel.COUIBottomSheetDialogFragment
import com.coui.appcompat.panel.COUIPanelFragment
import com.dalreren.perftest.isNotNullOrEmpty
import com.heytap.yoli.component.utils.ContextHelper
import com.heytap.yoli.component.utils.StViewScaleUtils

class FollowDramaTipsDialogFragment : COUIPanelFragment() {

    var subTitle: String? = null

    override fun initView(view: View?) {
        dragView.visibility = View.GONE
        view?.setBackgroundResource(R.drawable.short_drama_panel_bg)
        // The view must be a non-null ViewGroup here, or the cast throws; the layout is attached
        // to it directly.
        val contentView = LayoutInflater.from(context)
                .inflate(R.layout.short_follow_drama_tips_layout, view as ViewGroup, true)
        // The title layout is inflated with attachToRoot false because it is handed to
        // setTitleView rather than added to the content.
        val topView = LayoutInflater.from(context).inflate(R.layout.drama_coui_panel_title_layout, contentView as ViewGroup, false)
        val titleActionBtn = topView.findViewById<TextView>(R.id.tv_title_action_btn)
        titleActionBtn.text = ContextHelper.getString(R.string.i_know)
        // The title's cancel view, its action button and the content button all close the
        // enclosing bottom sheet.
        topView.findViewById<TextView>(2131362146).setOnClickListener {
            dismissPanel()
        }
        titleActionBtn.setOnClickListener {
            dismissPanel()
        }
        setTitleView(topView)
        bindViews(contentView)
    }

    private fun bindViews(contentView: View) {
        val tvBtn = contentView.findViewById<TextView>(R.id.btn_add_to_drama_list)
        StViewScaleUtils.setScaleAnimateListener(tvBtn, false, 0.9f)
        tvBtn.setOnClickListener {
            dismissPanel()
        }

        // If subTitle is null or empty, the layout's own text stays in place.
        if (subTitle.isNotNullOrEmpty()) {
            contentView.findViewById<TextView>(R.id.tv_sub_title).text = subTitle
        }
    }

    /**
     * Nothing happens when the panel is not hosted by a COUIBottomSheetDialogFragment.
     */
    private fun dismissPanel() {
        (parentFragment as? COUIBottomSheetDialogFragment)?.dismiss()
    }
}
