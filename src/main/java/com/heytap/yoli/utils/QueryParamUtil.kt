/*
 * Reads values out of a nullable QueryParam by key, substituting 0 or an empty string when the
 * param or the entry is absent.
 */
package com.heytap.yoli.utils

import com.heytap.yoli.commoninterface.longvideo.bean.UnifiedExtendBean
import com.heytap.yoli.unified.network.repo.QueryParam

object QueryParamUtil {
    fun getParam2Int(param: QueryParam?, tag: String): Int {
        return param?.get(tag) as Int? ?: 0
    }

    fun getParam2String(param: QueryParam?, tag: String): String {
        return param?.get(tag) as String? ?: ""
    }

    fun getParam2Obj(param: QueryParam?, tag: String): Any? {
        return param?.get(tag)
    }

    fun getExtendBean(param: QueryParam?): UnifiedExtendBean? {
        // The safe cast yields null, not an exception, when the entry holds some other type.
        return (param?.get("unifiedExtendBean") as? UnifiedExtendBean)
    }
}
