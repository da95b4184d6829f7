/*
 * Lets any flow back a property through `by flow.currentValue(scope)`, collected in that scope.
 */
@file:JvmName("CurrentValueDelegateKt")

package com.talvario.sdk.internal.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlin.properties.ReadOnlyProperty

internal fun <T : Any?> Flow<T>.currentValue(scope: CoroutineScope): ReadOnlyProperty<Any?, T> {
    return CurrentValueDelegate<T>(this, scope)
}
