/*
 * Exposes the file at the trace's config path as a one-element query result and notifies a single
 * listener when that file changes. query and onConfigChanged reread the path from configTrace each
 * time, so the held File follows path changes. setFileListener can fire the new listener at once
 * for some config types.
 */
package com.dalreren.perftest

import java.io.File

class ConfigFileProvider(private val configTrace: ConfigTrace) :
    ConfigProvider2<File> {
    private val configId = configTrace.configId()

    private var file: File = File(configTrace.configPath())
    private var fileListener: ((configId: String, file: File) -> Unit)? = null

    private fun notifyFileListener() {
        fileListener?.invoke(configId, file)
    }

    override fun hasInit(): Boolean {
        return file.exists()
    }

    override fun query(queryParams: EntityQueryParams): List<File> {
        if (file.absolutePath != configTrace.configPath()) {
            file = File(configTrace.configPath())
        }
        return listOf(file)
    }

    fun setFileListener(listener: (configId: String, file: File) -> Unit) {
        // A listener equal to the current one is ignored, so registering it again causes no extra
        // notification.
        if (fileListener != listener) {
            this.fileListener = listener
            if (configTrace.configType().isEndingWithOne() || configTrace.configType().isAtLeast200()) {
                notifyFileListener()
            }
        }
    }

    override fun onConfigChanged(configId: String, version: Int, configName: String) {
        val configFile = File(configTrace.configPath())
        // A negative version counts only when the file is missing and the id matches. Otherwise a
        // matching id needs an existing file, so version 3 with no file on disk notifies nobody.
        if (version < 0
            && !configFile.exists()
            && configTrace.configId() == configId
        ) {
            file = File(configTrace.configPath())
            notifyFileListener()
        } else {
            if (configTrace.configId() == configId
                && configFile.exists()
            ) {
                file = configFile
                notifyFileListener()
            }
        }

    }

}
