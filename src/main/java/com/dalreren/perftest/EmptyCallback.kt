package com.dalreren.perftest

/** The callback PlayerBase's position and video events hand along. */
interface EmptyCallback
