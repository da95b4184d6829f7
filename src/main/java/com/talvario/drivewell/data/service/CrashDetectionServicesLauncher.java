/*
 * Declares one operation, runServices, with no arguments or result.
 */
package com.talvario.drivewell.data.service;

public interface CrashDetectionServicesLauncher {
    void runServices();
}
