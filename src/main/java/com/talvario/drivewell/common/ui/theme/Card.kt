/*
 * Wraps the Material 3 card with app defaults: a square shape, a clear_white container, elevation
 * from dash_cards_elevation and no border. The caller's content is laid out in the card's column
 * scope. Any argument the caller passes replaces the matching default, but the horizontal padding
 * is always added.
 */
package com.talvario.drivewell.common.ui.theme

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CardColors
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CardElevation
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.talvario.drivewell.R

@Composable
fun Card(
    modifier: Modifier = Modifier,
    shape: Shape = RectangleShape,
    colors: CardColors = CardDefaults.cardColors(
        containerColor = colorResource(id = R.color.clear_white)
    ),
    elevation: CardElevation = CardDefaults.cardElevation(
        defaultElevation = dimensionResource(id = R.dimen.dash_cards_elevation)
    ),
    border: BorderStroke? = null,
    content: @Composable ColumnScope.() -> Unit
) {
    // Fully qualified because an unqualified Card here would resolve to this same function and
    // recurse.
    androidx.compose.material3.Card(
        modifier = modifier
            .padding(
                start = dimensionResource(R.dimen.margin_tiny),
                end = dimensionResource(R.dimen.margin_tiny)
            ),
        shape = shape,
        colors = colors,
        elevation = elevation,
        border = border,
    ) {
        // Children stack vertically with no inner padding, so callers add their own, as the
        // preview does with 15dp.
        content()
    }
}

/**
 * Shows a header, a paragraph and a primary button separated by margin_medium spacers, with one
 * more spacer after the button.
 */
@Preview(name = "Card")
@Composable
private fun CardPreview() {
    MaterialTheme {
        Card() {
            Column(
                modifier = Modifier.padding(15.dp)
            ) {
                AppHeader(headline = "card_info_heading_calendar")
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_medium)))
                AppParagraph(text = "card_info_body_calendar")
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_medium)))
                PrimaryButton(text = "click", onClick = {})
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_medium)))
            }
        }
    }
}
