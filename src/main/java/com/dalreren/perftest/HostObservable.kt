/*
 * Contract for exposing host configuration entries as an observable stream of host lists.
 */
package com.dalreren.perftest

import com.heytap.ipswitcher.config.HostEntity
import com.heytap.nearx.cloudconfig.observable.Observable

/**
 * Description 监听Host配置
 */
interface HostObservable{
    fun observeHosts(): Observable<List<HostEntity>>
}
