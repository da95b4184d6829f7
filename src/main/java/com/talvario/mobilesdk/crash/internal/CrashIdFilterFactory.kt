/*
 * Dagger Factory for CrashIdFilter. Each get() call pulls a Context from the provider and builds a
 * new filter through CrashProviders.createCrashStore, so no instance is cached here.
 */
package com.talvario.mobilesdk.crash.internal

import android.content.Context
import dagger.internal.Factory
import javax.inject.Provider

internal class CrashIdFilterFactory constructor(
    private val contextProvider: Provider<Context>,
) : Factory<CrashIdFilter> {
    override fun get(): CrashIdFilter {
        return newInstance(contextProvider.get())
    }

    companion object {
        @JvmStatic
        fun create(contextProvider: Provider<Context>): CrashIdFilterFactory {
            return CrashIdFilterFactory(contextProvider)
        }

        @JvmStatic
        fun newInstance(context: Context): CrashIdFilter {
            return CrashProviders.createCrashStore(context)
        }
    }
}
