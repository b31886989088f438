package com.dalreren.perftest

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
        return source.convert(AutoDisposeFactory.autoDisposable(scope))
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
        return source.`as`(AutoDisposeFactory.autoDisposable(scope))
    }
}
