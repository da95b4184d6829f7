/*
 * Shows an information screen built from view-model state: the entry composable collects six flows
 * and hands their current values to a stateless content composable. The content composable lays
 * out an optional title and subtitle, a scrolling list of icon bullet points, and a button list
 * inside ScreenScaffold. Button clicks are mapped from each ButtonAction to a callback, and the
 * only wired callback calls back into the view model to navigate. The preview feeds fixed sample
 * data to the same content composable, so it renders without a view model.
 */
package com.talvario.drivewell.features.crashAssist.ui.assistance.info

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.talvario.drivewell.R
import com.talvario.drivewell.features.crashAssist.data.model.ScreenContent.ButtonAction
import com.talvario.drivewell.features.crashAssist.data.model.ScreenContent.ButtonType
import com.talvario.drivewell.common.data.model.ResolvedInfoItem
import com.talvario.drivewell.common.ui.theme.ButtonList
import com.talvario.drivewell.common.ui.theme.DialogTitleSmall
import com.talvario.drivewell.common.ui.theme.ScreenScaffold
import com.talvario.drivewell.common.ui.theme.TitleText
import com.talvario.drivewell.common.util.getDrawable
import com.talvario.drivewell.features.crashAssist.ui.shared.CrashBulletPoint

/**
 * Gets its view model from Hilt by default, so a caller or test can pass its own instance. It
 * converts every flow to Compose state and reads each `.value` here, so any new emission
 * recomposes the content with fresh arguments.
 */
@Composable
fun CrashAssistInfoScreen(
    viewModel: CrashAssistInfoViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED and keeps
    // the last value when collection pauses.
    val items = viewModel.resolvedItems.collectAsStateWithLifecycle()
    val title = viewModel.title.collectAsStateWithLifecycle()
    val subTitle = viewModel.subTitle.collectAsStateWithLifecycle()
    val buttonTitles = viewModel.buttonTitles.collectAsStateWithLifecycle()
    val buttonStyles = viewModel.buttonStyles.collectAsStateWithLifecycle()
    val buttonActions = viewModel.buttonActions.collectAsStateWithLifecycle()

    // The logging callbacks are passed as method references, and navigation is wrapped in a
    // lambda, so the content composable never holds the view model itself.
    CrashAssistInfoScreenContent(
        logScreenAppear = viewModel::logScreenAppear,
        logScreenDisappear = viewModel::logScreenDisappear,
        title = title.value,
        subTitle = subTitle.value,
        items = items.value,
        buttonTitles = buttonTitles.value,
        buttonStyles = buttonStyles.value,
        buttonActions = buttonActions.value,
        navigateToCrashRequirements = { viewModel.openCrashAssistRequirementsFragment() },
    )
}

/**
 * Takes only plain values and callbacks, which keeps it stateless and lets the preview call it
 * directly.
 */
@Composable
private fun CrashAssistInfoScreenContent(
    logScreenAppear: () -> Unit,
    logScreenDisappear: () -> Unit,
    title: String?,
    subTitle: String?,
    items: List<ResolvedInfoItem>,
    buttonTitles: List<String>,
    buttonStyles: List<ButtonType>,
    buttonActions: List<ButtonAction>,
    navigateToCrashRequirements: () -> Unit,
) {
    // Read once here because the item lambdas below need a Context to turn each item's icon name
    // into a drawable id through getDrawable.
    val context = LocalContext.current

    // The two logging callbacks go to the scaffold rather than being called here. The scaffold
    // content can use weight, which splits the height between the bullet list and the buttons.
    ScreenScaffold(
        backgroundColor = colorResource(R.color.clear_white),
        scaffoldContent = {
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_large)))
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f),
            ) {
                // A null title leaves the header out entirely, but an empty string still renders
                // an empty TitleText.
                if (title != null) {
                    TitleText(
                        text = title,
                        modifier = Modifier
                            .padding(
                                horizontal = dimensionResource(id = R.dimen.default_margin),
                            ),
                    )
                }
                // The start padding uses margin_large, the same horizontal margin as the bullet
                // list below, and the top padding separates it from the title.
                if (subTitle != null) {
                    DialogTitleSmall(
                        text = subTitle,
                        modifier = Modifier
                            .padding(
                                start = dimensionResource(R.dimen.margin_large),
                                top = dimensionResource(R.dimen.margin_medium),
                            ),
                    )
                }

                // weight(1f) makes this list take all the height left over after the headers and
                // the button list, and it scrolls when the items do not fit. Items are keyed by
                // position, so four items get keys 0 to 3 and duplicate items never clash. A
                // missing item title is shown as an empty string.
                LazyColumn(
                    modifier = Modifier
                        .weight(1f)
                        .padding(
                            horizontal = dimensionResource(R.dimen.margin_large),
                            vertical = dimensionResource(R.dimen.default_margin),
                        ),
                    content = {
                        itemsIndexed(
                            items = items,
                            key = { index, _ -> index },
                            itemContent = { _, item ->
                                CrashBulletPoint(
                                    modifier = Modifier
                                        .padding(
                                            top = dimensionResource(R.dimen.margin_medium),
                                        ),
                                    iconResId = context.getDrawable(item.iconResId),
                                    title = item.title.orEmpty(),
                                    descriptionText = item.subTitleText,
                                )
                            },
                        )
                    },
                )
                // A second lazy list holding a single item that wraps ButtonList. Because it has
                // no weight, it keeps its natural height below the bullet list.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = dimensionResource(R.dimen.margin_small),
                            vertical = dimensionResource(R.dimen.default_margin),
                        ),
                    content = {
                        item(
                            content = {
                                ButtonList(
                                    buttonTitles = buttonTitles,
                                    buttonStyles = buttonStyles,
                                    buttonActions = buttonActions,
                                    // Maps a button action to its click handler; other actions do nothing.
                                    getActionForIndex = { action ->
                                        when (action) {
                                            // With the preview data, the one button titled "Next"
                                            // has style Primary and action CrashRequirements, so
                                            // its click runs navigateToCrashRequirements. The
                                            // parentheses in the else branch are needed: without
                                            // them `{ }` would be a block that yields Unit rather
                                            // than a `() -> Unit` lambda.
                                            ButtonAction.CrashRequirements -> navigateToCrashRequirements
                                            else -> ({ })
                                        }
                                    },
                                )
                            },
                        )
                    },
                )
            }
        },
        logScreenAppear = logScreenAppear,
        logScreenDisappear = logScreenDisappear,
    )
}

@Composable
@PreviewLightDark
private fun CrashAssistRequirementsScreenPreview() {
    // MaterialTheme supplies the theme values that the content's themed text and button
    // composables need in the preview.
    MaterialTheme {
        // The iconResId values are drawable resource names, not ids. The content composable
        // resolves each name through getDrawable when it renders.
        CrashAssistInfoScreenContent(
            logScreenAppear = {},
            logScreenDisappear = {},
            title = "Enable Driving Assistance",
            subTitle = "What you’ll need",
            items = listOf(
                ResolvedInfoItem(
                    iconResId = "ic_account_checklist_s",
                    title = "Complete your driver profile",
                    subTitleText = "Make sure your emergency contact number and allergy information is up to date.",
                ),
                ResolvedInfoItem(
                    iconResId = "ic_status_fair_s",
                    title = "Choose the pressure needed to confirm a crash",
                    subTitleText = "You’ll choose what peak G pressure your phone must experience in order to send a confirmation to emergency services.",
                ),
                ResolvedInfoItem(
                    iconResId = "ic_devices_s",
                    title = "Keep your phone in your vehicle",
                    subTitleText = "Your phone must remain connected to your vehicle’s Bluetooth. You must also ensure your phone is not in power-save mode.",
                ),
                ResolvedInfoItem(
                    iconResId = "ic_notification_alert_s",
                    title = "Follow your phone’s prompts",
                    subTitleText = "The app will ask for the required permissions to function correctly.",
                ),
            ),
            buttonTitles = listOf("Next"),
            buttonStyles = listOf(ButtonType.Primary),
            buttonActions = listOf(ButtonAction.CrashRequirements),
            navigateToCrashRequirements = {},
        )
    }
}
