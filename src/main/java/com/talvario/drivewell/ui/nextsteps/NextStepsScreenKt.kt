/*
 * Shows a screen of optional heading text, a scrolling list of info items and a row of action
 * buttons. NextStepsScreen collects the view model's flows with lifecycle awareness and passes
 * plain values and callbacks into NextStepsScreenContent, which holds no state of its own. The
 * preview drives that same stateless composable with fixed data. Button taps are resolved per
 * ButtonAction to the tow, claim or emergency callbacks, and the toolbar is set up through an
 * effect that reports back to the view model.
 */
package com.talvario.drivewell.ui.nextsteps

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.hilt.navigation.compose.hiltViewModel

import com.talvario.drivewell.R
import com.talvario.drivewell.features.crashAssist.data.model.ScreenContent.ButtonAction
import com.talvario.drivewell.features.crashAssist.data.model.ScreenContent.ButtonType
import com.talvario.drivewell.common.data.model.ResolvedInfoItem
import com.talvario.drivewell.common.ui.theme.ButtonList
import com.talvario.drivewell.common.ui.theme.DialogTitleSmall
import com.talvario.drivewell.common.ui.theme.ScreenScaffold
import com.talvario.drivewell.common.ui.theme.TitleText
import com.talvario.drivewell.common.util.ConfigureToolbarActionsEffect
import com.talvario.drivewell.common.util.getDrawable
import com.talvario.drivewell.features.crashAssist.data.model.ComposeUIToolbarActions
import com.talvario.drivewell.features.crashAssist.ui.shared.CrashBulletPoint
import com.talvario.drivewell.util.FrontendUtilities

@Composable
fun NextStepsScreen(
    viewModel: NextStepsViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    // Read through a delegate, so the startClaim lambda below fetches the latest collected URL at
    // tap time, not the value from when the lambda was built.
    val claimUrl by viewModel.claimUrl.collectAsStateWithLifecycle()

    val errorMessage by viewModel.errorMessage.collectAsStateWithLifecycle()
    val itemsToDisplay by viewModel.resolvedItems.collectAsStateWithLifecycle()

    val title: String? by viewModel.title.collectAsStateWithLifecycle()
    val subTitle: String? by viewModel.subTitle.collectAsStateWithLifecycle()
    val buttonTitles: List<String> by viewModel.buttonTitles.collectAsStateWithLifecycle()
    val buttonStyles: List<ButtonType> by viewModel.buttonStyles.collectAsStateWithLifecycle()
    val buttonActions: List<ButtonAction> by viewModel.buttonActions.collectAsStateWithLifecycle()

    // Built on every recomposition. Only the close action is enabled on this screen.
    val uiToolbarActions = ComposeUIToolbarActions(enableClose = true)

    // Pairs the toolbar config with the view model's update method, leaving the effect to decide
    // when to report it.
    ConfigureToolbarActionsEffect(uiToolbarActions, viewModel::updateUIToolbarAction)

    // startClaim logs the claim event first and only then opens the external URL, so the event is
    // recorded before the app leaves for the browser.
    NextStepsScreenContent(
        titleText = title,
        subTitleText = subTitle,
        items = itemsToDisplay,
        buttonTitles = buttonTitles,
        buttonStyles = buttonStyles,
        buttonActions = buttonActions,
        errorMessage = errorMessage,
        requestATow = viewModel::requestTow,
        callEmergency = viewModel::callEmergency,
        startClaim = {
            viewModel.logStartAClaimEvent()
            FrontendUtilities.gotoExternalUrl(context, claimUrl)
        },
        logScreenAppear = viewModel::logScreenAppear,
        logScreenDisappear = viewModel::logScreenDisappear,
    )
}

@Composable
private fun NextStepsScreenContent(
    titleText: String?,
    subTitleText: String?,
    items: List<ResolvedInfoItem>,
    buttonTitles : List<String>,
    buttonStyles : List<ButtonType>,
    buttonActions: List<ButtonAction>,
    errorMessage: String?,
    requestATow: () -> Unit,
    callEmergency: () -> Unit,
    startClaim: () -> Unit,
    logScreenAppear: () -> Unit,
    logScreenDisappear: () -> Unit,
) {
    // Needed inside the list to turn each item's icon name string into a drawable reference.
    val context = LocalContext.current

    ScreenScaffold(
        errorMessage = errorMessage,
        logScreenAppear = logScreenAppear,
        logScreenDisappear = logScreenDisappear,
    ) {

        // weight(1f) comes from the layout scope ScreenScaffold gives its content; it lets this
        // column take the space the buttons and bottom spacer leave free, keeping them below the
        // list.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(
                modifier = Modifier.height(dimensionResource(R.dimen.margin_xlarge))
            )
            // A null title is skipped entirely rather than shown as blank text, so no empty padded
            // row appears.
            if (titleText != null) {
                TitleText(
                    text = titleText,
                    modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.default_margin))
                )
            }

            // The subtitle gets start and top padding only, unlike the title's symmetric
            // horizontal padding, so it sits left-indented under the title.
            if (subTitleText != null) {
                DialogTitleSmall(
                    text = subTitleText,
                    modifier = Modifier.padding(
                        start = dimensionResource(R.dimen.margin_large),
                        top = dimensionResource(R.dimen.margin_medium)
                    )
                )
            }

            Spacer(
                modifier = Modifier.height(dimensionResource(R.dimen.margin_medium))
            )

            // Only this list scrolls; the heading above it stays in place.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = dimensionResource(R.dimen.margin_large),
                        vertical = dimensionResource(R.dimen.default_margin)
                    )
            ) {
                // Keys are positions, so if items are reordered, per-row state follows the
                // position rather than the item. A null title renders as an empty string, while
                // subTitleText is passed through unchanged. In the preview, an item with iconResId
                // "tow_hook" is looked up by that name.
                itemsIndexed(items, key = { index, _ -> index }) { _, item ->
                    CrashBulletPoint(
                        modifier = Modifier
                            .padding(top = dimensionResource(R.dimen.margin_medium)),
                        iconResId = context.getDrawable(item.iconResId),
                        title = item.title ?: "",
                        descriptionText = item.subTitleText,
                    )
                }
            }

            Spacer(
                modifier = Modifier.height(dimensionResource(R.dimen.default_margin))
            )
        }

        // Returns a callback without running it, so ButtonList decides when to invoke it. Tow,
        // claim and emergency map to the matching parameters. Any other action gets an empty
        // lambda, so its button renders but does nothing when tapped.
        val onClick : (ButtonAction) -> () -> Unit = { action ->
            when (action) {
                ButtonAction.RequestTow -> requestATow
                ButtonAction.StartClaim -> startClaim
                ButtonAction.DialEmergencyNumber -> callEmergency
                else -> {{}}
            }

        }


        // The three lists go in side by side; in the preview each holds three entries, so position
        // i pairs a title, a style and an action.
        ButtonList(buttonTitles, buttonStyles , buttonActions
            , getActionForIndex = onClick )


        // Sits outside the weighted column, so this bottom gap is always kept below the buttons.
        Spacer(
            modifier = Modifier.height(dimensionResource(R.dimen.default_margin)),
        )
    }
}

/**
 * Feeds four items and three buttons that cover each action the onClick mapping handles; every
 * callback is a no-op, so taps in the preview have no effect.
 */
@Preview
@Composable
private fun NextStepsScreenContentPreview() {
    MaterialTheme {
        NextStepsScreenContent(
            titleText = "title",
            subTitleText = "subTitle",
            errorMessage = "",
            items = listOf(
                ResolvedInfoItem(
                    title = "title",
                    subTitleText = "subTitleText",
                    iconResId = "tow_hook",
                ),
                ResolvedInfoItem(
                    title = "title2",
                    subTitleText = "subTitleText2",
                    iconResId = "police_helmet",
                ),
                ResolvedInfoItem(
                    title = "title3",
                    subTitleText = "subTitleText3",
                    iconResId = "shield_check",
                ),
                ResolvedInfoItem(
                    title = "title4",
                    subTitleText = "subTitleText4",
                    iconResId = "money",
                )
            ),
            buttonTitles = listOf("Button 1" , "Button 2" , "Button 3"),
            buttonStyles = listOf(ButtonType.Primary , ButtonType.Secondary , ButtonType.Primary),
            buttonActions = listOf(ButtonAction.RequestTow ,ButtonAction.DialEmergencyNumber ,ButtonAction.StartClaim),
            requestATow = {},
            callEmergency = {},
            startClaim = {},
            logScreenAppear = {},
            logScreenDisappear = {}
        )
    }
}
