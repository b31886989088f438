/*
 * Tracking helpers: stack text that TrackConfig can switch off, running tasks on its executor, a
 * shared logger that can be replaced, and JSON output that turns an empty object into an empty
 * string.
 */
package com.dalreren.perftest

import android.util.Log
import com.oplus.nearx.track.internal.utils.Logger
import org.json.JSONObject

private const val TAG = "TrackExt"

/**
 * 获取抛出异常的堆栈信息
 * @return 堆栈信息, 未开启时返回空串
 */
fun Throwable.stackMsg(): String {
  val stackTraceString = if (TrackConfig.isStackTraceEnabled()) {
    Log.getStackTraceString(this)
  } else {
    ""
  }
  return stackTraceString
}

/**
 * 将指定任务通过线程池执行
 */
fun runOnExecutor(runnable: () -> Unit) {
  TrackConfig.getExecutor().execute(runnable)
}

var logger: Logger = Logger()

/**
 * 格式化成String输出
 */
fun JSONObject.toStringFormat(): String = if (length() == 0) "" else toString()
