/*
 * Maps stored sensor preferences into a FilterEngineConfiguration. Gyro is always on and gravity
 * always off. Magnetometer, pressure and quaternion follow their preferences, falling back to
 * AppConfiguration defaults. Raw data follows the caller's flag.
 */
package com.talvario.sdk

import android.content.SharedPreferences
import com.talvario.sdk.internal.di.SpSharedPreferences
import com.talvario.sdk.util.ConfigUtil
import com.talvario.sdk.util.Sp
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.model.FilterEngineConfiguration

class FeConfigFactoryImpl(
    @SpSharedPreferences val sharedPreferences: SharedPreferences
) : FeConfigFactory {

    /**
     * The JSON tree defaults to an empty string and is passed to
     * ConfigUtil.validateFeJsonConfigString, whose return value is discarded, so the string is
     * used unchanged. The sample rate is read through Sp.getPreferenceAsInteger, with -1 and "-1"
     * as the defaults.
     */
    override fun create(rawDataEnabled: Boolean): FilterEngineConfiguration =
        FilterEngineConfiguration(
            enableGyro = true,
            enableMag = sharedPreferences.getBoolean("sensor_mag_enabled", AppConfiguration.PREF_RECORD_MAGNETOMETER_DEFAULT),
            enablePressure = sharedPreferences.getBoolean("sensor_pressure_enabled", AppConfiguration.PREF_RECORD_PRESSURE_DEFAULT),
            enableGrav = false,
            enableQuat = sharedPreferences.getBoolean(
                "sensor_quaternion_enabled",
                AppConfiguration.PREF_RECORD_QUATERNION_DEFAULT
            ),
            enableRawData = rawDataEnabled,
            jsonTree = sharedPreferences.getString("filterengine_config_json", "")
                .also { ConfigUtil.validateFeJsonConfigString(it) },
            defaultSampleRate = Sp.getPreferenceAsInteger(
                sharedPreferences,
                -1,
                "accel_gyro_sample_rate_hz",
                "-1"
            )
        )
}
