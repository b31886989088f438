package com.dalreren.perftest

/** Marks the objects that stand for a state. */
interface StateMarker
