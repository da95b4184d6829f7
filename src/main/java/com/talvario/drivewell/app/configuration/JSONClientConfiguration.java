/*
 * Stores configuration values in a JSON object, together with a parallel map from each key to the
 * Java class name of its value, plus the config type and synch time. All state lives in one base
 * object with DATA, KEY-TYPES, LAST-SYNC and CONFIG-TYPE entries, and toJSONString writes it in
 * the form the single-string constructor parses back. Values arrive through typed put methods that
 * record each type as they store, or by inferring types from raw JSON data. fromConfig copies
 * another ClientConfiguration key by key, and the typed getters wrap JSON errors, such as a
 * missing key, in RuntimeException.
 */
package com.talvario.drivewell.app.configuration;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONClientConfiguration implements ClientConfiguration {
    public static final String BASE_KEY_LAST_SYNCH = "LAST-SYNC";
    public static final String BASE_KEY_CONFIG_TYPE = "CONFIG-TYPE";
    public static final String BASE_KEY_DATA = "DATA";
    public static final String BASE_KEY_KEY_TYPES = "KEY-TYPES";

    /**
     * mConfigData and mKeyTypeMap are the same objects stored inside mBaseObject, so values put in
     * later still appear in toJSONString.
     */
    JSONObject mBaseObject;
    JSONObject mConfigData;
    JSONObject mKeyTypeMap;
    long mLastSynch;
    ConfigType mType;

    public JSONClientConfiguration(ConfigType type) {
        this(type, System.currentTimeMillis());
    }

    /**
     * Expects the layout written by toJSONString. A missing entry, or a CONFIG-TYPE that names no
     * ConfigType constant, throws.
     */
    public JSONClientConfiguration(String json) {
        try {
            mBaseObject = new JSONObject(json);
            mLastSynch = mBaseObject.getLong(BASE_KEY_LAST_SYNCH);
            mType = ConfigType.valueOf(mBaseObject.getString(BASE_KEY_CONFIG_TYPE));
            mConfigData = mBaseObject.getJSONObject(BASE_KEY_DATA);
            mKeyTypeMap = mBaseObject.getJSONObject(BASE_KEY_KEY_TYPES);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public JSONClientConfiguration(ConfigType type, long lastSynch) {
        try {
            mBaseObject = new JSONObject();
            mBaseObject.put(BASE_KEY_DATA, mConfigData = new JSONObject());
            mBaseObject.put(BASE_KEY_LAST_SYNCH, lastSynch);
            mBaseObject.put(BASE_KEY_CONFIG_TYPE, type.name());
            mBaseObject.put(BASE_KEY_KEY_TYPES, mKeyTypeMap = new JSONObject());
            mType = type;
            mLastSynch = lastSynch;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    // Builds the key type map by inspecting each value of the given json data.
    public JSONClientConfiguration(String jsonData, ConfigType type, long lastSynch) {
        try {
            mBaseObject = new JSONObject();
            mType = type;
            mLastSynch = lastSynch;
            mConfigData = new JSONObject(jsonData);
            mKeyTypeMap = new JSONObject();

            mBaseObject.put(BASE_KEY_LAST_SYNCH, lastSynch);
            mBaseObject.put(BASE_KEY_CONFIG_TYPE, type.name());
            mBaseObject.put(BASE_KEY_DATA, mConfigData);
            mBaseObject.put(BASE_KEY_KEY_TYPES, mKeyTypeMap);

            // Example: "42" is typed Integer, "TRUE" is typed Boolean, and "4.5" or "abc" is typed
            // String. A nested object is typed JSONObject, and native ints and booleans keep their
            // own types. A JSON decimal such as 4.5, an array, or null matches none of these and
            // throws.
            for (Iterator<String> keysItr = mConfigData.keys(); keysItr.hasNext(); ) {
                String key = keysItr.next();
                Object value = mConfigData.get(key);

                if (value instanceof String) {
                    String strVal = (String)value;
                    try {
                        // The parsed number is discarded; only whether parsing succeeds matters.
                        // getInteger can still read such a value, because org.json's getInt
                        // converts numeric strings.
                        Integer.parseInt(strVal);
                        mKeyTypeMap.put(key, Integer.class.getName());
                    } catch (NumberFormatException e) {
                        // getBoolean can read these strings later, because org.json converts
                        // "true" and "false" regardless of case.
                        if ("true".equalsIgnoreCase(strVal) || "false".equalsIgnoreCase(strVal)) {
                            mKeyTypeMap.put(key, Boolean.class.getName());
                        } else {
                            mKeyTypeMap.put(key, String.class.getName());
                        }
                    }
                } else if (value instanceof JSONObject) {
                    mKeyTypeMap.put(key, JSONObject.class.getName());
                } else if (value instanceof Integer) {
                    mKeyTypeMap.put(key, Integer.class.getName());
                } else if (value instanceof Boolean) {
                    mKeyTypeMap.put(key, Boolean.class.getName());
                } else {
                    throw new RuntimeException("Unsupported config key: " + key + " type: " + value.getClass().getName());
                }
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Keeps the source's type and synch time. Each key is copied through the getter that matches
     * its preferred type, so any type other than the four supported ones throws.
     */
    public static JSONClientConfiguration fromConfig(ClientConfiguration startingPoint) {
        JSONClientConfiguration result = new JSONClientConfiguration(
                startingPoint.getConfigType(),
                startingPoint.getSynchTime());

        for (String key : startingPoint.getAllKeys()) {
            if (startingPoint.getKeyPreferredType(key) == String.class) {
                result.putString(key, startingPoint.getString(key));
            } else if (startingPoint.getKeyPreferredType(key) == Integer.class) {
                result.putInt(key, startingPoint.getInteger(key));
            } else if (startingPoint.getKeyPreferredType(key) == Boolean.class) {
                result.putBoolean(key, startingPoint.getBoolean(key));
            } else if (startingPoint.getKeyPreferredType(key) == JSONObject.class) {
                result.putJSON(key, startingPoint.getJSON(key));
            } else {
                throw new IllegalArgumentException("Unsupported JSONClientConfiguration key type: key = "
                        + key + " type = " + startingPoint.getKeyPreferredType(key).toString());
            }
        }

        return result;
    }

    @Override
    public List<String> getAllKeys() {
        LinkedList<String> result = new LinkedList<>();
        Iterator<String> iter = mConfigData.keys();
        while (iter.hasNext()) {
            result.add(iter.next());
        }
        return result;
    }

    @Override
    public Boolean getBoolean(String key) {
        try {
            return mConfigData.getBoolean(key);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public ConfigType getConfigType() {
        return mType;
    }

    @Override
    public Integer getInteger(String key) {
        try {
            return mConfigData.getInt(key);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public JSONObject getJSON(String key) {
        try {
            // Reads the nested object as text and parses it again. The caller gets a separate
            // copy, and changing that copy leaves the stored data alone.
            return new JSONObject(mConfigData.getString(key));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public Class getKeyPreferredType(String key) {
        try {
            // Turns the stored class name back into a Class; a key with no type entry throws
            // RuntimeException.
            String className = mKeyTypeMap.getString(key);
            return Class.forName(className);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public String getString(String key) {
        try {
            return mConfigData.getString(key);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public long getSynchTime() {
        return mLastSynch;
    }

    @Override
    public boolean hasKey(String key) {
        return mConfigData.has(key);
    }

    /**
     * Each put method records the type before storing the value, so getKeyPreferredType and
     * fromConfig can see it. Each one returns this so calls can be chained.
     */
    public JSONClientConfiguration putBoolean(String key, boolean value) {
        try {
            mKeyTypeMap.put(key, Boolean.class.getName());
            mConfigData.put(key, value);
            return this;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public JSONClientConfiguration putInt(String key, int value) {
        try {
            mKeyTypeMap.put(key, Integer.class.getName());
            mConfigData.put(key, value);
            return this;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public JSONClientConfiguration putJSON(String key, JSONObject value) {
        try {
            mKeyTypeMap.put(key, JSONObject.class.getName());
            mConfigData.put(key, value);
            return this;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Parses the text first, so invalid JSON throws a RuntimeException and nothing is stored.
     */
    public JSONClientConfiguration putJSON(String key, String value) {
        try {
            return putJSON(key, new JSONObject(value));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public JSONClientConfiguration putString(String key, String value) {
        try {
            mKeyTypeMap.put(key, String.class.getName());
            mConfigData.put(key, value);
            return this;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Writes out the whole base object, which the single-string constructor can read back.
     */
    public String toJSONString() {
        return mBaseObject.toString();
    }

    @Override
    public String toString() {
        return toJSONString();
    }
}
