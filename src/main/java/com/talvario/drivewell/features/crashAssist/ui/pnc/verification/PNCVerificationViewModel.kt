/*
 * Runs a phone-number verification screen. It reads the mobile number from saved state, shows
 * texts resolved through the marketing materials manager, and takes a PIN that is either typed or
 * pulled from an incoming SMS, then sends it for verification. The inherited loading flow gates
 * editing, resending and submitting, so each request disables those actions until its result is
 * collected. SMS listening starts at construction, stops once a PIN is extracted, and restarts
 * after a successful resend.
 */
package com.talvario.drivewell.features.crashAssist.ui.pnc.verification

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.talvario.drivewell.R
import com.talvario.drivewell.app.MarketingMaterialsManager
import com.talvario.drivewell.common.data.service.ConfigProvider
import com.talvario.drivewell.common.data.service.ServerErrorCodeMapper
import com.talvario.drivewell.common.logger.AnalyticsLoggerComposeHelper
import com.talvario.drivewell.common.navigation.Navigator
import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.common.result.ServerErrorResponse
import com.talvario.drivewell.common.ui.BaseScreenViewModel
import com.talvario.drivewell.common.util.asApiV3ErrorDomain
import com.talvario.drivewell.common.util.resolveText
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig
import com.talvario.drivewell.features.crashAssist.di.qualifier.CAServerErrorCodeMapperQ
import com.talvario.drivewell.features.crashAssist.domain.PNCVerificationUseCase
import com.talvario.drivewell.features.crashAssist.domain.RequestPNCVerificationUseCase
import com.talvario.drivewell.features.crashAssist.ui.pnc.verification.success.PNCVerificationSuccessDialogRoute
import com.talvario.drivewell.features.sms.data.service.DWSmsRetriever
import com.talvario.drivewell.features.sms.data.service.SMSPinRetriever
import com.talvario.drivewell.features.sms.di.qualifier.PNCVerificationSMSPinRetrieverQ
import com.talvario.drivewell.types.AppAnalyticsScreenDw
import com.talvario.drivewell.util.stripNonDigits
import com.talvario.sdk.CLog
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class PNCVerificationViewModel(
    savedStateHandle: SavedStateHandle,
    private val navigator: Navigator,
    private val pncVerificationUseCase: PNCVerificationUseCase,
    private val requestPNCVerificationUseCase: RequestPNCVerificationUseCase,
    @CAServerErrorCodeMapperQ private val serverErrorCodeMapper: ServerErrorCodeMapper,
    private val smsRetriever: DWSmsRetriever,
    @PNCVerificationSMSPinRetrieverQ
    private val smsPinRetriever: SMSPinRetriever,
    crashAssistConfigProvider: ConfigProvider<CrashAssistConfig>,
    marketingMaterialsManager: MarketingMaterialsManager,
    analyticsLoggerComposeHelper: AnalyticsLoggerComposeHelper,
) : BaseScreenViewModel(
    savedStateHandle = savedStateHandle,
    analyticsScreen = AppAnalyticsScreenDw.MOBILE_VERIFICATION,
    analyticsLoggerComposeHelper = analyticsLoggerComposeHelper,
) {

    /**
     * Empty string when the argument is absent, so requests would then send an empty number.
     */
    private val mobileNumber: StateFlow<String> =
        savedStateHandle.getStateFlow("PNC_MOBILE_ARG_KEY", "")

    /**
     * Re-resolves the template on every number change and substitutes the number through format;
     * holds "" until the first mapping runs.
     */
    val bodyText: StateFlow<String> = mobileNumber.map {
        marketingMaterialsManager.resolveText(
            key = "PhoneNumberCollection.enterCode.body.android",
            localTextRes = R.string.pnc_verification_info_text
        ).format(it)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, "")

    private val _inputCode: MutableStateFlow<String> = MutableStateFlow("")
    val inputCode: StateFlow<String> = _inputCode
    /**
     * Null when the config has no phone number collection section or no max code length. Starts at
     * Int.MAX_VALUE until the config emits.
     */
    val inputCodeMaxLength: StateFlow<Int?> = crashAssistConfigProvider.config.map {
        it.phoneNumberCollection?.maxCodeLength
    }.stateIn(viewModelScope, SharingStarted.Eagerly, Int.MAX_VALUE)
    val inputPlaceholder: String = marketingMaterialsManager.resolveText(
        key = "PhoneNumberCollection.enterCode.placeholderText",
        localTextRes = R.string.pnc_verification_pin_input_label
    )
    val footNoteText: String = marketingMaterialsManager.resolveText(
        key = "PhoneNumberCollection.enterCode.footnote.android",
        localTextRes = R.string.pnc_verification_resend_text
    )
    val buttonText: String = marketingMaterialsManager.resolveText(
        key = "PhoneNumberCollection.enterCode.buttonText",
        localTextRes = R.string.pnc_verify_mobile_button
    )

    val enableEditPin: StateFlow<Boolean> = loading.map { !it }
        .stateIn(viewModelScope, SharingStarted.Eagerly, true)
    private val enableResendPin: StateFlow<Boolean> = loading.map { !it }
        .stateIn(viewModelScope, SharingStarted.Eagerly, true)
    /**
     * Requires an exact length match, so a shorter code never enables submit. With max 6, "12345"
     * gives false and "123456" gives true. A null max never equals an Int, and the initial
     * Int.MAX_VALUE is out of reach, so submit stays off until the config supplies a length.
     */
    val enableNumberSubmit: StateFlow<Boolean> = combine(
        loading,
        inputCode,
        inputCodeMaxLength,
    ) { isLoading, code, inputMaxLength ->
        !isLoading && code.length == inputMaxLength
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * The SMS observer is launched before retrieval is started.
     */
    init {
        observeOnSMS()

        smsRetriever.startRetrievingSms()
    }

    private fun observeOnSMS() {
        launchWithErrorHandling {
            // Loops over every delivered message. Null bodies and messages without a recognisable
            // PIN are skipped, and the loop keeps waiting after retrieval stops.
            for (smsBody in smsRetriever.smsMessage) {
                if (smsBody != null) {
                    val code = smsPinRetriever.retrievePinFromSms(smsBody)
                    if (code != null) {
                        setInputCode(code)

                        // Stops retrieval after the first extracted PIN. A later resend restarts
                        // it.
                        smsRetriever.stopRetrievingSms()
                    }
                }
            }
        }
    }

    /**
     * Typed input and SMS-extracted codes both write here, so the last write wins. An arriving SMS
     * PIN replaces whatever the user had typed.
     */
    private fun setInputCode(inputCode: String) {
        _inputCode.value = inputCode
    }

    fun onInputChanged(input: String) {
        setInputCode(input)
    }

    fun resendVerificationPin() {
        // enableResendPin mirrors loading, so a resend is refused while any request is in flight.
        if (!enableResendPin.value) {
            CLog.w(tag, "Please wait before trying resend!")
            return
        }

        startLoading()
        resetError()

        launchWithErrorHandling {
            // Exceptions thrown by the request flow are turned into error results by catch. That
            // way they reach the same Error branch as server errors.
            requestPNCVerificationUseCase.invoke(mobileNumber.value.stripNonDigits()).catch {
                emit(it.asApiV3ErrorDomain())
            }.collect { result ->
                when (result) {
                    is CommonResult.Success -> {
                        // Retrieval may have stopped after an earlier PIN, so it is restarted to
                        // catch the newly sent code.
                        smsRetriever.startRetrievingSms()
                        postSuccess(Unit)
                    }

                    is CommonResult.Error -> {
                        postError(
                            serverErrorCodeMapper.getTextToDisplay(result.rawResponse as ServerErrorResponse.ApiV3)
                        )
                    }
                }

                // Runs after each emitted result, whether success or error, which re-enables the
                // inputs.
                stopLoading()
            }
        }
    }

    fun verifyMobileNumber() {
        startLoading()
        resetError()

        launchWithErrorHandling {
            // Sends the current code without checking enableNumberSubmit itself. Length gating
            // depends on the UI honouring that flow.
            pncVerificationUseCase.invoke(
                mobileNumber.value.stripNonDigits(), inputCode.value
            ).catch {
                emit(it.asApiV3ErrorDomain())
            }.collect { result ->
                when (result) {
                    is CommonResult.Success -> {
                        postSuccess(Unit)
                        // Opens the success dialog only after postSuccess has run.
                        navigator.navigateTo(PNCVerificationSuccessDialogRoute())
                    }

                    is CommonResult.Error -> {
                        postError(
                            serverErrorCodeMapper.getTextToDisplay(result.rawResponse as ServerErrorResponse.ApiV3)
                        )
                    }
                }

                stopLoading()
            }
        }
    }
}
