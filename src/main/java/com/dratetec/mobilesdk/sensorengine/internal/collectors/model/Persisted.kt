package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

/** A sample that is saved to the sensor database. */
interface Persisted
