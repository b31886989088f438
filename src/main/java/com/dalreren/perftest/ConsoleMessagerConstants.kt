/*
 * Holds a log tag string that is private to this file.
 */
package com.dalreren.perftest

private const val tag = "ConsoleMessager"
