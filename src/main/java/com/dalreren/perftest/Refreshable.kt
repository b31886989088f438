/*
 * Single-method contract letting callers trigger a refresh without knowing the implementing type.
 */
package com.dalreren.perftest

/**
 * 可刷新接口
 */
interface Refreshable {
    fun refresh()
}
