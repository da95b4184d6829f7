/*
 * Supplies the library's global scope, a dispatcher set, and a fresh scope built on the default
 * dispatcher.
 */
package com.talvario.sdk.internal.di

import com.talvario.sdk.util.Dispatchers
import com.talvario.sdk.util.DispatchersImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.SupervisorJob

/**
 * Provides coroutine scopes and dispatchers for dependency injection.
 */
internal object CoroutineModule {

    @OptIn(DelicateCoroutinesApi::class)
    @GlobalScope
    fun provideGlobalScope(): CoroutineScope = kotlinx.coroutines.GlobalScope

    fun provideDispatchers(): Dispatchers = DispatchersImpl()

    /**
     * Each call builds a new independent scope, so cancelling one never affects another.
     */
    fun provideCoroutineScope(
        dispatchers: Dispatchers
    ): CoroutineScope {
        // A SupervisorJob keeps a failing child coroutine from cancelling its siblings or the
        // scope itself.
        val job = SupervisorJob()
        val context = job + dispatchers.default
        return CoroutineScope(context)
    }
}
