/*
 * Decides for each video push message whether to push it, and supplies a tag.
 */
package com.dalreren.perftest

import com.heytap.yoli.commoninterface.push.viewmodel.bean.VideoPushMessage

interface VideoPushFilter {
    fun shouldPush(message: VideoPushMessage): Boolean
    fun getPushTag(): String
}
