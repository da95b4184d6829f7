/*
 * Holds one location reading's provider, age and optional speed and accuracy.
 */
package com.talvario.mobilesdk.drivedetector.internal.diagnostics.events

import kotlinx.serialization.Serializable

/**
 * A null speed or accuracy is still serialized.
 */
@Serializable
internal data class LocationDiagnostic(
  val provider: String,
  val age: String,
  val speed: Float?,
  val accuracy: Float?,
)
