package com.dalreren.perftest

/** Marks the callbacks that take a result. */
interface ResultMarker
