package com.talvario.drivewell.features.crashAssist.data.local

import com.talvario.drivewell.features.crashAssist.data.model.Contact
import kotlinx.coroutines.flow.Flow

/**
 * Besides contacts, this holds the notification permission popup state and the crash assist
 * feedback profile id. The Sync getter is for callers that cannot suspend.
 */
interface CrashAssistDataStoreManager {

    /**
     * Clears the notification permission popup pref.
     */
    suspend fun clearNPPopupShownPref()

    /**
     * Marks the notification permission popup as shown.
     */
    suspend fun setNPPopupShown()

    /**
     * Retrieves the current notification permission preference as a stream of boolean values.
     *
     * @return A `Flow<Boolean>` emitting the current notification permission preference.
     */
    fun getNotificationPermissionPref(): Flow<Boolean?>

    /**
     * This method is being used when the call to get the pref is made in non-suspendable functions.
     */
    fun getNotificationPermissionPrefSync(valueIfNull: Boolean = false): Boolean?

    /**
     * @return Retrieve all saved contacts of the user.
     * Empty list means that the user hasn't selected any contact yet.
     */
    suspend fun getAllContacts(): List<Contact>

    /**
     * Save an emergency contact.
     *
     * @param contact - the contact to add; it is appended to the end of any existing contacts.
     * @return True if this contact was added and false if adding unsuccessful.
     */
    suspend fun saveContact(contact: Contact): Boolean

    /**
     * Removes contact by phone number.
     *
     * @param contactNumber - phone number of the contact to remove.
     * @return True if this contact was removed and false if removing unsuccessful.
     */
    suspend fun removeContactByNumber(contactNumber: String): Boolean

    /**
     * The return type is nullable, so callers must handle a missing profile id.
     */
    suspend fun getUserCAFeedbackProfileID(): Long?

    suspend fun saveUserCAFeedbackProfileID(profileId: Long)

    suspend fun saveAllContacts(contacts: List<Contact>): Boolean
}
