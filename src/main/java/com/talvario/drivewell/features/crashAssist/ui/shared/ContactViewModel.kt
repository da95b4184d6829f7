/*
 * Manages the crash-assist emergency contact list. It loads, adds and removes contacts through the
 * use case, publishes the current list along with one-off toast and navigation events, and works
 * out whether the add button and the dashboard add-contact prompt should show. Each server call
 * starts loading and collects CommonResult values: a success updates the list and an error emits a
 * toast, and loading stops after each value. Adding a contact waits for the first non-null default
 * country, because phone numbers are built for that region. Call setEntryPoint before loading,
 * because the decision made for an empty list reads the entry point.
 */
package com.talvario.drivewell.features.crashAssist.ui.shared

import android.content.Intent
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.viewModelScope
import com.talvario.drivewell.common.data.service.ConfigProvider
import com.talvario.drivewell.common.data.service.GeoPhoneService
import com.talvario.drivewell.common.data.service.ServerErrorCodeMapper
import com.talvario.drivewell.common.devicecontacts.data.servcie.DeviceContactsRetriever
import com.talvario.drivewell.common.devicecontacts.util.contactExists
import com.talvario.drivewell.common.di.AppUserPreferences
import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.common.result.ServerErrorResponse
import com.talvario.drivewell.common.ui.BaseScreenViewModel
import com.talvario.drivewell.common.util.asApiV1ErrorDomain
import com.talvario.drivewell.common.util.getTextToDisplayByV1
import com.talvario.drivewell.common.util.normalizePhoneNumber
import com.talvario.drivewell.features.crashAssist.data.model.Contact
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig
import com.talvario.drivewell.features.crashAssist.di.qualifier.ECFServerErrorCodeMapperQ
import com.talvario.drivewell.features.crashAssist.domain.EmergencyContactsUseCase
import com.talvario.drivewell.features.crashAssist.util.Constants
import com.talvario.drivewell.features.crashAssist.util.getContactInfo
import com.talvario.drivewell.features.crashAssist.util.toCAContactDomain
import com.talvario.drivewell.widgets.input_phone_number.Country
import com.talvario.sdk.util.Sp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take

class ContactViewModel(
    private val emergencyContactsUseCase: EmergencyContactsUseCase,
    crashConfigProvider: ConfigProvider<CrashAssistConfig>,
    private val deviceContactsRetriever: DeviceContactsRetriever,
    geoPhoneService: GeoPhoneService,
    @ECFServerErrorCodeMapperQ private val serverErrorCodeMapper: ServerErrorCodeMapper,
    @AppUserPreferences private val preferences: DataStore<Preferences>,
) :
    BaseScreenViewModel() {

    /**
     * There is no replay or buffer, so a toast emitted while nothing collects is dropped, and emit
     * suspends until current collectors receive it.
     */
    private val _state: MutableSharedFlow<ToastUiState> = MutableSharedFlow()
    val mState: SharedFlow<ToastUiState>
        get() = _state

    /**
     * The flow starts eagerly with null. Callers use filterNotNull().take(1), so a save suspends
     * until a country has been resolved and then uses only that first value.
     */
    private val country: StateFlow<Country?> =
        geoPhoneService.defaultCountry.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Configs with no emergencyContactFlow or maxContacts are skipped, so the last valid value
     * stays. The value is 0 until a config provides one.
     */
    val maxContacts: StateFlow<Int> = crashConfigProvider.config.map { it.emergencyContactFlow?.maxContacts }
        .filterNotNull()
        .stateIn(viewModelScope, SharingStarted.Eagerly, 0)

    /**
     * This flow feeds showAddButtonInContactList. With maxContacts 3, two contacts give true and
     * three give false. While maxContacts is still 0, the button is hidden.
     */
    private val _contactList = MutableStateFlow(listOf<Contact>())

    val contactList: StateFlow<List<Contact>>
        get() = _contactList

    private val _showInitialContactCollectionScreen = MutableSharedFlow<Boolean>()
    val showInitialContactCollectionScreen: SharedFlow<Boolean> = _showInitialContactCollectionScreen

    /**
     * This stays null until a load returns an empty list, and filterNotNull keeps collectors
     * waiting until then.
     */
    private val _showEmergencyFlowInDash = MutableStateFlow<Boolean?>(null)
    val showEmergencyFlowInDash: Flow<Boolean> = _showEmergencyFlowInDash.filterNotNull()

    /**
     * Passed to getAllContacts as its argument. A successful save or removal sets it to true, and
     * only a successful load sets it back to false.
     */
    private val forceRefreshList = MutableStateFlow(false)

    // region output
    val showAddButtonInContactList =
        combine(maxContacts, _contactList) { maxContacts, contactList -> contactList.size < maxContacts }
    /**
     * flatMapLatest drops the previous existence check whenever the config changes. The prompt
     * shows only when the configured contact is not on the device and the preference is not
     * explicitly false. A missing key counts as showing.
     */
    val showAddContactFlowInDash = crashConfigProvider.config.map {
        it.getContactInfo()
    }.flatMapLatest { contactInfo ->
        combine(deviceContactsRetriever.contactExists(contactInfo), preferences.data) { exists, pref ->
            !exists && (pref[Constants.showAddContactFlow] != false)
        }
    }

    // endregion output

    private fun prepareToastErrorState(e: CommonResult.Error<ServerErrorResponse.ApiV1>): ToastUiState.ToastUiErrorState {
        return ToastUiState.ToastUiErrorState(
            errorMessage = serverErrorCodeMapper.getTextToDisplayByV1(e)
        )
    }

    /**
     * A non-empty list only replaces the published list. Neither navigation signal changes.
     */
    private suspend fun updateStateForContacts(list: List<Contact>) {
        _contactList.value = list

        // with no contacts yet, show the initial collection screen unless the flow is
        // disabled and the entry point is the dashboard
        if (list.isEmpty()) {
            // The flag defaults to true. Example: if it is false, coming from the dashboard emits
            // nothing, but any other entry point still emits true.
            val hasEmptyEC = Sp.get().getBoolean("SHOULD_SHOW_EMERGENCY_CONTACT_FLOW", true)
            _showEmergencyFlowInDash.value = hasEmptyEC
            if (hasEmptyEC || !isEntryPointIsDash()) {
                _showInitialContactCollectionScreen.emit(true)
            }
        }
    }

    /**
     * A null intent, no selected device contact, or a failed conversion to a domain contact all
     * end without a save and without starting loading.
     */
    fun extractContact(intent: Intent?) {
        intent?.let { launchWithErrorHandling {
            deviceContactsRetriever.retrieveSelectedContactSync(it)?.let { deviceInfo ->
                country.filterNotNull().take(1).collect { phoneRegion ->
                    deviceInfo.toCAContactDomain(phoneRegion)?.let { contact ->
                        saveEmergencyContact(contact)
                    }
                }
            }
           } }
    }

    /**
     * catch turns an exception thrown by the flow into an ApiV1 error result, so it shows as a
     * toast and loading still stops. A success with null data leaves the list unchanged.
     */
    fun getEmergencyContacts() {
        startLoading()
        launchWithErrorHandling {
            emergencyContactsUseCase.getAllContacts(forceRefreshList.value)
                .catch {
                    emit(it.asApiV1ErrorDomain())
                }.collect {
                    when (it) {
                        is CommonResult.Success -> {
                            // This is reset only on success, so after a failed load the next call
                            // still asks for a refresh.
                            forceRefreshList.value = false
                            it.data?.emergencyContacts?.let { list -> updateStateForContacts(list) }
                        }

                        is CommonResult.Error -> {
                            _state.emit(prepareToastErrorState(it))
                        }
                    }
                    stopLoading()
                }
        }
    }

    fun isEntryPointIsDash(): Boolean {
        return fromDashboard
    }

    /**
     * The contact is matched by the number string given. The success response carries the
     * remaining list, which replaces the current one.
     */
    fun removeAnEmergencyContact(contactNumber: String) {
        startLoading()
        launchWithErrorHandling {
            emergencyContactsUseCase.removeContactByNumber(contactNumber)
                .catch {
                    emit(it.asApiV1ErrorDomain())
                }
                .collect {
                when (it) {
                    is CommonResult.Success -> {
                        // Set so that the next getEmergencyContacts call passes true to the use
                        // case.
                        forceRefreshList.value = true
                        _state.emit(ToastUiState.ToastUiSuccessState.CONTACT_REMOVED)
                        it.data?.emergencyContacts?.let { list -> updateStateForContacts(list) }
                    }
                    is CommonResult.Error -> {
                        _state.emit(prepareToastErrorState(it))
                    }
                }
                stopLoading()
            }
        }
    }

    /**
     * The number is normalized against the first resolved default country before the contact is
     * built.
     */
    fun saveEmergencyContact(firstName: String, lastName: String?, phoneNumber: String) {
        launchWithErrorHandling {
            country.filterNotNull().take(1).collect {
                val contact = Contact(
                    firstName = firstName,
                    lastName = lastName,
                    phoneNumber = phoneNumber.normalizePhoneNumber(it)
                )
                saveEmergencyContact(contact)
            }
        }

    }

    /**
     * Defaults to false, so an empty list counts as a non-dashboard entry until setEntryPoint is
     * called.
     */
    private var fromDashboard = false
    fun setEntryPoint(fromDashboard: Boolean) {
        this.fromDashboard = fromDashboard
    }

    /**
     * Shared by manual entry and device-contact picking. There is no catch here, so only
     * CommonResult.Error values produce the error toast. A success shows the added toast and
     * replaces the list with the one returned.
     */
    private fun saveEmergencyContact(contact: Contact) {
        startLoading()
        launchWithErrorHandling {
            emergencyContactsUseCase.saveEmergencyContact(contact).collect {
                when (it) {
                    is CommonResult.Success -> {
                        forceRefreshList.value = true
                        _state.emit(ToastUiState.ToastUiSuccessState.CONTACT_ADDED)
                        it.data?.emergencyContacts?.let { list -> updateStateForContacts(list) }
                    }
                    is CommonResult.Error -> {
                        _state.emit(prepareToastErrorState(it))
                    }
                }
                stopLoading()
            }
        }
    }
}
