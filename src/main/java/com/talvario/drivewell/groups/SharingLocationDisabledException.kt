package com.talvario.drivewell.groups

/**
 * The member does not share the location with the group (the server answered 403 to a
 * last-location request).
 */
class SharingLocationDisabledException : RuntimeException("Location sharing is disabled")
