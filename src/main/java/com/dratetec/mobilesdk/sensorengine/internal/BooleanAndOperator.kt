/*
 * Returns the logical AND of two Booleans, both already evaluated as arguments.
 */
package com.dratetec.mobilesdk.sensorengine.internal

class BooleanAndOperator {

    suspend operator fun invoke(a: Boolean, b: Boolean): Boolean = a && b
}
