package com.talvario.drivewell.groups

/**
 * The member does not share drives with the group (the server answered 403 to a drive request).
 */
class SharingDrivesDisabledException : RuntimeException("Drive sharing is disabled")
