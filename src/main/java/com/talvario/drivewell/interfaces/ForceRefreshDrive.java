package com.talvario.drivewell.interfaces;

/**
 * Told when a drive fetched on request (DrivesApiHandler.syncForcedFetchDriveDetails) is stored,
 * so the screen that asked can show it.
 */
public interface ForceRefreshDrive {
    void handleForceRefresh();
}
