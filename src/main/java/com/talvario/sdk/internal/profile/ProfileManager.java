package com.talvario.sdk.internal.profile;

import com.talvario.sdk.types.CoreProfile;

import java.lang.reflect.Type;

import observer.ResponseObserver;

public interface ProfileManager {
    /**
     * This overload returns a boolean, while the generic overload taking request and response
     * types returns void.
     */
    boolean setProfile(CoreProfile profile, ResponseObserver responseObserver);

    <T extends CoreProfile> void setProfile(Type requestType, T profile, Type responseType, ResponseObserver<T> responseObserver);

    /**
     * This also returns a boolean, unlike the typed getProfile below it.
     */
    boolean getProfile(ResponseObserver<CoreProfile> responseObserver);

    <T extends CoreProfile> void getProfile(Type type, ResponseObserver<T> responseObserver);

    boolean isUserActive();
    boolean isUserRecordingEligible();
    boolean isAfterStartRecordingDate();
    boolean isDriveDetectionActive();

    int getDaysRemainingInTrial();

    String getUserEmail();
}
