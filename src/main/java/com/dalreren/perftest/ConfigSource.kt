package com.dalreren.perftest

/**
 * The common type of the cards that carry their own play settings ([ExtendedConfigSource2]); it
 * declares no members.
 */
interface ConfigSource
