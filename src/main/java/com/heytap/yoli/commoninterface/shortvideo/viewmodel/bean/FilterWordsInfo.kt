/*
 * Serializable holder for a filter word's id, name and url, all nullable and null by default.
 */
package com.heytap.yoli.commoninterface.shortvideo.viewmodel.bean

import java.io.Serializable

data class FilterWordsInfo(var id: String? = null, var name: String? = null,
                           var url: String? = null)
    : Serializable {
    override fun toString(): String {
        return "FilterWordsInfo(id=$id, name=$name, url=$url)"
    }
}
