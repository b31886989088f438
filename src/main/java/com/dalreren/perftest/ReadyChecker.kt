package com.dalreren.perftest

/**
 * Simple readiness hook; implementations decide how to represent ready state.
 */
interface ReadyChecker {
    /** 当前对象是否就绪。 */
    fun isReady(): Boolean
}
