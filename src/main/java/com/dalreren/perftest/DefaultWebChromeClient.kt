package com.dalreren.perftest

/** Another name callers use for [BaseWebChromeClient], the app's plain web chrome client. */
typealias DefaultWebChromeClient = BaseWebChromeClient
