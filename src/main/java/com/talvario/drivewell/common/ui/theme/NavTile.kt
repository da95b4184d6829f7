/*
 * Draws one full-width navigation row from a NavTileData: an optional icon, an optional title and
 * a trailing arrow, all inside a tappable box. A tap hands the tile's route to the caller's
 * navigate callback, so the tile holds no state and performs no navigation itself. Which children
 * appear depends on which data fields are null.
 */
package com.talvario.drivewell.common.ui.theme

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview

import com.talvario.drivewell.R
import com.talvario.drivewell.common.data.model.NavTileData
import com.talvario.drivewell.common.navigation.Route
import com.talvario.drivewell.common.util.toSp

@Composable
fun NavTile(
    modifier: Modifier = Modifier,
    navTileData: NavTileData,
    navigate: (Route) -> Unit,
) {
    val title = navTileData.title
    // The click handler calls navigate only when route is non-null. A tile with a null route, as
    // in the preview, still accepts taps, but they do nothing.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = dimensionResource(R.dimen.margin_tiny),
                vertical = dimensionResource(R.dimen.margin_tiny),
            )
            .clickable { navTileData.route?.let { navigate(it) } },
    ) {
        Row {
            // The icon is drawn only when a resource id is given. Its width is fixed to the icon
            // size, and its height may grow beyond that size but never below it.
            val iconResId = navTileData.iconResId
            if (null != iconResId) {
                Image(
                    painter = painterResource(iconResId),
                    contentDescription = title,
                    modifier = Modifier
                        .heightIn(min = dimensionResource(R.dimen.more_item_icon_size))
                        .width(dimensionResource(R.dimen.more_item_icon_size)),
                )
            }
            // The title takes weight 1f, so it fills the leftover width and pushes the arrow to
            // the end. With a null title, no child is weighted, and the arrow sits right after the
            // icon instead.
            if (null != title) {
                Text(
                    text = title,
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = dimensionResource(R.dimen.margin_small))
                        .align(Alignment.CenterVertically),
                    style = TextStyle(fontSize = dimensionResource(R.dimen.small_text_size).toSp()),
                )
            }
            // The arrow is always drawn and reuses the title as its content description, which is
            // null when the title is null.
            Image(
                painter = painterResource(R.drawable.dash_navigate_arrow),
                contentDescription = title,
                modifier = Modifier
                    .wrapContentSize()
                    .align(Alignment.CenterVertically),
            )
        }
    }
}

/* ---------- [ Preview ] ---------- */

@Preview
@Composable
private fun NavTilePreview() {
    MaterialTheme {
        NavTile(
            navTileData = NavTileData(
                title = "Title",
                route = null,
                iconResId = R.drawable.dash_labeleddrive_multi
            ),
            navigate = {}
        )
    }
}
