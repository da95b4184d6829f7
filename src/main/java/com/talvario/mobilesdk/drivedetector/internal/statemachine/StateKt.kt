/*
 * Adds a shorthand check for whether a state is Driving.
 */
package com.talvario.mobilesdk.drivedetector.internal.statemachine

internal val State.isDriving: Boolean
    get() = this == State.Driving
