package com.talvario.mobilesdk.util.tminternal.di.module

import dagger.Module
import dagger.Provides
import java.security.SecureRandom

@Module
internal abstract class KeystoreModule {
    companion object {
        /**
         * The random source for the IVs that KeystoreHelperImpl draws on each encrypt.
         */
        @Provides
        fun provideSecureRandom(): SecureRandom = SecureRandom()
    }
}
