/*
 * Mutable record of three fields; as a data class it gets equals, hashCode and copy.
 */
package com.dalreren.perftest

data class HistoryDelLocalDataBean(var delIndex: Int, var delDataId: String, var delDataChapterNum: Int)
