package com.dalreren.perftest

import com.platform.sdk.center.dispatcher.IAcOapsDispatcher

/** The app's oaps hook handed to the account center (AccountSdkInitializer); the center asks it nothing here. */
class OapsDispatcher : IAcOapsDispatcher
