/*
 * Applies a profile received from the server to local state. It saves the profile to the data
 * store, copies its UBI eligibility into the eligibility repository, and may switch the active
 * drive detector based on the tag-user flag.
 */
package com.talvario.sdk.internal.profile

import com.talvario.sdk.CoreProfileDataStore
import com.talvario.sdk.internal.eligibility.UbiEligibilityRepository
import com.talvario.sdk.types.Configuration
import com.talvario.sdk.types.CoreProfile
import com.talvario.sdk.types.DriveDetectorType

internal class ProfileSetter(
    private val coreProfileDataStore: CoreProfileDataStore,
    private val ubiEligibilityRepository: UbiEligibilityRepository,
    private val config: Configuration,
) {

    private fun setUbiEligibility(isUbiEligible: Boolean?) {
        // A null flag leaves the previously stored eligibility unchanged.
        if (isUbiEligible != null) {
            ubiEligibilityRepository.setEligible(isUbiEligible)
        }
    }

    fun changeDriveDetectorIfNecessary(isTaggedUser: Boolean?) {
        // A null tag flag changes nothing, and external detectors are left alone. Any other
        // detector becomes TAG for tagged users and PHONE_ONLY otherwise.
        if (isTaggedUser != null) {
            when (config.getActiveDriveDetector()) {
                DriveDetectorType.EXTERNAL_WITH_TAG, DriveDetectorType.EXTERNAL_ONLY -> {
                    // external drive detectors are kept as configured
                }
                else -> if (isTaggedUser) {
                    config.setActiveDriveDetector(DriveDetectorType.TAG)
                } else {
                    config.setActiveDriveDetector(DriveDetectorType.PHONE_ONLY)
                }
            }
        }
    }

    /**
     * Synchronized so that two responses handled on the same instance at once do not interleave
     * their three steps.
     */
    @Synchronized
    fun set(profile: CoreProfile) {
        coreProfileDataStore.set(profile)
        setUbiEligibility(profile.ubiEligibility)
        changeDriveDetectorIfNecessary(profile.tagUser)
    }
}
