/*
 * Logging contract for API calls: entering, returning, emitting and failing. Each call is tagged
 * with a name and a string map, and formatter functions turn returned or emitted values into
 * strings.
 */
package com.talvario.mobilesdk.core.tminternal.apilog;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public interface ApiLogger {
    <T> Function1<T, String> defaultFormatter();

    String getDefaultName();

    <T> void logEmission(String name, Map<String, String> map, T value, Function1<T, String> audioAlert);

    void logEnter(String name, Map<String, String> map);

    void logError(String name, Map<String, String> map, Throwable error);

    <T> void logReturn(String name, Map<String, String> map, T value, Function1<T, String> audioAlert);
}
