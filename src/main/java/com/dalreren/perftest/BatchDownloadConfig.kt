package com.dalreren.perftest

import android.content.Context

/** What a market batch downloader is built with: the caller's context. */
class BatchDownloadConfig(val context: Context)
