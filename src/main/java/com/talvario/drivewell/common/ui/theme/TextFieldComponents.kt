package com.talvario.drivewell.common.ui.theme

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import com.talvario.drivewell.widgets.input_phone_number.Country

/**
 * Single-line text field. An edit that would make the text longer than maxLength is dropped
 * (a null maxLength sets no limit).
 */
@Composable
fun BasicSingleLineTextField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    maxLength: Int? = null,
    enabled: Boolean = true,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    placeholder: (@Composable () -> Unit)? = null,
) {
    OutlinedTextField(
        value = value,
        onValueChange = { newValue ->
            if (maxLength == null || newValue.text.length <= maxLength) {
                onValueChange(newValue)
            }
        },
        modifier = modifier,
        enabled = enabled,
        placeholder = placeholder,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
    )
}

/**
 * Single-line phone number field showing the country's calling code ("+1") in front of the
 * number (nothing while the country is not known). Each edit's text goes through transform
 * (e.g. keeping only the digits) before the maxLength check and onValueChange.
 */
@Composable
fun PhoneNumberTextField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    country: Country?,
    modifier: Modifier = Modifier,
    maxLength: Int? = null,
    transform: (String) -> String = { it },
    enabled: Boolean = true,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    placeholder: (@Composable () -> Unit)? = null,
) {
    OutlinedTextField(
        value = value,
        onValueChange = { newValue ->
            val text = transform(newValue.text)
            if (maxLength == null || text.length <= maxLength) {
                onValueChange(if (text == newValue.text) newValue else newValue.copy(text = text))
            }
        },
        modifier = modifier,
        enabled = enabled,
        placeholder = placeholder,
        prefix = country?.let { { Text(text = "+${it.countryCode} ") } },
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
    )
}

/**
 * Multi-line text field over a plain String, at least minLines lines high.
 */
@Composable
fun TextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: (@Composable () -> Unit)? = null,
    minLines: Int = 1,
) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        placeholder = placeholder,
        minLines = minLines,
    )
}
