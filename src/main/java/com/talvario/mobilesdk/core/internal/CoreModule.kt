/*
 * Dagger module that binds the core interfaces to their implementations and supplies a few plain
 * values: a fixed SDK version string, GlobalScope as the Global coroutine scope, and the host
 * app's PackageInfo.
 */
package com.talvario.mobilesdk.core.internal

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import com.talvario.mobilesdk.core.tminternal.sdkversion.SdkVersions
import com.talvario.mobilesdk.util.tminternal.di.qualifier.Global
import dagger.Binds
import dagger.Module
import dagger.Provides
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope

@Module
internal interface CoreModule {

    @Binds
    fun provideLocaleInfo(localeInfo: DefaultLocaleProvider): DefaultValueSource

    @Binds
    fun provideSessionStore(sessionStore: AppVersionProvider): IdentifierProvider


    @Binds
    fun provideNetworkStatus(networkStatus: SessionInfoValidatorImpl): SessionInfoValidator


    @Binds
    fun provideCustomVersion(customVersion: CombinedVersionProvider): VersionProvider

    @Binds
    fun provideSdkVersions(sdkVersions: SdkVersionRegistry): SdkVersions

    companion object {

        @Provides
        @ComponentMarker
        fun provideSdkVersionName(): String {
            // Any String injected with the ComponentMarker qualifier receives this literal.
            return "8.5.0"
        }

        @Global
        @Provides
        fun provideGlobalScope(): CoroutineScope = GlobalScope


        @Provides
        fun providePackageInfo(context: Context): PackageInfo {
            // Looks up the app's own package with GET_META_DATA so manifest metadata is included.
            // The method carries no scope annotation, so each injection repeats the lookup.
            return context.packageManager.getPackageInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            )
        }
    }
}
