/*
 * Registers router callbacks for short-drama navigation once the app is created: a handler pair
 * that checks a postcard's URI with DeepLinkHandler and then lets it handle the link, and a
 * callback factory keyed by SHORT_DRAMA_JUMP_TYPE. The provider init and attach hooks do nothing,
 * so all registration depends on onAppCreated being called.
 */
package com.heytap.yoli.shortDrama

import android.app.Application
import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.template.IProvider
import com.heytap.yoli.component.jump.jumper.YoliRouterCallbackRegister
import com.dalreren.perftest.ApplicationLifecycleListener
import com.dalreren.perftest.DeepLinkHandler

/**
 * 路由 提供外部跳转短剧功能
 */

@Route(path = "/playlet/entrance/ShortDramaEntrance")
class ShortDramaEntrance : IProvider, ApplicationLifecycleListener {
    override fun init(context: Context?) = Unit

    companion object {
        /**
         * 跳转到短剧播放页 callback key
         */
        const val SHORT_DRAMA_CALLBACK_KEY = "SHORT_DRAMA_CALLBACK_KEY"

        /**
         * 短剧播放页跳转类型
         */
        const val SHORT_DRAMA_JUMP_TYPE = 7
    }

    override fun onAppCreated(application: Application) {
        registerRouterJumperCallback()
    }

    override fun onAppAttached(application: Application) = Unit

    /**
     * 注册跳转回调相关
     */
    private fun registerRouterJumperCallback() {
        YoliRouterCallbackRegister.register {
            // 注册快链解析处理
            val shortDramaDeepLinkInterceptor = DeepLinkHandler()
            // The first lambda decides whether the postcard is taken and the second handles it; a
            // null postcard passes a null URI to both.
            registerHandler({ postcard, _ ->
                shortDramaDeepLinkInterceptor.isQuickLink(postcard?.uri)
            }, { postcard, _ ->
                shortDramaDeepLinkInterceptor.handleQuickLink(postcard?.uri)
            })

            // 注册短剧播放页面路由跳转回调
            registerRouterJumperCallback(SHORT_DRAMA_JUMP_TYPE) {
                BrowserShortDramaPlayRouterjumperCallback()
            }
        }
    }
}
