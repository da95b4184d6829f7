package com.talvario.mobilesdk.crash.internal

import android.content.Context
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
     * Supplies the CrashIdFilter as a PermissionChecker2 built from the given context.
     */
    @Provides
    fun createCrashStore(context: Context): CrashIdFilter {
        return PermissionChecker2(context)
    }
}
