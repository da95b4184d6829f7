/*
 * Resolves a setting name to its Settings.Secure string value, or null when the setting is absent.
 */
package com.talvario.mobilesdk.core.internal

import android.content.ContentResolver
import android.provider.Settings

internal class SecureSettingsReader(private val contentResolver: ContentResolver) : StringMapper {
    override fun map(settingName: String): String? =
        Settings.Secure.getString(contentResolver, settingName)
}
