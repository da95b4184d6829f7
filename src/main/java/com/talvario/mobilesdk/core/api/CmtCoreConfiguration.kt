package com.talvario.mobilesdk.core.api

import okhttp3.OkHttpClient
/**
 * Data class to hold the Configuration data for the Core module.
 * @param applicationId Application ID. Optional to provide.
 * @param applicationVersion Application version. Optional to provide.
 * @param apiKey API key to be used.
 * @param serverUrl Server URL.
 * @param baseHttpClient Base OkHttp object. Optional to provide.
 * @param certificatePinningConfig Certificate Pinning configuration.
 * @param sdkConfigurationDefaults sdkConfig defaults.
 */
data class CmtCoreConfiguration(
    val applicationId: String? = null,
    val applicationVersion: String? = null,
    val apiKey: String,
    val serverUrl: String,
    val baseHttpClient: OkHttpClient? = null,
    val certificatePinningConfig: CmtCertificatePinningConfig = CmtCertificatePinningConfig(),
    val sdkConfigurationDefaults: Map<String, Any> = emptyMap(),
) {

    /**
     * Creates a new [CmtCoreConfiguration] object.
     * @param apiKey API key to be used.
     * @param serverUrl Server URL.
     */
    constructor(apiKey: String, serverUrl: String) : this(null, null, apiKey, serverUrl)

    /**
     * Creates a new [CmtCoreConfiguration] object.
     * @param applicationId Application ID.
     * @param apiKey API key to be used.
     * @param serverUrl Server URL.
     */
    constructor(applicationId: String?, apiKey: String, serverUrl: String) : this(applicationId, null, apiKey, serverUrl)

    /**
     * Creates a new [CmtCoreConfiguration] object.
     * @param applicationId Application ID.
     * @param applicationVersion Application Version.
     * @param apiKey API key to be used.
     * @param serverUrl Server URL.
     */
    constructor(
        applicationId: String?,
        applicationVersion: String?,
        apiKey: String,
        serverUrl: String
    ) : this(
        applicationId,
        applicationVersion,
        apiKey,
        serverUrl,
        null
    )

    /**
     * Creates a new [CmtCoreConfiguration] object with a base OkHttp object.
     *
     * @param applicationId Application ID.
     * @param applicationVersion Application Version.
     * @param apiKey API key to be used.
     * @param serverUrl Server URL.
     * @param baseHttpClient Base OkHttp object. Optional to provide.
     */
    constructor(
        applicationId: String?,
        applicationVersion: String?,
        apiKey: String,
        serverUrl: String,
        baseHttpClient: OkHttpClient?
    ) : this(applicationId, applicationVersion, apiKey, serverUrl, baseHttpClient, CmtCertificatePinningConfig())

    /**
     * Creates a new [CmtCoreConfiguration] object with a base OkHttp object and a
     * Certificate Pinning configuration.
     *
     * @param applicationId Application ID.
     * @param applicationVersion Application Version.
     * @param apiKey API key to be used.
     * @param serverUrl Server URL.
     * @param baseHttpClient Base OkHttp object. Optional to provide.
     * @param certificatePinningConfig Certificate Pinning configuration.
     */
    constructor(
        applicationId: String?,
        applicationVersion: String?,
        apiKey: String,
        serverUrl: String,
        baseHttpClient: OkHttpClient?,
        certificatePinningConfig: CmtCertificatePinningConfig,
    ) : this(applicationId, applicationVersion, apiKey, serverUrl, baseHttpClient, certificatePinningConfig, emptyMap())
}
