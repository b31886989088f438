package com.dalreren.perftest

import com.heytap.nearx.cloudconfig.observable.Observable
import com.heytap.retry.RetryEntity

/**
 * @Description
 *
 * RetryEntityProvider 接口定义了一个方法 getRetryEntities，它返回一个 Observable<List<RetryEntity>> 对象，
 * 用于提供重试实体列表的观察者
 *
 */
interface RetryEntityProvider {

    /**
     * Returns a stream rather than a snapshot, so consumers should observe it for later lists.
     */
    fun getRetryEntities(): Observable<List<RetryEntity>>

}
