/*
 * Holds one route: URI, WebPro fragment and activity classes, extra bundle and an int flag.
 */
package com.dalreren.perftest

import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.heytap.webpro.core.WebProFragment

data class RouterData(
	val uri: Uri,
	val fragment: Class<out WebProFragment>,
	val activity: Class<out FragmentActivity>,
	val extBundle: Bundle,
	val flag: Int
)
