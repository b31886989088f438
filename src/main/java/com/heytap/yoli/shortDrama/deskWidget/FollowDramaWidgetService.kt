/*
 * Widget service that answers each view factory request with a new
 * FollowDramaListRemoteViewsFactory built from the application context and the incoming intent.
 */
package com.heytap.yoli.shortDrama.deskWidget

import android.content.Intent
import android.widget.RemoteViewsService

import com.dalreren.perftest.FollowDramaListRemoteViewsFactory

class FollowDramaWidgetService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent?): RemoteViewsFactory {
        return FollowDramaListRemoteViewsFactory(applicationContext, intent)
    }
}
