package com.dalreren.perftest

/**
 * A feed entry the player can play: a list entry (item id, view type, title) that is also a
 * [Playable]. Implementations find the usual answers in [PlayableContentDefaults].
 */
interface PlayableContent : ListItem, Playable {

    override val isPlayable: Boolean
        get() = PlayableDefaults.isPlayable(this)
}
