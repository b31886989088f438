package com.dalreren.perftest

interface Refreshable2 {
    fun refresh()
}
