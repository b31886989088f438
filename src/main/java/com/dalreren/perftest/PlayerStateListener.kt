/*
 * Callback for a player reset and for changes to a list of indices.
 */
package com.dalreren.perftest

interface PlayerStateListener {
    fun onReset()

    fun onIndicesChanged(indices: List<Int>)

}
