package com.talvario.drivewell.features.crashAssist.ui.feedback

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import com.talvario.drivewell.R

/**
 * The illustration of the crash notification that opens the crash assist feedback list; it is
 * decorative, so it carries no content description.
 */
@Composable
fun CrashNotificationBody(
    modifier: Modifier = Modifier,
) {
    Image(
        painter = painterResource(R.drawable.crash_notification_body),
        contentDescription = null,
        contentScale = ContentScale.FillWidth,
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = dimensionResource(R.dimen.margin_medium)),
    )
}
