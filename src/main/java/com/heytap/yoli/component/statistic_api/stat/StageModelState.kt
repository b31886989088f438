/*
 * Queues statistics builders in memory and sends them as one batch: addItem appends under a lock,
 * and upload, on a GlobalScope coroutine holding the same lock, sends every queued item and then
 * clears the list.
 */
package com.heytap.yoli.component.statistic_api.stat

import java.util.concurrent.locks.ReentrantLock
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object StageModelState {

    private val items = mutableListOf<ModelStatBuilder>()
    private val lock = ReentrantLock()

    @JvmStatic
    fun addItem(item: ModelStatBuilder){
        synchronized(lock) {
            items.add(item)
        }
    }

    fun upload() {
        GlobalScope.launch {
            synchronized(lock) {
                if (items.isNotEmpty()) {
                    items.forEach { it.send() }
                    items.clear()
                }
            }
        }
    }
}
