package com.dalreren.perftest

import com.heytap.common.bean.RequestAttachInfo
import okhttp3.Request

/** The attach info this request carries as its tag; null when it carries none. */
fun Request.getAttachInfo(): RequestAttachInfo? = tag(RequestAttachInfo::class.java)
