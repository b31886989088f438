package com.dalreren.perftest

/**
 * The track SDK's logger source under another name: the same as [LoggerFactory].
 */
typealias LoggerProvider = LoggerFactory
