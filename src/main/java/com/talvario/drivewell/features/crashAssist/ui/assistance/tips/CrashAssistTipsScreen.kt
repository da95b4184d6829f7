/*
 * Renders the crash-assist tips screen. A stateful entry point collects a title, a subtitle, the
 * resolved tip items and three button lists from a Hilt-provided view model, then passes them to a
 * stateless content composable. The content lays out an optional title and subtitle, a scrolling
 * list of bullet points and a button list inside a scaffold, which receives the appear and
 * disappear logging callbacks. Only Dismiss buttons are wired to a handler. The preview feeds
 * sample data straight into the content and skips the view model.
 */
package com.talvario.drivewell.features.crashAssist.ui.assistance.tips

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
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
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

@Composable
fun CrashAssistTipsScreen(
    viewModel: CrashAssistTipsViewModel = hiltViewModel(),
) {
    // Each flow is collected with lifecycle awareness, so collection pauses while the screen is
    // below the started state. Every new emission recomposes the content with the latest value.
    val resolvedItems by viewModel.resolvedItems.collectAsStateWithLifecycle()
    val title by viewModel.title.collectAsStateWithLifecycle()
    val subTitle by viewModel.subTitle.collectAsStateWithLifecycle()
    // Button titles, styles and actions arrive as three separate flows rather than one list of
    // button objects. They are forwarded unchanged, so keeping them consistent with each other is
    // up to the view model.
    val buttonTexts by viewModel.buttonTitles.collectAsStateWithLifecycle()
    val buttonStyles by viewModel.buttonStyles.collectAsStateWithLifecycle()
    val buttonActions by viewModel.buttonActions.collectAsStateWithLifecycle()

    CrashAssistTipsScreenContent(
        title = title,
        subTitle = subTitle,
        items = resolvedItems,
        logScreenAppear = viewModel::logScreenAppear,
        logScreenDisappear = viewModel::logScreenDisappear,
        buttonTitles = buttonTexts,
        buttonStyles = buttonStyles,
        buttonActions = buttonActions,
        onClickDone = { viewModel.onClickDone() },
    )
}

/**
 * Takes plain values and lambdas, so it can run in previews without a view model. A null title or
 * subtitle drops that text element entirely instead of drawing an empty line.
 */
@Composable
internal fun CrashAssistTipsScreenContent(
    title: String?,
    subTitle: String?,
    items: List<ResolvedInfoItem>,
    logScreenAppear: () -> Unit,
    logScreenDisappear: () -> Unit,
    buttonTitles: List<String>,
    buttonStyles: List<ButtonType>,
    buttonActions: List<ButtonAction>,
    onClickDone: () -> Unit,
) {

    // The context is read once per composition and used inside the list to turn each item's icon
    // name into a drawable resource.
    val context = LocalContext.current
    val clearWhite = colorResource(id = R.color.clear_white)

    ScreenScaffold(
        backgroundColor = clearWhite,
        logScreenAppear = logScreenAppear,
        logScreenDisappear = logScreenDisappear,
    ) {
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_large)))

        // weight(1f) gives this column the height left over after the spacers and the button list.
        // That keeps the buttons at the bottom while the tips scroll above them.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
        ) {
            // Title
            if (title != null) {
                TitleText(
                    text = title,
                    modifier = Modifier
                        .padding(horizontal = dimensionResource(id = R.dimen.default_margin)),
                )
            }

            // Sub Title
            if (subTitle != null) {
                // The subtitle's start padding is margin_large, matching the list's horizontal
                // padding rather than the title's default_margin.
                DialogTitleSmall(
                    text = subTitle,
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(id = R.dimen.margin_large),
                            top = dimensionResource(id = R.dimen.margin_medium),
                        ),
                )
            }

            // Because the enclosing column is weighted, the lazy list gets a bounded height and
            // scrolls when the tips overflow it.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = dimensionResource(id = R.dimen.margin_large),
                        vertical = dimensionResource(id = R.dimen.default_margin)
                    ),
            ) {
                // Items are keyed by their position, not their content. If a new tip is inserted
                // at index 0, every existing tip shifts to a new key. Any per-item composition
                // state then stays with the position rather than the item. A null item title is
                // shown as an empty string.
                itemsIndexed(
                    items = items,
                    key = { index, _ -> index },
                ) { index, item ->

                    CrashBulletPoint(
                        modifier = Modifier
                            .padding(top = dimensionResource(id = R.dimen.margin_medium)),
                        iconResId = context.getDrawable(item.iconResId),
                        title = item.title.orEmpty(),
                        descriptionText = item.subTitleText,
                        descriptionHtml = item.subTitleHtml,
                    )
                }
            }
        }

        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_small)))

        // The mapping lambda turns each ButtonAction into a click handler. Dismiss calls
        // onClickDone, and every other action gets an empty lambda. For example, a second button
        // with any other action would be drawn but do nothing when tapped.
        ButtonList(
            buttonTitles = buttonTitles,
            buttonStyles = buttonStyles,
            buttonActions = buttonActions,
            getActionForIndex = { action ->
                when (action) {
                    // The trailing comma allows more actions to be added to this same branch.
                    ButtonAction.Dismiss,
                    -> onClickDone

                    else -> { ->
                    }
                }
            },
        )

        // This bottom spacer separates the buttons from the screen edge.
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.default_margin)))
    }
}

/**
 * The preview wraps the content in MaterialTheme only. Its logging and done callbacks are empty
 * lambdas, so interactions in the preview have no effect.
 */
@Composable
@Preview
private fun CrashAssistTipsScreenPreview() {
    MaterialTheme {
        // The sample icons are passed as names. They go through the same context-based getDrawable
        // lookup as the view model's real items.
        CrashAssistTipsScreenContent(
            title = "Stay Safe After a Crash",
            subTitle = "How to deal with the aftermath of the crash:",
            items = listOf(
                ResolvedInfoItem(
                    title = "Check for injuries & call 911",
                    subTitleText = "If anyone is injured or the vehicles involved can't be moved off the road, call 911.",
                    iconResId = "ic_call",
                ),
                ResolvedInfoItem(
                    title = "Exchange Information",
                    subTitleText = "Share your name, phone, and address with the other driver. You should also share insurance, driver's license, and license plate information, with one another.",
                    iconResId = "ic_driver_info",
                ),
                ResolvedInfoItem(
                    title = "Photograph the scene",
                    subTitleText = "Capture the crash damage as well as license plates and driver's licenses.",
                    iconResId = "ic_photo",
                ),
                ResolvedInfoItem(
                    title = "Report the accident",
                    subTitleText = "Clear, detailed crash reports can help ensure a fair outcome. Call your insurance provider with information from other drivers involved.",
                    iconResId = "ic_paper",
                ),
            ),
            logScreenAppear = {},
            logScreenDisappear = {},
            buttonTitles = listOf("Done"),
            buttonStyles = listOf(ButtonType.Primary),
            buttonActions = listOf(ButtonAction.Dismiss),
            onClickDone = {},
        )
    }
}
