/*
 * Finishes in onCreate with window dimming set to zero, so it closes at once without dimming the
 * screen.
 */
package com.melvalor.drama.ui

import android.os.Bundle
import com.heytap.mid_kit.common.base.BaseActivity

class TransitionActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setDimAmount(0f)
        finish()
    }
}
