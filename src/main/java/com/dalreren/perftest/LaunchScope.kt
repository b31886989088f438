package com.dalreren.perftest

import kotlinx.coroutines.CoroutineScope

/** The coroutine scope a suspending page step was launched in. */
typealias LaunchScope = CoroutineScope
