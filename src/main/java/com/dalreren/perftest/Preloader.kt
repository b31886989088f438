package com.dalreren.perftest

/**
 * Loads items ahead of their use (cover and first part of a video), told when a load starts and
 * finishes, and started and stopped with the list it serves.
 */
interface Preloader<T> {
    fun onPreloadStart(preloadData: T)

    fun onPreloadFinish(preloadData: T)

    fun preload(preloadTask: T)

    fun start()

    fun stop()
}
