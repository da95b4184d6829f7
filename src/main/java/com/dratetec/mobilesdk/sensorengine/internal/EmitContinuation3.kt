/*
 * Passes null to the chain's provide and returns that result as Any.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ProviderChain

/**
 * Resumes ProviderChain.provide.
 */
internal class EmitContinuation3(private val chain: ProviderChain) {
  suspend fun invokeSuspend(): Any = chain.provide(null)
}
