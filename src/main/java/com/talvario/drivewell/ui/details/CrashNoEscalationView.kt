/*
 * Lays out the crash details shown on the no-escalation path as a centred, vertically padded
 * column. From top to bottom it holds the date and time, the address and the map. Each part is
 * drawn only when its own input is non-null. If all three inputs are null, the column stays empty
 * but still takes up its vertical padding.
 */
package com.talvario.drivewell.ui.details

import android.location.Address
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.talvario.drivewell.R
import com.talvario.drivewell.data.model.CrashDateTimeDisplayData
import com.google.android.gms.maps.model.LatLng
import java.util.Locale

@Composable
fun CrashNoEscalationView(
    modifier: Modifier = Modifier,
    crashLocation: LatLng?,
    crashDateTime: CrashDateTimeDisplayData?,
    crashDateTimeText: String,
    crashLocationAddress: Address?
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = dimensionResource(R.dimen.margin_medium)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // crashDateTimeText is used only inside this branch, as the text passed along with the
        // date and time. When crashDateTime is null, the label is dropped as well.
        crashDateTime?.let {
            CrashDateTimeText(
                crashDateTime = crashDateTime,
                crashDateTimeText = crashDateTimeText
            )
        }
        crashLocationAddress?.let {
            CrashLocationText(
                crashLocationAddress = it
            )
        }
        // The map needs only coordinates, so it can appear even when reverse geocoding gave no
        // address.
        crashLocation?.let {
            val maxHeight = dimensionResource(R.dimen.crash_map_max_height)
            val minHeight = dimensionResource(R.dimen.crash_map_min_height)
            // padding follows heightIn in the chain, so the top margin is taken out of the bounded
            // height, not added to it. CrashMap then adds fillMaxWidth and clipping after these
            // modifiers.
            CrashMap(
                modifier = Modifier
                    .heightIn(min = minHeight, max = maxHeight)
                    .padding(
                        start = dimensionResource(R.dimen.default_margin),
                        top = dimensionResource(R.dimen.margin_medium),
                        end = dimensionResource(R.dimen.default_margin),
                    ),
                latLng = it
            )
        }
    }
}

@Preview
@Composable
private fun CrashNoEscalationViewPreview() {
    MaterialTheme {
        // The preview fills every optional input, so all three sections appear together.
        CrashNoEscalationView(
            crashLocation = LatLng(-33.747555361562624, 150.9022259097792),
            crashDateTime = CrashDateTimeDisplayData(date = "Jan 01, 2000", time ="06:45pm" ),
            crashDateTimeText = stringResource(R.string.crash_date_time_title),
            crashLocationAddress = Address(Locale.getDefault()).apply {
                latitude = -33.747555361562624
                longitude = 150.9022259097792
                locality = "Penrith"
            },
        )
    }

}
