package com.talvario.mobilesdk.core.tminternal.apilog;

import java.util.Map;

import format.AudioAlert;

/**
 * Records call entry, returned or emitted values with a formatter, and errors. Each entry takes a
 * name and a string map.
 */
public interface ApiLogger {
    <T> AudioAlert defaultFormatter();

    String getDefaultName();

    <T> void logEmission(String name, Map<String, String> map, T value, AudioAlert audioAlert);

    void logEnter(String name, Map<String, String> map);

    void logError(String name, Map<String, String> map, Throwable error);

    <T> void logReturn(String name, Map<String, String> map, T value, AudioAlert audioAlert);
}
