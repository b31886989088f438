// Stand-in for the cloud-config SDK's data source manager (com.oplus.nearx.cloudconfig.datasource
// .DataSourceManager), which no registry serves: nothing is downloaded here; results, new versions
// and failures are logged.
package com.oplus.nearx.cloudconfig.datasource

import android.util.Log
import com.dalreren.perftest.ConfigInfo

class DataSourceManager {

    fun onResult(configInfo: ConfigInfo) {
        Log.d(TAG, "config loaded: $configInfo")
    }

    fun onNewVersion(configId: String, configType: Int, version: Int) {
        Log.d(TAG, "new version of [$configId] (type $configType): $version, not downloaded here")
    }

    fun onFailure(throwable: Throwable) {
        Log.w(TAG, "config load failed: $throwable")
    }

    private companion object {
        const val TAG = "DataSourceManager"
    }
}
