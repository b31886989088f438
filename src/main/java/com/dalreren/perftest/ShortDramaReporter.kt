package com.dalreren.perftest

/** The stat reporter of a page item under the name the detail panels use (its log tag's name). */
typealias ShortDramaReporter = PageContext
