@file:JvmName("ListItemDefaults")

package com.dalreren.perftest

/**
 * 列表项默认实现：默认不可自动播放、不可预载。
 */
fun canAutoPlay(item: ListItem): Boolean = false

/**
 * Both functions ignore item and always return false.
 */
fun canPreload(item: ListItem): Boolean = false
