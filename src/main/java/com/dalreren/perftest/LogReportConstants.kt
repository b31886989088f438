/*
 * Holds the log tag shared by the log-reporting code.
 */
package com.dalreren.perftest

object LogReportConstants {
    const val TAG = "LogReport"
}
