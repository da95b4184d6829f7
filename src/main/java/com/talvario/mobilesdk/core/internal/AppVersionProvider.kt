/*
 * Reports the installed package's version name as the identifier, or an empty string when the
 * package info has none.
 */
package com.talvario.mobilesdk.core.internal

import android.content.pm.PackageInfo

class AppVersionProvider(
    private val packageInfo: PackageInfo
) : IdentifierProvider {
    override fun getIdentifier(): String {
        return packageInfo.versionName ?: ""
    }


}
