/*
 * Exposes the SDK version, build and name as the three DeviceIdentifiers strings. Each value is
 * computed by its initializer, which receives this instance, on first read.
 */
package app.sensor

import android.content.Context
import com.dratetec.mobilesdk.sensorengine.internal.SdkBuildInitializer
import com.dratetec.mobilesdk.sensorengine.internal.SdkNameInitializer
import com.dratetec.mobilesdk.sensorengine.internal.SdkVersionInitializer
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.sdkVersion.SensorEngineSdkVersions

internal class SdkInfo(
	val context: Context,
	val sensorEngineSdkVersions: SensorEngineSdkVersions
) : DeviceIdentifiers {

	/**
	 * Kotlin's default synchronized lazy runs each initializer at most once, even with concurrent
	 * reads.
	 */
	private val _sdkName = lazy(SdkNameInitializer(this))
	private val _sdkVersion = lazy(SdkVersionInitializer(this))
	private val _sdkBuild = lazy(SdkBuildInitializer(this))

	/**
	 * The mapping is first to version, second to build and third to name, which differs from the
	 * order the lazies are declared in.
	 */
	override val first: String
		get() = _sdkVersion.value

	override val second: String
		get() = _sdkBuild.value

	override val third: String
		get() = _sdkName.value
}
