/*
 * Renders help bullet points as one centered vertical column, with one CrashBulletPoint per
 * HelpTextBulletPointData item in list order. Items are separated by the margin_medium dimension
 * resource. An empty list produces an empty column. A preview shows two sample items.
 */
package com.talvario.drivewell.ui.shared.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import com.talvario.drivewell.R
import com.talvario.drivewell.data.model.HelpTextBulletPointData
import com.talvario.drivewell.features.crashAssist.ui.shared.CrashBulletPoint

/**
 * The modifier applies to the enclosing column only, not to each bullet point.
 */
@Composable
fun HelpTextBulletPoints(
  modifier: Modifier = Modifier,
  helpTextBulletPointData: List<HelpTextBulletPointData>,
) {
  Column(
    modifier = modifier,
    verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.margin_medium)),
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    helpTextBulletPointData.forEach {
      // Each item's icon, title and description are passed straight through, with description
      // going to descriptionText.
      CrashBulletPoint(
        iconResId = it.iconResId,
        title = it.title,
        descriptionText = it.description,
      )
    }
  }
}

@Preview
@Composable
private fun HelpTextBulletPointsPreview() {
  // MaterialTheme wraps the preview so that theme values resolve without the app's own theme.
  MaterialTheme {
    HelpTextBulletPoints(
      helpTextBulletPointData = listOf(
        HelpTextBulletPointData(
          iconResId = R.drawable.crash_text_2,
          title = "First bullet point title",
          description = "First bullet point description",
        ),
        HelpTextBulletPointData(
          iconResId = R.drawable.crash_text_verified,
          title = "Second bullet point title",
          description = "Second bullet point description",
        )
      )
    )
  }
}
