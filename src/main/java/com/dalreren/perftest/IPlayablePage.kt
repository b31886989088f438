package com.dalreren.perftest

/**
 * A page that plays dramas, as its follow and widget statistics read it: the episode in focus
 * ([getEpiPosition]) and the play scene its events report.
 */
interface IPlayablePage : EpiPositionHolder {
    fun getPlayScene(): String?
}
