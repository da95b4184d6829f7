package com.talvario.mobilesdk.drivedetector.util.tminternal.buildversion;

/* Build version info */
public interface BuildVersion {
    /**
     * Five independent threshold checks; no check for level 32 is declared.
     */
    boolean isAndroid29OrNewer();

    boolean isAndroid30OrNewer();

    boolean isAndroid31OrNewer();

    boolean isAndroid33OrNewer();

    boolean isAndroid34OrNewer();
}
