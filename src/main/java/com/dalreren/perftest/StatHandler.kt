package com.dalreren.perftest

/**
 * Role of an object that handles statistics events (see [TaskStatFactory]).
 */
interface StatHandler
