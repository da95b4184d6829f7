/*
 * Extension that wraps any Observer so the errors it receives are first converted.
 */
@file:JvmName("ObserverWithErrorConverterKt")

package com.talvario.sdk.util

import io.reactivex.Observer

fun <T> Observer<T>.withErrorConverter(errorConverter: OneCmtErrorConverter): Observer<T> =
        ObserverWithErrorConverter(this, errorConverter)
