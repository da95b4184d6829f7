package com.talvario.drivewell.features.familysharing.di

import com.talvario.drivewell.features.familysharing.data.service.FamilySharingSDKServiceHandler
import com.talvario.drivewell.features.familysharing.data.service.FamliySharingSDKService

/** Provides the family sharing service to the app component. */
class FamilySharingModule {
    fun provideFamilySharingService(): FamliySharingSDKService = FamilySharingSDKServiceHandler()
}
