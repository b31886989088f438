package com.heytap.yoli.component.bean

import java.io.Serializable

/**
 * An entry of a server list that carries its own id (a rank word gets its experiment id from the
 * stored history string).
 */
open class ListItemInfo : Serializable {
    private var id: String = ""

    fun setId(id: String) {
        this.id = id
    }

    fun getId(): String = id
}
