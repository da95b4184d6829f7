package com.talvario.mobilesdk.core.internal

abstract class SessionFactory {
    /**
     * Implementations may return null instead of a result.
     */
    abstract fun createSession(secureSettingsReader: SecureSettingsReader): SessionResult?
    companion object{
        // The default is a Sha256Digester.
        fun createDefault(): Digester = Sha256Digester()
    }
}
