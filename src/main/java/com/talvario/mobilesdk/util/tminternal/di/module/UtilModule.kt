/*
 * Dagger module that binds the utility interfaces to their default implementations and supplies
 * two coroutine scopes. Providers without a scope annotation create a new object for each
 * injection, while the unqualified CoroutineScope is shared within a singleton component.
 */
package com.talvario.mobilesdk.util.tminternal.di.module

import com.talvario.mobilesdk.util.tminternal.di.qualifier.Global
import com.talvario.mobilesdk.util.tminternal.util.Base64
import com.talvario.mobilesdk.util.tminternal.util.Base64Impl
import com.talvario.mobilesdk.util.tminternal.util.BitmapDecoder
import com.talvario.mobilesdk.util.tminternal.util.Clocks
import com.talvario.mobilesdk.util.tminternal.util.ClocksImpl
import com.talvario.mobilesdk.util.tminternal.util.Crypto
import com.talvario.mobilesdk.util.tminternal.util.CryptoImpl
import com.talvario.mobilesdk.util.tminternal.util.Dispatchers
import com.talvario.mobilesdk.util.tminternal.util.DispatchersImpl
import com.talvario.mobilesdk.util.tminternal.util.TimeProvider
import com.talvario.mobilesdk.util.tminternal.util.TimeProviderImpl
import com.talvario.mobilesdk.util.tminternal.util.network.TaggingSocketFactory
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob

@Module
internal object UtilModule {
    @Provides
    fun provideDispatchers(): Dispatchers = DispatchersImpl()

    @Provides
    fun provideTimeProvider(): TimeProvider = TimeProviderImpl()

    @Provides
    fun provideClocks(): Clocks = ClocksImpl()

    @Provides
    fun provideBase64(): Base64 = Base64Impl()

    /**
     * Qualified with Global so it does not clash with the unqualified scope below. Work launched
     * here is not tied to any component's lifetime.
     */
    @Provides
    @Global
    fun provideGlobalScope(): CoroutineScope = GlobalScope

    @Provides
    fun provideCrypto(): Crypto = CryptoImpl()

    @Provides
    fun provideBitmapDecoder(): BitmapDecoder = BitmapDecoder()

    /**
     * SupervisorJob keeps one failing child coroutine from cancelling its siblings, and the scope
     * runs on the default dispatcher from Dispatchers.
     */
    @Singleton
    @Provides
    fun provideCoroutineScope(dispatchers: Dispatchers): CoroutineScope =
        CoroutineScope(SupervisorJob() + dispatchers.default)

    @Provides
    fun provideTaggingSocketFactory(): TaggingSocketFactory = TaggingSocketFactory()
}
