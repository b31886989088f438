/*
 * Marker interface that adds no members to ConfigSource, only a distinct type.
 */
package com.dalreren.perftest

interface ExtendedConfigSource2 : ConfigSource
