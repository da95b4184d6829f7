/*
 * Factory that produces a LocationClientSource from a Context provider. get() fetches a Context
 * and calls provideCrashStateStore. That method delegates to CrashProviders.provideCrashStateStore
 * and throws through checkNotNullFromProvides if the result is null.
 */
package com.talvario.mobilesdk.crash.internal

import android.content.Context
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

public class CrashStateStoreProvider(
    private val factory: Provider<Context>
) : Factory<LocationClientSource> {
    public override fun get(): LocationClientSource = provideCrashStateStore(
        factory.get())

    public companion object {
        @JvmStatic
        public fun create(factory: Provider<Context>): CrashStateStoreProvider =
            CrashStateStoreProvider(factory)

        @JvmStatic
        public fun provideCrashStateStore(context: Context): LocationClientSource =
            Preconditions.checkNotNullFromProvides(CrashProviders.provideCrashStateStore(context))
    }
}
