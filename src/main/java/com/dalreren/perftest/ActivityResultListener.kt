/*
 * Callback for an activity result that hands a Boolean back to its caller.
 */
package com.dalreren.perftest

import android.content.Intent

interface ActivityResultListener {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean
}
