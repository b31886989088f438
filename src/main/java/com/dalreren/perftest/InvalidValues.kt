/*
 * Top-level sentinel meaning no value was set, so callers compare against UNSET instead of a bare
 * -1.
 */
package com.dalreren.perftest

const val UNSET: Int = -1
