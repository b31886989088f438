package com.heytap.yoli.commoninterface.state.connector

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.heytap.yoli.component.app.service.Service
import java.util.concurrent.ConcurrentHashMap

/**
 * The common parameters every statistics event carries. [setSessionId] sets the session id (the
 * user's risk level from the welfare config); [flush] drops the stored parameters (the red dot
 * after a push, ...), so they are set again from the stores they come from.
 */
@Service(path = "/state/statisticsParams")
interface IStatisticsParamsService : IProvider {

    fun setSessionId(sessionId: String?)

    fun flush()

    /** Used when no route provides the service (ProviderRegistry takes the first nested class). */
    class StatisticsParamsService : IStatisticsParamsService {
        private val params = ConcurrentHashMap<String, String>()

        override fun init(context: Context) {
        }

        override fun setSessionId(sessionId: String?) {
            if (sessionId == null) params.remove("sessionId") else params["sessionId"] = sessionId
        }

        override fun flush() {
            params.clear()
        }
    }
}
