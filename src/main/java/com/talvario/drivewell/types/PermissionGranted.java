package com.talvario.drivewell.types;

/**
 * Posted on the bus when the user grants a runtime permission the app asked for.
 */
public enum PermissionGranted {
    FINE_LOCATION
}
