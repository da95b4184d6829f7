/*
 * Shows the crash assistance screen in Compose. CrashAssistanceScreen collects the view model's
 * flows and passes plain values and callbacks to CrashAssistanceContent, which holds no state of
 * its own, so previews can drive it with fixed data. The content builds a lazy column inside
 * ScreenScaffold: an optional status card, a divider, one row per more item, and a closing
 * divider. Each more item becomes either a header or a navigation tile. Taps leave the screen
 * through the Route callback or the card callback, and the view model acts on them.
 */
package com.talvario.drivewell.features.crashAssist.ui.assistance

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.talvario.drivewell.R
import com.talvario.drivewell.common.data.model.NavTileData
import com.talvario.drivewell.common.navigation.Route
import com.talvario.drivewell.common.ui.theme.HorizontalDivider
import com.talvario.drivewell.common.ui.theme.NavTile
import com.talvario.drivewell.common.ui.theme.ScreenScaffold
import com.talvario.drivewell.common.util.toSp
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistMoreItem
import com.talvario.drivewell.features.crashAssist.util.asNavTileData
import com.google.android.gms.maps.model.LatLng

/**
 * Entry point tied to the view model that Hilt provides. It turns the view model's flows into
 * Compose state and forwards its fixed texts and methods, so the content below never touches the
 * view model directly.
 */
@ExperimentalFoundationApi
@ExperimentalMaterial3Api
@ExperimentalComposeUiApi
@Composable
fun CrashAssistanceScreen(
    viewModel: CrashAssistanceViewModel = hiltViewModel()
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED. Each new
    // value from these four flows recomposes the content.
    val isCrashAssistEnabled by viewModel.isCrashAssistEnabled.collectAsStateWithLifecycle()
    val isCrashAssistCardEnabled by viewModel.isCrashAssistCardEnabled.collectAsStateWithLifecycle()
    val currentLocation by viewModel.currentLocation.collectAsStateWithLifecycle()
    val moreItems by viewModel.moreItems.collectAsStateWithLifecycle()
    // cardNavigate chooses its target from the enabled flag. Example: if crash assist is off, a
    // tap opens the settings screen so the user can turn it on; if it is on, a tap opens the crash
    // assist info screen.
    CrashAssistanceContent(
        isCrashAssistCardEnabled = isCrashAssistCardEnabled,
        isCrashAssistEnabled = isCrashAssistEnabled,
        currentLocation = currentLocation,
        moreItems = moreItems,
        moreItemNavigate = viewModel::navigateTo,
        cardTitle = viewModel.cardTitle,
        caEnabledDesc = viewModel.enabledDesc,
        caDisabledDesc = viewModel.disabledDesc,
        protectedText = viewModel.protectedText,
        caDisabledText = viewModel.caDisabledText,
        goToSettingsText = viewModel.goToSettingsText,
        learnMoreText = viewModel.learnMoreText,
        logScreenAppear = viewModel::logScreenAppear,
        logScreenDisappear = viewModel::logScreenDisappear,
        cardNavigate = {
            if (!isCrashAssistEnabled) viewModel.openSettingsScreen()
            else viewModel.openCrashAssistInfoScreen()
        }
    )
}

/**
 * Receives every text as a parameter rather than looking up resources. This lets the caller choose
 * the wording: the view model in the app, stringResource calls in the previews.
 */
@ExperimentalFoundationApi
@ExperimentalMaterial3Api
@ExperimentalComposeUiApi
@Composable
internal fun CrashAssistanceContent(
    isCrashAssistCardEnabled: Boolean,
    isCrashAssistEnabled: Boolean,
    currentLocation: LatLng?,
    moreItems: List<CrashAssistMoreItem>,
    moreItemNavigate: (Route) -> Unit,
    cardTitle: String,
    caEnabledDesc: String,
    caDisabledDesc: String,
    protectedText: String,
    caDisabledText: String,
    goToSettingsText: String,
    learnMoreText: String,
    logScreenAppear: () -> Unit,
    logScreenDisappear: () -> Unit,
    cardNavigate: () -> Unit
) {
    // The appear and disappear logging callbacks go straight to ScreenScaffold. The list is its
    // content.
    ScreenScaffold(
        logScreenAppear = logScreenAppear,
        logScreenDisappear = logScreenDisappear
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxWidth()
        ) {

            // The card is added only when the card flag is set. isCrashAssistEnabled only switches
            // what the card shows, so a disabled-but-visible card still appears.
            if (isCrashAssistCardEnabled) {
                item {
                    CrashAssistanceScreenCard(
                        isCrashAssistEnabled,
                        currentLocation,
                        cardTitle,
                        caEnabledDesc,
                        caDisabledDesc,
                        protectedText,
                        caDisabledText,
                        goToSettingsText,
                        learnMoreText,
                        { cardNavigate() }
                    )
                }
            }
            // This divider is added whether or not the card is shown. With the card hidden, the
            // list therefore starts with a divider.
            item { HorizontalDivider() }

            // getMoreItems is not composable; it adds one lazy item per entry while the list's
            // content is being built. An empty moreItems leaves only the two dividers.
            getMoreItems(
                moreItems = moreItems,
                moreItemNavigate = moreItemNavigate
            )

            item { HorizontalDivider() }
        }
    }
}

/**
 * Adds the more items to the enclosing lazy list. Each item's key is its position in the list. In
 * contentType the parameter named i is the item itself, so item slots are grouped for reuse by the
 * item's type.
 */
private fun LazyListScope.getMoreItems(
    moreItems: List<CrashAssistMoreItem>,
    moreItemNavigate: (Route) -> Unit
) {
    itemsIndexed(
        items = moreItems,
        key = { i, _ -> i },
        contentType = { _, i -> i.type }
    ) { i, item ->
        when (item.type) {
            CrashAssistMoreItem.Type.HEADER -> HeaderView(item)
            CrashAssistMoreItem.Type.NAV_TILE ->
                NavTileView(item.asNavTileData(), i < moreItems.size - 1, moreItemNavigate)
            else -> {}
        }
    }
}

/**
 * Draws the title with standard text size and 0.5 sp letter spacing. If the title is null, no text
 * is drawn, but the divider below is still added.
 */
@Composable
private fun HeaderView(item: CrashAssistMoreItem) {
    item.title?.let {
        Text(
            text = it,
            modifier = Modifier.padding(
                horizontal = dimensionResource(R.dimen.default_margin),
                vertical = dimensionResource(R.dimen.margin_tiny)
            ),
            style = TextStyle(
                color = colorResource(R.color.body_text),
                fontSize = dimensionResource(R.dimen.standard_text_size).toSp(),
                letterSpacing = 0.5.sp
            )
        )
    }

    HorizontalDivider()
}

/**
 * Draws a full-width tile followed by a divider. The divider's form depends on
 * displayBottomDivider: inset between tiles, full-width after the last entry.
 */
@Composable
private fun NavTileView(navTileData: NavTileData, displayBottomDivider: Boolean, navigate: (Route) -> Unit) {
    NavTile(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = colorResource(R.color.clear_white),
                shape = RectangleShape
            ),
        navTileData = navTileData,
        navigate = navigate
    )

    // customize divider start view
    if (displayBottomDivider) {
        // The Box has the same clear_white background as the tile, so the gap left by the
        // divider's start padding matches the tile above rather than the list behind it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = colorResource(R.color.clear_white),
                    shape = RectangleShape
                )
        ) {
            HorizontalDivider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = dimensionResource(R.dimen.margin_more_item_divider_start)
                    )
            )
        }
    } else {
        // Reached only for the last entry in moreItems. The full-width divider closes the group;
        // the divider added at the end of the lazy column follows it.
        HorizontalDivider()
    }
}





/**
 * Previewers
 */

@ExperimentalFoundationApi
@ExperimentalMaterial3Api
@ExperimentalComposeUiApi
@Preview
@Composable
private fun CrashAssistancePreview() {
    // A header followed by two navigation tiles. This shows both divider forms: the inset one
    // after the first tile and the full-width one after the last.
    val headerItem = CrashAssistMoreItem(CrashAssistMoreItem.Type.HEADER, title = "CrashAssist")
    val navItem = CrashAssistMoreItem(
        CrashAssistMoreItem.Type.NAV_TILE,
        title = "CrashAssist",
        iconResId = R.drawable.crash_icon
    )

    MaterialTheme {
        // Both flags are true, so the card is shown in its enabled state. The callbacks are empty
        // lambdas, so taps do nothing in the preview.
        CrashAssistanceContent(
            isCrashAssistCardEnabled = true,
            isCrashAssistEnabled = true,
            currentLocation = LatLng(10.0, 10.0),
            moreItems = listOf(headerItem, navItem, navItem),
            moreItemNavigate = {},
            cardTitle = stringResource(R.string.crash_assist_title),
            caEnabledDesc = stringResource(R.string.dash_crash_assist_text),
            caDisabledDesc = stringResource(R.string.crashAssistDisabledSubText),
            protectedText = stringResource(R.string.you_are_protected),
            caDisabledText = stringResource(R.string.crashAssistDisabled),
            goToSettingsText = stringResource(R.string.goToSettings),
            learnMoreText = stringResource(R.string.crash_assist_learn_more),
            logScreenAppear = {},
            logScreenDisappear = {},
            cardNavigate = {}
        )
    }
}

@ExperimentalFoundationApi
@ExperimentalMaterial3Api
@ExperimentalComposeUiApi
@Composable
@Preview
private fun CrashAssistanceCardDisabledPreview() {
    // Same items as the preview above, which keeps the two previews comparable.
    val headerItem = CrashAssistMoreItem(CrashAssistMoreItem.Type.HEADER, title = "CrashAssist")
    val navItem = CrashAssistMoreItem(
        CrashAssistMoreItem.Type.NAV_TILE,
        title = "CrashAssist",
        iconResId = R.drawable.crash_icon
    )

    MaterialTheme {
        // Here the card flag is false, so the card is left out of the list. The preview shows the
        // leading divider followed directly by the header and tiles.
        CrashAssistanceContent(
            isCrashAssistCardEnabled = false,
            isCrashAssistEnabled = false,
            currentLocation = LatLng(10.0, 10.0),
            moreItems = listOf(headerItem, navItem, navItem),
            moreItemNavigate = {},
            cardTitle = stringResource(R.string.crash_assist_title),
            caEnabledDesc = stringResource(R.string.dash_crash_assist_text),
            caDisabledDesc = stringResource(R.string.crashAssistDisabledSubText),
            protectedText = stringResource(R.string.you_are_protected),
            caDisabledText = stringResource(R.string.crashAssistDisabled),
            goToSettingsText = stringResource(R.string.goToSettings),
            learnMoreText = stringResource(R.string.crash_assist_learn_more),
            logScreenAppear = {},
            logScreenDisappear = {},
            cardNavigate = {}
        )
    }
}

@Preview
@Composable
private fun CrashAssistanceDisabledPreview() {
    MaterialTheme {
    }
}
