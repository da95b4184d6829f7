/*
 * Marks the event filter that resolves geofence breaks; it adds no members.
 */
package com.talvario.mobilesdk.drivedetector.internal.event.filters

internal interface GeofenceBreakResolverFilter : EventFilter
