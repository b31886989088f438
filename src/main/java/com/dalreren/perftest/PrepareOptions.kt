/*
 * Marker interface with no members, usable as a common type.
 */
package com.dalreren.perftest

interface PrepareOptions
