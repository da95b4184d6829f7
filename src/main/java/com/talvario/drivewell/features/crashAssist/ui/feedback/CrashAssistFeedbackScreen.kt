/*
 * Renders a crash-assist feedback form. A stateful entry point collects each piece of screen state
 * from the view model and passes it, with view-model callbacks, into a stateless content
 * composable. The content shows a notification body, heading, subheading, one checkbox per
 * feedback item and an optional free-text field in a scrolling column, with a submit button below
 * it. Checkbox toggles are reported by list index, and typed text is kept locally while also being
 * forwarded to the view model on each change. On submit, the checked item texts and the typed text
 * go back to the view model.
 */
package com.talvario.drivewell.features.crashAssist.ui.feedback

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.talvario.drivewell.R
import com.talvario.drivewell.common.ui.theme.CheckboxWithText
import com.talvario.drivewell.common.ui.theme.PrimaryButton
import com.talvario.drivewell.common.ui.theme.ScreenScaffold
import com.talvario.drivewell.common.ui.theme.TextField
import com.talvario.drivewell.common.ui.theme.TitleText
import com.talvario.drivewell.common.util.toSp
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistFeedbackItem

@Composable
fun CrashAssistFeedbackScreen(
    viewModel: CrashAssistFeedbackViewModel = hiltViewModel()
) {
    // Each flow is collected only while the lifecycle is at least started, so every value
    // recomposes the screen only while it is visible.
    val items by viewModel.getItems().collectAsStateWithLifecycle()
    val enableSubmitButton by viewModel.getEnableSubmitButton().collectAsStateWithLifecycle()
    val submitButtonText by viewModel.getSubmitButtonText().collectAsStateWithLifecycle()
    val heading by viewModel.getHeading().collectAsStateWithLifecycle()
    val subHeading by viewModel.getSubHeading().collectAsStateWithLifecycle()
    val placeholder by viewModel.getPlaceholder().collectAsStateWithLifecycle()
    val showOtherOptionInput by viewModel.getShowOtherSpecificationInput().collectAsStateWithLifecycle()
    CrashAssistFeedbackScreenContent(
        items = items,
        submitButtonText = submitButtonText,
        enableSubmitButton = enableSubmitButton,
        showOtherSpecificationInput = showOtherOptionInput,
        onOtherOptionInputTextChanged = viewModel::onOtherOptionInputTextChanged,
        onCheckedChange = viewModel::onCheckedChange,
        onSubmitClicked = { feedback, text -> viewModel.onSubmitClicked(feedback, text) },
        heading = heading,
        subHeading = subHeading,
        placeholder = placeholder,
        logScreenAppear = viewModel::logScreenAppear,
        logScreenDisappear = viewModel::logScreenDisappear
    )
}

@Composable
private fun CrashAssistFeedbackScreenContent(
    items: List<CrashAssistFeedbackItem>,
    submitButtonText: String,
    enableSubmitButton: Boolean,
    showOtherSpecificationInput: Boolean,
    onOtherOptionInputTextChanged: (String) -> Unit,
    onCheckedChange: (Boolean, Int) -> Unit,
    onSubmitClicked: (checkedItems: List<String>, otherSpecification: String?) -> Unit,
    heading: String,
    subHeading: String,
    placeholder: String,
    logScreenAppear: () -> Unit,
    logScreenDisappear: () -> Unit
) {
    // The typed text is held here so it survives configuration changes; it starts empty, so submit
    // sends null until the user types something.
    val (customTextFeedback, onOtherSpecificationTextChanged) = rememberSaveable { mutableStateOf("") }
    ScreenScaffold(
        onLaunchedEffect = logScreenAppear,
        onDisposableEffect = logScreenDisappear
    ) {
        // The weight lets the list take only the space left over by the button and spacer, so both
        // stay below the list instead of scrolling with it.
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .padding(
                    horizontal = dimensionResource(id = R.dimen.default_margin),
                    vertical = dimensionResource(id = R.dimen.margin_medium)
                )
        ) {
            item {
                CrashNotificationBody()
            }
            item { TitleText(text = heading, textAlign = TextAlign.Start) }
            item {
                Text(
                    text = subHeading,
                    modifier = Modifier.padding(vertical = dimensionResource(id = R.dimen.margin_medium)),
                    style = TextStyle(
                        fontSize = dimensionResource(id = R.dimen.small_text_size).toSp(),
                        fontWeight = FontWeight.Normal
                    )
                )
            }
            // Rows are keyed by position, and toggles report that same index, so the view model
            // must look items up in the same order it emitted them. For example, ticking the third
            // box calls onCheckedChange(true, 2). Index keys also allow items with duplicate
            // texts.
            itemsIndexed(items, key = { index, _ -> index }, contentType = { _, _ -> null }) { index, item ->
                CheckboxWithText(
                    modifier = Modifier.padding(bottom = dimensionResource(id = R.dimen.margin_medium)),
                    text = item.text,
                    checked = item.checked,
                    onCheckedChange = { onCheckedChange(it, index) },
                )
            }
            // This entry is always emitted; when the input is hidden it simply renders nothing.
            item {
                if (showOtherSpecificationInput) {
                    // The local copy drives the field and the submit payload, while the view model
                    // gets each change separately. Because the state is remembered outside this
                    // condition, text typed before the field is hidden is kept and still
                    // submitted.
                    TextField(
                        modifier = Modifier.fillMaxWidth(),
                        value = customTextFeedback,
                        onValueChange = {
                            onOtherSpecificationTextChanged(it)
                            onOtherOptionInputTextChanged(it)
                        },
                        placeholder = {
                            Text(text = placeholder)
                        },
                        minLines = LocalContext.current.resources.getInteger(R.integer.crash_assist_feedback_other_input_min_lines)
                    )
                }
            }
        }
        // Enabling is decided entirely by the view model. The click builds the payload from the
        // current items in list order, e.g. [A unchecked, B checked, C checked] with no typed text
        // gives onSubmitClicked(["B", "C"], null).
        PrimaryButton(
            text = submitButtonText,
            enabled = enableSubmitButton,
            onClick = {
                onSubmitClicked(
                    items
                        .filter { it.checked }
                        .map { it.text },
                    customTextFeedback.ifEmpty { null })
            }
        )
        // Leaves a medium margin below the button.
        Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen.margin_medium)))
    }

}

@Composable
@Preview
private fun CrashAssistFeedbackScreenPreview() {
    // Typed explicitly so the no-op lambda matches the submit callback's parameter types.
    val onSubmitClicked: (List<String>, String?) -> Unit = { _, _ -> }

    MaterialTheme {
        // Texts repeat on purpose. This works because rows are keyed by index, whereas text keys
        // would collide.
        val items = listOf(
            CrashAssistFeedbackItem("Item1", false),
            CrashAssistFeedbackItem("Item2", true),
            CrashAssistFeedbackItem("Item3", false),
            CrashAssistFeedbackItem("Item4", true),
            CrashAssistFeedbackItem("Item5", false),
            CrashAssistFeedbackItem("Item1", true),
            CrashAssistFeedbackItem("Item2", false),
            CrashAssistFeedbackItem("Item3", true),
            CrashAssistFeedbackItem("Item4", false),
            CrashAssistFeedbackItem("Item5", true),
        )

        // The preview shows the disabled submit state with the free-text input visible. The
        // heading, subheading and placeholder come from real string resources.
        CrashAssistFeedbackScreenContent(
            items = items,
            submitButtonText = "Submit",
            enableSubmitButton = false,
            showOtherSpecificationInput = true,
            onOtherOptionInputTextChanged = {},
            onCheckedChange = { _, _ -> },
            onSubmitClicked = onSubmitClicked,
            heading = stringResource(R.string.crash_assist_opt_out_feedback_title),
            subHeading = stringResource(R.string.crash_assist_opt_out_feedback_select_all),
            placeholder = stringResource(R.string.crash_assist_feedback_other_input_placeholder),
            logScreenAppear = {},
            logScreenDisappear = {}
        )
    }
}
