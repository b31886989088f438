package com.dalreren.perftest

/**
 * An entry of a playable video list: a list entry the player plays ([PlayableContent]) whose
 * cover and stream can be preloaded ([PreloadInfo]).
 */
interface PlayableData : PlayableContent, PreloadInfo
