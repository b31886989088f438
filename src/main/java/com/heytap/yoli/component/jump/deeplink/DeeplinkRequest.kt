/*
 * Carries one deeplink navigation (target, context, back URL, callbacks and strategy) from
 * DeeplinkJumper to the handlers. Both constructors are private, so instances come only from
 * Builder.build. build copies the builder's current field values into a new request, and the
 * fields stay mutable afterwards.
 */
package com.heytap.yoli.component.jump.deeplink

import android.content.Context
import android.view.View
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.heytap.yoli.component.jump.deeplink.CommonDeeplink.DeeplinkStrategy
import com.dalreren.perftest.RoutePostcard
import com.dalreren.perftest.ValueHolder

/**
 *@Description 内部传递实体类
 */
class DeeplinkRequest private constructor() {
    /**
     * DeeplinkJumper.jump sets exactly one of path and jsonStr, depending on whether the input
     * looked like JSON.
     */
    var path: String? = null
    var view: View? = null
    var context: Context? = null
    var jsonStr: String? = null
    /**
     * Defaults to "" rather than null, and jump only overwrites it with a non-empty value.
     */
    var backUpUrl: String = ""
    var postcard: RoutePostcard? = null
    var callback: NavigationCallback? = null
    var interceptor: ValueHolder? = null
    var builder: DeeplinkStrategy? = null

    private constructor(builder: Builder) : this() {
        path = builder.path
        view = builder.view
        context = builder.context
        jsonStr = builder.jsonStr
        backUpUrl = builder.backUpUrl
        postcard = builder.postcard
        callback = builder.callback
        interceptor = builder.interceptor
        // Assigned only when non-null, which leaves the default null otherwise.
        builder.builder?.let { this.builder = it }
    }

    /**
     * Each with method stores its argument and returns the same builder, so calls can be chained
     * in any order. The fields are public and can also be set directly.
     */
    class Builder {
        var path: String? = null
        var view: View? = null
        var context: Context? = null
        var jsonStr: String? = null
        var backUpUrl: String = ""
        var postcard: RoutePostcard? = null
        var callback: NavigationCallback? = null
        var interceptor: ValueHolder? = null
        var builder: DeeplinkStrategy? = null

        fun withPath(path: String): Builder {
            this.path = path
            return this
        }

        fun withView(view: View): Builder {
            this.view = view
            return this
        }

        fun withContext(context: Context): Builder {
            this.context = context
            return this
        }

        fun withJsonStr(jsonStr: String): Builder {
            this.jsonStr = jsonStr
            return this
        }

        fun withBackUpUrl(backUpUrl: String): Builder {
            this.backUpUrl = backUpUrl
            return this
        }

        fun withPostcard(postcard: RoutePostcard?): Builder {
            this.postcard = postcard
            return this
        }

        fun withCallback(callback: NavigationCallback?): Builder {
            this.callback = callback
            return this
        }

        fun withInterceptor(interceptor: ValueHolder?): Builder {
            this.interceptor = interceptor
            return this
        }

        fun withBuilder(builder: DeeplinkStrategy?): Builder {
            this.builder = builder
            return this
        }

        /**
         * Each call makes a new request, so one builder can produce several requests with the same
         * values.
         */
        fun build(): DeeplinkRequest {
            return DeeplinkRequest(this)
        }
    }
}
