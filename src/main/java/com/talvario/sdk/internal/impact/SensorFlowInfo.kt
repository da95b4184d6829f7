/*
 * Pairs a sensor flow version with its configuration, both as strings.
 */
package com.talvario.sdk.internal.impact

internal data class SensorFlowInfo(val version: String, val config: String)
