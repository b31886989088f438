package com.dalreren.perftest

/**
 * The player a [com.heytap.browser.player.core.impl.PlayerHolder] holds and a player factory
 * makes: the same thing as [Player], under the name the holders use.
 */
typealias PlayerControl = Player
