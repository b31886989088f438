/*
 * Startup entry point that hands the Application to PlayerInitializer.initTblGlobals.
 */
package com.dalreren.perftest

import android.app.Application

object AppInitializer {

    fun init(context: Application) {
        PlayerInitializer.initTblGlobals(context)
    }



}
