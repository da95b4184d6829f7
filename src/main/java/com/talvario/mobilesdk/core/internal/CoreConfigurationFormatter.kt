/*
 * Builds a one-line, log-safe text for the core configuration, hiding the API key and showing
 * pinning hashes only as a count; the two ignore functions take a value and do nothing.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.api.CmtCertificatePinningConfig
import com.talvario.mobilesdk.core.api.CmtCoreConfiguration

internal fun ignoreConfiguration(configuration: CmtCoreConfiguration) {
    // Intentionally empty.
}

private fun ignorePinningConfig(config: CmtCertificatePinningConfig) {
    // Intentionally empty.
}

internal fun CmtCoreConfiguration.describe(): String {
    // replaceIndent strips the common indent and the blank first line, prefixes each line with one
    // space, and the newline removal then joins the fields into one line.
    return """
        CmtCoreConfiguration(applicationId=${applicationId},
        applicationVersion=${applicationVersion},
        apiKey=[REDACTED],
        serverUrl=${serverUrl},
        certificatePinningConfig=${describePinningConfig(certificatePinningConfig)})""".replaceIndent(" ").replace("\n", "")
}

private fun describePinningConfig(config: CmtCertificatePinningConfig): String {
    // Hashes are never printed; three pins show as [3 items].
    return "${config.javaClass.simpleName}(enabled=${config.enabled}, publicKeyHashes=[${config.publicKeyHashes.size} items])"
}
