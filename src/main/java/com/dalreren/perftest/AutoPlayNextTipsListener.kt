package com.dalreren.perftest

/** Told when the "playing the next episode" tip shows. */
fun interface AutoPlayNextTipsListener {
    fun onTipsShow()
}
