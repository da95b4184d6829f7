/*
 * Retrofit interface with one suspending GET to the config endpoint. It sends a config version and
 * three device query values, which are marked encoded so Retrofit passes them unescaped, and it
 * resumes with a map of strings to strings.
 */
package com.talvario.mobilesdk.core.internal;

import java.util.Map;

import kotlin.coroutines.Continuation;

public interface ConfigApi {
    @retrofit2.http.GET("/mobile/v3/get_config")
    Object fetchConfig(@retrofit2.http.Query("config_version") String configVersion, @retrofit2.http.Query(encoded = true, value = "hardware_model") String hardwareModel, @retrofit2.http.Query(encoded = true, value = "os_version") String osVersion, @retrofit2.http.Query(encoded = true, value = "hardware_manufacturer") String hardwareManufacturer, Continuation<? super Map<String, String>> continuation);
}
