/*
 * Top-level helpers for the crash assist feature decide whether the banner, notification prompt,
 * tab menus, phone collection and contact-profile download apply, mostly by requiring
 * CrashAssistConfig flags to be exactly true. Other helpers convert between contact models (device
 * contacts, Contact, ECFSaveContactBody, UserContactsService.ContactInfo) and turn menu items into
 * NavTileData. A few start activities for messaging, the main screen or the contacts permission
 * request. The functions keep no state of their own; the only stored value is the
 * "crash_assist_setting_enabled" preference, read by the toggle property and written by its
 * setter.
 */
package com.talvario.drivewell.features.crashAssist.util

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.ComponentActivity

import com.talvario.drivewell.api.impact.ImpactManager
import com.talvario.drivewell.app.AppPrefs
import com.talvario.drivewell.app.MarketingMaterialsManager
import com.talvario.drivewell.app.UserContactsService
import com.talvario.drivewell.common.data.model.NavTileData
import com.talvario.drivewell.common.data.service.ConfigProvider
import com.talvario.drivewell.common.data.service.PermissionsService
import com.talvario.drivewell.common.data.service.TutorialConfigKeyMapper
import com.talvario.drivewell.common.devicecontacts.data.model.DeviceContactInfo
import com.talvario.drivewell.common.util.getMainActivityAction
import com.talvario.drivewell.common.util.hasReadContactsPermission
import com.talvario.drivewell.common.util.normalizePhoneNumber
import com.talvario.drivewell.common.util.requestReadContactsPermission
import com.talvario.drivewell.common.util.startSendMessageActivity
import com.talvario.drivewell.common.util.getJson
import com.talvario.drivewell.features.crashAssist.data.model.Contact
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistFeedbackContent
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistMoreItem
import com.talvario.drivewell.features.crashAssist.data.model.ECFSaveContactBody
import com.talvario.drivewell.types.MarketingMaterial
import com.talvario.drivewell.util.replaceSingleQuotes
import com.talvario.drivewell.widgets.input_phone_number.Country
import com.talvario.sdk.CLog

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

/**
 * Conditions short-circuit in order, so the service is asked about read permission only when the
 * feature is on and both arguments are non-null. The existing-contact lookup runs last, and a
 * contact already saved hides the banner.
 */
fun canShowCrashAssistBanner(
    activity: ComponentActivity,
    info: UserContactsService.ContactInfo?,
    contactsService: UserContactsService?,
    crashAssistEnabled: Boolean,
): Boolean =
    crashAssistEnabled
            && info != null
            && contactsService != null
            && contactsService.canRequestReadPermission(activity)
            && !contactsService.existingContact(info)

/**
 * When permission is missing, the not-available callback runs before the request is made, and the
 * early return means the available callback is never invoked on that path.
 */
fun Activity.checkContactPermissionForAction(requestCode: Int, onPermissionsAvailable: () -> Unit, onPermissionsNotAvailable: () -> Unit = {}) {
    if (!this@checkContactPermissionForAction.hasReadContactsPermission()) {
        onPermissionsNotAvailable.invoke()
        this@checkContactPermissionForAction.requestReadContactsPermission(requestCode)
        return
    }

    onPermissionsAvailable.invoke()
}

/**
 * Each field falls back on its own: a config contact with a name but a null number yields that
 * name with defNumber, which is empty by default. The photo has no default and stays null.
 */
fun CrashAssistConfig.getContactInfo(
    defName: String = "",
    defNumber: String = ""
): UserContactsService.ContactInfo =
    UserContactsService.ContactInfo(
        crashAssistContact?.contactName ?: defName,
        crashAssistContact?.contactNumber ?: defNumber,
        crashAssistContact?.contactProfilePhoto,
    )

/**
 * When the config is enabled, its contact is returned even if both fields fell back to empty
 * strings. Only the fallback path checks for a non-empty phone number.
 */
fun getCrashAssistContact(context: Context, crashAssistConfig: CrashAssistConfig): UserContactsService.ContactInfo? {
    if (crashAssistConfig.enabled == true) {
        return crashAssistConfig.getContactInfo()
    }

    // Fall back to the contact stored by the impact manager
    val contactInfo = ImpactManager.getInstance(context).getContactInfo()
    if (contactInfo != null) {
        // An exception thrown while reading the phone number is logged, and control falls through
        // to return null.
        try {
            if (contactInfo.phoneNumber.isNotEmpty()) {
                return contactInfo
            }
        } catch (e: Exception) {
            CLog.e(TAG, "Unable to parse crashAssist assist contact", e)
        }
    }
    return null
}

/**
 * Returns null when no material resolves for the content key, when its text is null or empty, or
 * when decoding fails.
 */
fun CrashAssistConfig.getFeedbackContent(marketingMaterialsManager: MarketingMaterialsManager): CrashAssistFeedbackContent? {
    val resolvedContent: MarketingMaterial? = marketingMaterialsManager.resolve(
        this.optOutConfig?.surveyConfig?.contentKey
    )

    val text = resolvedContent?.text ?: return null

    return try {
        text.takeIf { it.isNotEmpty() }?.let {
            // The text goes through replaceSingleQuotes before it is decoded as
            // CrashAssistFeedbackContent.
            getJson().decodeFromString(CrashAssistFeedbackContent.serializer(), it.replaceSingleQuotes())
        }
    } catch (e: Exception) {
        // The failure is logged twice, under two tags, and both messages include the raw text.
        CLog.e("SerializationError", "Unable to decode json string: $text", e)
        CLog.e(TAG, "Unable to decode crash assist feedback content: $text", e)

        null
    }
}

fun Contact.asECFSaveContactBodyDomain(userId: Long): ECFSaveContactBody = ECFSaveContactBody(
    firstName = this.firstName,
    lastName = this.lastName,
    mobile = this.phoneNumber,
    userId = userId
)

private const val PH_HELPLINE_NUMBER = "{{helpline_number}}"

/**
 * Every occurrence is replaced. For example, "Call {{helpline_number}}" with "123" becomes "Call
 * 123", and a string without the placeholder comes back unchanged.
 */
fun String.replaceHelplinePlaceholders(helplineNumber: String): String =
    this.replace(PH_HELPLINE_NUMBER, helplineNumber)

fun CrashAssistMoreItem.asNavTileData(): NavTileData = NavTileData(
    iconResId = iconResId,
    title = title,
    route = route
)

/**
 * A null, empty or blank lastName adds nothing: "Ana" with " " gives "Ana", while "Ana" with
 * "Ruiz" gives "Ana Ruiz".
 */
fun Contact.getFullName(): String = this@getFullName.firstName + when {
    this.lastName.isNullOrBlank().not() -> " ${this.lastName}"
    else -> ""
}

/**
 * Returns whether the crash assist setting toggle is on. Defaults to true.
 */
val isCrashAssistSettingToggleOn: Boolean
    get() = AppPrefs.get().getBoolean("crash_assist_setting_enabled", true)

/**
 * This writes the same key the property above reads, and that property returns true until the key
 * is first set.
 */
fun setCrashAssistSettingToggle(isOn: Boolean) =
    AppPrefs.get().edit().putBoolean("crash_assist_setting_enabled", isOn).apply()

/**
 * Null in either flag counts as disabled.
 */
fun CrashAssistConfig.isPhoneNumberCollectionEnabled(): Boolean {
    return this.enabled == true &&
            this.phoneNumberCollection?.enabled == true
}

/**
 * The third check reads crashAssistContact without a safe call because the second check has
 * already required it to be non-null.
 */
fun CrashAssistConfig.shouldDownloadContactProfile(): Boolean {
    return this.enabled == true
            && (this.crashAssistContact?.contactName != null)
            && (this.crashAssistContact.contactNumber != null)
}

/**
 * When no key is configured, the function returns null without calling the mapper.
 */
fun CrashAssistConfig.tutorialConfigKeyWith(tutorialConfigKeyMapper: TutorialConfigKeyMapper): String? =
    if (tutorialConfigKey != null) tutorialConfigKeyMapper.mapKey(tutorialConfigKey) else null

/**
 * @returns Flow of true only when feature is enabled and the relevant permissions are yet to be granted.
 */
fun shouldRequestNotificationPerm(
    crashConfigProvider: ConfigProvider<CrashAssistConfig>,
    permissionsService: PermissionsService
): Flow<Boolean> =
    combine(crashConfigProvider.config.map { it.enabled }, permissionsService.areNotificationsEnabled) { enabled, areNotificationsEnabled ->
        enabled == true && !areNotificationsEnabled
    }

/**
 * @returns true only when feature is enabled and the relevant permissions are yet to be granted.
 */
fun shouldRequestNotificationPermSync(
    crashConfigProvider: ConfigProvider<CrashAssistConfig>,
    permissionsService: PermissionsService
): Boolean =
    crashConfigProvider.getConfigSynchronous().enabled == true && !permissionsService.areNotificationsEnabledSync

fun Context.startMainActivityForCrash() {
    val intent = Intent(getMainActivityAction(this))
    // Needed when starting an activity from a non-activity context
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
}

/**
 * Returns null when no country is selected or the device contact has no phone number, so callers
 * must handle a missing Contact.
 */
fun DeviceContactInfo.toCAContactDomain(selectedCountry: Country?): Contact? {
    val phoneNumber =
        selectedCountry?.let { this.phoneNumber?.normalizePhoneNumber(it) }

    return phoneNumber?.let {
        Contact(
            firstName = this.firstName,
            lastName = this.lastName,
            phoneNumber = it
        )
    }
}

fun CrashAssistConfig.isTabMenuEnabled(tabMenu: CrashAssistConfig.TabMenu): Boolean =
    when (tabMenu) {
        // Only this tab depends on the config, and every other tab counts as enabled.
        CrashAssistConfig.TabMenu.phoneNumberCollection -> this.phoneNumberCollection?.enabled == true
        else -> true
    }

fun Activity.sendMessage(
    emergencyContactList: List<Contact>,
    body: String
): Boolean {
    // Only the phone numbers are passed on, and the Boolean returned is whatever
    // startSendMessageActivity reports.
    val emergencyContacts = emergencyContactList.map { it.phoneNumber }

    return this.startSendMessageActivity(emergencyContacts, body)
}

private const val TAG = "CrashAssistUtils"
