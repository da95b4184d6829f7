/*
 * Adds two Ints, and a sum past Int range wraps, so Int.MAX_VALUE + 1 gives Int.MIN_VALUE.
 */
package com.dratetec.mobilesdk.sensorengine.internal

internal class SumCombiner {
    fun combine(a: Int, b: Int): Int = a + b
}
