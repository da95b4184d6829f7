/*
 * Stores, lists and removes emergency contacts through ContactRepository, running each repository
 * call on the IO dispatcher. Saving first rejects any contact whose phone number matches a stored
 * one once both are normalized to E.164, using the device's default country as the region.
 */
package com.talvario.drivewell.features.crashAssist.domain

import com.talvario.drivewell.features.crashAssist.data.model.Contact
import com.talvario.drivewell.features.crashAssist.data.repository.ContactRepository
import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ContactDataStoreUseCase
@Inject
constructor(
    private val contactRepository: ContactRepository,
) {

    // Save contact to DataStore
    suspend fun saveEmergencyContact(contact: Contact): Boolean {

        // Example: with region GB, a number written with a leading national 0 and the same number
        // written with +44 format to one E.164 string, so the second save is refused.
        getAllContacts().map { contact1 ->
            if (comparePhoneNumbers(
                    contact1.phoneNumber,
                    contact.phoneNumber,
                    Locale.getDefault().country.uppercase()
                )
            ) {

                // Non-local return from the inline map lambda: saveEmergencyContact itself returns
                // false and the repository is never called.
                return false
            }
        }
        return withContext(Dispatchers.IO) { contactRepository.saveContact(contact) }
    }

    suspend fun getAllContacts(): List<Contact> {
        return withContext(Dispatchers.IO) {
            contactRepository.getAllContacts()
        }
    }

    suspend fun removeContactByNumber(contactNumber: String): Boolean {
        return withContext(Dispatchers.IO) { contactRepository.removeContactByNumber(contactNumber) }
    }

    private fun comparePhoneNumbers(phone1: String, phone2: String, region: String): Boolean {

        val normalizedPhone1 = normalizePhoneNumber(phone1, region)
        val normalizedPhone2 = normalizePhoneNumber(phone2, region)

        return normalizedPhone1 == normalizedPhone2
    }

    private fun normalizePhoneNumber(phone: String, region: String): String {
        val phoneUtil = PhoneNumberUtil.getInstance()
        // If parsing throws, the raw string is returned, so such numbers match only when the text
        // is identical.
        return try {
            val parsedNumber = phoneUtil.parse(phone, region)
            // Normalize to the E164 format for consistent comparison
            phoneUtil.format(parsedNumber, PhoneNumberUtil.PhoneNumberFormat.E164)
        } catch (e: Exception) {
            e.printStackTrace()
            phone // if parsing fails, return the original phone number
        }
    }
}
