/*
 * Calls loadProvider on a ProviderChain and returns what that call yields.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ProviderChain

internal suspend fun ProviderChain.taskRunContinuation() = loadProvider()
