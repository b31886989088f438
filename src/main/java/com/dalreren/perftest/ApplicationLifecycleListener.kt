/*
 * Declares callbacks for an Application's attach and create stages.
 */
package com.dalreren.perftest

import android.app.Application

/**
 * Application生命周期监听器。
 */
interface ApplicationLifecycleListener {

    fun onAppAttached(application: Application)

    fun onAppCreated(application: Application)

}
