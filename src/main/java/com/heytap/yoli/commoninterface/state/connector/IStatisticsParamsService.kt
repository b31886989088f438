package com.heytap.yoli.commoninterface.state.connector

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.heytap.yoli.component.app.service.Service
import java.util.concurrent.ConcurrentHashMap

/**
 * The common parameters every statistics event carries. [setSessionId] sets the session id (the
 * user's risk level from the welfare config); [flush] drops the cached parameters, so the next
 * read builds them again from the stores they come from (the red dot after a push, ...).
 */
@Service(path = "/state/statisticsParams")
interface IStatisticsParamsService : IProvider {

    fun setSessionId(sessionId: String?)

    fun flush()

    /** The common parameters as they stand now. */
    fun getParams(): Map<String, String>

    /** Used when no route provides the service (ProviderRegistry takes the first nested class). */
    class StatisticsParamsService : IStatisticsParamsService {
        @Volatile
        private var sessionId: String? = null

        @Volatile
        private var cached: Map<String, String>? = null

        override fun init(context: Context) {
        }

        override fun setSessionId(sessionId: String?) {
            this.sessionId = sessionId
            flush()
        }

        override fun flush() {
            cached = null
        }

        override fun getParams(): Map<String, String> {
            return cached ?: ConcurrentHashMap<String, String>().also { params ->
                sessionId?.let { params["sessionId"] = it }
                cached = params
            }
        }
    }
}
