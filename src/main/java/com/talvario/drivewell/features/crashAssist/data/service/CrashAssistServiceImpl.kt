/*
 * Implements CrashAssistService by passing each contact operation (save, list all, remove by
 * number) straight to the data store manager. It returns that manager's result unchanged and adds
 * no caching or checks of its own.
 */
package com.talvario.drivewell.features.crashAssist.data.service

import com.talvario.drivewell.features.crashAssist.data.local.CrashAssistDataStoreManager
import com.talvario.drivewell.features.crashAssist.data.model.Contact

class CrashAssistServiceImpl(
    private val crashAssistDataStoreManager: CrashAssistDataStoreManager,
) : CrashAssistService {

    override suspend fun saveContact(contact: Contact): Boolean {
        return crashAssistDataStoreManager.saveContact(contact)
    }

    override suspend fun getAllContacts(): List<Contact> {
        return crashAssistDataStoreManager.getAllContacts()
    }

    override suspend fun removeContactByNumber(number: String): Boolean {
        return crashAssistDataStoreManager.removeContactByNumber(number)
    }
}
