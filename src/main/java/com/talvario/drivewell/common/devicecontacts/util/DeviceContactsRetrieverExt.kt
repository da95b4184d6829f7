/*
 * Turns contact lookups on DeviceContactsRetriever into yes-or-no answers: the Flow version maps
 * each emitted result to whether it is non-null, and the sync version checks once.
 */
package com.talvario.drivewell.common.devicecontacts.util

import com.talvario.drivewell.app.UserContactsService
import com.talvario.drivewell.common.devicecontacts.data.servcie.DeviceContactsRetriever
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

fun DeviceContactsRetriever.contactExists(contactInfo: UserContactsService.ContactInfo):
        Flow<Boolean> = retrieveContact(contactInfo).map { it != null }

fun DeviceContactsRetriever.contactExistsSync(contactInfo: UserContactsService.ContactInfo) =
    retrieveContactSync(contactInfo) != null
