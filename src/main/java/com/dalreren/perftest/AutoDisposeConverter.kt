/*
 * Implements AutoDisposeProvider by wrapping each RxJava source type with
 * AutoDispose.autoDisposable(scope), so subscriptions made through the returned proxies are
 * disposed when the scope Completable completes. All six methods share the one scope given at
 * construction. `as` is backticked because it is a Kotlin keyword.
 */
package com.dalreren.perftest

import com.uber.autodispose.AutoDispose as AutoDisposeFactory
import com.uber.autodispose.CompletableSubscribeProxy as CompletableProxy
import com.uber.autodispose.FlowableSubscribeProxy as FlowableProxy
import com.uber.autodispose.MaybeSubscribeProxy as MaybeProxy
import com.uber.autodispose.ObservableSubscribeProxy as ObservableProxy
import com.uber.autodispose.ParallelFlowableSubscribeProxy as ParallelFlowableProxy
import com.uber.autodispose.SingleSubscribeProxy as SingleProxy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.parallel.ParallelFlowable

/**
 * PublishedApi makes this internal class usable from public inline functions in the module.
 */
@PublishedApi
internal class AutoDisposeConverter(
    private val scope: Completable
) : AutoDisposeProvider {
    override fun <T> autoDisposeObservable(source: Observable2<T>): ObservableProxy<T> {
        return source.`as`(AutoDisposeFactory.autoDisposable(scope))
    }

    override fun <T> autoDisposeFlowable(source: Flowable<T>): FlowableProxy<T> {
        return source.`as`(AutoDisposeFactory.autoDisposable(scope))
    }

    override fun <T> autoDisposeMaybe(source: Maybe<T>): MaybeProxy<T> {
        return source.`as`(AutoDisposeFactory.autoDisposable(scope))
    }

    override fun <T> autoDisposeReactive(source: ParallelFlowable<T>): ParallelFlowableProxy<T> {
        return source.`as`(AutoDisposeFactory.autoDisposable(scope))
    }

    override fun <T : Any?> autoDisposeSingle(source: Single<T>): SingleProxy<T> {
        return source.`as`(AutoDisposeFactory.autoDisposable(scope))
    }

    /**
     * The source is a Completable, yet is bound to the held scope like the others.
     */
    override fun autoDisposeCompletable(source: Completable): CompletableProxy {
        // The type argument is given explicitly because a Completable has no element type to infer
        // it from.
        return source.`as`(AutoDisposeFactory.autoDisposable<Any>(scope))
    }
}
