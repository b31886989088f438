package com.dalreren.perftest

/**
 * 占位符接口
 */
interface Placeholder2
