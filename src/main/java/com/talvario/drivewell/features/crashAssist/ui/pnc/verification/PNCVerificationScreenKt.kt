/*
 * Renders a PIN entry screen. PNCVerificationScreen collects seven state flows from a
 * Hilt-provided PNCVerificationViewModel and passes their values, along with fixed strings and
 * method references, to the stateless PNCVerificationContent. The content places body text, a
 * numeric entry field, a clickable footnote for resending and a submit button inside
 * ScreenScaffold, which receives the loading flag, error message and logging callbacks. Typed
 * input goes up through onInputChanged, and codes from the model come back into the field through
 * a LaunchedEffect keyed on inputCode. The two previews render the content with the controls
 * enabled and disabled.
 */
package com.talvario.drivewell.features.crashAssist.ui.pnc.verification

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.talvario.drivewell.R
import com.talvario.drivewell.common.ui.theme.BasicSingleLineTextField
import com.talvario.drivewell.common.ui.theme.ClickableText
import com.talvario.drivewell.common.ui.theme.PrimaryButton
import com.talvario.drivewell.common.ui.theme.ScreenScaffold
import com.talvario.drivewell.common.ui.theme.Text
import com.talvario.drivewell.common.util.toSp

/**
 * Renders the content with editing and submitting enabled and no-op callbacks, so no view model is
 * needed.
 */
@Preview
@Composable
private fun PNCVerificationContentPreview() {
    MaterialTheme {
        PNCVerificationContent(
            loading = false,
            errorMessage = "Error",
            inputCode = "PIN",
            inputCodeMaxLength = 4,
            enableEditPin = true,
            enableNumberSubmit = true,
            bodyText = "Body text",
            inputPlaceholder = "PIN",
            footNoteText = "Footnote",
            buttonText = "Button",
            onInputChanged = { },
            verifyMobileNumber = { },
            resendVerificationPin = { },
            logScreenAppear = { },
            logScreenDisappear = { },
        )
    }
}

/**
 * Differs from the first preview only in enableEditPin and enableNumberSubmit being false, which
 * shows the disabled field and button.
 */
@Preview
@Composable
private fun PNCVerificationDisabledPreview() {
    MaterialTheme {
        PNCVerificationContent(
            loading = false,
            errorMessage = "Error",
            inputCode = "PIN",
            inputCodeMaxLength = 4,
            enableEditPin = false,
            enableNumberSubmit = false,
            bodyText = "Body text",
            inputPlaceholder = "PIN",
            footNoteText = "Footnote",
            buttonText = "Button",
            onInputChanged = { },
            verifyMobileNumber = { },
            resendVerificationPin = { },
            logScreenAppear = { },
            logScreenDisappear = { },
        )
    }
}

/**
 * The default argument resolves the view model through Hilt, and callers may pass their own
 * instance instead.
 */
@Composable
fun PNCVerificationScreen(
    model: PNCVerificationViewModel = hiltViewModel()
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and each
    // new value recomposes this function.
    val inputCode by model.inputCode.collectAsStateWithLifecycle()
    val inputCodeMaxLength by model.inputCodeMaxLength.collectAsStateWithLifecycle()
    val enableEditPin by model.enableEditPin.collectAsStateWithLifecycle()
    val enableNumberSubmit by model.enableNumberSubmit.collectAsStateWithLifecycle()
    val loading by model.loading.collectAsStateWithLifecycle()
    val bodyText by model.bodyText.collectAsStateWithLifecycle()
    val errorMessage by model.errorMessage.collectAsStateWithLifecycle()

    // State values are passed as snapshots. Actions are passed as bound method references, so the
    // content never touches the view model directly.
    PNCVerificationContent(
        loading = loading,
        errorMessage = errorMessage,
        inputCode = inputCode,
        inputCodeMaxLength = inputCodeMaxLength,
        enableEditPin = enableEditPin,
        enableNumberSubmit = enableNumberSubmit,
        bodyText = bodyText,
        inputPlaceholder = model.inputPlaceholder,
        footNoteText = model.footNoteText,
        buttonText = model.buttonText,
        onInputChanged = model::onInputChanged,
        verifyMobileNumber = model::verifyMobileNumber,
        resendVerificationPin = model::resendVerificationPin,
        logScreenAppear = model::logScreenAppear,
        logScreenDisappear = model::logScreenDisappear
    )
}

/**
 * Stateless layout. Every value arrives as a parameter and every action goes out through a lambda,
 * which lets the previews drive it without a view model.
 */
@Composable
private fun PNCVerificationContent(
    loading: Boolean,
    errorMessage: String?,
    inputCode: String,
    inputCodeMaxLength: Int?,
    enableEditPin: Boolean,
    enableNumberSubmit: Boolean,
    bodyText: String,
    inputPlaceholder: String,
    footNoteText: String,
    buttonText: String,
    onInputChanged: (String) -> Unit,
    verifyMobileNumber: () -> Unit,
    resendVerificationPin: () -> Unit,
    logScreenAppear: () -> Unit,
    logScreenDisappear: () -> Unit
) {
    // Loading and error display, plus the appear and disappear logging, are delegated to the
    // scaffold. The trailing lambda supplies the screen body.
    ScreenScaffold(
        loading = loading,
        errorMessage = errorMessage,
        logScreenAppear = logScreenAppear,
        logScreenDisappear = logScreenDisappear
    ) {
        val margin = dimensionResource(R.dimen.margin_medium)
        val marginExtraMedium = dimensionResource(R.dimen.margin_extra_medium)
        val textContentsModifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = margin)
        val secondaryTextColor = colorResource(id = R.color.secondary_text_color)
        // Converts the dimension resource to sp, so the body text size follows the dimen file.
        val textSize = dimensionResource(R.dimen.default_text_size).toSp()
        val textBodyStyle = TextStyle(
            fontSize = textSize,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center
        )

        Text(
            text = bodyText,
            modifier = Modifier
                .padding(horizontal = margin)
                .padding(top = marginExtraMedium),
            color = secondaryTextColor,
            style = textBodyStyle
        )

        // Holds a TextFieldValue rather than a String, so the cursor and selection survive
        // recompositions between keystrokes.
        var pinState by remember { mutableStateOf(TextFieldValue("")) }

        // Keep the field in sync when the model supplies a new code
        LaunchedEffect(inputCode) {
            // Replaces only the text and keeps the current selection. For example, if the model
            // resets inputCode to an empty string, the field empties. If the model echoes back the
            // "12" the user typed, the same text is written again.
            pinState = pinState.copy(text = inputCode)
        }

        // Updates local state first so the field reflects the keystroke immediately, then reports
        // the new text to the model. The model may then change inputCode, which feeds back through
        // the effect above.
        BasicSingleLineTextField(
            value = pinState,
            onValueChange = {
                pinState = it
                onInputChanged(pinState.text)
            },
            modifier = Modifier
                .padding(top = marginExtraMedium),
            maxLength = inputCodeMaxLength,
            enabled = enableEditPin,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
            placeholder = { Text(text = inputPlaceholder) }
        )

        ClickableText(
            text = footNoteText,
            modifier = textContentsModifier
                .padding(top = marginExtraMedium),
            color = secondaryTextColor,
            style = textBodyStyle,
            clickableDecoration = TextDecoration.Underline,
            actions = *arrayOf(resendVerificationPin)
        )

        // Submission is gated only by enableNumberSubmit. The lambda calls verifyMobileNumber
        // without arguments, so the model must already hold the code reported through
        // onInputChanged.
        PrimaryButton(
            text = buttonText,
            modifier = Modifier
                .padding(vertical = marginExtraMedium),
            enabled = enableNumberSubmit,
            onClick = { verifyMobileNumber() }
        )

    }
}
