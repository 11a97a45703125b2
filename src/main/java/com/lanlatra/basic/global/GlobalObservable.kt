/*
 * A process-wide registry of change listeners keyed by exact class. observe appends, and notify
 * calls each listener for the bean's runtime class in registration order. Nothing removes a
 * listener.
 */
package com.lanlatra.basic.global

// Tells the listeners of a class when its global instance changes.
object GlobalObservable {
    interface Listener<T> {
        fun onChanged(bean: T?)
    }

    private val listeners = HashMap<Class<*>, MutableList<Listener<*>>>()

    fun <T> observe(klass: Class<T>, listener: Listener<T>) {
        listeners.getOrPut(klass) { ArrayList() }.add(listener)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> notify(bean: T) = listeners[bean.javaClass]?.forEach { (it as Listener<T>).onChanged(bean) }
}

fun <T> observeGlobal(klass: Class<T>, listener: GlobalObservable.Listener<T>) = GlobalObservable.observe(klass, listener)
