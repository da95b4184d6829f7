package com.talvario.drivewell.ui.nextsteps

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.talvario.drivewell.R
import com.talvario.drivewell.common.data.model.ButtonAction
import com.talvario.drivewell.common.data.model.ButtonType
import com.talvario.drivewell.common.data.model.ResolvedInfoItem

// Sample content for the next steps screen with no-op callbacks
internal val nextStepsScreenPreviewContent: @Composable () -> Unit = {
  NextStepsScreenContent(
    title = stringResource(id = R.string.crash_assistance_no_title),
    subTitle = null,
    resolvedInfoItems = listOf(
      ResolvedInfoItem(
        title = stringResource(id = R.string.crash_assistance_no_title),
        subTitle = stringResource(
          id = R.string.crash_yes_tip_one_new
        )
      ),
      ResolvedInfoItem(
        title = stringResource(
          id = R.string.crash_yes_tip_two_one_new
        ), subTitle = stringResource(
          id = R.string.crash_yes_tip_two_description
        )
      ),
      ResolvedInfoItem(
        title = stringResource(id = R.string.crash_yes_tip_three_new),
        subTitle = stringResource(
          id = R.string.crash_yes_tip_three_description
        )
      ),
    ),
    buttonLabels = listOf(
      stringResource(id = R.string.request_tow),
      stringResource(id = R.string.call_emergency),
      stringResource(id = R.string.start_claim)
    ),
    buttonTypes = listOf(ButtonType.Primary, ButtonType.Boundary, ButtonType.Boundary),
    buttonDestinations = listOf(
      ButtonAction.DialEmergencyNumber,
      ButtonAction.DialEmergencyNumber,
      ButtonAction.StartClaim
    ),
    crashRequiresAttention = "There was some error",
    {},
    {},
    {},
    {},
    {}
  )
}
