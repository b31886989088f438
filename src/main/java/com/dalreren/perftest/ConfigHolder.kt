/*
 * Immutable holder for one ChildHandle, exposed to Java as a public field.
 */
package com.dalreren.perftest

import kotlin.jvm.JvmField

class ConfigHolder(@JvmField val config: ChildHandle)
