package com.talvario.drivewell.app.configuration;

import org.json.JSONObject;

import java.util.List;

/**
 * A set of typed configuration values by key, of one ConfigType, stamped with the time it was
 * synched.
 */
public interface ClientConfiguration {
    List<String> getAllKeys();

    Boolean getBoolean(String key);

    ConfigType getConfigType();

    Integer getInteger(String key);

    JSONObject getJSON(String key);

    Class getKeyPreferredType(String key);

    String getString(String key);

    long getSynchTime();

    boolean hasKey(String key);
}
