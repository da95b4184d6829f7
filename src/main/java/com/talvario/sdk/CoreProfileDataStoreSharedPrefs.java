/*
 * Stores a user's core profile in SharedPreferences: the short user id, recording start date,
 * expiration timestamp, email and fleet flag. It also keeps two "logged" flags that record whether
 * the start and expiration dates have been logged. set is the main writer; it batches its changes
 * in one editor and clears both logged flags whenever either date changes, so the dates get logged
 * again. The getters read the same keys back, defaulting to 0 or to a value the caller supplies,
 * and a process-wide instance comes from the synchronized get.
 */
package com.talvario.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.talvario.sdk.security.SecretsProvider;
import com.talvario.sdk.types.Configuration;
import com.talvario.sdk.types.CoreProfile;
import com.talvario.sdk.util.Sp;

import java.util.Date;

public class CoreProfileDataStoreSharedPrefs implements CoreProfileDataStore {

    private static CoreProfileDataStore instance;

    private final SecretsProvider secretsProvider;
    private final SharedPreferences preferences;
    private final Configuration configuration;


    protected static final String PUBLIC_USER_ID_KEY = "short_user_id";

    public CoreProfileDataStoreSharedPrefs(SecretsProvider secretsProvider,
            SharedPreferences preferences, Configuration configuration) {
        this.secretsProvider = secretsProvider;
        this.preferences = preferences;
        this.configuration = configuration;
    }

    /**
     * Writes only when the requested fleet state differs from what the configuration reports,
     * storing it under the off-duty schedule key.
     */
    private void updateFleetUser(boolean isFleet) {
        if (configuration.isFleetUser() == isFleet) {
            CLog.v("UserManager", "changeIsFleetAccountIfNecessary: no change");
            return;
        }
        CLog.i("UserManager", "setFleetUser " + isFleet);
        preferences.edit().putBoolean("enable_off_duty_schedule", isFleet)
                .apply();
    }

    /**
     * The dependencies passed on the first call build the shared instance; later calls return that
     * instance as it is.
     */
    public static synchronized CoreProfileDataStore get(Context context,
            SecretsProvider secretsProvider,
            SharedPreferences preferences,
            Configuration configuration) {
        if (instance == null) {
            instance = new CoreProfileDataStoreSharedPrefs(secretsProvider, preferences, configuration);
        }
        return instance;
    }

    @Override
    public long getExpirationTimeStamp() {
        // Returns 0 when no expiration has been stored; use isExpirationTimeStampAvailable to tell
        // that case apart from a stored 0.
        return preferences.getLong("com.talvario.drivewell.PROFILE_EXPIRATION_TS", 0L);
    }

    @Override
    public long getRecordingStartDate() {
        return preferences.getLong("START_RECORDING_DATE_KEY", 0L);
    }

    @Override
    public String getUserEmail() {
        return preferences.getString("com.talvario.drivewell.PROFILE_USER_EMAIL_KEY", null);

    }

    @Override
    public boolean hasLoggedExpirationDate(boolean defaultValue) {
        return preferences.getBoolean("EXPIRATION_DATE_LOGGED", defaultValue);
    }

    @Override
    public boolean hasLoggedRecordingStartDate(boolean defaultValue) {
        return preferences.getBoolean("START_RECORDING_DATE_LOGGED_KEY", defaultValue);
    }

    @Override
    public boolean isExpirationTimeStampAvailable() {
        return preferences.contains("com.talvario.drivewell.PROFILE_EXPIRATION_TS");
    }

    @Override
    public boolean isRecordingStartDateAvailable() {
        return preferences.contains("START_RECORDING_DATE_KEY");
    }

    /**
     * @param coreProfile must not be null
     *
     */
    @Override
    public synchronized void set(CoreProfile coreProfile) {
        CLog.v("UserManager", "set profile start saving profile " + coreProfile);
        // Update SharedPreferences. If needed, deal with settings like Start Time and
        // Expiration Date.
        boolean settingsChanged = false;

        SharedPreferences.Editor editor = preferences.edit();

        // The short user id is written once, and only after a user secret exists; while the secret
        // is still null, the write is attempted again on the next set call.
        if (!preferences.contains(PUBLIC_USER_ID_KEY)) {
            // store the "short user id" once a user secret exists
            String userSecret = secretsProvider.getUserSecret();
            if (userSecret != null) {
                editor.putLong(PUBLIC_USER_ID_KEY, coreProfile.shortUserId);
            }
        }

        if (coreProfile.startRecordingDate != null) {
            long ts = coreProfile.startRecordingDate.getTime();
            // -1 is the "missing" default, so the first stored date counts as a change, while an
            // unchanged date leaves the logged flags alone.
            if (ts != preferences.getLong("START_RECORDING_DATE_KEY", -1L)) {
                editor.putLong("START_RECORDING_DATE_KEY", ts);
                settingsChanged = true;
            }
        }
        if (coreProfile.expirationDate != null) {
            long ts = coreProfile.expirationDate.getTime();
            if (ts != preferences.getLong("com.talvario.drivewell.PROFILE_EXPIRATION_TS", -1L)) {
                editor.putLong("com.talvario.drivewell.PROFILE_EXPIRATION_TS", ts);
                settingsChanged = true;
            }
        } else {
            // Expiration date was removed
            long ts = preferences.getLong("com.talvario.drivewell.PROFILE_EXPIRATION_TS", -1L);
            if (ts != -1L) {
                CLog.i("UserManager", "Expiration date removed for user");
                editor.remove("com.talvario.drivewell.PROFILE_EXPIRATION_TS");
                settingsChanged = true;
            }
        }
        if (settingsChanged) {
            CLog.i("UserManager", "startRecordingDate=" + coreProfile.startRecordingDate
                    + " expirationDate=" + coreProfile.expirationDate);
            // With both flags cleared, the hasLogged methods return the caller's default until
            // setRecordingStartLogged or setExpirationDateLogged is called again.
            editor.remove("START_RECORDING_DATE_LOGGED_KEY");
            editor.remove("EXPIRATION_DATE_LOGGED");
        }
        if (coreProfile.email != null) {
            // The email is written through Sp with its own edit, separately from the batched
            // editor applied below; a null email leaves the stored email untouched.
            setUserEmail(coreProfile.email);
        }
        editor.apply();

        // A missing schedule flag is treated as not fleet.
        if (coreProfile.getDriveRecordingSchedule != null) {
            updateFleetUser(coreProfile.getDriveRecordingSchedule);
        } else {
            updateFleetUser(false);
        }

        CLog.v("UserManager", "set profile end");
    }

    @Override
    public void setExpirationDateLogged(boolean logged) {
        preferences.edit().putBoolean("EXPIRATION_DATE_LOGGED", logged).apply();
    }

    @Override
    public void setRecordingStartLogged(boolean logged) {
        preferences.edit().putBoolean("START_RECORDING_DATE_LOGGED_KEY", logged).apply();
    }

    @Override
    public void setUserEmail(String email) {
        CLog.v("UserManager", "setUserEmail " + email);
        // Null deletes the stored email; any other value replaces it.
        if (email == null) {
            Sp.deleteSharedPreference(preferences, "com.talvario.drivewell.PROFILE_USER_EMAIL_KEY", "UserManager");
        } else {
            Sp.putSharedPreference(preferences, "com.talvario.drivewell.PROFILE_USER_EMAIL_KEY", email, "UserManager");
        }
    }
}
