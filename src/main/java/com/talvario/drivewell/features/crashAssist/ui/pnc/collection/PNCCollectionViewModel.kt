/*
 * Drives a screen that collects a mobile number, or edits the one already on the profile, and then
 * starts SMS verification. The number the user types, the stored profile number and the default
 * country are combined into state flows. Those flows produce the field text, an E.164 form of the
 * number and a validity flag, which together gate the submit button. Add or edit mode depends on
 * whether the profile already has a number, and it picks the text keys and which terms link is
 * shown. addMobileNumber sends the formatted number to the use case and navigates to verification
 * on success.
 */
package com.talvario.drivewell.features.crashAssist.ui.pnc.collection

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.talvario.drivewell.R
import com.talvario.drivewell.app.MarketingMaterialsManager
import com.talvario.drivewell.common.data.service.ConfigProvider
import com.talvario.drivewell.common.data.service.GeoPhoneService
import com.talvario.drivewell.common.data.service.ServerErrorCodeMapper
import com.talvario.drivewell.common.logger.AnalyticsLoggerComposeHelper
import com.talvario.drivewell.common.navigation.Navigator
import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.common.result.ServerErrorResponse
import com.talvario.drivewell.common.ui.BaseScreenViewModel
import com.talvario.drivewell.common.util.asApiV3ErrorDomain
import com.talvario.drivewell.common.util.resolveText
import com.talvario.drivewell.features.account.data.service.ProfileManager
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig
import com.talvario.drivewell.features.crashAssist.di.qualifier.CAServerErrorCodeMapperQ
import com.talvario.drivewell.features.crashAssist.domain.RequestPNCVerificationUseCase
import com.talvario.drivewell.features.crashAssist.ui.pnc.verification.PNCVerificationFragmentRoute
import com.talvario.drivewell.features.crashAssist.ui.service.ComposeUIToolbarUpdater
import com.talvario.drivewell.types.AppAnalyticsScreenDw
import com.talvario.sdk.CLog
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take

/**
 * loading, startLoading, stopLoading, postSuccess, postError, resetError and
 * launchWithErrorHandling are inherited from BaseScreenViewModel, which also receives the
 * analytics screen and toolbar updater.
 */
class PNCCollectionViewModel(
    savedStateHandle: SavedStateHandle,
    private val navigator: Navigator,
    private val requestPNCVerificationUseCase: RequestPNCVerificationUseCase,
    @CAServerErrorCodeMapperQ private val serverErrorCodeMapper: ServerErrorCodeMapper,
    crashAssistConfigProvider: ConfigProvider<CrashAssistConfig>,
    geoPhoneService: GeoPhoneService,
    profileManager: ProfileManager,
    marketingMaterialsManager: MarketingMaterialsManager,
    analyticsLoggerComposeHelper: AnalyticsLoggerComposeHelper,
    uiToolbarUpdater: ComposeUIToolbarUpdater,
) : BaseScreenViewModel(
    savedStateHandle = savedStateHandle,
    analyticsScreen = AppAnalyticsScreenDw.MOBILE_COLLECTION,
    analyticsLoggerComposeHelper = analyticsLoggerComposeHelper,
    uiToolbarUpdater = uiToolbarUpdater,
) {
    companion object {
        private const val TAG = "PNCCollectionViewModel"
    }

    /**
     * Starts unchecked; in add mode a checked box alone can enable submit (see
     * enableNumberSubmit).
     */
    private val _isCheckboxChecked = MutableStateFlow(false)
    val isCheckboxChecked: StateFlow<Boolean> = _isCheckboxChecked
    /**
     * Holds null until geoPhoneService emits; while it is null the field shows an empty string and
     * no formatted number is produced.
     */
    val country = geoPhoneService.defaultCountry.stateIn(viewModelScope, SharingStarted.Eagerly, null)
    /**
     * Null means the user has not typed yet, so the stored profile number is shown instead.
     */
    private val _inputPhoneNumber = MutableStateFlow<String?>(null)
    /**
     * Once the user types, the typed text replaces the stored number. For example, input null with
     * a stored "+12015550123" yields "+12015550123". Nothing is emitted until the profile number
     * flow has emitted once.
     */
    private val phoneNumberFlow = combine(
        _inputPhoneNumber,
        profileManager.getMobileNumber(),
        country
    ) { currentNumber, mobileNumber, defaultCountry ->
        currentNumber ?: mobileNumber
    }
    /**
     * Captures the first value, normally the stored profile number, so validation can reject
     * resubmitting it. The comparison is against the E.164 form, so a stored number in another
     * form counts as changed.
     */
    private val initialPhoneNumber = phoneNumberFlow.take(1)
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)
    /**
     * Stays null until the first combined value arrives, then is empty while the country is
     * unknown; a missing number becomes an empty string.
     */
    val inputPhoneNumber = combine(phoneNumberFlow, country) { phoneNumber, defaultCountry ->
        if (defaultCountry == null) "" else phoneNumber.orEmpty()
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)
    /**
     * The country's iso2 is the default region for numbers typed without a leading "+". For
     * example, "2015550123" with a US country gives "+12015550123".
     */
    private val formattedPhoneNumber =
        combine(country, inputPhoneNumber) { defaultCountry, phoneNumber ->
            // E.164 form of the typed number, or null when it cannot be parsed
            defaultCountry?.let {
                val phoneNumberUtil = PhoneNumberUtil.getInstance()
                try {
                    phoneNumberUtil.format(
                        phoneNumberUtil.parse(phoneNumber, it.iso2),
                        PhoneNumberUtil.PhoneNumberFormat.E164
                    )
                } catch (_: NumberParseException) {
                    null
                }
            }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, null)
    /**
     * Missing config values are filtered out, so the limit stays Int.MAX_VALUE, meaning
     * effectively no limit, until config supplies one.
     */
    val inputPhoneNumberMaxLength = crashAssistConfigProvider.config
        .map { it?.phoneNumberCollection?.maxPhoneNumberLength }
        .filterNotNull()
        .stateIn(viewModelScope, SharingStarted.Eagerly, Int.MAX_VALUE)
    /**
     * A config URL wins over the marketing text. If both are null nothing is emitted, so the value
     * stays null or keeps the last URL.
     */
    val smsTermsUrl = crashAssistConfigProvider.config
        .map { caConfig ->
            caConfig?.phoneNumberCollection?.smsTermsUrl ?: marketingMaterialsManager.resolveText("PhoneNumberCollection.add.smsTermsUrl")
        }
        .filterNotNull()
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)
    /**
     * Resolved the same way as smsTermsUrl, from the app terms keys.
     */
    val appTermsUrl = crashAssistConfigProvider.config
        .map { caConfig ->
            caConfig?.phoneNumberCollection?.appTermsUrl ?: marketingMaterialsManager.resolveText("PhoneNumberCollection.add.appTermsUrl")
        }
        .filterNotNull()
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)
    /**
     * True when the profile already holds a non-empty number; false until the profile flow emits.
     */
    private val isEditFlow = profileManager.getMobileNumber()
        .map { !it.isNullOrEmpty() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)
    /**
     * The app terms link shows only when editing an existing number and a URL has resolved.
     */
    val shouldShowAppTermsUI = combine(appTermsUrl, isEditFlow) { url, isEdit ->
        isEdit && url != null
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)
    /**
     * The reverse of shouldShowAppTermsUI: the SMS terms link shows only when adding, so at most
     * one of the two is true.
     */
    val shouldShowSmsTermsUI = combine(smsTermsUrl, isEditFlow) { url, isEdit ->
        !isEdit && url != null
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)
    /**
     * Like bodyText, buttonText and titleText, it resolves an edit or add key depending on the
     * mode.
     */
    val headerText = isEditFlow.map { isEdit ->
        marketingMaterialsManager.resolveText(
            if (isEdit) "PhoneNumberCollection.edit.headerText" else "PhoneNumberCollection.add.headerText"
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)
    val bodyText = isEditFlow.map { isEdit ->
        marketingMaterialsManager.resolveText(
            if (isEdit) "PhoneNumberCollection.edit.bodyText" else "PhoneNumberCollection.add.bodyText"
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)
    /**
     * Resolved once at construction with the mobile_number string resource as fallback, unlike the
     * mode-dependent texts.
     */
    val inputPlaceholder = marketingMaterialsManager.resolveText(
        "PhoneNumberCollection.add.placeholderText",
        R.string.mobile_number
    )
    val smsTermsButtonText = marketingMaterialsManager.resolveText(
        "PhoneNumberCollection.add.smsTermsButtonText",
    )
    val appTermsButtonText = marketingMaterialsManager.resolveText(
        "PhoneNumberCollection.add.appTermsButtonText.android",
    )
    val buttonText = isEditFlow.map { isEdit ->
        marketingMaterialsManager.resolveText(
            if (isEdit) "PhoneNumberCollection.edit.buttonText" else "PhoneNumberCollection.add.buttonText"
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, "")
    /**
     * Locks the field while a request is in flight.
     */
    val enableEditNumber = loading.map { !it }
        .stateIn(viewModelScope, SharingStarted.Eagerly, true)
    /**
     * Checks run in order: an unparsable number fails, then an unchanged number, then length, then
     * region validity. For example, "+12015550123" has the national number "2015550123", which is
     * 10 digits long, so a max length of 9 fails it.
     */
    private val inputPhoneNumberValidation = combine(
        initialPhoneNumber,
        formattedPhoneNumber,
        inputPhoneNumberMaxLength,
        country.map { it?.iso2.orEmpty() }
    ) { initialInputNum, formattedNumber, maxLengthInfo, countryCode ->
        if (formattedNumber == null) return@combine false
        // An unchanged number cannot be submitted again
        if (formattedNumber == initialInputNum) return@combine false
        // The limit applies to the national number, the digits the field takes ("+12015550123" has 10).
        if (PhoneNumberUtil.getInstance().run { getNationalSignificantNumber(parse(formattedNumber, countryCode)) }.length > maxLengthInfo) return@combine false

        val phoneNumberUtil = PhoneNumberUtil.getInstance()
        try {
            phoneNumberUtil.isValidNumberForRegion(phoneNumberUtil.parse(formattedNumber, countryCode), countryCode)
        } catch (_: NumberParseException) {
            false
        }
    }
    /**
     * Submit is always off while loading. Otherwise it is on for a valid number, or in add mode
     * whenever the checkbox is checked, even if the number is invalid.
     */
    val enableNumberSubmit = combine(
        loading,
        inputPhoneNumberValidation,
        isCheckboxChecked,
        isEditFlow
    ) { loading: Boolean?, numberValidation: Boolean, isCheckboxChecked: Boolean, isEdit: Boolean? ->
        if (loading == true) return@combine false
        // If the checkbox enabled submit but the number did not parse, addMobileNumber only logs
        // and stops loading.
        numberValidation
                || (isEdit == false && isCheckboxChecked)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)
    val titleText = isEditFlow.map { isEdit ->
        marketingMaterialsManager.resolveText(
            if (isEdit) "PhoneNumberCollection.edit.titleText" else "PhoneNumberCollection.add.titleText"
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Logged only when the box becomes checked, never on unchecking.
     */
    private fun logAppTermsCheckboxTapEvent() {
        analyticsScreen?.let { key ->
            analyticsLoggerComposeHelper?.logEvent(
                screenKey = key,
                screenTapKey = AppAnalyticsScreenDw.APP_TERMS_CHECKBOX,
            )
        }
    }

    /**
     * Hands the E.164 number to the verification screen as its route argument.
     */
    private fun startNumberVerification(phoneNumber: String) {
        navigator.navigateTo(
            PNCVerificationFragmentRoute(mobileNumber = phoneNumber)
        )
    }

    /**
     * Logs the tap, shows loading and clears any previous error before the request starts.
     */
    fun addMobileNumber() {
        analyticsScreen?.let { key ->
            analyticsLoggerComposeHelper?.logEvent(
                screenKey = key,
                screenTapKey = AppAnalyticsScreenDw.ADD_MOBILE_NUMBER,
            )
        }
        startLoading()
        resetError()
        launchWithErrorHandling {
            // Reads a snapshot at launch time, so typing after the tap does not change the number
            // that is sent.
            val formattedPhoneNumber = this@PNCCollectionViewModel.formattedPhoneNumber.value
            if (formattedPhoneNumber != null) {
                // catch turns a thrown failure into an error result, so collect still runs and
                // loading is cleared.
                requestPNCVerificationUseCase(formattedPhoneNumber)
                    // Failures of the request are turned into an error result
                    .catch { emit(it.asApiV3ErrorDomain()) }
                    .collect { res ->
                        if (res is CommonResult.Success) {
                            // Success is posted before navigating, with the same number that was
                            // sent.
                            postSuccess(Unit)
                            startNumberVerification(formattedPhoneNumber)
                        } else if (res is CommonResult.Error) {
                            // The error text comes from the crash-assist mapper, using the raw
                            // ApiV3 server response.
                            postError(
                                serverErrorCodeMapper.getTextToDisplay(res.rawResponse as ServerErrorResponse.ApiV3)
                            )
                        }
                        // Runs after every emitted result, including results that are neither
                        // Success nor Error, which re-enables the field and the button.
                        stopLoading()
                    }
            } else {
                // No request is made; loading is stopped so the button becomes usable again.
                CLog.e(TAG, "addMobileNumber: Formatted phone number is null")
                stopLoading()
            }
        }
    }

    fun logAppTermsTapEvent() {
        analyticsScreen?.let { key ->
            analyticsLoggerComposeHelper?.logEvent(
                screenKey = key,
                screenTapKey = AppAnalyticsScreenDw.APP_TERMS_URL
            )
        }
    }

    fun logSmsTermsTapEvent() {
        analyticsScreen?.let { key ->
            analyticsLoggerComposeHelper?.logEvent(
                screenKey = key,
                screenTapKey = AppAnalyticsScreenDw.SMS_TERMS_URL
            )
        }
    }

    /**
     * Only a checking tap is logged; the final assignment leaves the flow equal to checked.
     */
    fun onCheckedChange(checked: Boolean) {
        if (checked) {
            logAppTermsCheckboxTapEvent()
            _isCheckboxChecked.value = true
        } else {
            _isCheckboxChecked.value = false
        }
        _isCheckboxChecked.value = checked
    }

    /**
     * Each keystroke flows through phoneNumberFlow into the field text, the formatted number and
     * the validation, which updates the button.
     */
    fun onInputNumberChange(number: String) {
        launchWithErrorHandling {
            _inputPhoneNumber.emit(number)
        }
    }
}
