package com.heytap.unified.jsapi_permission.db.sp

import android.content.Context
import com.dalreren.perftest.ConfigProvider

private val UnifiedJsApiSPManagerPref = { ConfigProvider.instance.context!!.getSharedPreferences(
    "pref_jsapi_config",
    Context.MODE_PRIVATE
) }
