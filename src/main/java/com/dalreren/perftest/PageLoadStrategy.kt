/*
 * Holds page loading options such as concurrency, preload count, prefetch, cache, reuse, retry,
 * lazy load and logging. Outside code can read them but can't set them, and new instances come
 * only from the nested Builder. The Builder starts from the same defaults as the class. Each with
 * method changes one field and returns the builder for chaining, and build copies every field into
 * a new instance. toBuilder goes the other way, seeding a builder from an existing strategy so a
 * variant can be derived without changing the original.
 */
package com.dalreren.perftest

import com.heytap.yoli.commoninterface.app.init.ProcessInfoSupplier

class PageLoadStrategy private constructor() {
    // Basic settings
    var maxConcurrency: Int = ProcessInfoSupplier.getMainValue()           // 最大并发数
        private set

    // Load strategy
    var preloadCount: Int = 0 // 预加载数量
        private set
    var prefetchEnabled: Boolean = false                       // 是否启用预加载
        private set
    // 缓存和复用策略
    var cacheEnabled: Boolean = false                      // 是否启用缓存
        private set
    var reuseEnabled: Boolean = false                      // 是否启用复用
        private set
    // Fault tolerance
    var autoRetry: Boolean = false                             // 是否自动重试
        private set
    var lazyLoad: Boolean = false // 懒加载
        private set
    // Others
    var logEnabled: Boolean = false                              // 是否启用日志
        private set

    companion object {
        /**
         * Built once with untouched Builder defaults and shared by every caller that asks for
         * DEFAULT.
         */
        @JvmStatic
        val DEFAULT: PageLoadStrategy = Builder().build()
    }

    /**
     * Builder for creating PageLoadStrategy instances.
     */
    class Builder {
        // Basic
        var maxConcurrency = ProcessInfoSupplier.getMainValue()
        var preloadCount = 0
        var prefetchEnabled = false

        // Cache and reuse
        var cacheEnabled = false
        var reuseEnabled = false

        // Fault tolerance
        var autoRetry = false
        var lazyLoad = false

        // Others
        var logEnabled = false

        /**
         * Copies all eight fields from config; toBuilder uses this so later with calls start from
         * that strategy's values.
         */
        constructor(config: PageLoadStrategy) {
            maxConcurrency = config.maxConcurrency
            preloadCount = config.preloadCount
            prefetchEnabled = config.prefetchEnabled

            cacheEnabled = config.cacheEnabled
            reuseEnabled = config.reuseEnabled

            autoRetry = config.autoRetry
            lazyLoad = config.lazyLoad

            logEnabled = config.logEnabled
        }

        /**
         * Starts from the field initialisers: concurrency from ProcessInfoSupplier.getMainValue, a
         * preload count of 0 and every flag false.
         */
        constructor()
        fun withMaxConcurrency(value: Int): Builder {
            maxConcurrency = value;
            return this;
        }

        fun withPrefetchEnabled(enable: Boolean): Builder {
            prefetchEnabled = enable;
            return this;
        }

        fun withAutoRetry(enable: Boolean): Builder {
            autoRetry = enable;
            return this;
        }

        fun withLazyLoad(enable: Boolean): Builder {
            lazyLoad = enable;
            return this;
        }

        fun withLogEnabled(enable: Boolean): Builder {
            logEnabled = enable;
            return this;
        }

        fun withPreloadCount(count: Int): Builder {
            preloadCount = count;
            return this;
        }

        fun withCacheEnabled(enabled: Boolean): Builder {
            cacheEnabled = enabled;
            return this;
        }

        fun withReuseEnabled(enabled: Boolean): Builder {
            reuseEnabled = enabled;
            return this;
        }


        /**
         * Build the PageLoadStrategy instance.
         */
        fun build(): PageLoadStrategy {
            // Each call makes a new instance, so one builder can produce several strategies.
            return PageLoadStrategy(this)

        }
    }

    /**
     * The builder that made this instance is kept, but because the fields were copied, later
     * changes to that builder don't alter this strategy.
     */
    private var builder: Builder? = null
    /**
     * Delegates to the no-argument constructor, which runs the field initialisers, then overwrites
     * every field with the builder's value.
     */
    private constructor(builder: Builder) : this() {
        maxConcurrency = builder.maxConcurrency
        preloadCount = builder.preloadCount
        prefetchEnabled = builder.prefetchEnabled
        cacheEnabled = builder.cacheEnabled
        reuseEnabled = builder.reuseEnabled
        autoRetry = builder.autoRetry
        lazyLoad = builder.lazyLoad
        logEnabled = builder.logEnabled
        this.builder = builder
    }

    /**
     * Create a new builder based on this configuration.
     */
    fun toBuilder(): Builder {
        return Builder(this)
    }
}
