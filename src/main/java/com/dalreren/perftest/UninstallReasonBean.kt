/*
 * Reason text paired with a mutable selection flag, false by default.
 */
package com.dalreren.perftest

 data class UninstallReasonBean(var isSelect :Boolean= false,val reason:String)
