/*
 * Wraps one nullable value; @JvmField exposes it as a public Java field.
 */
package com.dalreren.perftest

import kotlin.jvm.JvmField

class ValueHolder3(
  @JvmField
  val value: Any?
)
