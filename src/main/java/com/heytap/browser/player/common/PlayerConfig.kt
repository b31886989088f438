package com.heytap.browser.player.common

/**
 * A player's settings by key (PlayerConfigKeys); a value may itself be a PlayerConfig, e.g. the
 * settings of one business under its business id.
 */
class PlayerConfig : HashMap<String, Any?>()
