package com.heytap.yoli.component.view.refresh

import com.scwang.smartrefresh.layout.api.RefreshHeader

/** The listeners a refresh header tells about its own refresh: started, finished, pulled back. */
interface RefreshHeaderListeners {

    interface HeaderStateListener {
        fun onHeaderStart(header: RefreshHeader?)

        fun onHeaderFinish(header: RefreshHeader?)

        fun onHeaderReset(header: RefreshHeader?)
    }
}
