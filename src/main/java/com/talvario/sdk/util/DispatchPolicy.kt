package com.talvario.sdk.util

import android.os.HandlerThread
import android.os.Looper
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Picks the main dispatcher if [publishToMainThread] is true, the IO dispatcher if it is false,
 * and, if it is null, the main dispatcher only when called on the main thread.
 */
fun defaultPolicy(publishToMainThread: Boolean? = null): (Dispatchers) -> CoroutineDispatcher {
    // The looper check runs when the returned function is called, not when defaultPolicy is
    // called.
    return { dispatchers ->
        when (publishToMainThread) {
            null -> if (Looper.myLooper() == Looper.getMainLooper()) dispatchers.main else dispatchers.io
            true -> dispatchers.main
            false -> dispatchers.io
        }
    }
}

/**
 * Results go back to the calling HandlerThread's looper. Any other thread falls back to the main
 * dispatcher.
 */
fun handlerPolicy(): (Dispatchers) -> CoroutineDispatcher {
    return { dispatchers ->
        val thread = Thread.currentThread()
        if (thread is HandlerThread) {
            dispatchers.forLooper(thread.looper)
        } else {
            dispatchers.main
        }
    }
}
