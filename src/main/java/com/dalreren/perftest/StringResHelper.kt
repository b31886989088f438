package com.dalreren.perftest

/**
 * The app's resource helper under the name some pages use for it.
 */
typealias StringResHelper = ResourceHelper
