// Stand-in for the NearX cloud-config SDK's network hook (com.heytap.nearx.cloudconfig.api), which no
// registry serves: whether the controller may go to the network now.
package com.heytap.nearx.cloudconfig.api

import android.content.Context

interface INetworkCallback {
    fun isNetworkAvailable(context: Context): Boolean
}
