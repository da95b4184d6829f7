/*
 * Declares profile operations in two overload shapes. One is a boolean-returning form bound to
 * Observer<CoreProfile>. The other is a generic void form that takes reflective Type arguments, so
 * callers can work with CoreProfile subtypes.
 */
package com.talvario.sdk.internal.profile;

import com.talvario.sdk.types.CoreProfile;

import java.lang.reflect.Type;

import io.reactivex.Observer;

public interface ProfileManager {
    boolean setProfile(CoreProfile profile, Observer<CoreProfile> responseObserver);

    <T extends CoreProfile> void setProfile(Type requestType, T profile, Type responseType, Observer<T> responseObserver);

    boolean getProfile(Observer<CoreProfile> responseObserver);

    <T extends CoreProfile> void getProfile(Type type, Observer<T> responseObserver);

    boolean isUserActive();
    boolean isUserRecordingEligible();
    boolean isAfterStartRecordingDate();
    boolean isDriveDetectionActive();

    int getDaysRemainingInTrial();

    String getUserEmail();
}
