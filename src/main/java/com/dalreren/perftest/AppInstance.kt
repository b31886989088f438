package com.dalreren.perftest

/** Another name callers use for [AppContextHolder], the holder of the application context. */
typealias AppInstance = AppContextHolder
