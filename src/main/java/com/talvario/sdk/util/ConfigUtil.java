/*
 * Checks that a filter-engine config string parses as a Gson JsonObject. The string is logged and
 * handed on whether or not it parses, and only the returned flag reports a parse failure.
 */
package com.talvario.sdk.util;

import com.talvario.sdk.CLog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class ConfigUtil {
    private static final String TAG = "ConfigUtil";

    public static boolean validateFeJsonConfigString(String feConfigString) {
        boolean isValid = true;

        try {
            // The parsed object is not used; the call only serves to throw on malformed JSON.
            JsonObject serverObject = (new Gson()).fromJson(feConfigString, JsonObject.class);
        } catch (Exception ex) {
            CLog.e(TAG, "Invalid filterengine json " + feConfigString + ". Still passing onto FE. error:", ex);
            isValid = false;
        }

        CLog.v(TAG, "Passing to filterengine the following filterengine config json: " + feConfigString);
        return isValid;
    }
}
