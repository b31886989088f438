/*
 * Extension functions bind RxJava 2 streams to the lifetime of a View through AutoDispose,
 * returning a subscribe proxy for each of the six stream types. Every function builds a scope with
 * ViewScopeProvider.from(view) and converts the stream with as(AutoDispose.autoDisposable(...)).
 * The autoDisposable set remains only as ERROR-level deprecations, so calls to it fail to compile
 * and point to autoDispose. Both sets perform the same conversion.
 */
package com.dalreren.perftest

import android.view.View

import com.uber.autodispose.AutoDispose
import com.uber.autodispose.CompletableSubscribeProxy
import com.uber.autodispose.FlowableSubscribeProxy
import com.uber.autodispose.MaybeSubscribeProxy
import com.uber.autodispose.ObservableSubscribeProxy
import com.uber.autodispose.ParallelFlowableSubscribeProxy
import com.uber.autodispose.ScopeProvider
import com.uber.autodispose.SingleSubscribeProxy
import com.uber.autodispose.android.ViewScopeProvider
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.parallel.ParallelFlowable

import io.reactivex.annotations.CheckReturnValue

import kotlin.DeprecationLevel
import kotlin.ReplaceWith

/**
 * [View] 绑定的自动销毁扩展函数
 */
@CheckReturnValue
@Deprecated(
    message = "Renamed to `autoDispose()`",
    replaceWith = ReplaceWith("autoDispose(view)"),
    level = DeprecationLevel.ERROR
)
/**
 * Level ERROR turns any call into a compile error, and the IDE offers autoDispose(view) as the
 * replacement.
 */
fun Completable.autoDisposable(
    view: View
): CompletableSubscribeProxy {
    // Completable emits no items, so no type can be inferred for the converter, and it is given
    // <Any> explicitly.
    return `as`(AutoDispose.autoDisposable<Any>(ViewScopeProvider.from(view)))
}

@CheckReturnValue
@Deprecated(
        message = "Renamed to `autoDispose()`",
        replaceWith = ReplaceWith("autoDispose(view)"),
        level = DeprecationLevel.ERROR
)
/**
 * Flowable and Single accept a nullable T, while Maybe, Observable and ParallelFlowable require T
 * : Any; the autoDispose set keeps the same bounds.
 */
fun <T : Any?> Flowable<T>.autoDisposable(
    view: View
): FlowableSubscribeProxy<T> {
    return `as`(AutoDispose.autoDisposable(ViewScopeProvider.from(view)))
}

@CheckReturnValue
@Deprecated(
        message = "Renamed to `autoDispose()`",
        replaceWith = ReplaceWith("autoDispose(view)"),
        level = DeprecationLevel.ERROR
)
fun <T : Any> Maybe<T>.autoDisposable(
    view: View
): MaybeSubscribeProxy<T> {
    return `as`(AutoDispose.autoDisposable(ViewScopeProvider.from(view)))
}

@CheckReturnValue
@Deprecated(
        message = "Renamed to `autoDispose()`",
        replaceWith = ReplaceWith("autoDispose(view)"),
        level = DeprecationLevel.ERROR
)
fun <T : Any> Observable<T>.autoDisposable(
    view: View
): ObservableSubscribeProxy<T> {
    return `as`(AutoDispose.autoDisposable(ViewScopeProvider.from(view)))
}

@CheckReturnValue
@Deprecated(
        message = "Renamed to `autoDispose()`",
        replaceWith = ReplaceWith("autoDispose(view)"),
        level = DeprecationLevel.ERROR
)
fun <T : Any> ParallelFlowable<T>.autoDisposable(
    view: View
): ParallelFlowableSubscribeProxy<T> {
    return `as`(AutoDispose.autoDisposable(ViewScopeProvider.from(view)))
}

@CheckReturnValue
@Deprecated(
        message = "Renamed to `autoDispose()`",
        replaceWith = ReplaceWith("autoDispose(view)"),
        level = DeprecationLevel.ERROR
)
fun <T : Any?> Single<T>.autoDisposable(
    view: View
): SingleSubscribeProxy<T> {
    return `as`(AutoDispose.autoDisposable(ViewScopeProvider.from(view)))
}




/**
 * Each call builds a fresh scope from ViewScopeProvider.from(view), the same scope View.scope()
 * returns, and converts this stream through it. The result must be used; dropping it leaves the binding
 * unapplied.
 */
@CheckReturnValue
fun Completable.autoDispose(
    view: View
): CompletableSubscribeProxy {
    // This uses the same explicit <Any> type argument as the deprecated Completable version, for
    // the same reason.
    return `as`(AutoDispose.autoDisposable<Any>(ViewScopeProvider.from(view)))
}

@CheckReturnValue
fun <T : Any?> Flowable<T>.autoDispose(
    view: View
): FlowableSubscribeProxy<T> {
    // Returning the proxy instead of subscribing lets callers choose any subscribe overload on it.
    return `as`(AutoDispose.autoDisposable(ViewScopeProvider.from(view)))
}

@CheckReturnValue
fun <T : Any> Maybe<T>.autoDispose(
    view: View
): MaybeSubscribeProxy<T> {
    return `as`(AutoDispose.autoDisposable(ViewScopeProvider.from(view)))
}

/**
 * The proxy type matches the source type, so Observable yields an ObservableSubscribeProxy.
 */
@CheckReturnValue
fun <T : Any> Observable<T>.autoDispose(
    view: View
): ObservableSubscribeProxy<T> {
    return `as`(AutoDispose.autoDisposable(ViewScopeProvider.from(view)))
}

@CheckReturnValue
fun <T : Any> ParallelFlowable<T>.autoDispose(
    view: View
): ParallelFlowableSubscribeProxy<T> {
    // This receiver type converts through AutoDispose.autoDisposable, the same as its deprecated
    // counterpart.
    return `as`(AutoDispose.autoDisposable(ViewScopeProvider.from(view)))
}

@CheckReturnValue
fun <T : Any?> Single<T>.autoDispose(
    view: View
): SingleSubscribeProxy<T> {
    return `as`(AutoDispose.autoDisposable(ViewScopeProvider.from(view)))
}

/**
 * 获取 [View] 对应的作用域
 */
@CheckReturnValue
fun View.scope(): ScopeProvider {
    // Returns a new provider on each call; passing it to AutoDispose.autoDisposable gives the same
    // binding as the autoDispose(view) extensions.
    return ViewScopeProvider.from(this)
}
