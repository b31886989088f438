package com.dalreren.perftest

/**
 * A screen (activity) that names itself for the screen-view statistics instead of being named
 * by its class, and may give properties that go with its views.
 */
interface ScreenNameProvider {
    val screenName: String

    val screenProperties: ScreenProperties?
}
