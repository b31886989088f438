package com.dalreren.perftest

/**
 * The properties a screen reports with its screen views, by name.
 */
class ScreenProperties(val properties: Map<String, Any?> = emptyMap())
