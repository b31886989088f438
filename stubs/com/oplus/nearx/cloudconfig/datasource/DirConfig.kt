// Stand-in for the cloud-config SDK's config directory (com.oplus.nearx.cloudconfig.datasource
// .DirConfig), which no registry serves: where each config's files lie and which version of each
// is on disk.
package com.oplus.nearx.cloudconfig.datasource

import com.dalreren.perftest.FilePathProvider
import java.io.File
import java.util.concurrent.ConcurrentHashMap

class DirConfig(private val dir: File) : FilePathProvider {
    private val versions = ConcurrentHashMap<String, Int>()

    fun updateVersion(configId: String, version: Int) {
        versions[configId] = version
    }

    override fun filePath(configId: String, configVersion: Int, configType: Int, endfix: String): String =
        File(dir, "${configId}_${configVersion}_$configType$endfix").absolutePath
}
