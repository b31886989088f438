/*
 * Package-wide caps: at most 5 samples and 200 queued entries.
 */
package com.dalreren.perftest

const val MAX_SAMPLE_COUNT = 5           // 最大样本数
const val MAX_QUEUE_SIZE = 200               // 最大排队数
