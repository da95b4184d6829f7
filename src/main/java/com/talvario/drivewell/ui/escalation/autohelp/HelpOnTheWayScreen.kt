/*
 * Shows a "help on the way" screen: a title, an optional subtitle, a scrolling list of icon bullet
 * points and a row of buttons. HelpOnTheWayScreen collects each piece of state from
 * HelpOnTheWayViewModel and passes it to the stateless HelpOnTheWayContent, which lays it out with
 * no knowledge of the view model. Buttons come as three parallel lists of titles, styles and
 * actions. Only the Dismiss action reaches the view model's close, through onClickDone; every
 * other action gets a click handler that does nothing.
 */
package com.talvario.drivewell.ui.escalation.autohelp

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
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
import com.talvario.drivewell.common.ui.theme.ScreenScaffold
import com.talvario.drivewell.common.ui.theme.SubTitleText
import com.talvario.drivewell.common.ui.theme.TitleText
import com.talvario.drivewell.common.util.getDrawable
import com.talvario.drivewell.features.crashAssist.ui.shared.CrashBulletPoint

@Composable
internal fun HelpOnTheWayContent(
    logScreenAppear: () -> Unit,
    logScreenDisappear: () -> Unit,
    titleText: String?,
    subTitleText: String?,
    items: List<ResolvedInfoItem>,
    buttonTitles: List<String>,
    buttonStyles: List<ButtonType>,
    buttonActions: List<ButtonAction>,
    onClickDone: () -> Unit,
) {
    // The context is read once per composition and used inside the list items to turn each item's
    // icon name string into a drawable resource ID through the getDrawable extension.
    val context = LocalContext.current
    ScreenScaffold(
        backgroundColor = colorResource(R.color.clear_white),
        logScreenAppear = logScreenAppear,
        logScreenDisappear = logScreenDisappear,
    ) {
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_large)))
        // weight(1f) gives this column whatever height is left in the scaffold's content, so the
        // button list below keeps its own size and stays under the bullet list.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .weight(1f),
        ) {
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_xlarge)))
            // A null title skips only the text. The spacers around it are still added, so the gap
            // above the subtitle stays the same either way.
            titleText?.let {
                TitleText(
                    text = it,
                    modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.default_margin)),
                )
            }
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_tiny)))
            subTitleText?.let {
                SubTitleText(
                    text = it,
                    modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.margin_large)),
                )
            }
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_large)))
            // fillMaxSize inside the weighted column keeps the list within the leftover height, so
            // only the bullet points scroll while the title and buttons stay in place. An item
            // with a null title is shown with an empty title string.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        horizontal = dimensionResource(R.dimen.margin_large),
                        vertical = dimensionResource(R.dimen.default_margin),
                    ),
            ) {
                // Items are keyed by their position in the list
                itemsIndexed(items, key = { index, _ -> index }) { _, it ->
                    CrashBulletPoint(
                        modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_medium)),
                        iconResId = context.getDrawable(it.iconResId),
                        title = it.title ?: "",
                        descriptionText = it.subTitleText,
                    )
                }
            }
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.default_margin)))
        }
        // The lambda maps each ButtonAction to the function run on click; the button list is
        // expected to pair titles, styles and actions by position.
        ButtonList(
            buttonTitles = buttonTitles,
            buttonStyles = buttonStyles,
            buttonActions = buttonActions,
        ) {
            // The when returns a function rather than calling one: Dismiss yields onClickDone
            // itself, and any other action yields an empty lambda. In the preview, the single
            // Dismiss button therefore calls onClickDone when tapped.
            when (it) {
                ButtonAction.Dismiss -> onClickDone
                else -> {
                    {}
                }
            }
        }
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.default_margin)))
    }
}

/**
 * The preview feeds fixed items whose icon names go through the same getDrawable lookup, and a
 * null subtitle so the skipped-subtitle layout can be seen.
 */
@Preview
@Composable
private fun HelpOnTheWayContentPreview() {
    MaterialTheme {
        HelpOnTheWayContent(
            logScreenAppear = {},
            logScreenDisappear = {},
            titleText = "You're on your way to safety",
            subTitleText = null,
            items = listOf(
                ResolvedInfoItem(
                    iconResId = "ic_alert_red",
                    title = "Your crash has been detected",
                ),
                ResolvedInfoItem(
                    iconResId = "ic_warning",
                    title = "A Helpline SOS operator will reach out",
                ),
                ResolvedInfoItem(
                    iconResId = "ic_helmet",
                    title = "You'll be connected to 911 if necessary",
                ),
                ResolvedInfoItem(
                    iconResId = "ic_crash",
                    title = "You may have already been on the call",
                ),
            ),
            buttonTitles = listOf("Dismiss"),
            buttonStyles = listOf(ButtonType.Primary),
            buttonActions = listOf(ButtonAction.Dismiss),
            onClickDone = {},
        )
    }
}

@Composable
fun HelpOnTheWayScreen(
    viewModel: HelpOnTheWayViewModel = hiltViewModel(),
) {
    // Each flow is collected separately, so a change to any one of them recomposes the screen.
    // Collection pauses while the lifecycle is below STARTED.
    val resolvedItems by viewModel.resolvedItems.collectAsStateWithLifecycle()
    val title by viewModel.title.collectAsStateWithLifecycle()
    val subTitle by viewModel.subTitle.collectAsStateWithLifecycle()
    val buttonTitles by viewModel.buttonTitles.collectAsStateWithLifecycle()
    val buttonStyles by viewModel.buttonStyles.collectAsStateWithLifecycle()
    val buttonActions by viewModel.buttonActions.collectAsStateWithLifecycle()

    // The two logging callbacks are passed by position as method references, and the view model's
    // close is bound to the Dismiss button.
    HelpOnTheWayContent(
        viewModel::logScreenAppear,
        viewModel::logScreenDisappear,
        titleText = title,
        subTitleText = subTitle,
        items = resolvedItems,
        buttonTitles = buttonTitles,
        buttonStyles = buttonStyles,
        buttonActions = buttonActions,
        onClickDone = viewModel::close,
    )
}
