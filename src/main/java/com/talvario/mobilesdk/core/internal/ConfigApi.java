package com.talvario.mobilesdk.core.internal;

import java.util.Map;

import kotlin.coroutines.Continuation;

public interface ConfigApi {
    /**
     * Suspending call. The Continuation resumes with the config as a string-to-string map. Only
     * the three device query values carry encoded = true.
     */
    @be.f_2("/mobile/v3/get_config")
    Object fetchConfig(@be.t_2("config_version") String configVersion, @be.t_2(encoded = true, value = "hardware_model") String hardwareModel, @be.t_2(encoded = true, value = "os_version") String osVersion, @be.t_2(encoded = true, value = "hardware_manufacturer") String hardwareManufacturer, Continuation<? super Map<String, String>> continuation);
}
