/*
 * Single callback that receives a page id, a URL and a full-state flag for each event.
 */
package com.dalreren.perftest

interface EventListener2 {
    fun onEvent(pageId: String, url: String, isFull: Boolean)
}
