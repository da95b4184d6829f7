package com.talvario.mobilesdk.core.tminternal

import android.annotation.SuppressLint
import android.content.Context
import com.talvario.mobilesdk.core.api.CmtCoreConfiguration
import com.talvario.mobilesdk.core.tminternal.configuration.CmtCoreConfigurationProvider
import java.util.ServiceLoader

@SuppressLint("StaticFieldLeak")
object CmtCoreLazyInitializer {

    /**
     * kickoff must set both fields before coreAccessor is first read, or that read throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var context: Context

    private lateinit var configurationProvider: CmtCoreConfigurationProvider

    /**
     * This lazy property will not be initialized until it is accessed though the kickoff returns early
     */
    val coreAccessor: CmtCoreInitializer by lazy {
        // Load configuration from publisher-provided CmtCoreConfigurationProvider implementation
        val configuration: CmtCoreConfiguration = configurationProvider.provideConfiguration(context)

        // Call regular init
        CmtCoreInitializer.initialize(context, configuration)

        // The lazy block runs once. Concurrent first readers wait for it, because Kotlin's default
        // lazy is synchronized.
        CmtCoreInitializer
    }

    /**
     * Sets up the configuration provider
     */
    internal fun kickoff(context: Context) {
        // The first provider ServiceLoader finds is used. With none registered, kickoff throws and
        // configurationProvider stays unset.
        this.context = context

        // Load configuration provider from publisher-provided integration
        configurationProvider = ServiceLoader.load(CmtCoreConfigurationProvider::class.java).firstOrNull()
            ?: throw IllegalStateException("Configuration has not been provided")
    }
}
