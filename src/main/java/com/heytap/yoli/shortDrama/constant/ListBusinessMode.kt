/*
 * Marks a list as either the default kind or the short drama detail kind.
 */
package com.heytap.yoli.shortDrama.constant

enum class ListBusinessMode {
    DEFAULT, SHORT_DRAMA_DETAIL
}
