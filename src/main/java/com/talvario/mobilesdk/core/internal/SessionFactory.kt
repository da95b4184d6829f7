/*
 * Base for factories that build a nullable StringMapper from a SecureSettingsReader; createDefault
 * supplies a Sha256Digester.
 */
package com.talvario.mobilesdk.core.internal

internal abstract class SessionFactory {
    abstract fun createSession(secureSettingsReader: SecureSettingsReader): StringMapper?
    companion object{
        fun createDefault(): Sha256Provider = Sha256Digester()
    }
}
