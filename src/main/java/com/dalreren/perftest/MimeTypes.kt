/*
 * Declares file-private wildcard MIME type strings for image, video, audio and any content.
 */
@file:JvmName("MimeTypes")

package com.dalreren.perftest

private const val IMAGE_MIME = "image/*"
private const val VIDEO_MIME = "video/*"
private const val AUDIO_MIME = "audio/*"
private const val ANY_MIME = "*/*"
