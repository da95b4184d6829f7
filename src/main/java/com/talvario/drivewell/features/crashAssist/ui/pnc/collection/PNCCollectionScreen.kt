/*
 * Renders a phone-number collection screen. PNCCollectionScreen collects each of the view model's
 * flows and passes plain values and method references into PNCCollectionContent, which takes no
 * view model. That content lays out, in order: an optional header, the phone field, an optional
 * body, an optional terms row with a checkbox, the submit button and an optional SMS terms link.
 * Input flows back only through callbacks: typed text goes to onInputNumberChange, the Send key
 * and the button both call addMobileNumber, and checkbox toggles go to checkBoxTabEvent. The text
 * field keeps its own TextFieldValue and is re-synced from the model's number whenever that number
 * changes.
 */
package com.talvario.drivewell.features.crashAssist.ui.pnc.collection

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.talvario.drivewell.R
import com.talvario.drivewell.common.ui.theme.ClickableText
import com.talvario.drivewell.common.ui.theme.PhoneNumberTextField
import com.talvario.drivewell.common.ui.theme.PrimaryButton
import com.talvario.drivewell.common.ui.theme.ScreenScaffold
import com.talvario.drivewell.common.ui.theme.Text
import com.talvario.drivewell.common.ui.theme.update
import com.talvario.drivewell.common.util.ConfigureToolbarTitleEffect
import com.talvario.drivewell.common.util.openUrl
import com.talvario.drivewell.common.util.toSp
import com.talvario.drivewell.util.stripNonDigits
import com.talvario.drivewell.widgets.input_phone_number.Country

/**
 * A Country built with its default constructor arguments, used only by the two previews below.
 */
internal val countryCodeForPreview = Country()

/**
 * Takes every value and callback as a parameter, so it can be rendered without a view model, as
 * both previews do. Null text parameters hide their blocks, and the two shouldShow flags gate the
 * terms sections.
 */
@Composable
internal fun PNCCollectionContent(
    loading: Boolean,
    errorMessage: String?,
    inputPhoneNumber: String?,
    inputPhoneNumberMaxLength: Int,
    country: Country?,
    enableEditNumber: Boolean,
    enableNumberSubmit: Boolean,
    headerText: String?,
    bodyText: String?,
    inputPlaceholder: String,
    submitButtonText: String,
    onInputNumberChange: (String) -> Unit,
    smsTermsButtonText: String,
    logScreenAppear: () -> Unit,
    logScreenDisappear: () -> Unit,
    addMobileNumber: () -> Unit,
    smsTermsUrl: String?,
    smsTermsTapEvent: () -> Unit,
    appTermsTapEvent: () -> Unit,
    shouldShowSmsTermsUI: Boolean,
    appTermsButtonText: String,
    appTermsUrl: String?,
    shouldShowAppTermsUI: Boolean,
    isCheckboxChecked: Boolean,
    checkBoxTabEvent: (Boolean) -> Unit
) {
    // Plain Modifier used as the base for several children below; each chains its own padding or
    // height onto it, and since modifiers are immutable, one chain never affects another.
    val modifier: Modifier = Modifier
    // Read here in composition because the click lambdas below are not composable and cannot read
    // CompositionLocals themselves; openUrl needs this context.
    val context = LocalContext.current
    // Used only by the Send key action to take focus off the phone field after submitting.
    val focusManager = LocalFocusManager.current
    ScreenScaffold(
        loading = loading,
        errorMessage = errorMessage,
        logScreenAppear = logScreenAppear,
        logScreenDisappear = logScreenDisappear
    ) {
        // Only null hides the header; an empty string still lays out an empty, padded Text.
        if (headerText != null) {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = dimensionResource(R.dimen.margin_medium))
                    .padding(top = dimensionResource(R.dimen.margin_extra_medium)),
                text = headerText,
                color = colorResource(R.color.secondary_text_color),
                style = TextStyle(
                    fontSize = dimensionResource(R.dimen.default_text_size).toSp(),
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            )
        }
        // Holds the full TextFieldValue (text plus selection) across recompositions, starting
        // empty, so cursor position survives while the model only ever sees the plain text.
        val mobileNumberState = remember { mutableStateOf(TextFieldValue("")) }
        // Keep the text field in sync with the phone number held by the model
        LaunchedEffect(inputPhoneNumber) {
            // copy replaces only the text and keeps the current selection; null becomes "". The
            // effect reruns only when inputPhoneNumber changes, so for example a model value going
            // from "5551234" to null empties the field, while echoing back the same string does
            // nothing.
            mobileNumberState.value =
                mobileNumberState.value.copy(text = inputPhoneNumber.orEmpty())
        }
        // On each edit, local state is updated before the raw text is forwarded, so the field
        // shows the keystroke without waiting for the model. The IME action is Send only while
        // enableNumberSubmit is true, the same flag that enables the button; otherwise it is None.
        // onSend submits first and then clears focus.
        PhoneNumberTextField(
            modifier = modifier
                .padding(top = dimensionResource(R.dimen.margin_extra_medium)),
            value = mobileNumberState.value,
            onValueChange = { phoneNumberTyped ->
                mobileNumberState.value = phoneNumberTyped
                onInputNumberChange(phoneNumberTyped.text)
            },
            country = country,
            maxLength = inputPhoneNumberMaxLength,
            transform = String::stripNonDigits,
            enabled = enableEditNumber,
            keyboardOptions = KeyboardOptions(
                imeAction =
                    if (enableNumberSubmit) ImeAction.Send
                    else ImeAction.None
            ),
            keyboardActions =
                KeyboardActions(
                    onSend = {
                        addMobileNumber()
                        focusManager.clearFocus()
                    }
                ),
            placeholder = { Text(inputPlaceholder) }
        )
        // Same null rule as the header: only null hides the body text.
        if (bodyText != null) {
            Text(
                modifier = modifier
                    .padding(horizontal = dimensionResource(R.dimen.margin_medium))
                    .padding(top = dimensionResource(R.dimen.margin_extra_medium)),
                text = bodyText,
                color = colorResource(R.color.body_text),
                style = TextStyle(
                    fontSize = dimensionResource(R.dimen.standard_text_size).toSp(),
                    textAlign = TextAlign.Center
                )
            )
        }

        // Fixed gap between the input area and the terms row, present whether or not the row is
        // shown.
        Spacer(
            modifier = modifier
                .height(dimensionResource(R.dimen.margin_large))
        )

        // The whole row is clickable, so tapping anywhere on it, not only on the text, logs the
        // tap and opens the app terms link.
        if (shouldShowAppTermsUI) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // Logging runs before openUrl, and a null appTermsUrl is passed on as an
                        // empty string; the text action at 180 repeats this same pair of steps.
                        appTermsTapEvent()
                        context.openUrl(appTermsUrl.orEmpty())
                    },
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The checked state comes only from isCheckboxChecked, so a toggle shows only
                // after the model updates that value in response to checkBoxTabEvent. The default
                // colours are copied with four overrides; the checked fill is transparent, so the
                // mark colour and the dark grey border show the state.
                Checkbox(
                    checked = isCheckboxChecked,
                    onCheckedChange = { checkBoxTabEvent(it) },
                    enabled = true,
                    colors = CheckboxDefaults.colors().update(
                        checkedCheckmarkColor = colorResource(R.color.checkbox_mark_color),
                        checkedBoxColor = colorResource(R.color.transparent),
                        checkedBorderColor = colorResource(R.color.dark_gray_2),
                        uncheckedBorderColor = colorResource(R.color.dark_gray_2)
                    )
                )
                // Gets exactly one action, passed through the vararg parameter with the spread
                // operator on a one-element array.
                ClickableText(
                    text = appTermsButtonText,
                    style = TextStyle(
                        fontSize = dimensionResource(R.dimen.default_text_size).toSp(),
                        textAlign = TextAlign.Center
                    ),
                    actions = *arrayOf(
                        {
                            appTermsTapEvent()
                            context.openUrl(appTermsUrl.orEmpty())
                        }
                    )
                )
            }
        }

        // Second fixed gap, placed above the submit button.
        Spacer(
            modifier = modifier
                .height(dimensionResource(R.dimen.margin_large))
        )

        // Enabled by the same flag that chooses the Send IME action; both paths end in
        // addMobileNumber.
        PrimaryButton(
            text = submitButtonText,
            enabled = enableNumberSubmit,
            onClick = addMobileNumber
        )

        // The spacer sits inside the condition, so hiding the SMS terms also removes the gap under
        // the button.
        if (shouldShowSmsTermsUI) {
            Spacer(
                modifier = modifier
                    .height(dimensionResource(R.dimen.margin_large))
            )

            // The text itself is clickable and follows the same order as the app terms: log the
            // tap, then open smsTermsUrl, with null passed on as "".
            Text(
                text = smsTermsButtonText,
                color = colorResource(R.color.sms_terms_url_color),
                style = TextStyle(
                    fontSize = dimensionResource(R.dimen.standard_text_size).toSp(),
                    textAlign = TextAlign.Center
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = dimensionResource(R.dimen.margin_medium))
                    .padding(top = dimensionResource(R.dimen.margin_small))
                    .clickable {
                        smsTermsTapEvent()
                        context.openUrl(smsTermsUrl.orEmpty())
                    }
            )
        }
    }
}

/**
 * Enabled state: editing and submit allowed, no header or body, app terms row shown unchecked, SMS
 * terms hidden.
 */
@Preview(showBackground = true, showSystemUi = true)
@Composable
private fun PNCCollectionContentPreview() {
    MaterialTheme {
        PNCCollectionContent(
            loading = false,
            errorMessage = null,
            inputPhoneNumber = "",
            inputPhoneNumberMaxLength = 12,
            country = countryCodeForPreview,
            enableEditNumber = true,
            enableNumberSubmit = true,
            inputPlaceholder = "Phone Number",
            onInputNumberChange = {},
            addMobileNumber = {},
            smsTermsButtonText = "By proceeding, weâ€™ll send you a text message with a link. Message and data rates may apply.SMS Terms",
            smsTermsTapEvent = {},
            smsTermsUrl = "https://terms.example",
            submitButtonText = "Set Emergency Contact",
            headerText = null,
            bodyText = null,
            shouldShowSmsTermsUI = false,
            appTermsUrl = "https://terms.example",
            appTermsButtonText = "Emergency Contacts Terms and Conditions.",
            appTermsTapEvent = {},
            shouldShowAppTermsUI = true,
            isCheckboxChecked = false,
            checkBoxTabEvent = {},
            logScreenAppear = {}, logScreenDisappear = {}
        )
    }
}

/**
 * Disabled state: editing and submit off, header and body shown, SMS terms shown; the app terms
 * row is hidden, so isCheckboxChecked = true has no visible effect.
 */
@Preview(showBackground = true, showSystemUi = true)
@Composable
private fun PNCCollectionDisabledPreview() {
    MaterialTheme {
        PNCCollectionContent(
            loading = false,
            errorMessage = null,
            inputPhoneNumber = "",
            inputPhoneNumberMaxLength = 12,
            country = countryCodeForPreview,
            enableEditNumber = false,
            enableNumberSubmit = false,
            inputPlaceholder = "Phone Number",
            onInputNumberChange = {},
            addMobileNumber = {},
            smsTermsButtonText = "By proceeding, weâ€™ll send you a text message with a link. Message and data rates may apply.SMS Terms",
            smsTermsTapEvent = {},
            smsTermsUrl = "https://terms.example",
            submitButtonText = "Set Emergency Contact",
            headerText = "Test header",
            bodyText = "test body",
            appTermsUrl = "https://terms.example",
            appTermsButtonText = "Emergency Contacts Terms and Conditions.",
            appTermsTapEvent = {},
            shouldShowSmsTermsUI = true,
            shouldShowAppTermsUI = false,
            isCheckboxChecked = true,
            checkBoxTabEvent = {},
            logScreenAppear = {}, logScreenDisappear = {}
        )
    }
}

/**
 * The default model comes from hiltViewModel, which scopes it to the current ViewModelStoreOwner,
 * so recompositions reuse one instance.
 */
@Composable
fun PNCCollectionScreen(
    model: PNCCollectionViewModel = hiltViewModel()
) {
    // Each flow is collected only while the lifecycle is at least STARTED; reading .value in the
    // call below makes any emission recompose this screen.
    val phoneNumber = model.inputPhoneNumber.collectAsStateWithLifecycle()
    val numberLength = model.inputPhoneNumberMaxLength.collectAsStateWithLifecycle()
    val country = model.country.collectAsStateWithLifecycle()
    val enableEditNumber = model.enableEditNumber.collectAsStateWithLifecycle()
    val enableNumberSubmit =
        model.enableNumberSubmit.collectAsStateWithLifecycle()
    val loading = model.loading.collectAsStateWithLifecycle()
    val errorMessage = model.errorMessage.collectAsStateWithLifecycle()
    // This comes from model.buttonText and becomes the submit button label, despite the local
    // name; the SMS terms text is model.smsTermsButtonText, read further down.
    val smsTermsButtonText =
        model.buttonText.collectAsStateWithLifecycle()
    // Used only for the toolbar effect and never passed into the content.
    val titleText = model.titleText.collectAsStateWithLifecycle()
    val headerText = model.headerText.collectAsStateWithLifecycle()
    val bodyText = model.bodyText.collectAsStateWithLifecycle()
    val smsTermsUrl = model.smsTermsUrl.collectAsStateWithLifecycle()
    val isSmsTermsNumberVisible = model.shouldShowSmsTermsUI.collectAsStateWithLifecycle()
    val appTermsUrl = model.appTermsUrl.collectAsStateWithLifecycle()
    val isAppTermsVisible = model.shouldShowAppTermsUI.collectAsStateWithLifecycle()
    val isCheckboxChecked = model.isCheckboxChecked.collectAsStateWithLifecycle()

    // Configure toolbar title
    ConfigureToolbarTitleEffect(titleText.value) {
        // The title value handed to this callback is forwarded to the model; when the effect
        // invokes the callback is decided inside ConfigureToolbarTitleEffect.
        model.updateUIToolbarTitle(it)
    }

    // inputPlaceholder, smsTermsButtonText and appTermsButtonText are read straight from model
    // properties rather than collected from flows. Every callback is a method reference, so each
    // user action goes straight to the matching model method.
    PNCCollectionContent(
        loading = loading.value,
        errorMessage = errorMessage.value,
        inputPhoneNumber = phoneNumber.value,
        inputPhoneNumberMaxLength = numberLength.value,
        country = country.value,
        enableEditNumber = enableEditNumber.value,
        enableNumberSubmit = enableNumberSubmit.value,
        headerText = headerText.value,
        bodyText = bodyText.value,
        inputPlaceholder = model.inputPlaceholder,
        submitButtonText = smsTermsButtonText.value,
        onInputNumberChange = model::onInputNumberChange,
        addMobileNumber = model::addMobileNumber,
        smsTermsButtonText = model.smsTermsButtonText,
        smsTermsUrl = smsTermsUrl.value,
        smsTermsTapEvent = model::logSmsTermsTapEvent,
        appTermsTapEvent = model::logAppTermsTapEvent,
        shouldShowSmsTermsUI = isSmsTermsNumberVisible.value,
        appTermsButtonText = model.appTermsButtonText,
        appTermsUrl = appTermsUrl.value,
        shouldShowAppTermsUI = isAppTermsVisible.value,
        isCheckboxChecked = isCheckboxChecked.value,
        checkBoxTabEvent = model::onCheckedChange,
        logScreenAppear = model::logScreenAppear,
        logScreenDisappear = model::logScreenDisappear
    )
}
