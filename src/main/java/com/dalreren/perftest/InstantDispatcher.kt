package com.dalreren.perftest

import com.platform.sdk.center.dispatcher.IAcInstantDispatcher

/** The app's instant hook handed to the account center (AccountSdkInitializer); the center asks it nothing here. */
class InstantDispatcher : IAcInstantDispatcher
