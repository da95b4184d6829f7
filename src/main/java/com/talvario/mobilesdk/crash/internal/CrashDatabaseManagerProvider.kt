/*
 * Dagger-style factory that builds a CrashEventListener from a Context provider. get() takes a
 * Context and passes it to provideCrashDatabaseManager. That method delegates to
 * CrashModule.createContextProvider and throws through checkNotNullFromProvides if the result is
 * null.
 */
package com.talvario.mobilesdk.crash.internal

import android.content.Context
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

public class CrashDatabaseManagerProvider(
    private val contextProvider: Provider<Context>
) : Factory<CrashEventListener> {
    /**
     * A new listener is built on each get(), and nothing is cached here.
     */
    public override fun get(): CrashEventListener = provideCrashDatabaseManager(
        contextProvider.get())

    public companion object {
        @JvmStatic
        public fun create(contextProvider: Provider<Context>): CrashDatabaseManagerProvider =
            CrashDatabaseManagerProvider(contextProvider)

        @JvmStatic
        public fun provideCrashDatabaseManager(context: Context): CrashEventListener =
            Preconditions.checkNotNullFromProvides(CrashModule.createContextProvider(context))
    }
}
