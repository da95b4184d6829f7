package com.talvario.mobilesdk.core.api

/**
 * Certificate Pinning configuration.
 *
 * @param enabled Flag to enable the Certificate Pinning functionality. Enabled by default.
 * @param publicKeyHashes List of public key hashes used for the endpoints' certificates.
 * With this list, you can pass multiple hashes.
 */
data class CmtCertificatePinningConfig @JvmOverloads constructor(
    val enabled: Boolean = true,
    val publicKeyHashes: List<String> = emptyList()
)
