package com.dalreren.perftest

/**
 * The callback a [CollectionController] is handed, under another name: the same as [CollectReportCallback].
 */
typealias ResultCallback3 = CollectReportCallback
