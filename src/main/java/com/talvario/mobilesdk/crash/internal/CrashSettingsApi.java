/*
 * Retrofit suspend calls that fetch crash-assist settings: getDriverSettings decodes
 * driver-settings into a CrashSettingsApiModel, and getMobileSettings decodes mobile-settings into
 * a CrashPollingConfigurationsApiModel. Neither sends headers or parameters, and both return the
 * body directly.
 */
package com.talvario.mobilesdk.crash.internal;

import com.talvario.mobilesdk.crash.internal.network.crashsettings.model.CrashPollingConfigurationsApiModel;
import com.talvario.mobilesdk.crash.internal.network.crashsettings.model.CrashSettingsApiModel;

import kotlin.coroutines.Continuation;

public interface CrashSettingsApi {
    CrashSettingsApi.Endpoints Companion = CrashSettingsApi.Endpoints.INSTANCE;

    @retrofit2.http.GET("api/crash-assist/v1/driver-settings")
    Object getDriverSettings(Continuation<? super CrashSettingsApiModel> continuation);

    @retrofit2.http.GET("api/crash-assist/v1/mobile-settings")
    Object getMobileSettings(Continuation<? super CrashPollingConfigurationsApiModel> continuation);

    /**
     * Holds the same two paths as private constants, while the annotations above spell out theirs
     * separately.
     */
    final class Endpoints {
        private static final String MOBILE_SETTINGS_PATH = "api/crash-assist/v1/mobile-settings";
        private static final String DRIVER_SETTINGS_PATH = "api/crash-assist/v1/driver-settings";
        static final CrashSettingsApi.Endpoints INSTANCE = new CrashSettingsApi.Endpoints();

        private Endpoints() {
        }
    }
}
