package com.talvario.mobilesdk.crash.internal

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.WorkManager

internal object CrashProviders {

    fun provideCrashStateStore(context: Context): LocationClientSource =
        FusedLocationClientProvider(context)

    /**
     * WorkManager.getInstance throws if WorkManager has not been initialized for this process.
     */
    fun provideWorkManager(context: Context): WorkManager = WorkManager.getInstance(context)

    /**
     * Process-wide lifecycle: it follows the whole app's foreground state, not any single
     * activity.
     */
    fun provideLifecycle(): Lifecycle = ProcessLifecycleOwner.get().lifecycle
}
