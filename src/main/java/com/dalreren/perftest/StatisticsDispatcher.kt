package com.dalreren.perftest

import com.platform.sdk.center.dispatcher.IAcStatisticsDispatcher

/** The app's statistics hook handed to the account center (AccountSdkInitializer); the center asks it nothing here. */
class StatisticsDispatcher : IAcStatisticsDispatcher
