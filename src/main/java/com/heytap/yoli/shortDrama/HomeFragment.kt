package com.heytap.yoli.shortDrama

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.heytap.yoli.shortDrama.home.ui.HomePageFragment
import com.heytap.yoli.shortDrama.widget.welfare.BaseWelfareController

/**
 * 首页 Tab（隐私已同意时由 HomeModuleProvider 提供）：频道页之上挂福利悬浮球。
 */
class HomeFragment : HomePageFragment() {

    private var welfareWidget: BaseWelfareController? = null

    /** The welfare hover ball over the feed, or null while the welfare task is not on. */
    fun getWelfareWidget(): BaseWelfareController? = welfareWidget

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        attachWelfareWidget()
    }

    override fun onPageVisible() {
        super.onPageVisible()
        // The welfare task may have started since the view was built.
        attachWelfareWidget()
    }

    /** Adds the hover ball over the channels once the welfare task is on; the kept root view holds it across rebuilds. */
    private fun attachWelfareWidget() {
        if (welfareWidget != null || !BaseWelfareController.isWelfareEnabled()) return
        val container = view as? ViewGroup ?: return
        welfareWidget = BaseWelfareController.createController(requireActivity(), container)
    }

    override fun onDestroy() {
        welfareWidget?.onRelease()
        welfareWidget = null
        super.onDestroy()
    }

    /** A tap on the home bottom tab while it is selected refreshes the current channel. */
    fun onBottomTabClick(action: String) {
        refreshCurrentChannel(action)
    }
}
