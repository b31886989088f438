package com.dalreren.perftest

import android.view.View

import com.uber.autodispose.CompletableSubscribeProxy as bf0
import com.uber.autodispose.FlowableSubscribeProxy as ya1
import com.uber.autodispose.MaybeSubscribeProxy as bo2
import com.uber.autodispose.ObservableSubscribeProxy as o03
import com.uber.autodispose.ParallelFlowableSubscribeProxy as a73
import com.uber.autodispose.ScopeProvider as av3
import com.uber.autodispose.SingleSubscribeProxy as hc4
import io.reactivex.Completable as ud0
import io.reactivex.Flowable as x81
import io.reactivex.Maybe as om2
import io.reactivex.Observable as yx2
import io.reactivex.parallel.ParallelFlowable as y63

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
 * Level ERROR makes every call a compile error; these stubs stay only so the IDE can offer the
 * autoDispose(view) replacement.
 */
fun ud0.autoDisposable(
    view: View
): bf0 {
    return `as`(nk.b<Any>(e65.e(view)))
}

@CheckReturnValue
@Deprecated(
        message = "Renamed to `autoDispose()`",
        replaceWith = ReplaceWith("autoDispose(view)"),
        level = DeprecationLevel.ERROR
)
fun <T : Any?> x81<T>.autoDisposable(
    view: View
): ya1<T> {
    return `as`(nk.b(e65.e(view)))
}

@CheckReturnValue
@Deprecated(
        message = "Renamed to `autoDispose()`",
        replaceWith = ReplaceWith("autoDispose(view)"),
        level = DeprecationLevel.ERROR
)
fun <T : Any> om2<T>.autoDisposable(
    view: View
): bo2<T> {
    return `as`(nk.b(e65.e(view)))
}

@CheckReturnValue
@Deprecated(
        message = "Renamed to `autoDispose()`",
        replaceWith = ReplaceWith("autoDispose(view)"),
        level = DeprecationLevel.ERROR
)
fun <T : Any> yx2<T>.autoDisposable(
    view: View
): o03<T> {
    return `as`(nk.b(e65.e(view)))
}

@CheckReturnValue
@Deprecated(
        message = "Renamed to `autoDispose()`",
        replaceWith = ReplaceWith("autoDispose(view)"),
        level = DeprecationLevel.ERROR
)
fun <T : Any> y63<T>.autoDisposable(
    view: View
): a73<T> {
    return `as`(nk.b(e65.e(view)))
}

@CheckReturnValue
@Deprecated(
        message = "Renamed to `autoDispose()`",
        replaceWith = ReplaceWith("autoDispose(view)"),
        level = DeprecationLevel.ERROR
)
fun <T : Any?> za4<T>.autoDisposable(
    view: View
): hc4<T> {
    return `as`(nk.b(e65.e(view)))
}




/**
 * Each call builds a fresh scope from e65.e(view), the same scope View.scope() returns, and
 * converts this stream through it. The result must be used; dropping it leaves the binding
 * unapplied.
 */
@CheckReturnValue
fun ud0.autoDispose(
    view: View
): bf0 {
    return `as`(nk.b<Any>(e65.e(view)))
}

@CheckReturnValue
fun <T : Any?> x81<T>.autoDispose(
    view: View
): ya1<T> {
    return `as`(nk.b(e65.e(view)))
}

@CheckReturnValue
fun <T : Any> om2<T>.autoDispose(
    view: View
): bo2<T> {
    return `as`(nk.b(e65.e(view)))
}

@CheckReturnValue
fun <T : Any> yx2<T>.autoDispose(
    view: View
): o03<T> {
    return `as`(nk.b(e65.e(view)))
}

@CheckReturnValue
fun <T : Any> y63<T>.autoDispose(
    view: View
): a73<T> {
    // This receiver type converts through b rather than `as`, the same as its deprecated
    // counterpart.
    return `as`(nk.b(e65.e(view)))
}

@CheckReturnValue
fun <T : Any?> za4<T>.autoDispose(
    view: View
): hc4<T> {
    return `as`(nk.b(e65.e(view)))
}

/**
 * 获取 [View] 对应的作用域
 */
@CheckReturnValue
fun View.scope(): av3 {
    // Same scope source that every autoDispose(view) overload uses.
    return e65.e(this)
}
