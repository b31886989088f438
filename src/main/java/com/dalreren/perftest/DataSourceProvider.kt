/*
 * Declares a single synchronous call that hands back a DataSource2 instance.
 */
package com.dalreren.perftest

/**
 * 短剧请求数据的source
 */
interface DataSourceProvider {

    fun execute(): DataSource2

}
