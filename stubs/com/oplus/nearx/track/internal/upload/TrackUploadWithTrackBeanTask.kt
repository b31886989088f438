// Stand-in for the track SDK's upload of one event (com.oplus.nearx.track.internal.upload
// .TrackUploadWithTrackBeanTask), which no registry serves. d() sends the event on the SDK's thread through the SDK's
// own request (TrackUploadRequest2: $uploadHost/v3_1/{method}/{appId}), its content a one-event JSON array, gzipped,
// in Base64. The SDK takes the upload host from its cloud config, which nothing fetches here: it is the app's server
// setting (melvalor.server); unset, nothing is sent.
package com.oplus.nearx.track.internal.upload

import com.dalreren.perftest.CodecUtil
import com.dalreren.perftest.CodecUtils
import com.dalreren.perftest.LoggerFactory
import com.dalreren.perftest.RemoteConfigManager
import com.dalreren.perftest.TrackUploadRequest2
import com.dalreren.perftest.UploadTaskParams
import com.dalreren.perftest.runOnExecutor
import com.heytap.struct.webservice.WebServiceFactory
import com.oplus.nearx.track.internal.record.TrackBean
import org.json.JSONArray

class TrackUploadWithTrackBeanTask(
    private val appId: Long,
    private val remoteParams: UploadTaskParams,
    private val globalParams: UploadTaskParams,
    private val trackBean: TrackBean,
    private val remoteConfigManager: RemoteConfigManager
) {
    fun d() {
        val host = System.getProperty(WebServiceFactory.SERVER_PROPERTY)?.trimEnd('/')
        if (host.isNullOrEmpty()) {
            LoggerFactory.getLogger().b("TrackUpload", "appId=[$appId] no upload host: $trackBean not uploaded")
            return
        }
        runOnExecutor {
            val content = CodecUtil.encodeToString(CodecUtils.gzip(JSONArray().put(TrackBean.f(trackBean)).toString().toByteArray()))
            val result = TrackUploadRequest2(appId).buildRequest(host, content)
            LoggerFactory.getLogger().b(
                "TrackUpload",
                "appId=[$appId] $trackBean upload (config ${remoteParams.configKey}, ${globalParams.configKey}): ${result.code} ${result.message}"
            )
        }
    }
}
