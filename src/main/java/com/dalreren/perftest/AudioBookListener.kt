/*
 * Audiobook service callbacks, keyed by URL: named events with an error message, and play-info
 * lists.
 */
package com.dalreren.perftest

import com.heytap.yoli.commoninterface.data.voicebook.AudioBookPlayInfo

/**
 * 有声书服务的回调
 */
interface AudioBookListener {
	fun onAudioBookEvent(
		url: String,
		eventName: String,
		errorMessage: String
	)
	fun onAudioBookPlayInfo(url: String, list: List<AudioBookPlayInfo>)
}
