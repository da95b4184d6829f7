/*
 * Wires app-wide services into the singleton component. The abstract @Binds methods map interfaces
 * to their implementation classes. The companion object's @Provides methods build objects that
 * need construction: shared preferences, the process lifecycle, a Geocoder, the marketing manager
 * and four named coroutine scopes. Qualifier annotations keep bindings of the same type apart, so
 * an injection site must carry the matching qualifier to get, for example, the analytics scope
 * rather than the navigator scope. No provider here is scoped, so a binding is shared only if its
 * implementation class declares a scope itself.
 */
package com.talvario.drivewell.common.di

import android.content.Context
import android.content.SharedPreferences
import android.location.Geocoder
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.talvario.drivewell.app.AppPrefs
import com.talvario.drivewell.app.MarketingMaterialsManager
import com.talvario.drivewell.common.data.service.AppServicesLauncher
import com.talvario.drivewell.common.data.service.GeoPhoneService
import com.talvario.drivewell.common.data.service.GeocodeManager
import com.talvario.drivewell.common.data.service.ImageDownloadService
import com.talvario.drivewell.common.data.service.PermissionsService
import com.talvario.drivewell.common.data.service.TutorialConfigKeysMapper
import com.talvario.drivewell.common.data.service.internal.AppServicesLauncherImpl
import com.talvario.drivewell.common.data.service.internal.GeoPhoneServiceImpl
import com.talvario.drivewell.common.data.service.internal.GeocodeManagerImpl
import com.talvario.drivewell.common.data.service.internal.ImageDownloadServiceImpl
import com.talvario.drivewell.common.data.service.internal.PermissionsServiceImpl
import com.talvario.drivewell.common.data.service.internal.TutorialConfigKeysMapperImpl
import com.talvario.drivewell.common.data.service.internal.UserIdentifierService
import com.talvario.drivewell.common.di.qualifier.AnalyticsScope
import com.talvario.drivewell.common.di.qualifier.ApplicationLifecycle
import com.talvario.drivewell.common.di.qualifier.GeocoderScope
import com.talvario.drivewell.common.di.qualifier.NavigatorScope
import com.talvario.drivewell.common.di.qualifier.QAppPrefs
import com.talvario.drivewell.common.di.qualifier.QCommonAppServicesLauncher
import com.talvario.drivewell.common.di.qualifier.SharingScope
import com.talvario.drivewell.common.util.DispatcherProvider
import com.talvario.drivewell.common.util.DispatcherProviderImpl
import com.talvario.drivewell.features.account.data.service.AppService
import com.talvario.sdk.CLog
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.util.Locale
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

@Module
@InstallIn(SingletonComponent::class)
internal abstract class CommonModule {

    @Binds
    abstract fun bindDispatcherProvider(
        impl: DispatcherProviderImpl
    ): DispatcherProvider

    @Binds
    abstract fun bindImageDownloadService(
        impl: ImageDownloadServiceImpl
    ): ImageDownloadService

    /**
     * Only injection points annotated with QCommonAppServicesLauncher receive this implementation,
     * and a plain AppServicesLauncher request does not match it.
     */
    @Binds
    @QCommonAppServicesLauncher
    abstract fun bindAppServicesLauncher(
        impl: AppServicesLauncherImpl
    ): AppServicesLauncher

    @Binds
    abstract fun bindGeoPhoneService(
        impl: GeoPhoneServiceImpl
    ): GeoPhoneService

    @Binds
    abstract fun bindPermissionsService(
        impl: PermissionsServiceImpl
    ): PermissionsService

    @Binds
    abstract fun bindTutorialConfigKeysMapper(
        impl: TutorialConfigKeysMapperImpl
    ): TutorialConfigKeysMapper

    companion object {

        /**
         * Returns the injected implementation unchanged, so it acts like a binding written as a
         * provider.
         */
        @Provides
        fun provideGeocodeManager(impl: GeocodeManagerImpl): GeocodeManager = impl

        /**
         * The preferences come from AppPrefs.get under the QAppPrefs qualifier, which keeps them
         * apart from any other SharedPreferences binding.
         */
        @Provides
        @QAppPrefs
        fun provideAppPrefs(@ApplicationContext context: Context): SharedPreferences =
            AppPrefs.get(context)

        /**
         * Exposes the lifecycle of the whole process rather than of any single activity, so
         * observers see the app move between foreground and background.
         */
        @Provides
        @ApplicationLifecycle
        fun provideApplicationLifecycle(): Lifecycle = ProcessLifecycleOwner.get().lifecycle

        /**
         * Makes UserIdentifierService available wherever an unqualified AppService is injected.
         */
        @Provides
        fun provideUserIdentifierService(impl: UserIdentifierService): AppService = impl

        /**
         * SupervisorJob stops one failed child from cancelling its siblings or the scope itself.
         * The exception handler sends uncaught failures to CLog under the scope's name. Because
         * the provider is unscoped, each injection site gets its own independent scope.
         */
        @Provides
        @AnalyticsScope
        fun provideAnalyticsScope(dispatcherProvider: DispatcherProvider): CoroutineScope =
            CoroutineScope(
                SupervisorJob() + dispatcherProvider.default + CoroutineName("AnalyticsScope") +
                        CoroutineExceptionHandler { _, e ->  CLog.e("AnalyticsScope", "Uncaught Exception: ", e)  }
            )

        /**
         * Built the same way as the analytics scope, on the default dispatcher, and differs only
         * in its name and log tag.
         */
        @Provides
        @NavigatorScope
        fun provideNavigatorScope(dispatcherProvider: DispatcherProvider): CoroutineScope =
            CoroutineScope(
                SupervisorJob() + dispatcherProvider.default + CoroutineName("NavigatorScope") +
                        CoroutineExceptionHandler { _, e ->  CLog.e("NavigatorScope", "Uncaught Exception: ", e)  }
            )

        /**
         * Uses dispatcherProvider.io instead of the default dispatcher and is otherwise built like
         * the scopes above.
         */
        @Provides
        @SharingScope
        fun provideSharingScope(
            dispatcherProvider: DispatcherProvider
        ): CoroutineScope = CoroutineScope(
            SupervisorJob() + dispatcherProvider.io + CoroutineName("SharingScope") +
                    CoroutineExceptionHandler { _, e ->  CLog.e("SharingScope", "Uncaught Exception: ", e) }
        )

        /**
         * Built the same way as the sharing scope on the io dispatcher, and named and logged as
         * GeocoderScope.
         */
        @Provides
        @GeocoderScope
        fun provideGeocoderScope(
            dispatcherProvider: DispatcherProvider
        ): CoroutineScope = CoroutineScope(
            SupervisorJob() + dispatcherProvider.io + CoroutineName("GeocoderScope") +
                    CoroutineExceptionHandler { _, e ->  CLog.e("GeocoderScope", "Uncaught Exception: ", e) }
        )

        /**
         * The Geocoder takes the locale current at creation, and because the provider is unscoped,
         * each injection reads Locale.getDefault() again.
         */
        @Provides
        fun provideGeoCoder(
            @ApplicationContext context: Context
        ): Geocoder = Geocoder(context, Locale.getDefault())

        /**
         * Delegates to MarketingMaterialsManager.get with the application context.
         */
        @Provides
        fun provideMarketingMaterialsManager(
            @ApplicationContext context: Context
        ): MarketingMaterialsManager = MarketingMaterialsManager.get(context)
    }
}
