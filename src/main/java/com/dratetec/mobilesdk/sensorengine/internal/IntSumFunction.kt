/*
 * Adds two ints; overflow wraps, so Int.MAX_VALUE plus 1 gives Int.MIN_VALUE.
 */
package com.dratetec.mobilesdk.sensorengine.internal

class IntSumFunction {
    suspend operator fun invoke(left: Int, right: Int): Int = left + right
}
