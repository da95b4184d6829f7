/*
 * Keeps the user's emergency contacts as one JSON array string under a single DataStore
 * preferences key, decoding and re-encoding it with Gson on every call. Reads take only the first
 * emitted snapshot. Writes do their read-modify-write inside dataStore.edit, so each one happens
 * as one transaction. A missing key is treated as the empty array "[]".
 */
package com.talvario.drivewell.features.crashAssist.data.local

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.talvario.drivewell.common.di.AppUserPreferences
import com.talvario.drivewell.features.crashAssist.data.model.Contact
import com.google.gson.Gson
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class ContactDataStoreManagerImpl(
    @AppUserPreferences private val dataStore: DataStore<Preferences>
) : ContactDataStoreManager {

    companion object {
        /**
         * All three methods read and write this one key, which holds the whole list rather than
         * one entry per contact.
         */
        val CONTACT_LIST_KEY = stringPreferencesKey("contact_list_json")
    }

    private val gson = Gson()

    override suspend fun getAllContacts(): List<Contact> {
        return dataStore.data.map { preferences ->
            val contactListJson = preferences[CONTACT_LIST_KEY] ?: "[]" // Default to empty JSON list
            val type = object : com.google.gson.reflect.TypeToken<MutableList<Contact>>() {}.type
            // Gson returns null for a stored JSON null, and the elvis after first() turns that
            // into an empty list.
            gson.fromJson<List<Contact>?>(contactListJson, type)
        }.first() ?: emptyList()
    }

    override suspend fun saveContact(newContact: Contact): Boolean {
        // Set from inside the edit lambda and read only after edit returns.
        var isAdded = false
        dataStore.edit { preferences ->
            val currentContactListJson = preferences[CONTACT_LIST_KEY] ?: "[]"
            val type = object : com.google.gson.reflect.TypeToken<MutableList<Contact>>() {}.type
            // No duplicate check is made, so saving the same contact twice stores two entries.
            val currentContacts: MutableList<Contact> = gson.fromJson(currentContactListJson, type)

            val initialSize = currentContacts.size
            // Add the new contact to the end of the list
            currentContacts.add(newContact)

            val updatedContactListJson = gson.toJson(currentContacts)
            preferences[CONTACT_LIST_KEY] = updatedContactListJson

            // Check if the contact was actually added to the saved list
            if (currentContacts.size > initialSize) {
                isAdded = true
            }
        }
        return isAdded
    }

    override suspend fun removeContactByNumber(contactNumber: String): Boolean {
        var isRemoved = false
        dataStore.edit { preferences ->
            val currentContactListJson = preferences[CONTACT_LIST_KEY] ?: "[]"
            val type = object : com.google.gson.reflect.TypeToken<MutableList<Contact>>() {}.type
            val currentContacts: MutableList<Contact> = gson.fromJson(currentContactListJson, type)

            val initialSize = currentContacts.size
            // Filter out any contact with the matching phone number
            val newList = currentContacts.filter { it.phoneNumber != contactNumber }

            // Check if any removal occurred
            if (newList.size != initialSize) {
                // Every contact with this number is dropped. For example, two entries sharing the
                // number both go, and the method returns true.
                isRemoved = true
                // The preferences are rewritten only when something was removed, so a miss leaves
                // the stored string untouched.
                val updatedContactListJson = gson.toJson(newList)
                preferences[CONTACT_LIST_KEY] = updatedContactListJson
            }
        }
        // This is false when nothing matched, including when the list is empty.
        return isRemoved
    }
}
