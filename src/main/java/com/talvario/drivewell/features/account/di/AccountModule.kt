/*
 * Hilt module in the singleton component that maps the account service interfaces to their
 * implementations and supplies a CoroutineScope under the UserProfileScope qualifier. Consumers
 * request the interfaces, and Hilt constructs the Impl classes through their own injectable
 * constructors.
 */
package com.talvario.drivewell.features.account.di

import com.talvario.drivewell.common.util.DispatcherProvider
import com.talvario.drivewell.features.account.data.service.AppService
import com.talvario.drivewell.features.account.data.service.AuthenticationManager
import com.talvario.drivewell.features.account.data.service.AuthenticationManagerImpl
import com.talvario.drivewell.features.account.data.service.ProfileCacheService
import com.talvario.drivewell.features.account.data.service.ProfileCacheServiceImpl
import com.talvario.drivewell.features.account.data.service.ProfileManager
import com.talvario.drivewell.features.account.data.service.ProfileManagerImpl
import com.talvario.drivewell.features.account.data.service.UserProfileServiceImpl
import com.talvario.drivewell.features.account.di.qualifier.UserProfileScope
import com.talvario.sdk.CLog
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

@Module
@InstallIn(SingletonComponent::class)
@Suppress("unused")
internal abstract class AccountModule {
    companion object {
        @Provides
        fun provideAuthManager(impl: AuthenticationManagerImpl): AuthenticationManager = impl

        /**
         * Without a scope annotation, each injection of this qualified scope builds a new
         * CoroutineScope with its own SupervisorJob.
         */
        @Provides
        @UserProfileScope
        fun provideUserProfileScope(dispatcherProvider: DispatcherProvider): CoroutineScope {
            // SupervisorJob keeps one failing child from cancelling its siblings or the scope. The
            // handler logs failures from launched coroutines instead of letting them escape
            // uncaught.
            return CoroutineScope(
                SupervisorJob() + dispatcherProvider.io + CoroutineName("UserProfileScope") +
                    CoroutineExceptionHandler { _, e -> CLog.e("UserProfileScope", "Uncaught Exception: ", e) }
            )
        }
    }

    @Binds
    abstract fun bindUserProfileService(impl: UserProfileServiceImpl): AppService

    @Binds
    abstract fun bindProfileManager(impl: ProfileManagerImpl): ProfileManager

    @Binds
    abstract fun bindProfileCacheService(impl: ProfileCacheServiceImpl): ProfileCacheService
}
