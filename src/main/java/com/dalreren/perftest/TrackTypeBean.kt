/*
 * Data holder pairing a track type number with a system property string.
 */
package com.dalreren.perftest

data class TrackTypeBean (val trackType: Int,val systemProperty: String="" )
