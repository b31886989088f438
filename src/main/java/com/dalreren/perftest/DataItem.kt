package com.dalreren.perftest

/** The list entry the video-list adapters hold: a [ListItem] (id, view type, playable). */
typealias DataItem = ListItem
