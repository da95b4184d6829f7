/*
 * Declares a single source of a version string.
 */
package com.talvario.mobilesdk.core.internal;

public interface VersionProvider {
    String getVersion();
}
