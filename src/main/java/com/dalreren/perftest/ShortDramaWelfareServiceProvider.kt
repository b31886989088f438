/*
 * Registered with ARouter under "/welfare/common" as an IWelfareServiceProvider. init does
 * nothing, and each getWelfareTotal call reads playTimeSeconds from ShortDramaWelfareManager.
 */
package com.dalreren.perftest

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.heytap.yoli.commoninterface.welfare.connector.IWelfareServiceProvider
import com.heytap.yoli.shortDrama.utils.ShortDramaWelfareManager

@Route(path = "/welfare/common")
public class ShortDramaWelfareServiceProvider : IWelfareServiceProvider {
    override fun init(context: Context?) {
        //do nothing
    }

    override fun getWelfareTotal(): Long {
        return ShortDramaWelfareManager.getInstance().playTimeSeconds
    }
}
