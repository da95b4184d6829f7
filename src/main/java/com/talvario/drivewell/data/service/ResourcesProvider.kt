/*
 * Declares text lookup by key, including a variant whose result may be null.
 */
package com.talvario.drivewell.data.service

interface ResourcesProvider {
    fun resolveText(key: String, args: Int? = null): String

    fun resolveTextOrNull(key: String): String?
}
