/*
 * Delivers values posted under a string key to every observer registered for that key, in
 * registration order.
 */
package com.yj.zbsdk.core.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class RefreshManager private constructor() {

    interface Observer<T> {
        fun onChanged(value: T)
    }

    inner class Binding(private val key: String, private val observer: Observer<*>) {
        /**
         * Until bind is called with a lifecycle owner, the observer stays registered for good. On
         * ON_DESTROY, only this observer is removed from its key's list.
         */
        fun bind(owner: LifecycleOwner) = owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) observers[key]?.remove(observer)
        })
    }

    private val observers = HashMap<String, MutableList<Observer<*>>>()

    /** defaultValue gives the type of what is posted under the key. */
    fun <T> observe(key: String, defaultValue: T, observer: Observer<T>): Binding {
        observers.getOrPut(key) { ArrayList() }.add(observer)
        return Binding(key, observer)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> post(key: String, value: T) {
        // toList copies the list, so an observer can unregister during delivery. When no observers
        // exist for the key, nothing happens.
        observers[key]?.toList()?.forEach { (it as Observer<T>).onChanged(value) }
    }

    companion object {
        private val instance = RefreshManager()

        fun getInstance() = instance
    }
}
