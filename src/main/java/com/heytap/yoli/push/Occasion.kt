package com.heytap.yoli.push

/** The occasion a push was sent for; [v] is the value its occasion field and notification extra carry. */
enum class Occasion(val v: Int) {
    /** A notice about the user's personal information. */
    YONGHUGERENXINXI(1),
}
