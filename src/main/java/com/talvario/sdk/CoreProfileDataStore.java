package com.talvario.sdk;

import com.talvario.sdk.types.CoreProfile;

/**
 * Keeps the parts of the user's core profile the SDK needs between runs: the e-mail, the trial
 * expiration time and the recording start date, and whether each date was logged already.
 */
public interface CoreProfileDataStore {

    long getExpirationTimeStamp();

    long getRecordingStartDate();

    String getUserEmail();

    boolean hasLoggedExpirationDate(boolean defaultValue);

    boolean hasLoggedRecordingStartDate(boolean defaultValue);

    boolean isExpirationTimeStampAvailable();

    boolean isRecordingStartDateAvailable();

    void set(CoreProfile coreProfile);

    void setExpirationDateLogged(boolean logged);

    void setRecordingStartLogged(boolean logged);

    void setUserEmail(String email);
}
