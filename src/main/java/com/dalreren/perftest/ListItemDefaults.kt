/*
 * Fallback answers for list items: every item is reported neither playable nor advert-playable.
 */
package com.dalreren.perftest

object ListItemDefaults {

/**
 * 列表项默认实现：默认不可自动播放、不可预载。
 */
@JvmStatic fun isPlayable(item: ListItem): Boolean = false

@JvmStatic fun isAdvertPlayable(item: ListItem): Boolean = false
}
