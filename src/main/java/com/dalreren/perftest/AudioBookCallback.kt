/*
 * Callbacks fired when audiobook selection is reset or a book is picked.
 */
package com.dalreren.perftest

import com.heytap.yoli.commoninterface.data.voicebook.AudioBookInfo

interface AudioBookCallback {
    fun onReset()
    fun onBookSelected(bookInfo: AudioBookInfo)
}
