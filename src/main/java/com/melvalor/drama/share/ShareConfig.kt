package com.melvalor.drama.share

class ShareConfig {

    companion object {
        // WeChat app id used when creating and registering the share API
        @JvmStatic
        var appId: String = ""

        /**
         * Display name kept beside appId. Empty until assigned.
         */
        @JvmStatic
        var appName: String = ""
    }
}
