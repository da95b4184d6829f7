/*
 * Holds the consent list shown to the user and decides from it whether a mandatory-consent dialog,
 * a lockout screen or data suppression is needed, and sends consent choices through the use cases.
 * checkForMandatory stores the user's edited items in updateUserConsentList; updateUserConsent
 * then sends those items, and getUserConsent lays them over each fetched list before deriving the
 * flags. Before login, choices are saved to the data store; after login,
 * uploadUserConsentAfterLogin either creates consents on the server or applies the stored choices
 * and updates them. The flags are nullable, and null means no result yet or reset.
 */
package com.talvario.drivewell.features.userConsent.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talvario.drivewell.features.userConsent.data.model.ConsentUserState
import com.talvario.drivewell.features.userConsent.data.model.LocalConsentListItem
import com.talvario.drivewell.features.userConsent.domain.ConsentDataStoreUseCase
import com.talvario.drivewell.features.userConsent.domain.CreateUserConsentUseCase
import com.talvario.drivewell.features.userConsent.domain.GetLocalConsentsUseCase
import com.talvario.drivewell.features.userConsent.domain.GetUserConsentUseCase
import com.talvario.drivewell.features.userConsent.domain.UpdateUserConsentUseCase
import com.talvario.drivewell.util.DataCache
import com.talvario.sdk.types.Profile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.json.JSONArray

class ConsentViewModel(
    private val createUserConsentUseCase: CreateUserConsentUseCase,
    private val updateUserConsentUseCase: UpdateUserConsentUseCase,
    private val getLocalConsentsUseCase: GetLocalConsentsUseCase,
    private val getUserConsentUseCase: GetUserConsentUseCase,
    private val consentDataStoreUseCase: ConsentDataStoreUseCase
) : ViewModel() {

    /**
     * Set to each emitted list by getLocalConsent, but by getUserConsent only while empty or when
     * hasToUpdate is true.
     */
    private val _consentListData = MutableStateFlow<List<LocalConsentListItem>>(emptyList())
    val localConsentListItems: StateFlow<List<LocalConsentListItem>> get() = _consentListData

    fun clearConsentData() {
        viewModelScope.launch {
            consentDataStoreUseCase.clearConsentData()
        }
    }

    private val _hasToShowMandatoryDialog = MutableStateFlow<Boolean?>(null)
    val hasToShowMandatoryDialog: StateFlow<Boolean?> = _hasToShowMandatoryDialog

    /**
     * Must run before updateUserConsent, because it replaces the pending edits that
     * updateUserConsent sends. The result is true if any non-header mandatory item is not
     * ACCEPTED: a mandatory item left DECLINED gives true, and an empty list gives false.
     */
    fun checkForMandatory(changedConsents: List<LocalConsentListItem>) {
        updateUserConsentList.clear()
        updateUserConsentList.addAll(changedConsents)
        var hasToShowMandatoryDialog = false
        for (i in changedConsents.indices) {
            if (!changedConsents[i].isHeader && changedConsents[i].isMandatory) {
                if (changedConsents[i].userChoice != ConsentUserState.ACCEPTED) {
                    hasToShowMandatoryDialog = true
                    break
                }
            }
        }
        _hasToShowMandatoryDialog.value = hasToShowMandatoryDialog
    }

    /**
     * Going back to null lets observers tell "not checked yet" apart from a false result.
     */
    fun resetHasToShowMandatoryDialog() {
        _hasToShowMandatoryDialog.value = null
    }

    /**
     * Set from the emissions of the update and create calls in updateUserConsent.
     */
    private val _hasToCheckForLockout = MutableStateFlow<Boolean?>(null)
    val hasToCheckForLockout: StateFlow<Boolean?> = _hasToCheckForLockout

    private val _hasToShowLockoutScreen = MutableStateFlow<Boolean?>(null)
    val hasToShowLockoutScreen: StateFlow<Boolean?> = _hasToShowLockoutScreen

    private val _hasToSuppressData = MutableStateFlow<Boolean?>(null)
    val hasToSuppressData: StateFlow<Boolean?> = _hasToSuppressData

    private val _hasToShowLockoutLiveData = MutableLiveData<Boolean?>(null)
    val hasToShowLockoutLiveData: LiveData<Boolean?> get() = _hasToShowLockoutLiveData

    /**
     * Pending user edits, which are only cleared and refilled in checkForMandatory, so they keep
     * being laid over later fetches.
     */
    private val updateUserConsentList = mutableListOf<LocalConsentListItem>()

    private val mandatoryConsentList = mutableListOf<String>()

    fun getUserConsent(shortUserId: Long, hasToClearCache: Boolean, hasToUpdate: Boolean) {
        // Cleared first so observers do not act on flags left over from an earlier fetch.
        _hasToShowLockoutScreen.value = null
        _hasToShowLockoutLiveData.value = null
        _hasToSuppressData.value = null
        viewModelScope.launch {
            getUserConsentUseCase.invoke(shortUserId, hasToClearCache).collect { consentList ->
                if (_consentListData.value.isEmpty() || hasToUpdate) {
                    _consentListData.value = consentList
                }else{
                    // a list is already loaded: wait before updating the flags
                    delay(1000)
                }
                // Copies each pending choice onto the fetched item with the same consentId,
                // changing that item in place, so the flags reflect unsent edits.
                if (updateUserConsentList.isNotEmpty()) {
                    for (i in updateUserConsentList.indices) {
                        for (consent in consentList) {
                            if (consent.consentId == updateUserConsentList[i].consentId) {
                                if (consent.userChoice != updateUserConsentList[i].userChoice) {
                                    consent.userChoice = updateUserConsentList[i].userChoice
                                }
                            }
                        }
                    }
                }
                // Example: a mandatory item that is not ACCEPTED sets both flags. An optional item
                // that is neither ACCEPTED nor DECLINED sets only the lockout flag.
                var toShowLockoutScreen = false
                var toSuppressData = false
                for (consent in consentList) {
                    if (!consent.isHeader) {
                        if (consent.isMandatory) {
                            mandatoryConsentList.add(consent.consentId)
                        }
                        if (consent.isMandatory) {
                            if (consent.isMandatory && consent.userChoice != ConsentUserState.ACCEPTED) {
                                toShowLockoutScreen = true
                                toSuppressData = true
                            }
                        }
                        // An optional consent that has not been answered forces the lockout screen
                        // but does not suppress data.
                        if (!consent.isMandatory && consent.userChoice != ConsentUserState.ACCEPTED && consent.userChoice != ConsentUserState.DECLINED) {
                            toShowLockoutScreen = true
                        }
                    }
                }
                _hasToShowLockoutScreen.value = toShowLockoutScreen
                // The same value goes to the StateFlow and to the LiveData, so observers of either
                // get the same result.
                _hasToShowLockoutLiveData.value = toShowLockoutScreen
                _hasToSuppressData.value = toSuppressData
            }
        }
    }

    /**
     * Header rows are skipped. An item whose consentApiId is non-empty and not "0" counts as
     * already on the server and is updated. Any other item is created.
     */
    fun updateUserConsent() {
        _hasToCheckForLockout.value = null
        resetHasToShowMandatoryDialog()
        val updateConsentList = mutableListOf<LocalConsentListItem>()
        val newConsentList = mutableListOf<LocalConsentListItem>()
        for (consent in updateUserConsentList) {
            if (!consent.isHeader) {
                if (consent.consentApiId.isNotEmpty() && consent.consentApiId != "0") {
                    updateConsentList.add(consent)
                } else {
                    newConsentList.add(consent)
                }
            }
        }
        // Both calls run in one coroutine, one after the other, so when both lists are non-empty
        // the flag ends with the last value from the create call.
        viewModelScope.launch {
            if (updateConsentList.isNotEmpty()) {
                updateUserConsentUseCase.invoke(updateConsentList).collect {
                    _hasToCheckForLockout.value = it
                }
            }
            if (newConsentList.isNotEmpty()) {
                // If there is no current profile or it has no shortUserId, new items are not sent
                // and the flag keeps the update result or null.
                val shortUserId = (DataCache.get().currentProfile.value as Profile?)?.shortUserId
                shortUserId?.let {
                    createUserConsentUseCase.createUserConsentsFromLockout(shortUserId, newConsentList).collect {
                        _hasToCheckForLockout.value = it
                    }
                }
            }
        }
    }

    fun getLocalConsent() {
        viewModelScope.launch {
            getLocalConsentsUseCase.invoke().collect { consentsList ->
                _consentListData.value = consentsList
            }
        }
    }

    /**
     * Runs in a new IO scope rather than viewModelScope, so it is not cancelled when the ViewModel
     * is cleared.
     */
    fun uploadNewUserConsentToServer(shortUserId: Long) {
        CoroutineScope(Dispatchers.IO).launch {
            createUserConsentUseCase.invoke(shortUserId)
        }
    }

    /**
     * Saved so that uploadUserConsentAfterLogin can read it back through getUserPreferredConsent
     * once a user id exists.
     */
    fun saveUserPreferenceToDataStoreBeforeLogin(userConsentList: List<LocalConsentListItem>) {
        viewModelScope.launch {
            consentDataStoreUseCase.saveUserConsent(userConsentList)
        }
    }

    fun uploadUserConsentAfterLogin(shortUserId: Long) {
        // The two lists are declared outside collect, so items from every emission build up in
        // them.
        CoroutineScope(Dispatchers.IO).launch {
            val consentListOfApiId = mutableListOf<LocalConsentListItem>()
            val newConsentList = mutableListOf<LocalConsentListItem>()
            getUserConsentUseCase.invoke(shortUserId, false).collect { consentList ->
                for (consent in consentList) {
                    if (!consent.isHeader) {
                        if (consent.consentApiId.isNotEmpty() && consent.consentApiId != "0") {
                            consentListOfApiId.add(consent)
                        } else {
                            newConsentList.add(consent)
                        }
                    }
                }
                // If even one item has no server id, the whole create use case runs and the stored
                // preferences are not applied.
                if (newConsentList.isNotEmpty()) {
                    createUserConsentUseCase.invoke(shortUserId)
                } else if (consentListOfApiId.isNotEmpty()) {
                    val consentStoredInDatastore = consentDataStoreUseCase.getUserPreferredConsent()
                    // The stored value must be a JSON array of objects with "consent_id" and
                    // "consent_user_pref". getString throws if a key is missing, and valueOf
                    // throws if the preference is not a ConsentUserState constant name. Example:
                    // {"consent_id":"c1","consent_user_pref":"ACCEPTED"} sets item c1 to ACCEPTED.
                    val jsonArray = JSONArray(consentStoredInDatastore)
                    consentListOfApiId.map { consent ->
                        for (j in 0 until jsonArray.length()) {
                            val jsonObject = jsonArray.getJSONObject(j)
                            val consentIdFromJson = jsonObject.getString("consent_id")
                            val consentPreference = jsonObject.getString("consent_user_pref")
                            if (consent.consentId == consentIdFromJson) {
                                consent.userChoice = ConsentUserState.valueOf(consentPreference)
                            }
                        }
                    }
                    // Sends every item with a server id, including those that had no matching
                    // entry in the stored array and so keep their fetched choice.
                    updateUserConsentUseCase.invoke(consentListOfApiId)
                }
            }
        }
    }
}
