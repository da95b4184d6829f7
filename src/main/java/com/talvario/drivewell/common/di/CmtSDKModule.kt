/*
 * Hilt module in the singleton component that hands out the SDK's model, user manager,
 * pass-through manager and pass-through requester, all built from the application context. None of
 * these providers is scoped, so Dagger calls them again for every injection.
 */
package com.talvario.drivewell.common.di

import android.content.Context
import com.talvario.drivewell.app.PassThroughManager
import com.talvario.sdk.AppModel
import com.talvario.sdk.Model
import com.talvario.sdk.PassThruRequester
import com.talvario.sdk.UserManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

@InstallIn(SingletonComponent::class)
@Module
class CmtSDKModule {

    @Provides
    fun provideAppModel(
        @ApplicationContext context: Context
    ): Model = AppModel(context)

    @Provides
    fun providesUserManager(@ApplicationContext context: Context): UserManager = UserManager.get(context)

    /**
     * The Model parameter is resolved through provideAppModel above, so each PassThroughManager is
     * created with a newly constructed AppModel.
     */
    @Provides
    fun providePassThroughManager(
        model: Model,
        @ApplicationContext context: Context
    ): PassThroughManager {
        return PassThroughManager.create(model, context)
    }

    @Provides
    fun providePassThruRequester(
        @ApplicationContext context: Context
    ): PassThruRequester {
        return  PassThruRequester.get(context)
    }
}
