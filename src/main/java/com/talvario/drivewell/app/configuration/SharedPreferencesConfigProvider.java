/*
 * Stores the client configuration as one JSON string in the given SharedPreferences and rebuilds
 * it from that string on every read. Fetching only reads this stored copy, so each fetch returns a
 * new object parsed from the last saved string, or null if nothing was saved.
 */
package com.talvario.drivewell.app.configuration;

import android.content.SharedPreferences;

import com.talvario.sdk.CLog;
import com.talvario.sdk.util.Sp;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

public class SharedPreferencesConfigProvider implements ConfigProvider {
    public static final String TAG = "SharedPreferencesConfigProvider";

    protected static final String PREF_KEY_CONFIG = "ClientConfig";

    SharedPreferences mPrefs;

    /**
     * Static, so it reads the shared Sp preferences under number_days_to_keep_trip rather than
     * using mPrefs.
     */
    public static int getNumDaysToKeepDrives() {
        return Sp.getPreferenceAsPositiveInteger(Sp.get(), 60, "number_days_to_keep_trip",
                "30");
    }

    public SharedPreferencesConfigProvider(SharedPreferences prefs) {
        mPrefs = prefs;
    }

    @Override
    public ClientConfiguration fetchConfiguration() {
        return getCachedConfiguration();
    }

    @Override
    public boolean fetchIsSafeForMainthread() {
        return true;
    }

    @Override
    public ClientConfiguration getCachedConfiguration() {
        // A null default means nothing has been saved yet; that null is passed on to callers and
        // to onSuccess.
        String jsonString = mPrefs.getString(PREF_KEY_CONFIG, null);
        if (jsonString != null) {
            return new JSONClientConfiguration(jsonString);
        }
        return null;
    }

    @Override
    public boolean saveConfiguration(ClientConfiguration configuration) {
        // fromConfig turns any ClientConfiguration into its JSON form first; apply updates the
        // in-memory preferences at once and writes to disk in the background, so true is returned
        // without waiting for the write.
        String jsonString = JSONClientConfiguration.fromConfig(configuration).toJSONString();
        mPrefs.edit().putString(PREF_KEY_CONFIG, jsonString).apply();
        return true;
    }

    @Override
    public Disposable fetchConfiguration(Consumer<ClientConfiguration> onSuccess, Consumer<Throwable> onError) {
        try {
            onSuccess.accept(getCachedConfiguration());
        } catch (Exception e) {
            if (onError != null) {
                try {
                    onError.accept(e);
                } catch (Throwable throwable) {
                    CLog.e(TAG, throwable.getMessage(), throwable);
                }
            }
        }
        return null;
    }
}
