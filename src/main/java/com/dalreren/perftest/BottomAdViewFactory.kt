/*
 * Creates a UniBottomAdView for a context and binds native ad data to it, so callers receive an
 * already bound view.
 */
package com.dalreren.perftest

import android.content.Context
import com.heytap.common.ad.mobad.nativead.UniBottomAdView
import com.heytap.msp.mobad.api.params.INativeAdvanceData

/**
 * 底部悬浮条广告视图工厂
 * 职责：统一构建 UniBottomAdView 并绑定 AdData
 */
object BottomAdViewFactory {

    /**
     * 创建并绑定广告视图
     */
    @JvmStatic
    fun createBottomAdView(adData: INativeAdvanceData, context: Context): UniBottomAdView {
        // Binding runs inside apply, before the view is returned.
        return UniBottomAdView(context).apply {
            bindAdDataToView(adData)
        }
    }
}
