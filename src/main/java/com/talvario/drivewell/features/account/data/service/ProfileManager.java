package com.talvario.drivewell.features.account.data.service;

import fc.r_2;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.h_2;

public interface ProfileManager {

    /**
     * The boxed Boolean return type allows null.
     */
    Boolean getHasMobileSync();

    void setBusRegistered(boolean registered);

    void refreshProfile();

    /**
     * Suspending; the result may be the suspended marker.
     */
    Object resetProfile(Continuation<? super r_2> continuation);

    h_2 getMobileNumber();

    h_2 getProfileAvailable();

    h_2 getHasMobile();

    h_2 getProfile();

    h_2 isTagUser();
}
