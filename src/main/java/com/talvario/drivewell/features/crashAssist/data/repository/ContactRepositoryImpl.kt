/*
 * Forwards each ContactRepository call unchanged to the injected ContactDataStoreManager and
 * returns its result as is.
 */
package com.talvario.drivewell.features.crashAssist.data.repository

import com.talvario.drivewell.features.crashAssist.data.local.ContactDataStoreManager
import com.talvario.drivewell.features.crashAssist.data.model.Contact

class ContactRepositoryImpl(private val contactDataStoreManager: ContactDataStoreManager) : ContactRepository {

    override suspend fun getAllContacts(): List<Contact> {
        return contactDataStoreManager.getAllContacts()
    }

    /**
     * Removal is keyed by phone number; the Boolean comes straight from the store manager, with no
     * extra checks here.
     */
    override suspend fun removeContactByNumber(phoneNumber: String): Boolean {
        return contactDataStoreManager.removeContactByNumber(phoneNumber)
    }

    override suspend fun saveContact(contact: Contact): Boolean {
        return contactDataStoreManager.saveContact(contact)
    }
}
