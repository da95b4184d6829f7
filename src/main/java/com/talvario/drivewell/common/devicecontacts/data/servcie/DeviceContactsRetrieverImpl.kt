/*
 * Looks up contacts in the Android contacts provider, and each public lookup first checks that
 * READ_CONTACTS is granted. Lookups by ContactInfo go through the phone-lookup filter URI and take
 * the last matching row, then return either a lookup URI or the contact id. The Flow variant emits
 * the synchronous result once. A picked contact arrives as an intent whose data URI is queried for
 * an id and names, and that id drives a second query for the phone number; failures on this path
 * are logged and become null.
 */
package com.talvario.drivewell.common.devicecontacts.data.servcie

import android.Manifest
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.provider.ContactsContract

import com.talvario.drivewell.app.UserContactsService.ContactInfo
import com.talvario.drivewell.common.devicecontacts.data.model.DeviceContactInfo
import com.talvario.sdk.CLog

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import androidx.core.content.ContextCompat

/**
 * Implementation of the DeviceContactsRetriever
 */
class DeviceContactsRetrieverImpl(private val context: Context) : DeviceContactsRetriever {

    override fun canReadContacts(): Boolean = readPermissionGranted()

    override fun retrieveContact(contactInfo: ContactInfo): Flow<Uri?> {
        // The flow is cold, so the provider query runs only when a collector starts, on the
        // collector's context.
        return flow { emit(retrieveContactSync(contactInfo)) }
    }

    override fun retrieveContactSync(contactInfo: ContactInfo): Uri? {
        // Returns null before any provider query is made.
        if (!readPermissionGranted()) {
            CLog.e(TAG, "Unable to retrieve contact as permission is not granted")
            return null
        }

        var lookupUri: Uri? = null
        queryContactFor(context, contactInfo)?.apply {
            if (count > 0) {
                // When several contacts share the number, the last row of the cursor wins.
                moveToLast()
                lookupUri = ContactsContract.Contacts.getLookupUri(
                    getLong(CONTACT_ID_INDEX),
                    getString(CONTACT_KEY_INDEX)
                )
            }
            // Closes the cursor whether or not a row matched.
            close()
        }

        return lookupUri
    }

    override fun retrieveRawContactId(contactInfo: ContactInfo): Long? {
        if (!readPermissionGranted()) {
            CLog.e(TAG, "Unable to retrieve contact as permission is not granted")
            return null
        }

        var id: Long? = null
        queryContactFor(context, contactInfo)?.apply {
            if (count > 0) {
                moveToLast()
                // This is the Contacts._ID column from the phone lookup, the first entry of the
                // projection.
                id = getLong(CONTACT_ID_INDEX)
            }
            close()
        }

        return id
    }

    override fun retrieveSelectedContactSync(intent: Intent): DeviceContactInfo? {
        return try {
            // An intent without a data URI yields null without querying.
            val lookupUri = intent.data ?: return null
            queryContactFrom(context, lookupUri)?.use { cursor ->
                val contactId = getContactId(cursor) ?: return@use null
                val nameParts = splitNames(cursor)
                val firstName = nameParts?.getOrNull(FIRST_NAME_INDEX)
                val lastName = nameParts?.getOrNull(LAST_NAME_INDEX)
                // Nested use closes both cursors, and a missing number makes the whole result
                // null.
                queryPhoneNumberFrom(context, contactId)?.use { numberCursor ->
                    getPhoneNumber(numberCursor)?.let {
                        // A single-part name is used as the first name only
                        DeviceContactInfo(
                            firstName = firstName ?: lastName,
                            lastName = if (firstName != null) lastName else null,
                            phoneNumber = it
                        )
                    }
                }
            }
        } catch (e: Exception) {
            CLog.e(TAG, "Unable to fetch contact using intent: $intent", e)
            null
        }
    }

    private fun getContactId(cursor: Cursor): String? = try {
        if (cursor.moveToFirst()) {
            // A missing column makes getColumnIndex return -1, and any exception that follows is
            // caught below.
            cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID))
        } else {
            null
        }
    } catch (e: Exception) {
        CLog.e(TAG, "Unable to fetch contact id", e)
        null
    }

    private fun getPhoneNumber(cursor: Cursor): String? = try {
        if (cursor.moveToFirst()) {
            cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER))
        } else {
            null
        }
    } catch (e: Exception) {
        CLog.e(TAG, "Unable to fetch phone number", e)
        null
    }

    private fun queryContactFor(context: Context, contactInfo: ContactInfo): Cursor? {
        val contactProjections = arrayOf(
            ContactsContract.Contacts._ID,
            ContactsContract.Contacts.LOOKUP_KEY
        )

        // The number is encoded so characters such as "+" or spaces stay inside one path segment.
        val uri = Uri.withAppendedPath(
            ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
            Uri.encode(contactInfo.phoneNumber)
        )

        return context.contentResolver.query(
            uri,
            contactProjections,
            null,
            null,
            null
        )
    }

    private fun queryContactFrom(context: Context, lookupUri: Uri): Cursor? {
        return context.contentResolver.query(
            lookupUri,
            null,
            null,
            null,
            null
        )
    }

    /**
     * The contact id is bound as a selection argument, and every phone row of that contact comes
     * back, though only the first is read.
     */
    private fun queryPhoneNumberFrom(context: Context, contactId: String): Cursor? {
        return context.contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            null,
            PHONE_NUMBER_QUERY_SELECTION,
            arrayOf(contactId),
            null
        )
    }

    // The alternative display name has the form "Last, First"
    private fun splitNames(cursor: Cursor): List<String>? = try {
        val idxDisplayNameAlt =
            cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME_ALTERNATIVE)
        // For example, "Doe, Jane" gives ["Doe", "Jane"] and "Cher" gives ["Cher"]. In the second
        // case the caller moves that single part into firstName. A null name throws, and the catch
        // below turns it into null.
        cursor.getString(idxDisplayNameAlt).split(", ")
    } catch (e: Exception) {
        CLog.e(TAG, "Unable to split names", e)
        null
    }

    /**
     * The value 0 equals PackageManager.PERMISSION_GRANTED.
     */
    private fun readPermissionGranted(): Boolean =
        ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.READ_CONTACTS
        ) == 0

    companion object {

        private const val TAG = "DeviceContactsRetrieverImpl"

        /**
         * Index order follows the projection array in queryContactFor.
         */
        private const val CONTACT_ID_INDEX: Int = 0

        private const val CONTACT_KEY_INDEX: Int = 1

        private const val PHONE_NUMBER_QUERY_SELECTION = "contact_id = ?"

        /**
         * Indices into the split list, where the last name comes first.
         */
        private const val FIRST_NAME_INDEX = 1

        private const val LAST_NAME_INDEX = 0
    }
}
