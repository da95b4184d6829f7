/*
 * Holds two lazily created, process-wide SharedPreferences instances in static fields and offers
 * typed read, write and JSON helpers around them. get(Context) and getPersisted(Context) open the
 * files through the application context on first call, and set and setPersisted replace them. The
 * no-argument get(), and the put* overloads that call it, throw until get(Context) or set has run.
 * The get*Preference readers take any SharedPreferences and fall back to a default for null
 * preferences or unparsable text; the numeric readers expect numbers stored as strings. The put*
 * writers skip the write and return false when the stored value already matches, and load and save
 * round-trip objects as JSON through GsonHelper.
 */
package com.talvario.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.talvario.sdk.CLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Sp
{
    private static final String TAG = "Sp";

    private static final String SDK_PREF_FILE = "CMT_prefs";
    private static final String PERSISTED_PREFS_FILE = "cmt_sdk_persisted";

    /**
     * Cached instances shared by all callers, guarded by the class lock in the synchronized
     * accessors.
     */
    private static SharedPreferences sdkPrefs = null;
    private static SharedPreferences sdkPrefsPersisted = null;

    public static void deleteSharedPreference(SharedPreferences prefs, String key, String log)
    {
        // Writes and logs only when the key exists, so removing an absent key is a no-op with no
        // log line.
        if (prefs.contains(key))
        {
            Editor edit = prefs.edit();
            edit.remove(key);
            edit.apply();
            CLog.v(log, "removed k=" + key);
        }
    }

    public static synchronized SharedPreferences get(Context ctx) {
        if (sdkPrefs == null) {
            // Opened from the application context; once cached, later calls ignore ctx and return
            // the same instance.
            sdkPrefs = ctx.getApplicationContext().getSharedPreferences(SDK_PREF_FILE, Context.MODE_PRIVATE);
        }
        return sdkPrefs;
    }

    public static boolean getBooleanPreference(SharedPreferences faultyPrefs, String key, boolean dfalt)
    {
        // Any exception from getBoolean, such as the key holding a non-boolean value, is logged
        // and the default returned; null prefs also yield the default.
        try {
            if (faultyPrefs != null) {
                return faultyPrefs.getBoolean(key, dfalt);
            }
        }
        catch (Exception e) {
            CLog.e(TAG, "getBooleanPreference", e);
        }
        return dfalt;
    }

    public static List<Integer> getCsvPreferenceAsListOfIntegers(SharedPreferences faultyPrefs, String key, String defaultValue)
    {
        List<Integer> result = new ArrayList<Integer>();
        // With no stored value and a null defaultValue, split throws and the outer catch logs and
        // returns an empty list. An empty string splits into one empty element that fails to
        // parse, which also leaves the list empty.
        String storedValue = faultyPrefs.getString(key, defaultValue);
        try
        {
            for (String s : storedValue.split(","))
            {
                try
                {
                    // Bad elements are skipped rather than fatal: "3,x,5" yields [3, 5].
                    result.add(Integer.parseInt(s));
                }
                catch (NumberFormatException nfe)
                {
                    CLog.e(TAG, "Failed to parse " + s);
                }
            }
        }
        catch (Exception nfe)
        {
            CLog.e(TAG, "Failed to parse key=" + key + " value=" + storedValue);
        }
        return result;
    }

    public static List<Short> getCsvPreferenceAsListOfShorts(SharedPreferences faultyPrefs, String key)
    {
        List<Short> result = new ArrayList<Short>();
        if (faultyPrefs != null)
        {
            // A missing key returns an empty list, never null.
            String storedValue = faultyPrefs.getString(key, null);
            if (storedValue == null)
            {
                CLog.v(TAG,"csv null key=" + key);
                return result;
            }
            try
            {
                String[] elements = storedValue.split(",");
                CLog.v(TAG, "storedValue=" + storedValue + " length=" + elements.length);
                for (String s : elements)
                {
                    try
                    {
                        // Elements are not trimmed, so "1, 2" drops " 2" and yields [1]; values
                        // outside -32768..32767 are also skipped.
                        result.add(Short.parseShort(s));
                    }
                    catch (NumberFormatException nfe)
                    {
                        CLog.e(TAG, "Failed to parse " + s);
                    }
                }
                return result;
            }
            catch (Exception nfe)
            {
                CLog.e(TAG, "Failed to parse key=" + key + " value=" + storedValue);
            }
        }
        // Reached when prefs is null or after the outer catch has logged a failure; both paths
        // return the empty list.
        CLog.v(TAG,"csv: null prefs");
        return result;
    }

    public static Set<String> getCsvPreferenceAsSetOfStrings(SharedPreferences faultyPrefs, String key)
    {
        if (faultyPrefs != null)
        {
            String storedValue = faultyPrefs.getString(key, null);
            if (storedValue == null)
            {
                CLog.v(TAG,"csv null key=" + key);
                // Unlike the list readers, a missing key or null prefs gives null, so callers must
                // check for it.
                return null;
            }
            // Trims the whole value and each element, so " a , b ,a" becomes {a, b}; an empty
            // stored string gives a set holding one empty string.
            String[] elements = storedValue.trim().split(",");
            Set<String> result = new HashSet<String>();
            for (String s : elements)
            {
                result.add(s.trim());
            }
            return result;
        }
        else
        {
            CLog.v(TAG,"csv: null prefs");
            return null;
        }
    }

    public static synchronized SharedPreferences getPersisted(Context ctx) {
        if (sdkPrefsPersisted == null) {
            // Separate file from the one behind get(Context), with the same lazy, cache-once
            // behaviour.
            sdkPrefsPersisted = ctx.getApplicationContext().getSharedPreferences(PERSISTED_PREFS_FILE, Context.MODE_PRIVATE);
        }
        return sdkPrefsPersisted;
    }

    public static float getPreferenceAsFloat(SharedPreferences faultyPrefs, float defaultValue, String key, String defaultValueString)
    {
        float value;
        if (faultyPrefs != null) {
            try {
                // Values are kept as strings. With no stored key, defaultValueString is parsed,
                // and the numeric defaultValue applies only when the stored or fallback text is
                // not a number; for example, stored "abc" gives defaultValue.
                value = Float.parseFloat(faultyPrefs.getString(key, defaultValueString));
            }
            catch (NumberFormatException nfe) {
                value = defaultValue;
            }
        }
        else {
            value = defaultValue;
        }
        return value;
    }

    public static int getPreferenceAsInteger(SharedPreferences faultyPrefs, int defaultValue, String key, String defaultValueString)
    {
        int value;
        if (faultyPrefs != null) {
            try {
                // Same string-to-number fallback as getPreferenceAsFloat; "12.5" is not an int, so
                // it falls back to defaultValue.
                value = Integer.parseInt(faultyPrefs.getString(key, defaultValueString));
            }
            catch (NumberFormatException nfe) {
                value = defaultValue;
            }
        }
        else {
            value = defaultValue;
        }
        return value;
    }

    public static long getPreferenceAsLong(SharedPreferences faultyPrefs, long defaultValue, String key, String defaultValueString)
    {
        long value;
        if (faultyPrefs != null) {
            try {
                value = Long.parseLong(faultyPrefs.getString(key, defaultValueString));
            }
            catch (NumberFormatException nfe) {
                value = defaultValue;
            }
        }
        else {
            value = defaultValue;
        }
        return value;
    }

    public static int getPreferenceAsPositiveInteger(SharedPreferences faultyPrefs, int defaultValue, String key, String defaultValueString)
    {
        int value;
        if (faultyPrefs != null) {
            try {
                value = Integer.parseInt(faultyPrefs.getString(key, defaultValueString));
            }
            catch (NumberFormatException nfe) {
                value = defaultValue;
            }
            // Negative results, whether stored or taken from defaultValue, are clamped to 0, so
            // "-5" gives 0; the null-prefs branch below returns defaultValue unclamped.
            value = Math.max(0, value);
        }
        else {
            value = defaultValue;
        }
        return value;
    }


    public static Short getPreferenceAsShort(SharedPreferences faultyPrefs, Short defaultValue, String key, String defaultValueString)
    {
        if (faultyPrefs != null) {
            String val = faultyPrefs.getString(key, defaultValueString);
            // A null string occurs when neither a stored value nor defaultValueString exists, and
            // it returns null instead of defaultValue.
            if (val == null) {
                return null;
            }
            try {
                return Short.parseShort(val);
            }
            catch (NumberFormatException nfe) {
                return defaultValue;
            }
        }
        else {
            return defaultValue;
        }
    }

    public static <T> T load(SharedPreferences cacheSp, String key, Class<T> clazz, String logTag)
    {
        try
        {
            // A missing key returns null without touching the store.
            String json = cacheSp.getString(key, null);
            if (json == null)
            {
                return null;
            }
            return (T) GsonHelper.getGson().fromJson(json, clazz);
        }
        catch (Exception e)
        {
            CLog.e(logTag, "load", e);
            // Any failure, such as JSON that no longer matches clazz, removes the key so later
            // loads return null instead of failing again.
            cacheSp.edit().remove(key).apply();
            return null;
        }
    }

    public static boolean putSharedPreference(String key, boolean value, String log)
    {
        // Throws IllegalArgumentException through get() if the default preferences were never
        // initialised.
        SharedPreferences sp = get();
        if (sp.contains(key))
        {
            try
            {
                // Passing value as the default is harmless because contains already confirmed the
                // key. Reading a key stored with another type throws; the exception is logged and
                // the new boolean overwrites the old value.
                if (sp.getBoolean(key, value) == value)
                {
                    CLog.v(log, "put k=" + key + " v=" + value + " (unchanged)");
                    // false tells the caller nothing was written; true below means a write was
                    // queued with apply, which updates memory at once and disk asynchronously.
                    return false;
                }
            }
            catch (Exception ee)
            {
                CLog.w(log, "putSharedPreference (boolean) [" + key + "," + value + "]");
            }
        }
        Editor edit = sp.edit();
        edit.putBoolean(key, value);
        edit.apply();
        CLog.v(log, "put k=" + key + " v=" + value);
        return true;
    }

    public static boolean putSharedPreferenceInt(String key, int value, String log)
    {
        SharedPreferences sp = get();
        if (sp.contains(key))
        {
            try
            {
                // Same unchanged check as the boolean overload, here for ints.
                if (sp.getInt(key, value) == value)
                {
                    CLog.v(log, "put k=" + key + " v=" + value + " (unchanged)");
                    return false;
                }
            }
            catch (Exception ee)
            {
                CLog.w(log, "putSharedPreference (int) [" + key + "," + value + "]");
            }
        }
        Editor edit = sp.edit();
        edit.putInt(key, value);
        edit.apply();
        CLog.v(log, "put k=" + key + " v=" + value);
        return true;
    }

    public static <T> void save(SharedPreferences cacheSp, String key, T object, Class<T> clazz, String logTag)
    {
        try
        {
            String json = GsonHelper.getGson().toJson(object, clazz);
            // Serialisation errors are caught and logged and leave any earlier value under key in
            // place.
            cacheSp.edit().putString(key, json).apply();
        }
        catch (Exception e)
        {
            CLog.e(logTag, "save", e);
        }
    }

    public static synchronized void set(SharedPreferences prefs) {
        if (sdkPrefs != null) {
            // Replacing is allowed and only logged; callers already holding the old instance keep
            // using it.
            CLog.w(TAG, "Replacing shared preferences");
        }
        sdkPrefs = prefs;
    }

    public static synchronized void setPersisted(SharedPreferences prefs) {
        if (sdkPrefsPersisted != null) {
            CLog.w(TAG, "Replacing persisted shared preferences");
        }
        sdkPrefsPersisted = prefs;
    }

    public static synchronized SharedPreferences get() {
        if (sdkPrefs == null) {
            // Fails fast instead of creating the file, because no Context is available here.
            throw new IllegalArgumentException("Must use get(Context) at least once before using this method.");
        }
        return sdkPrefs;
    }

    public static boolean putSharedPreference(String k, long v, String log)
    {
        SharedPreferences sp = get();
        if (sp.contains(k))
        {
            try
            {
                if (sp.getLong(k, v) == v)
                {
                    CLog.v(log, "put k=" + k + " v=" + v + " (unchanged)");
                    return false;
                }
            }
            catch (Exception ee)
            {
                CLog.w(log, "putSharedPreference (long) [" + k + "," + v + "]");
            }
        }
        Editor edit = sp.edit();
        edit.putLong(k, v);
        edit.apply();
        CLog.v(log, "put k=" + k + " v=" + v);
        return true;
    }

    public static boolean putSharedPreference(String k, float v, String log)
    {
        SharedPreferences sp = get();
        if (sp.contains(k))
        {
            try
            {
                // Compared with ==, so a stored NaN never matches and is always rewritten.
                if (sp.getFloat(k, v) == v)
                {
                    CLog.v(log, "put k=" + k + " v=" + v + " (unchanged)");
                    return false;
                }
            }
            catch (Exception ee)
            {
                CLog.w(log, "putSharedPreference (long) [" + k + "," + v + "]");
            }
        }
        Editor edit = sp.edit();
        edit.putFloat(k, v);
        edit.apply();
        CLog.v(log, "put k=" + k + " v=" + v);
        return true;
    }

    public static boolean putSharedPreference(String key, String value, String log)
    {
        // Delegates to the SharedPreferences overload, using the default instance from get().
        return putSharedPreference(get(), key, value, log);
    }

    public static boolean putSharedPreference(SharedPreferences sp,String key, String value, String log)
    {
        if (sp.contains(key))
        {
            try
            {
                String s = sp.getString(key, null);
                // Unchanged means equal non-null strings or both null; && binds tighter than ||,
                // so the condition reads as two alternatives.
                if (s != null && s.equals(value) || s == null && value == null)
                {
                    CLog.v(log, "put k=" + key + " v=" + value + " (unchanged)");
                    return false;
                }
            }
            catch (Exception ee)
            {
                CLog.w(log, "putSharedPreference (string) [" + key + "," + value + "]");
            }
        }
        Editor edit = sp.edit();
        edit.putString(key, value);
        edit.apply();
        CLog.v(log, "put k=" + key + " v=" + value);
        return true;
    }
}
