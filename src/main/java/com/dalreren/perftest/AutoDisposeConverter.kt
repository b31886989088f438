package com.dalreren.perftest

import com.uber.autodispose.AutoDispose as AutoDisposeFactory
import com.uber.autodispose.CompletableSubscribeProxy as CompletableProxy
import com.uber.autodispose.FlowableSubscribeProxy as FlowableProxy
import com.uber.autodispose.MaybeSubscribeProxy as MaybeProxy
import com.uber.autodispose.ObservableSubscribeProxy as ObservableProxy
import com.uber.autodispose.ParallelFlowableSubscribeProxy as ReactiveStreamProxy
import com.uber.autodispose.SingleSubscribeProxy as SingleProxy
import io.reactivex.Completable as LifecycleScope
import io.reactivex.Flowable as Flowable2
import io.reactivex.Maybe as Maybe2
import io.reactivex.Single as Single2
import io.reactivex.parallel.ParallelFlowable as ReactiveStream

/**
 * Every stream type is bound to the same lifecycle scope passed in.
 */
@PublishedApi
internal class AutoDisposeConverter(
    private val scope: LifecycleScope
) : AutoDisposeProvider {
    override fun <T> autoDisposeObservable(source: Observable2<T>): ObservableProxy<T> {
        return source.`as`(AutoDisposeFactory.autoDisposable(scope))
    }

    override fun <T> autoDisposeFlowable(source: Flowable2<T>): FlowableProxy<T> {
        return source.`as`(AutoDisposeFactory.autoDisposable(scope))
    }

    override fun <T> autoDisposeMaybe(source: Maybe2<T>): MaybeProxy<T> {
        // Maybe uses convert rather than `as`; both apply the same autoDisposable scope.
        return source.`as`(AutoDisposeFactory.autoDisposable(scope))
    }

    override fun <T> autoDisposeReactive(source: ReactiveStream<T>): ReactiveStreamProxy<T> {
        return source.`as`(AutoDisposeFactory.autoDisposable(scope))
    }

    override fun <T : Any?> autoDisposeSingle(source: Single2<T>): SingleProxy<T> {
        return source.`as`(AutoDisposeFactory.autoDisposable(scope))
    }

    /**
     * The source is taken as a LifecycleScope, yet is bound to the held scope like the others.
     */
    override fun autoDisposeCompletable(source: LifecycleScope): CompletableProxy {
        return source.`as`(AutoDisposeFactory.autoDisposable<Any>(scope))
    }
}
