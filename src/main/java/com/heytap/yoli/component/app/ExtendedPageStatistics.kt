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
        // The page id decides, as for any page: an unset page id skips statistics.
        return super.skipStat()
    }
}
