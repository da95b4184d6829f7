/*
 * Supplies configuration services to the activity-retained component. ConfigsUpdaterService is
 * bound to its implementation, and the tab-order config provider is assembled from the application
 * context, the sharing coroutine scope, the application's configs manager and the crash-assist
 * config provider.
 */
package com.talvario.drivewell.common.di

import android.app.Application
import com.talvario.drivewell.app.DwApplication
import com.talvario.drivewell.common.data.service.ConfigProvider
import com.talvario.drivewell.common.data.service.ConfigsUpdaterService
import com.talvario.drivewell.common.data.service.internal.ConfigsUpdaterServiceImpl
import com.talvario.drivewell.common.di.qualifier.SharingScope
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig
import com.talvario.drivewell.types.TabOrderConfig
import com.talvario.drivewell.types.TabOrderConfigProvider
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityRetainedComponent
import kotlinx.coroutines.CoroutineScope

@Module
@InstallIn(ActivityRetainedComponent::class)
internal abstract class ConfigModule {

    @Binds
    abstract fun bindConfigsUpdaterService(
        impl: ConfigsUpdaterServiceImpl
    ): ConfigsUpdaterService

    companion object {
        /**
         * The cast to DwApplication throws ClassCastException if the Application is of any other
         * type. The SharingScope comes from the singleton component, which this narrower component
         * can reach.
         */
        @Provides
        fun provideTabOrderConfigProvider(
            application: Application,
            @SharingScope scope: CoroutineScope,
            crashAssistConfigProvider: ConfigProvider<CrashAssistConfig>
        ): ConfigProvider<TabOrderConfig> =
            TabOrderConfigProvider(
                context = application.applicationContext,
                scope = scope,
                configsManager = (application as DwApplication).configsManager,
                crashAssistConfigProvider
            )
    }
}
