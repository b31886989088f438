package com.dalreren.perftest

/** Gives the UA header value the config requests send. */
interface UaProvider {
    fun provideUa(): String
}
