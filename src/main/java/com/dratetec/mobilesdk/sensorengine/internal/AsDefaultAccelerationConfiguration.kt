/*
 * Casts a BaseComponent to DefaultAccelerationConfiguration, returning null instead of throwing
 * when the component is some other type.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.BaseComponent
import sensor.DefaultAccelerationConfiguration

internal object AsDefaultAccelerationConfiguration : Function1<BaseComponent, DefaultAccelerationConfiguration?> {
    override fun invoke(it: BaseComponent): DefaultAccelerationConfiguration? =
        it as? DefaultAccelerationConfiguration
}
