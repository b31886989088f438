/*
 * Singleton StateMarker whose toString returns "Active"; every reference shares the one object.
 */
package com.dalreren.perftest

/**
 * 表示活动状态的单例标记。
 */
object ActiveState : StateMarker {
    override fun toString(): String = "Active"
}
