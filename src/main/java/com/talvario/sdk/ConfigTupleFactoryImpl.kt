/*
 * Builds a fresh ConfigTuple from user, device, preference and SDK configuration sources each time
 * create() is called. Top-level fields come straight from the injected managers and preferences.
 * The nested config map merges two preference values with the effective SDK configuration. Nothing
 * is cached, so every call reflects the current state.
 */
package com.talvario.sdk

import android.content.Context
import android.content.SharedPreferences
import com.talvario.sdk.cms.CmsProvider
import com.talvario.sdk.core.R
import com.talvario.sdk.internal.config.SyncSdkConfiguration
import com.talvario.sdk.internal.di.SpPersistedSharedPreferences
import com.talvario.sdk.internal.di.SpSharedPreferences
import com.talvario.sdk.tuple.DeviceTuple
import com.talvario.sdk.types.Configuration
import com.talvario.sdk.util.TimeZoneUtils

class ConfigTupleFactoryImpl(
    private val userManager: UserManager,
    private val configuration: Configuration,
    @SpSharedPreferences private val sp: SharedPreferences,
    @SpPersistedSharedPreferences private val persistedSp: SharedPreferences,
    private val internalConfig: InternalConfiguration,
    private val sdkConfiguration: SyncSdkConfiguration,
    private val cmsProvider: CmsProvider,
    private val context: Context
) : ConfigTupleFactory {

    override fun create(): ConfigTuple {
        // shortUserId is built by string interpolation, so a null userID becomes the text "null".
        // appVersion joins the stored app version, "android" and the SDK version tag with slashes,
        // and a missing app version leaves the string starting with a slash.
        return ConfigTuple(
            version = "2",
            shortUserId = "${userManager.userID}",
            deviceId = configuration.deviceID,
            utcOffset = TimeZoneUtils.getTZStringWithDST(System.currentTimeMillis()),
            appVersion = "${persistedSp.getString("app_version", "")}/android/${context.getString(R.string.sdk_version_tag)}",
            feJavaSensorCollection = if (internalConfig.isJavaSideSensorCollectionEnabled) 1 else 0,
            config = createConfigMap(),
            device = DeviceTuple(cmsProvider)
        )
    }

    private fun createConfigMap(): Map<String, Any> {
        // The effective config entries are put after config_version and config_tag. If the
        // effective config holds either key, its value replaces the preference value.
        return buildMap {
            put(
                "config_version",
                sp.getString(
                    "config_version",
                    "1"
                )
                    ?: "1"
            )
            put(
                "config_tag",
                sp.getString(
                    "config_tag",
                    "cmt"
                )
                    ?: "cmt"
            )
            (sdkConfiguration.getEffectiveConfig().value as Map<String, Any>).forEach { key, value ->
                put(key, value)
            }
        }
    }
}
