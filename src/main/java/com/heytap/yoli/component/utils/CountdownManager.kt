/*
 * Runs a countdown on an RxJava interval and reports each remaining value through callbacks stored
 * in a Builder. Callers configure a Builder, directly or through build, and CountdownManager keeps
 * that Builder, reading its settings when startCountDown runs. Each call starts its own countdown,
 * which the returned Disposable stops.
 */
package com.heytap.yoli.component.utils

import com.dalreren.perftest.IoThreadScheduler
import com.dalreren.perftest.MainThreadScheduler
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * 倒计时管理器
 */
class CountdownManager(private val config: Builder) {

    /**
     * 倒计时
     * Observable 使用 Reactivex 的定时器
     * 接收变化时包括完成后设置业务逻辑
     */
    fun startCountDown(): Disposable = Observable.interval(
        config.getInitialDelay(), // 设置从开始到第一个发射，延迟多少
        config.getPeriod(), // 设置后续发射之间的间隔时间
        config.getUnit() //  设置延迟和时间间隔的时间单位
    ).take(config.getCount() + 1)
        .map { config.getCount() - it }  //  执行倒计时递减的逻辑
        .doOnSubscribe {
            // This sits above subscribeOn, so it runs on the scheduler given to subscribeOn, not
            // the one given to observeOn.
            config.getOnSubscribe()?.invoke(it)
        }
        .subscribeOn(IoThreadScheduler.io())
        .observeOn(MainThreadScheduler.mainThread())
        .subscribe({
            // With the default count 10, interval ticks 0..10 map to 10 down to 0, giving eleven
            // calls, one per period.
            config.getOnNext()?.invoke(it)
        }, {
            // The throwable is dropped, and an error with no onError set is swallowed.
            config.getOnError()?.invoke()
        }, {
            // Runs after the 0 value, and not at all if the countdown is disposed first.
            config.getOnComplete()?.invoke()
        })

    companion object {
        // Fields left unset keep the Builder defaults: 10, no delay, a period of 1 second.
        fun build(onConfig: Builder.() -> Unit): CountdownManager {
            val builder: Builder = Builder()
            builder.onConfig()
            return builder.build()
        }
    }

    class Builder {
        private var onSubscribe: ((Disposable) -> Unit)? = null
        private var onNext: ((Long) -> Unit)? = null
        private var onError: (() -> Unit)? = null
        private var onComplete: (() -> Unit)? = null
        private var count: Long = 10
        private var initialDelay: Long = 0
        private var period: Long = 1
        private var unit: TimeUnit = TimeUnit.SECONDS

        fun getOnSubscribe(): ((Disposable) -> Unit)? {
            return onSubscribe
        }

        fun getOnComplete(): (() -> Unit)? {
            return onComplete
        }

        fun getCount(): Long {
            return count
        }

        fun getInitialDelay(): Long {
            return initialDelay
        }

        fun getOnNext(): ((Long) -> Unit)? {
            return onNext
        }

        fun getOnError(): (() -> Unit)? {
            return onError
        }

        fun getPeriod(): Long {
            return period
        }

        fun getUnit(): TimeUnit {
            return unit
        }

        fun setOnSubscribe(onSubscribe: (Disposable) -> Unit) = apply { this.onSubscribe = onSubscribe }
        fun setOnComplete(onComplete: () -> Unit) = apply { this.onComplete = onComplete }
        fun setCount(count: Long) = apply { this.count = count }
        fun setInitialDelay(initialDelay: Long) = apply { this.initialDelay = initialDelay }
        fun setOnNext(onNext: ((Long) -> Unit)) = apply { this.onNext = onNext }
        fun setOnError(onError: (() -> Unit)) = apply { this.onError = onError }
        fun setPeriod(period: Long) = apply { this.period = period }
        fun setUnit(unit: TimeUnit) = apply { this.unit = unit }
        /**
         * The builder is shared, not copied, so later setter calls change later countdowns.
         */
        fun build(): CountdownManager = CountdownManager(this)
    }
}
