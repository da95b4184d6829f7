/*
 * Registers with androidx.startup as an initializer that does no work of its own. create returns
 * itself, and dependencies make WorkManager's initializer, FgsKickoff and DdKickoff run before it.
 */
package com.talvario.sdk

import android.content.Context
import androidx.startup.Initializer
import com.talvario.mobilesdk.drivedetector.tminternal.DdKickoff
import com.talvario.mobilesdk.fgs.tminternal.FgsKickoff

class SdkInitializerDependencies : Initializer<SdkInitializerDependencies> {
    override fun create(context: Context): SdkInitializerDependencies {
        return this
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(
            androidx.work.WorkManagerInitializer::class.java,
            FgsKickoff::class.java,
            DdKickoff::class.java
        )
    }
}
