package com.dalreren.perftest

import android.os.Build

/**
 * Build switches of the release build: debug output, memory-test build and developer tools are off.
 */
object DebugConfig {
    const val DEBUG = false

    const val BUILD_MEM_TEST_VER = false

    /** Origin sent with the app-start report. */
    const val ORIGIN = "release"

    /** The player's decoder type is set only in builds that turn this on. */
    const val DECODER_CONFIG_ENABLED = false

    const val ENABLE_DEVELOP_TOOLS_IN_RELEASE = false

    @JvmField
    val IS_ANDROID_13_OR_LATER: Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

    val enableDevelopToolsInRelease: Boolean
        get() = ENABLE_DEVELOP_TOOLS_IN_RELEASE

    /** Debug switches that take the long / small video tabs away; both stay on in release. */
    val isLongVideoDisabled: Boolean
        get() = DEBUG

    val isSmallVideoDisabled: Boolean
        get() = DEBUG
}
