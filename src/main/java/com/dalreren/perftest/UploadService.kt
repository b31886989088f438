package com.dalreren.perftest

import com.usertrace.cdo.usertrace.domain.dto.UserTraceConfigDto
import java.io.File
import java.io.IOException

/**
 * Network side of the user-trace SDK: fetches the trace config and uploads results and files.
 */
interface UploadService {
    @Throws(IOException::class)
    fun checkUpload(url: String): UserTraceConfigDto

    @Throws(IOException::class)
    fun uploadCode(url: String): UploadResult?

    @Throws(IOException::class)
    fun uploadFile(url: String, file: File): UploadResult?
}
