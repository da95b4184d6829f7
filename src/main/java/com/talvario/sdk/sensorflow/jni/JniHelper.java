/*
 * Static helpers for the JNI sensor-flow layer. They map an int to a log level, compare nested map
 * and list trees by value, turn those trees into JSON text, copy selected values between maps, and
 * log Java exceptions. deepEquals, dictionariesEqual and arraysEqual call one another to descend
 * through nesting. nullifyNonFinite walks trees the same way before arrayToJson or
 * dictionaryToJson pass them to org.json. No state is kept between calls.
 */
package com.talvario.sdk.sensorflow.jni;

import com.talvario.sdk.sensorflowinterface.SensorFlowLogLevel;
import com.talvario.sdk.sensorflowinterface.SensorFlowLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JniHelper {

    /**
     * The int is an ordinal in declaration order, so 0 gives the first constant; a negative or
     * too-large value throws ArrayIndexOutOfBoundsException.
     */
    public static final SensorFlowLogLevel createLogLevel(final int level) {
        return SensorFlowLogLevel.values()[level];
    }

    // Numbers are compared by their double value, with NaN equal to NaN; maps and lists are compared deeply.
    public static final boolean deepEquals(final Object obj, final Object other) {
        // Exactly one null side means unequal; two nulls return true just below.
        if (!((obj == null) == (other == null))) {
            return false;
        }
        if (obj == null) {
            return true;
        }
        try {
            // Boxed types may differ: Integer 1 and Double 1.0 compare equal, and NaN matches NaN
            // although NaN == NaN is false in Java.
            if (obj instanceof Number) {
                if (!(other instanceof Number)) {
                    return false;
                }
                final double d0 = ((Number)obj).doubleValue();
                final double d1 = ((Number)other).doubleValue();
                return (d0 == d1) || (Double.isNaN(d0) && Double.isNaN(d1));
            }
            else if (obj instanceof Map<?, ?>) {
                return (other instanceof Map<?, ?>) && dictionariesEqual((Map<String, Object>)obj, (Map<String, Object>)other);
            }
            else if (obj instanceof List<?>) {
                return (other instanceof List<?>) && arraysEqual((List<Object>)obj, (List<Object>)other);
            }
            else {
                return obj.equals(other);
            }
        }
        catch (final Throwable throwable) {
            // Any Throwable raised while comparing, including one thrown by a foreign equals,
            // becomes false instead of propagating.
            return false;
        }
    }

    // Replaces non-finite doubles inside maps and lists with null; returns true if obj itself is a non-finite double.
    public static final boolean nullifyNonFinite(final Object obj) {
        if (obj instanceof Double) {
            // A top-level non-finite Double cannot be replaced in place, so true is returned and
            // the enclosing map or list nulls that slot.
            return !Double.isFinite((Double)obj);
        }
        else if (obj instanceof Map<?, ?>) {
            final Map<String, Object> localVarDictModifiable = (Map<String, Object>)obj;
            for (final Map.Entry<String, Object> localVarKeyValue : localVarDictModifiable.entrySet()) {
                final String localVarKey = localVarKeyValue.getKey();
                if (nullifyNonFinite(localVarKeyValue.getValue())) {
                    // put on a key that is already present only replaces its value, with no
                    // structural change, so the entry-set iteration continues.
                    localVarDictModifiable.put(localVarKey, null);
                }
            }
        }
        else if (obj instanceof List<?>) {
            final List<Object> localVarArrayModifiable = (List<Object>)obj;
            for (int localVarI = 0; localVarI < localVarArrayModifiable.size(); ++localVarI) {
                if (nullifyNonFinite(localVarArrayModifiable.get(localVarI))) {
                    localVarArrayModifiable.set(localVarI, null);
                }
            }
        }
        return false;
    }

    public static final boolean arraysEqual(final List<Object> array, final List<Object> other) {
        try {
            // Checking sizes first ensures the second iterator has an element whenever the first
            // does.
            if (array.size() != other.size()) {
                return false;
            }
            final Iterator<Object> localVarIterThis = array.iterator();
            final Iterator<Object> localVarIterThat = other.iterator();
            while (localVarIterThis.hasNext()) {
                final Object localVarValueThis = localVarIterThis.next();
                final Object localVarValueThat = localVarIterThat.next();
                if (!deepEquals(localVarValueThis, localVarValueThat)) {
                    return false;
                }
            }
        }
        catch (final Throwable throwable) {
            return false;
        }
        return true;
    }

    public static final String arrayToJson(final List<Object> array) {
        // Nulling runs on a new list, so the caller's top-level list keeps its values; [2.5, NaN]
        // is written as [2.5,null].
        final List<Object> copy = new ArrayList<>(array);
        nullifyNonFinite(copy);
        return new JSONArray(copy).toString();
    }

    public static final boolean dictionariesEqual(final Map<String, Object> dict, final Map<String, Object> other) {
        try {
            // Matching key sets let other.get below stand in for a containment check, so a missing
            // key is not mistaken for a null value.
            if (!dict.keySet().equals(other.keySet())) {
                return false;
            }
            for (final Map.Entry<String, Object> localVarValue : dict.entrySet()) {
                final Object localVarOther = other.get(localVarValue.getKey());
                if (!deepEquals(localVarValue.getValue(), localVarOther)) {
                    return false;
                }
            }
        }
        catch (final Throwable throwable) {
            return false;
        }
        return true;
    }

    /**
     * jmap maps a key in dict to its new name in readingsDict: with jmap {"hr": "heartRate"} and
     * dict {"hr": 72}, readingsDict gains "heartRate" -> 72.
     */
    public static final void updateDictionaryMapped(final Map<String, Object> readingsDict, final Map<String, Object> dict, final Map<Object, Object> jmap) {
        for (final Map.Entry<Object, Object> localVarMap : jmap.entrySet()) {
            if (localVarMap.getKey() instanceof String && localVarMap.getValue() instanceof String) {
                final String localVarDictKey = (String)localVarMap.getKey();
                final Object localVarValue = dict.get(localVarDictKey);
                // A key that is absent from dict or maps to null leaves any value already under
                // the target key untouched.
                if (localVarValue != null) {
                    readingsDict.put((String)localVarMap.getValue(), localVarValue);
                }
            }
        }
    }

    public static final List<String> dictionaryKeys(final Map<String, Object> dict) {
        return new ArrayList<>(dict.keySet());
    }

    public static final String dictionaryToJson(final Map<String, Object> dict, final boolean nullifyNonFinite) {
        // With the flag set, nulling runs on a new map; without it, dict goes to JSONObject
        // unchanged.
        final Map<String, Object> copy = nullifyNonFinite ? new HashMap<>(dict) : dict;
        if (nullifyNonFinite) {
            JniHelper.nullifyNonFinite(copy);
        }
        return new JSONObject(copy).toString();
    }

    public static final void logException(final SensorFlowLogger logger, final Object source, final String msg, final Throwable throwable) {
        if (logger == null) {
            return;
        }
        // A null source or throwable shows as "<unknown>"; a null logger has already made the call
        // a no-op.
        final String className = throwable != null ? throwable.getClass().getName() : "<unknown>";
        final String sourceName = source != null ? source.getClass().getName() : "<unknown>";
        final String exMsg = throwable != null ? throwable.getMessage() : "<unknown>";
        // With a source of class Foo, msg "start" and an IllegalStateException saying "busy", the
        // ERROR line is "Java exception java.lang.IllegalStateException in Foo.start. busy".
        logger.logSensorFlow(SensorFlowLogLevel.ERROR, "", "Java exception " + className + " in " + sourceName + "." + msg + ". " + exMsg);
    }

}
