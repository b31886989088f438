/*
 * Declares a routed service contract that returns the welfare total as a Long.
 */
package com.heytap.yoli.commoninterface.welfare.connector

import com.alibaba.android.arouter.facade.template.IProvider
import com.heytap.yoli.component.app.service.Service

@Service(path = "/welfare/common")
interface IWelfareServiceProvider : IProvider {
    fun getWelfareTotal(): Long
}
