/*
 * Packs a high value and a 29-bit low value into one Int and splits them back apart.
 */
@file:JvmName("PackedTokenBits")

package com.dalreren.perftest

import kotlin.jvm.JvmField

private const val SHIFT = 29
private const val MAX_VALUE = 0x1FFFFFFF
private const val MASK = MAX_VALUE
private const val STATE_INIT = 0
private const val STATE_ACTIVE = 1
private const val STATE_DONE = 2
@JvmField
internal val RESUME_TOKEN = Symbol("RESUME_TOKEN")

/**
 * low must stay within 0..MAX_VALUE or it carries into high; for example, pack(1, 5) gives
 * 536870917.
 */
private fun pack(high: Int, low: Int): Int = (high shl SHIFT) + low
private fun unpackHigh(value: Int): Int = value shr SHIFT
private fun unpackLow(value: Int): Int = value and MASK
