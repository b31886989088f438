/*
 * Callback interface with one method that receives a single String value.
 */
package com.dalreren.perftest

interface ValueCallback2 { fun onValue(value: String) }
