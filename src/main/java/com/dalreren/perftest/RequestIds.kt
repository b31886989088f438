package com.dalreren.perftest

import java.util.WeakHashMap
import okhttp3.Request

private val requestIds = WeakHashMap<Request, String>()

/** Binds a trace id to the request, for the later steps of its call. */
fun Request.setRequestId(id: String?) {
    synchronized(requestIds) { if (id == null) requestIds.remove(this) else requestIds[this] = id }
}

fun Request.getRequestId(): String? = synchronized(requestIds) { requestIds[this] }
