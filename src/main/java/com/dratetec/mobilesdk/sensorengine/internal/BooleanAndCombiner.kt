/*
 * Suspending logical AND that returns true only when both flags are true.
 */
package com.dratetec.mobilesdk.sensorengine.internal

internal class BooleanAndCombiner {

    suspend fun combine(a: Boolean, b: Boolean): Boolean = a && b
}
