package com.dalreren.perftest

import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo

/**
 * onDramaClick passes the chosen drama, and onClose signals dismissal.
 */
interface DramaCallback {

    fun onDramaClick(dramaInfo: ShortDramaInfo)

    fun onClose()

    /** A drama refresh finished with this drama. */
    fun onSuccess(dramaInfo: ShortDramaInfo)

    /** A drama refresh got no drama. */
    fun onFailure()
}
