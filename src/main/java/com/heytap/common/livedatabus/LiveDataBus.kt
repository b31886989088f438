package com.heytap.common.livedatabus

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * App-wide event bus: one LiveData per event name. [BusMutableLiveData.observe] only delivers
 * values set after the observer registered; [BusMutableLiveData.observeSticky] also delivers the
 * last value set before.
 */
class LiveDataBus private constructor() {

    private val bus = HashMap<String, BusMutableLiveData<Any>>()

    fun with(key: String): BusMutableLiveData<Any> = with(key, Any::class.java)

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> with(key: String, type: Class<T>?): BusMutableLiveData<T> =
        bus.getOrPut(key) { BusMutableLiveData() } as BusMutableLiveData<T>

    @Synchronized
    fun remove(key: String) {
        bus.remove(key)
    }

    class BusMutableLiveData<T> : MutableLiveData<T>() {
        /** How many values have been set so far. */
        private var version = 0
        private val wrappers = HashMap<Observer<in T>, Observer<T>>()

        override fun setValue(value: T?) {
            version++
            super.setValue(value)
        }

        override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
            val startVersion = version
            val wrapper = Observer<T> { if (version > startVersion) observer.onChanged(it) }
            wrappers[observer] = wrapper
            super.observe(owner, wrapper)
        }

        fun observeSticky(owner: LifecycleOwner, observer: Observer<T>) {
            super.observe(owner, observer)
        }

        override fun removeObserver(observer: Observer<in T>) {
            val wrapper = wrappers.remove(observer)
            if (wrapper != null) {
                super.removeObserver(wrapper)
            } else {
                wrappers.values.removeAll { it === observer }
                super.removeObserver(observer)
            }
        }
    }

    companion object {
        private val instance = LiveDataBus()

        @JvmStatic
        fun get(): LiveDataBus = instance
    }
}
