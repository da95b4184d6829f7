/*
 * Exposes the write-once delegate through a factory for use with `by`.
 */
@file:JvmName("AssignOnceDelegateKt")

package com.talvario.sdk.internal.util

import kotlin.properties.ReadWriteProperty

internal fun <T : Any> assignOnce(name: String): ReadWriteProperty<Any?, T> {
    return AssignOnceDelegate<T>(name)
}
