package com.dalreren.perftest

import com.uber.autodispose.CompletableSubscribeProxy
import com.uber.autodispose.FlowableSubscribeProxy
import com.uber.autodispose.MaybeSubscribeProxy
import com.uber.autodispose.ObservableSubscribeProxy
import com.uber.autodispose.ParallelFlowableSubscribeProxy
import com.uber.autodispose.SingleSubscribeProxy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.parallel.ParallelFlowable

/**
 * Binds each kind of Rx stream to a scope: the returned proxies subscribe with observers that are
 * disposed when the scope ends.
 */
interface AutoDisposeProvider {
    fun <T> autoDisposeObservable(source: Observable<T>): ObservableSubscribeProxy<T>

    fun <T> autoDisposeFlowable(source: Flowable<T>): FlowableSubscribeProxy<T>

    fun <T> autoDisposeMaybe(source: Maybe<T>): MaybeSubscribeProxy<T>

    fun <T> autoDisposeReactive(source: ParallelFlowable<T>): ParallelFlowableSubscribeProxy<T>

    fun <T> autoDisposeSingle(source: Single<T>): SingleSubscribeProxy<T>

    fun autoDisposeCompletable(source: Completable): CompletableSubscribeProxy
}
