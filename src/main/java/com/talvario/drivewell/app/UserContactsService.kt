/*
 * Adds a contact to the device address book through the system contact editor, requesting contacts
 * permissions when needed, and reports the outcome once to a caller-supplied callback. A companion
 * factory builds the service from an activity or fragment and sets the registry keys, and the
 * owner's onCreate must run before addContact so that both launchers exist. addContact stores a
 * pending contact and callback. createContact then either finishes at once because the contact
 * already exists, launches the insert intent, or asks for permissions, and a granted write
 * permission re-enters createContact. After the editor returns OK, a photo that
 * downloadContactProfileImage saved earlier in app storage is attached to the new raw contact, and
 * setResult clears the pending state.
 */
package com.talvario.drivewell.app

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.ContactsContract
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.talvario.drivewell.R
import com.talvario.drivewell.common.data.service.ImageDownloadService
import com.talvario.drivewell.common.data.service.ImageResult
import com.talvario.drivewell.common.devicecontacts.data.servcie.DeviceContactsRetriever
import com.talvario.drivewell.common.devicecontacts.util.contactExistsSync
import com.talvario.drivewell.common.util.ImageUtils
import com.talvario.drivewell.common.util.addContactProfilePhoto
import com.talvario.sdk.CLog
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream

/**
 * Registers its launchers when it observes the owner's onCreate, so it must be added as that
 * owner's lifecycle observer. It should be built through create, because registration reads the
 * companion keys, and those are lateinit and throw if no create call has set them.
 */
class UserContactsService(
    val context: Context,
    val registry: ActivityResultRegistry,
    val deviceContactsRetriever: DeviceContactsRetriever,
    private val imageDownloadService: ImageDownloadService
) : DefaultLifecycleObserver {

    private lateinit var requestPermissionLauncher: ActivityResultLauncher<Array<String>>
    private lateinit var activityResultLauncher: ActivityResultLauncher<Intent>

    /**
     * Pending request state, set together by addContact and cleared together by setResult. Only
     * one request is tracked, so a second addContact replaces the first caller's callback.
     */
    private var contactInfo: ContactInfo? = null
    private var contactCallback: ((Boolean) -> Unit)? = null

    companion object {
        private const val REQUESTED_READ_CONTACTS_PERMISSION_PREF_KEY = "requested_read_contacts_permission_key"
        private const val REQUESTED_WRITE_CONTACTS_PERMISSION_PREF_KEY = "requested_write_contacts_permission_key"
        private const val TAG = "UserContactsService"

        /**
         * Held in the companion, so every instance shares these keys and the most recent create
         * call decides the keys used by any later registration.
         */
        private lateinit var permissionLauncherKey: String
        private lateinit var activityLauncherKey: String

        fun create(
            activity: ComponentActivity,
            deviceContactsRetriever: DeviceContactsRetriever,
            imageDownloadService: ImageDownloadService
        ): UserContactsService {
            // The braces are literal, so an activity class named MainActivity yields
            // "{MainActivity}_contacts_permission_launcher_key".
            permissionLauncherKey =
                "{${activity::class.java.simpleName}}_contacts_permission_launcher_key"

            activityLauncherKey =
                "{${activity::class.java.simpleName}}_contacts_activity_result_launcher_key"
            return UserContactsService(
                activity,
                activity.activityResultRegistry,
                deviceContactsRetriever,
                imageDownloadService
            )
        }

        fun create(
            fragment: Fragment,
            deviceContactsRetriever: DeviceContactsRetriever,
            imageDownloadService: ImageDownloadService
        ): UserContactsService {
            permissionLauncherKey =
                "{${fragment::class.java.simpleName}}_contacts_permission_launcher_key"

            activityLauncherKey =
                "{${fragment::class.java.simpleName}}_contacts_activity_result_launcher_key"
            // Uses the host activity's registry, and requireContext/requireActivity throw if the
            // fragment is not attached.
            return UserContactsService(
                fragment.requireContext(),
                fragment.requireActivity().activityResultRegistry,
                deviceContactsRetriever,
                imageDownloadService
            )
        }
    }

    // common Contact properties
    data class ContactInfo(
        @SerializedName("contact_name")
        val name: String,

        @SerializedName("contact_number")
        val phoneNumber: String,

        @SerializedName("contact_profile_photo")
        val profilePhoto: String?,
    )

    override fun onCreate(owner: LifecycleOwner) {
        /**
         * All entries of the result map are logged and recorded, but only the WRITE_CONTACTS entry
         * moves the flow forward. On a grant, createContact runs again with the still-pending
         * contactInfo; on a denial, the callback receives false.
         */
        requestPermissionLauncher = registry.register(
            permissionLauncherKey,
            owner,
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->
            permissions.forEach { (permission, isGranted) ->
                CLog.i(TAG, "Permission $permission granted: $isGranted")

                // Marks each permission as asked at least once, which canRequestReadPermission
                // relies on.
                updatePermissionPreference(permission)

                if (permission == Manifest.permission.WRITE_CONTACTS) {
                    if (isGranted) {
                        createContact()
                    } else {
                        setResult(false)
                    }
                }
            }
        }

        activityResultLauncher = registry.register(
            activityLauncherKey,
            owner,
            ActivityResultContracts.StartActivityForResult()
        ) { result ->

            if (result.resultCode == Activity.RESULT_OK) {
                CLog.i(TAG, "New contact added")
                // Must run before setResult, because setResult nulls contactInfo and the photo
                // step needs it to find the raw contact.
                addProfilePhotoPostCreation()
                setResult(true)
            } else {
                CLog.i(TAG, "Add new contact cancelled")
                setResult(false)
            }
        }
    }

    private fun readPermissionGranted(): Boolean {
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.READ_CONTACTS
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Returns false only when the read permission has been requested before, is not granted, and
     * the activity is null or reports no rationale. For example, a first-ever call returns true
     * because the flag is still false.
     */
    fun canRequestReadPermission(activity: ComponentActivity?): Boolean {
        return (!AppPrefs.getRetainedSp().getBoolean(REQUESTED_READ_CONTACTS_PERMISSION_PREF_KEY, false)) ||
                readPermissionGranted() ||
                (activity?.shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS) == true)
    }

    private fun requestPermissions() {
        requestPermissionLauncher.launch(
            arrayOf(
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS
            )
        )
    }

    /**
     * Each flag is written only on its first occurrence, since the when branch is skipped once the
     * flag is already true. Permissions other than these two are ignored.
     */
    private fun updatePermissionPreference(permission: String) {
        val retainedSp = AppPrefs.getRetainedSp()

        when {
            permission == Manifest.permission.WRITE_CONTACTS &&
                    !retainedSp.getBoolean(
                        REQUESTED_WRITE_CONTACTS_PERMISSION_PREF_KEY, false
                    ) -> {
                retainedSp.edit()
                    .putBoolean(REQUESTED_WRITE_CONTACTS_PERMISSION_PREF_KEY, true)
                    .apply()
            }

            permission == Manifest.permission.READ_CONTACTS &&
                    !retainedSp.getBoolean(
                        REQUESTED_READ_CONTACTS_PERMISSION_PREF_KEY, false
                    ) -> {
                retainedSp.edit()
                    .putBoolean(REQUESTED_READ_CONTACTS_PERMISSION_PREF_KEY, true)
                    .apply()
            }
        }
    }

    /**
     * Entry point; the callback later receives true for an added or already existing contact and
     * false for cancel, denial or no pending contact.
     */
    fun addContact(contact: ContactInfo, callback: (Boolean) -> Unit) {
        this.contactInfo = contact
        this.contactCallback = callback

        createContact()
    }

    /**
     * With no pending contact, reports false. An existing match counts as success without opening
     * the editor. A missing write permission leads to a request rather than a result, and the
     * permission callback resumes the flow here.
     */
    private fun createContact() {
        contactInfo?.let { contactInfo ->
            if (deviceContactsRetriever.contactExistsSync(contactInfo)) {
                CLog.i(TAG, "Contact already exists")
                setResult(true)
            } else {
                if (ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.WRITE_CONTACTS
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    CLog.i(TAG, "Adding new contact")
                    activityResultLauncher.launch(
                        createAddContactIntent(contactInfo)
                    )
                } else {
                    requestPermissions()
                }
            }
        } ?: run {
            setResult(false)
        }
    }

    private fun createAddContactIntent(contactInfo: ContactInfo): Intent {
        // Prefills the editor with name and phone; the user still confirms the save in the system
        // UI.
        val intent = Intent(Intent.ACTION_INSERT).apply {
            type = ContactsContract.RawContacts.CONTENT_TYPE
            putExtra(ContactsContract.Intents.Insert.NAME, contactInfo.name)
            putExtra(
                ContactsContract.Intents.Insert.PHONE,
                contactInfo.phoneNumber
            )
        }

        intent.addContactProfilePhoto(context)

        return intent
    }

    /**
     * Looks up the raw contact id for the pending contact and inserts the bytes of the shared
     * photo file as a Photo data row. A missing id, a missing file, or a null insert result only
     * logs a warning, and the overall result is still reported as success.
     */
    private fun addProfilePhotoPostCreation() {
        var photoAdded: Uri? = null

        contactInfo?.let {
            deviceContactsRetriever.retrieveRawContactId(it)?.let { rawContactId ->
                val imageFile = File(context.filesDir, "ca_contact_profile_photo.png")

                // The file is written only by processProfileImage, so no photo is attached unless
                // a download or default image was saved beforehand.
                if(imageFile.exists()) {
                    val imageBytes = imageFile.readBytes()

                    val values = ContentValues().apply {
                        put(
                            ContactsContract.Data.RAW_CONTACT_ID,
                            rawContactId
                        )
                        put(
                            ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE
                        )
                        // Marks this photo as the primary one across the aggregated contact.
                        put(ContactsContract.Data.IS_SUPER_PRIMARY, 1)
                        put(ContactsContract.CommonDataKinds.Photo.PHOTO, imageBytes)
                    }

                    photoAdded = context.contentResolver.insert(
                        ContactsContract.Data.CONTENT_URI,
                        values
                    )
                }
            }
        }

        if (photoAdded == null) {
            CLog.w(TAG, "Unable to add contact photo for contact: $contactInfo")
        }
    }

    fun downloadContactProfileImage() {
        // The URL is read on the calling thread before the coroutine starts, so a later clearing
        // of contactInfo does not affect it. A null URL, including the case where there is no
        // pending contact, saves the default drawable instead.
        val profilePhotoUrl = contactInfo?.profilePhoto

        CoroutineScope(Dispatchers.IO).launch {
            // Decoded on every call because it is also the fallback when the download reports an
            // error.
            val defaultImage = ImageUtils.getImageByteArrayFromDrawable(
                context,
                R.drawable.ca_contact_logo
            )

            if (profilePhotoUrl == null) {
                processProfileImage(defaultImage)
            } else {

                imageDownloadService.downloadImage(profilePhotoUrl) { result ->
                    when (result) {
                        is ImageResult.Success -> {
                            processProfileImage(result.data)
                        }

                        is ImageResult.Error -> {
                            CLog.e(
                                TAG,
                                "Failed to download image: ${result.exception.message}"
                            )
                            // A download failure still leaves a photo file in place, namely the
                            // app logo.
                            processProfileImage(defaultImage)
                        }
                    }
                }
            }
        }
    }

    /**
     * Synchronous check that neither reads nor changes the pending contact or callback.
     */
    fun existingContact(contactInfo: ContactInfo): Boolean {
        return deviceContactsRetriever.contactExistsSync(contactInfo);
    }

    /**
     * Invokes the callback at most once per request. Clearing the state afterwards makes later
     * results a no-op for the callback: for example, an editor result that arrives after a denial
     * calls a null callback.
     */
    private fun setResult(success: Boolean) {
        contactCallback?.invoke(success)
        contactInfo = null
        contactCallback = null
    }

    /**
     * Overwrites the single shared photo file that addProfilePhotoPostCreation reads.
     */
    internal fun processProfileImage(photo: ByteArray) {
        try {
            val imageFile = File(context.filesDir, "ca_contact_profile_photo.png")

            imageFile.let {
                // If the stored bytes already match, the write is skipped, so repeated calls with
                // the same image cause no disk write.
                if (it.exists() && it.readBytes().contentEquals(photo)) {
                    CLog.i(TAG, "Profile image is already up-to-date. No need to overwrite.")

                    return
                }
            }

            FileOutputStream(imageFile).use { outputStream ->
                outputStream.write(photo)
            }

            CLog.i(TAG, "Profile image saved successfully.")

        } catch (e: Exception) {
            // Failures are only logged and are not rethrown, so callers cannot tell whether the
            // file was saved.
            CLog.e(TAG, e.message.toString())
        }
    }

}
