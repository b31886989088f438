package com.heytap.yoli.component.utils

/**
 * How a split screen divides the display between this window and the other: not split, half and
 * half, or this window taking four or six tenths.
 */
enum class WindowSplitType {
    WINDOW_NOT_SPLIT,
    WINDOW_SPLIT_55,
    WINDOW_SPLIT_46,
    WINDOW_SPLIT_64,
}
