package com.talvario.drivewell.common.util

import com.talvario.drivewell.common.data.model.CmtProfile
import com.talvario.sdk.types.Profile

/**
 * Copies the SDK profile into the domain model field by field. Two names differ: user_state
 * becomes userState, and username becomes userName. A field added to CmtProfile has to be mapped
 * here as well, or it will not be filled from the SDK profile.
 */
fun Profile.toCmtProfileDomain(): CmtProfile =
    CmtProfile(
        email = this.email,
        accountId = this.accountId,
        firstName = this.firstName,
        lastName = this.lastName,
        userName = this.username,
        mobile = this.mobile,
        gender = this.gender,
        ageRange = this.ageRange,
        policyNumber = this.policyNumber,
        policyIndex = this.policyIndex,
        zip = this.zip,
        city = this.city,
        userState = this.user_state,
        primaryVehicleRegistration = this.primaryVehicleRegistration,
        primaryVehicleMake = this.primaryVehicleMake,
        primaryVehicleFuel = this.primaryVehicleFuel,
        primaryVehicleTransmission = this.primaryVehicleTransmission,
        primaryVehicleEngineCapacity = this.primaryVehicleEngineCapacity,
        photoUrl = this.photoUrl,
        twScoring = this.twScoring,
        allowTagLinkingSkip = this.allowTagLinkingSkip,
        birthDate = this.birthDate,
        opaqueUserId = this.opaqueUserId,
        driverLicense = this.driverLicense,
        customerKey = this.customerKey,
        activationCode = this.activationCode,
        shortUserId = this.shortUserId,
        tagUser = this.tagUser,
        regToken = this.regToken,
        groupId = this.groupId,
        registrationDate = this.registrationDate,
        effectiveDate = this.effectiveDate,
        startRecordingDate = this.startRecordingDate,
        handleSuffix = this.handleSuffix,
        namePrimary = this.namePrimary,
        nameSecondary = this.nameSecondary,
        enrollmentCode = this.enrollmentCode,
        expirationDate = this.expirationDate,
    )
