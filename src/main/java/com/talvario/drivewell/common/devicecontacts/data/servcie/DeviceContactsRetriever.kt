package com.talvario.drivewell.common.devicecontacts.data.servcie

import android.content.Intent
import android.net.Uri
import com.talvario.drivewell.app.UserContactsService.ContactInfo
import com.talvario.drivewell.common.devicecontacts.data.model.DeviceContactInfo
import kotlinx.coroutines.flow.Flow

/**
 * Looks contacts up in the device's address book.
 */
interface DeviceContactsRetriever {

    /** Whether the app may read the device's contacts. */
    fun canReadContacts(): Boolean

    /** Emits the lookup uri of the device contact matching the contact's phone number, or null. */
    fun retrieveContact(contactInfo: ContactInfo): Flow<Uri?>

    /** Blocking form of retrieveContact. */
    fun retrieveContactSync(contactInfo: ContactInfo): Uri?

    /** The id of the device contact matching the contact's phone number, or null. */
    fun retrieveRawContactId(contactInfo: ContactInfo): Long?

    /** The name and phone number of the contact a contact-picker result intent points to, or null. */
    fun retrieveSelectedContactSync(intent: Intent): DeviceContactInfo?
}
