/*
 * Backs a non-null property that may be written once and read only after that write, from any
 * thread, using an atomic reference that holds a sentinel until it is first assigned.
 */
package com.talvario.sdk.internal.util

import java.util.concurrent.atomic.AtomicReference
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class AssignOnceDelegate<T : Any>(private val name: String) : ReadWriteProperty<Any?, T> {

    private val value = AtomicReference<Any>(UNSET)

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T =
        when (val v = value.get()) {
            UNSET -> error("$name should be initialized before get.")
            else -> v as T
        }

    override fun setValue(thisRef: Any?, property: KProperty<*>, newValue: T) {
        // The swap succeeds only while UNSET is held. Once a value is stored, the check throws, so
        // every later assignment fails.
        while (!value.compareAndSet(UNSET, newValue)) {
            if (value.get() !== UNSET) error("$name should be initialized once.")
        }
    }

    object UNSET
}
