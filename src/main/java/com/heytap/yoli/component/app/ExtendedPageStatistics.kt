package com.heytap.yoli.component.app

import androidx.annotation.CallSuper
import com.heytap.yoli.component.stat.bean.PageParams

interface ExtendedPageStatistics : PageStatistics {
    fun extraPageParams(): PageParams?

    @CallSuper
    override fun pageParams(): PageParams? {
        // Page params come solely from extraPageParams.
        return extraPageParams()
    }

    override fun skipStat(): Boolean {
        // Always true, so implementers of this interface skip statistics unless they override it.
        return true
    }
}
