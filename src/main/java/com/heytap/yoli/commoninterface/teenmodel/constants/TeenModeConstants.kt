package com.heytap.yoli.commoninterface.teenmodel.constants

import androidx.annotation.IntDef

object TeenModeConstants {

    /** Extra naming what the teen-mode password page is opened for (a [MinorsOpenType]). */
    const val OPEN_TYPE_KEY = "open_type"

    /** Extra naming why the teen-mode expired screen was opened. */
    const val EXPIRED_OPEN_TYPE_KEY = "expired_open_type"

    /**
     * What the password page is opened for: 1 sets a new password, 2 verifies it to leave teen
     * mode, 4 and 5 verify the current one.
     */
    @IntDef(1, 2, 4, 5)
    @Retention(AnnotationRetention.SOURCE)
    annotation class MinorsOpenType
}
