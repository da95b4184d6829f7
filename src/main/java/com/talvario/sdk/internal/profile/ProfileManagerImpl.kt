/*
 * Answers profile and recording-state queries by combining the trial and start-date calculators,
 * the server and client drive-detection flags in the configuration, and two eligibility sources.
 * Profile reads and writes go to the v3 endpoints through the pass-through requester. The caller's
 * observer is wrapped by hook together with a callback that hands the returned profile to
 * ProfileSetter. The observer-only overloads check authentication first, then delegate to the
 * typed overloads with CoreProfile as the type.
 */
package com.talvario.sdk.internal.profile

import com.talvario.sdk.CLog
import com.talvario.sdk.CoreProfileDataStore
import com.talvario.sdk.PassThruRequester
import com.talvario.sdk.internal.crash.settings.CrashSettings
import com.talvario.sdk.internal.eligibility.UbiEligibilityRepository
import com.talvario.sdk.internal.user.UserManagerInterface
import com.talvario.sdk.types.Configuration
import com.talvario.sdk.types.CoreProfile
import com.talvario.sdk.util.hook
import io.reactivex.Observer
import java.lang.reflect.Type

// Reads and updates the user's profile and derives the recording state from it
internal class ProfileManagerImpl(
    private val userManager: UserManagerInterface,
    private val coreProfileDataStore: CoreProfileDataStore,
    private val config: Configuration,
    private val passThruRequester: PassThruRequester,
    private val daysRemainingInTrialCalculator: DaysRemainingInTrialCalculator,
    private val startRecordingDateCalculator: StartRecordingDatePassedCalculator,
    private val profileSetter: ProfileSetter,
    private val ubiEligibilityRepository: UbiEligibilityRepository,
    private val crashSettings: CrashSettings
) : ProfileManager {

    override fun getUserEmail(): String? =
        coreProfileDataStore.getUserEmail()

    override fun getDaysRemainingInTrial(): Int =
        daysRemainingInTrialCalculator.calculate()

    override fun isAfterStartRecordingDate(): Boolean =
        startRecordingDateCalculator.hasStartRecordingDatePassed()

    /**
     * Evaluation short-circuits left to right, so the calculators run first and eligibility is
     * only read for an active user with both flags set.
     */
    override fun isDriveDetectionActive(): Boolean =
        isUserActive()
                && config.isDriveDetectionAllowedByServer
                && config.isDriveDetectionAllowedByClient
                && isUserRecordingEligible()

    /**
     * The count must be strictly above zero; with no expiration set it is Integer.MAX_VALUE, so
     * only the start date decides.
     */
    override fun isUserActive(): Boolean = getDaysRemainingInTrial() > 0 && isAfterStartRecordingDate()

    /**
     * Either UBI eligibility or crash-settings eligibility is enough.
     */
    override fun isUserRecordingEligible(): Boolean =
        ubiEligibilityRepository.isEligible() || crashSettings.isEligible()

    /**
     * Returns false without any request when unauthenticated; true only means the request was
     * issued.
     */
    override fun getProfile(observer: Observer<CoreProfile>): Boolean {
        if (!userManager.isAuthenticated()) {
            CLog.w("ProfileManager", "getProfile called when the user is not authenticated")
            return false
        }
        getProfile(CoreProfile::class.java, observer)
        return true
    }

    override fun setProfile(profile: CoreProfile, observer: Observer<CoreProfile>): Boolean {
        if (!userManager.isAuthenticated()) {
            CLog.w("ProfileManager", "setProfile called when the user is not authenticated")
            return false
        }
        setProfile(CoreProfile::class.java, profile, CoreProfile::class.java, observer)
        return true
    }

    override fun <T : CoreProfile> getProfile(requestType: Type, observer: Observer<T>) {
        CLog.v("ProfileManager", "getProfile")
        val endpoint = "/mobile/v3/get_profile"
        passThruRequester.get(
            endpoint,
            null,
            null,
            null,
            requestType,
            hook(observer, { coreProfile ->
                profileSetter.set(coreProfile)
                // After the profile is stored, its email is overwritten with the locally stored
                // email, so the object carries that value whatever the response contained.
                coreProfile.email = coreProfileDataStore.getUserEmail()
            }),
            null,
            false
        )
    }

    override fun <T : CoreProfile> setProfile(
        requestType: Type,
        profile: T,
        responseType: Type,
        observer: Observer<T>
    ) {
        val endpoint = "/mobile/v3/update_profile"
        passThruRequester.post(
            endpoint,
            null,
            profile,
            requestType,
            null,
            null,
            responseType,
            hook(observer, {
                profileSetter.set(it)
                // The email saved comes from the submitted profile, not from the response it.
                coreProfileDataStore.setUserEmail(profile.email)
            }),
            null
        )
    }

    companion object
}
