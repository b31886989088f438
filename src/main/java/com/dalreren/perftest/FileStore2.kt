package com.dalreren.perftest

/**
 * The static-file store; its file access is [FileUtilsHolder].
 */
object FileStore2 {
    @JvmField
    val FileUtilsHolder = com.dalreren.perftest.FileUtilsHolder
}
