package com.heytap.yoli.shortDrama

import android.content.Context
import com.alibaba.android.arouter.facade.Postcard
import com.dalreren.perftest.DeeplinkInterceptor

/**
 * The callback of a browser jump to the short-drama play page (jump type
 * [ShortDramaEntrance.SHORT_DRAMA_JUMP_TYPE]): it reports the jump handled once the postcard
 * arrives at the play page route.
 */
class BrowserShortDramaPlayRouterjumperCallback : DeeplinkInterceptor() {

    override val key: String = ShortDramaEntrance.SHORT_DRAMA_CALLBACK_KEY

    override val priority: Int = 0

    override fun onArrive(context: Context?, postcard: Postcard?): Boolean =
        postcard?.path == PLAY_PAGE_PATH

    private companion object {
        const val PLAY_PAGE_PATH = "/shortDrama/detail"
    }
}
