package com.dalreren.perftest

/**
 * What a config adapter factory makes for one interface method: the adapter of the method's
 * result type T. Callers so far only hand it on.
 */
interface ConfigCallAdapter<T>
