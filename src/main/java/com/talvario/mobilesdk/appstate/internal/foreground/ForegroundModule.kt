package com.talvario.mobilesdk.appstate.internal.foreground

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

/**
 * Supplies the process lifecycle owner whose lifecycle ForegroundStateWrapperImpl observes.
 */
abstract class ForegroundModule {
    companion object {
        fun provideLifecycleOwner(): LifecycleOwner = ProcessLifecycleOwner.get()
    }
}
