package com.dalreren.perftest

/**
 * Outcome of an upload: the HTTP status code and, when the body was read, the response text.
 */
data class UploadResult @JvmOverloads constructor(val code: Int, val body: String? = null)
