package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

import app.sensor.Converter

/** A sample whose readings are rounded to fixed precision by the encoder before they are stored. */
interface FixedFloatEncodable {
    fun encode(encoder: Converter)
}
