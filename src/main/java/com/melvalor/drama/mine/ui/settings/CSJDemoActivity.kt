/*
 * Shows the activity_c_s_j_demo layout and fills its container view with a CSJDemoFragment.
 */
package com.melvalor.drama.mine.ui.settings

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.melvalor.drama.mine.R

class CSJDemoActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_c_s_j_demo)
        // After recreation the fragment manager restores the existing fragment, so replacing again
        // is skipped; commitNow applies the change before onCreate returns.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, CSJDemoFragment.createFragment())
                .commitNow()
        }
    }
}
