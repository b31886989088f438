package com.dalreren.perftest

import com.platform.sdk.center.dispatcher.IAcImageLoadDispatcher

/** The app's imageload hook handed to the account center (AccountSdkInitializer); the center asks it nothing here. */
class ImageLoadDispatcher : IAcImageLoadDispatcher
