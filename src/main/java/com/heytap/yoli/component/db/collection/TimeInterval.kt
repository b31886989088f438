package com.heytap.yoli.component.db.collection

/** How far back a collection query reaches. */
enum class TimeInterval {
    SEVEN_DAYS,
    ONE_MONTH,
    THREE_MONTH,
    ONE_YEAR,
}
