package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

/** A sample that can move the recording state machine to another state. */
interface StateAffecting : SentToSensorFlow
