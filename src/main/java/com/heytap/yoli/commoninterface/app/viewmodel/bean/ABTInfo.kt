package com.heytap.yoli.commoninterface.app.viewmodel.bean

import androidx.room.Entity
import androidx.room.PrimaryKey
import okhttp3.Cookie

/**
 * One A/B-test assignment the server sent as an ABT cookie: its [key], its [value] and when it
 * expires (epoch milliseconds). Stored in the abt_info table, one row per key.
 */
@Entity(tableName = "abt_info")
data class ABTInfo(
    var key: String,
    var value: String,
    var expires: Long?,
) {
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0

    companion object {
        @JvmStatic
        fun fromCookie(cookie: Cookie): ABTInfo = ABTInfo(cookie.name(), cookie.value(), cookie.expiresAt())
    }
}
