/*
 * Dagger module of plain provider functions for crash-module dependencies that are backed by
 * Android platform objects.
 */
package com.talvario.mobilesdk.crash.internal

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.WorkManager
import dagger.Module
import dagger.Provides
import java.security.SecureRandom

@Module
internal object CrashProviders {
    @Provides
    fun provideRandom(): SecureRandom {
        return SecureRandom(System.currentTimeMillis().toString().toByteArray())
    }

    /**
     * Supplies the CrashIdFilter as a CrashPermissionChecker built from the given context.
     */
    @Provides
    fun createCrashStore(context: Context): CrashIdFilter {
        return CrashPermissionChecker(context)
    }

    fun provideCrashStateStore(context: Context): LocationClientSource =
        FusedLocationClientProvider(context)

    fun provideWorkManager(context: Context): WorkManager = WorkManager.getInstance(context)

    /**
     * Returns the process-wide lifecycle from ProcessLifecycleOwner, not the lifecycle of any
     * single activity.
     */
    fun provideLifecycle(): Lifecycle = ProcessLifecycleOwner.get().lifecycle
}
