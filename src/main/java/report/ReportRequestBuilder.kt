package report

import com.dalreren.perftest.PageContext
import com.dalreren.perftest.applyModuleParams
import com.dalreren.perftest.applyShortDramaInfo
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.component.stat.bean.ModuleParams

/** Adds the module and the drama to a report started by [ReporterFactory]; later values win on shared keys. */
object ReportRequestBuilder {

    @JvmStatic
    fun withModuleParams(request: PageContext, moduleParams: ModuleParams): PageContext =
        request.applyModuleParams(moduleParams)

    @JvmStatic
    fun withShortDramaInfo(request: PageContext, info: ShortDramaInfo): PageContext =
        request.applyShortDramaInfo(info, info.currentEpisode)
}
