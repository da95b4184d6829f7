/*
 * Contract for profile state. It offers synchronous flags and commands, a suspending reset, and
 * Flow streams that observers collect for the mobile number, profile availability, the profile
 * itself and tag status.
 */
package com.talvario.drivewell.features.account.data.service;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import com.talvario.drivewell.common.data.model.CmtProfile;

public interface ProfileManager {

    Boolean getHasMobileSync();

    void setBusRegistered(boolean registered);

    void refreshProfile();

    Object resetProfile(Continuation<? super Unit> continuation);

    Flow<String> getMobileNumber();

    Flow<Boolean> getProfileAvailable();

    Flow<Boolean> getHasMobile();

    Flow<CmtProfile> getProfile();

    Flow<Boolean> isTagUser();
}
