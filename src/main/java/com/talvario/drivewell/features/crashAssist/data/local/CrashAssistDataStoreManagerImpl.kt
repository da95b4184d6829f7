package com.talvario.drivewell.features.crashAssist.data.local

import android.content.SharedPreferences
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.talvario.drivewell.common.di.AppUserPreferences
import com.talvario.drivewell.common.di.qualifier.QAppPrefs
import com.talvario.drivewell.features.crashAssist.data.model.Contact
import com.talvario.drivewell.features.crashAssist.util.Constants
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

/**
 * A class that manages the DataStore for Crash Assist feature.
 *
 * @param dataStore The DataStore instance to use for storing preferences.
 */
class CrashAssistDataStoreManagerImpl(
    @QAppPrefs private val appPreferences: SharedPreferences,
    @AppUserPreferences private val dataStore: DataStore<Preferences>
) : CrashAssistDataStoreManager {

    companion object {
        /**
         *  A key representing the list of contacts in the DataStore.
         */
        internal val CONTACT_LIST_KEY = stringPreferencesKey("contact_list_json")

        /**
         *  A key representing the Crash Assist feedback profile ID in the DataStore.
         */
        private val CA_FEEDBACK_PROFILE_KEY = stringPreferencesKey("ca_feedback_profile_id")

        /**
         *  An empty list string representation used for initializing the contact list.
         */
        private const val EMPTY_LIST_STRING = "[]"
    }

    /**
     *  An instance of Gson used for JSON serialization and deserialization.
     */
    private val gson = Gson()

    /**
     * Saves all contacts to the DataStore, replacing the stored list.
     *
     * @param contacts The list of contacts to be saved.
     * @return always `true`.
     */
    override suspend fun saveAllContacts(contacts: List<Contact>): Boolean {
        // The whole list is written in one edit, so readers never see it empty or partial; an
        // empty input leaves "[]" stored.
        dataStore.edit { preferences ->
            // Replace the contact list in preferences
            preferences[CONTACT_LIST_KEY] = gson.toJson(contacts)
        }

        return true
    }

    /**
     * Removes every saved contact with the given contact number.
     *
     * @param contactNumber the number to be removed.
     * @return `true` if contact number was removed, `false` if not.
     */
    override suspend fun removeContactByNumber(contactNumber: String): Boolean {
        // Set inside the edit block, so it reads true only if that edit completed.
        var isContactRemoved = false
        dataStore.edit { preferences ->

            // Retrieve the current list of contacts from preferences
            val currentContactsJson = preferences[CONTACT_LIST_KEY] ?: EMPTY_LIST_STRING
            // TypeToken keeps the Contact element type through erasure so Gson builds Contact
            // objects rather than maps.
            val type = object : TypeToken<MutableList<Contact>>() {}.type
            val currentContacts: MutableList<Contact> = gson.fromJson(currentContactsJson, type)

            // Check if the contact with the given contactNumber exists and remove it
            val initialSize = currentContacts.size
            // Drops every entry with this number, duplicates included, not just the first match.
            val updatedContacts = currentContacts.filter { it.phoneNumber != contactNumber }

            // When nothing matched, the stored JSON is left as it was and false is returned.
            if (updatedContacts.size != initialSize){
                isContactRemoved = true
                // Convert the updated list back to JSON and store it
                val updatedContactsJson = gson.toJson(updatedContacts)
                preferences[CONTACT_LIST_KEY] = updatedContactsJson
            }
        }
        return isContactRemoved
    }

    /**
     * Retrieves all saved contacts.
     *
     * @return a list of type Contact, empty if none is stored
     */
    override suspend fun getAllContacts(): List<Contact> {
        // firstOrNull takes the current snapshot instead of collecting updates; it falls back to
        // an empty list if nothing is emitted or Gson yields null.
        return dataStore.data
            .map { preferences ->
                preferences[CONTACT_LIST_KEY]
            }
            .map { data ->
                gson.fromJson<List<Contact>?>(
                    data ?: EMPTY_LIST_STRING,
                    object : TypeToken<List<Contact>>() {}.type
                )
            }.firstOrNull() ?: listOf()
    }

    /**
     * Saves a single contact to the DataStore.
     *
     * @param contact The contact to be saved.
     * @return `true` if the contact was saved successfully, `false` otherwise.
     */
    override suspend fun saveContact(contact: Contact): Boolean {
        var isContactSaved = false

        dataStore.edit { preferences ->
            // Retrieve the current list of contacts from preferences
            val currentContactsJson = preferences[CONTACT_LIST_KEY] ?: EMPTY_LIST_STRING
            val type = object : TypeToken<MutableList<Contact>>() {}.type
            // A missing key is read as "[]", so the first save starts from an empty list.
            val currentContacts: MutableList<Contact> = gson.fromJson(currentContactsJson, type)

            // Store initial size of list before adding
            val initialSize = currentContacts.size

            // Add the new contact
            currentContacts.add(contact)

            // Convert the updated list back to JSON and store it
            val updatedContactsJson = gson.toJson(currentContacts)
            preferences[CONTACT_LIST_KEY] = updatedContactsJson

            // add grows the list by one, so this is true whenever the block runs to completion;
            // duplicates are not checked, so saving the same contact twice stores it twice.
            if (currentContacts.size > initialSize){
                isContactSaved = true
            }
        }

        return isContactSaved
    }

    /**
     * Saves the user's Crash Assist feedback profile ID to the DataStore if none is stored yet.
     *
     * @param id The profile ID to be saved.
     */
    override suspend fun saveUserCAFeedbackProfileID(id: Long) {
        try {
            // The read and the later edit are separate steps, so the ID is only written when none
            // was stored; the first stored ID is kept.
            val preferences = dataStore.data.firstOrNull()
            // Check if the CA_FEEDBACK_PROFILE_KEY is null
            if (preferences?.get(CA_FEEDBACK_PROFILE_KEY) == null) {
                dataStore.edit { preferences ->
                    // Convert the long ID to a string and store it in preferences
                    preferences[CA_FEEDBACK_PROFILE_KEY] = id.toString()
                }
            }
        } catch (e: Exception) {
            // Print the stack trace if an exception occurs while saving the ID
            e.printStackTrace()
        }
    }

    /**
     * Retrieves the user's Crash Assist feedback profile ID from the DataStore.
     *
     * @return The profile ID if available, or -1 if not found.
     */
    override suspend fun getUserCAFeedbackProfileID(): Long {
        // A missing or non-numeric stored value both come back as -1.
        return dataStore.data
            .map { preferences ->
                // Retrieve the profile ID from preferences and convert it to a long
                preferences[CA_FEEDBACK_PROFILE_KEY]?.toLongOrNull() ?: -1
            }.firstOrNull() ?: -1
    }

    /**
     * Retrieves the value of the notification permission preference.
     * @return true if the notification permission preference is set to true, false otherwise, or null if not set.
     */
    override fun getNotificationPermissionPref(): Flow<Boolean?> =
        dataStore.data.map { preferences ->
            preferences[Constants.SHOULD_SHOW_NP_POPUP_ON_DASH]
        }

    /**
     * Retrieves the value of the notification permission preference synchronously.
     * @param defaultValue The default value to be returned if the preference is not set.
     * @return  true if the notification permission preference is set to true, false otherwise, or null if not set.
     */
    override fun getNotificationPermissionPrefSync(defaultValue: Boolean): Boolean?  {
        // getBoolean cannot report absence, so presence is checked first to return null for an
        // unset flag.
        return if (appPreferences.contains(Constants.SHOULD_SHOW_NP_POPUP_ON_DASH.name)) {
            appPreferences.getBoolean(Constants.SHOULD_SHOW_NP_POPUP_ON_DASH.name, defaultValue)
        } else {
            null
        }
    }

    /**
     * Clears the user preference that indicates if the notification permission popup on dashboard has been shown.
     */
    override suspend fun clearNPPopupShownPref(){
        // The flag is kept both in DataStore (for the flow) and in SharedPreferences (for the sync
        // read); both copies are cleared.
        dataStore.edit { preferences ->
            preferences.remove(Constants.SHOULD_SHOW_NP_POPUP_ON_DASH)
        }
        // apply updates the in-memory SharedPreferences at once and writes to disk later, so the
        // sync read sees the change immediately.
        with(appPreferences.edit()){
            remove(Constants.SHOULD_SHOW_NP_POPUP_ON_DASH.name)
            apply()
        }
    }

    /**
     * Sets the user preference that indicates if the notification permission popup on dashboard has been shown.
     */
    override suspend fun setNPPopupShown() {
        // false means the popup was shown and should not show again; both stores are set so both
        // readers agree.
        with(appPreferences.edit()){
            putBoolean(Constants.SHOULD_SHOW_NP_POPUP_ON_DASH.name, false)
            apply()
        }
        dataStore.edit { preferences ->
            preferences[Constants.SHOULD_SHOW_NP_POPUP_ON_DASH] = false
        }
    }
}
