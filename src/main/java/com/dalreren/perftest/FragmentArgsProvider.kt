/*
 * Supplies a page count and per-position Bundle arguments for fragments.
 */
package com.dalreren.perftest

import android.os.Bundle

/**
 * Fragment动态参数构造器
 */
interface FragmentArgsProvider {

    fun buildArgs(position: Int): Bundle

    fun getCount(): Int
}
