/*
 * Trip extension that currently reports no trip as phantom.
 */
package com.talvario.mobilesdk.drivedetector.internal.trip

internal val Trip.isPhantom: Boolean
    get() = false
