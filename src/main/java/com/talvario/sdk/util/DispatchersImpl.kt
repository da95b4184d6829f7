/*
 * Backs the Dispatchers interface with the standard kotlinx.coroutines Default, Main and IO
 * dispatchers, and makes a dispatcher for any Looper by wrapping a Handler bound to it.
 */
package com.talvario.sdk.util

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

class DispatchersImpl : Dispatchers {
    override fun getDefault(): CoroutineDispatcher = kotlinx.coroutines.Dispatchers.Default
    override fun getMain(): CoroutineDispatcher = kotlinx.coroutines.Dispatchers.Main
    override fun getIo(): CoroutineDispatcher = kotlinx.coroutines.Dispatchers.IO
    /**
     * Every call creates a new Handler and dispatcher, so repeated calls for one looper return
     * separate objects that post to the same looper.
     */
    override fun forLooper(looper: Looper): CoroutineDispatcher {
        return Handler(looper).let { h ->
            h.asCoroutineDispatcher()
        }
    }
}
