package com.dalreren.perftest

/**
 * An entry of a multi-type list: its id and view type pick the item view; by default an entry is
 * neither playable nor an advert to play.
 */
interface ListItem {
    val itemID: String

    val viewType: Int

    val title: String?
        get() = null

    val isPlayable: Boolean
        get() = false

    val isAdvertPlayable: Boolean
        get() = false
}
