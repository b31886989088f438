/*
 * Lists five page states: loading, no network, loading more, error and default.
 */
package com.melvalor.drama.search.bean

enum class PageState {
    LOADING,
    NO_NET_WORK,
    LOADING_MORE,
    ERROR,
    DEFAULT
}
