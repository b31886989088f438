package com.dalreren.perftest

import android.content.Intent
import android.net.Uri

/**
 * 存放拍照信息
 */
class CameraIntents(val intents: Array<Intent> = arrayOf(), val imageUri: Uri? = null)
