/*
 * Declares the SDK's internal config flags and values. Companion keeps one lazily created
 * InternalConfigExtensionsImpl in a static field, and the interface's static get forwards to it.
 * After that, every caller in the process shares the same object.
 */
package com.talvario.sdk;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public interface InternalConfigExtensions {

    static final Companion COMPANION = Companion.INSTANCE;

    public static final class Companion {
        final static Companion INSTANCE = new Companion();

        /**
         * Static, so a single cached instance serves the whole process.
         */
        private static InternalConfigExtensions instance;

        public final InternalConfigExtensions get(final Context context) {
            Intrinsics.checkNotNullParameter(context, "context");

            // Only the first call uses its context to build the instance; later calls ignore their
            // context and return the cached object.
            if (instance == null) {
                instance = new InternalConfigExtensionsImpl(context);
            }

            InternalConfigExtensions result = instance;
            // The field is re-read and checked, and if it were still null this throws
            // UninitializedPropertyAccessException.
            if (result == null) {
                Intrinsics.throwUninitializedPropertyAccessException("INSTANCE");
                throw null;
            }

            return result;
        }

        private Companion() {}
    }

    /**
     * Lets Java callers write InternalConfigExtensions.get(context) without going through
     * COMPANION.
     */
    static InternalConfigExtensions get(final Context context) {
        return InternalConfigExtensions.COMPANION.get(context);
    }

    boolean isBtPersistentScanEnabled();

    boolean isBtScanWhileConnectedEnabled();

    boolean isPhoneOnlySuppressOnWiFiEnabled();

    boolean isTagMuleBackgroundRestrictedEnabled();

    boolean isFilterEngineClockJumpControlEnabled();

    /**
     * Retrieves the filter engine configuration as a JSON string.
     *
     * @return The filter engine configuration as a JSON string.
     */
    public String getFilterEngineConfigJson();

    public String getSensorFlowConfigJson();

    boolean isTagMuleModeEnabled();

    long getMuleIgnoreReconnectMs();

    long getMuleConnectionDelayMs();

    long getMuleMaxBytesPerDay();

    boolean isFailFastEnabled();

    /**
     * RSSI threshold for Wi-Fi connection health checks.
     */
    int getRssiThresholdForWifiConnectionHealth();

    boolean isPhoneTelematicsLoggingEnabled();
    public boolean isWiFiLoggingEnabled();

    boolean isDuplicateServiceNotificationSkipped();
    boolean isNullServiceNotificationAllowed();

    boolean isJavaSideSensorCollectionEnabled();

    /**
     * Read by toSensorEngineUploadConfiguration, which passes it on as the only setting of the
     * upload configuration.
     */
    int getMaxTickUploadFileSize();

    /**
     * For B Infraction Feature Flag
     */
    boolean isBInfractionEnabled();

    boolean isBAudioModeInfractionEnabled();
}
