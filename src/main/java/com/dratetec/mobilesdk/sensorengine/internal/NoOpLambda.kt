/*
 * Provides a run method whose empty body does nothing.
 */
package com.dratetec.mobilesdk.sensorengine.internal

internal class NoOpLambda {
    fun run() {
    }
}
