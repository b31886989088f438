@file:JvmName("ListItemDefaults")

package com.dalreren.perftest

/**
 * 列表项默认实现：默认不可自动播放、不可预载。
 */
fun isPlayable(item: ListItem): Boolean = false

/**
 * Both functions ignore item and always return false.
 */
fun isAdvertPlayable(item: ListItem): Boolean = false
