package com.dalreren.perftest

import com.platform.sdk.center.dispatcher.IAcCommunicationDispatcher

/** The app's communication hook handed to the account center (AccountSdkInitializer); the center asks it nothing here. */
class CommunicationDispatcher : IAcCommunicationDispatcher
