/*
 * Shows the PNC info dialog by binding the view model's texts and actions to the shared DWDialog
 * component, with a phone-shield header image. The public composable gets its model through Hilt.
 * It passes plain strings and method references to a private stateless overload, which renders the
 * dialog and forwards the appear and disappear logging callbacks.
 */
package com.talvario.drivewell.features.crashAssist.ui.pnc.info

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.talvario.drivewell.R
import com.talvario.drivewell.common.ui.theme.DWDialog

@Composable
fun PNCInfoDialog(
  model: PNCInfoDialogViewModel = hiltViewModel()
) {

  // Clicks and screen logging call straight into the view model through these references: continue
  // starts the mobile collection flow and skip dismisses.
  PNCInfoDialog(
    title = model.title,
    body = model.body,
    primaryButtonText = model.continueButtonText,
    secondaryButtonText = model.skipButtonText,
    primaryButtonClick = model::startMobileCollectionFLow,
    secondaryButtonClick = model::dismiss,
    logScreenAppear = model::logScreenAppear,
    logScreenDisappear = model::logScreenDisappear
  )
}

@Composable
private fun PNCInfoDialogPreview() {
  MaterialTheme {
    PNCInfoDialog()
  }
}

@Composable
private fun PNCInfoDialog(
  title: String,
  body: String,
  primaryButtonText: String,
  secondaryButtonText: String,
  primaryButtonClick: () -> Unit,
  secondaryButtonClick: () -> Unit,
  logScreenAppear: () -> Unit,
  logScreenDisappear: () -> Unit
) {
  // The primary button becomes the positive button and the secondary becomes the negative one.
  DWDialog(
    headerImage = painterResource(id = R.drawable.phone_shield),
    titleText = title,
    subTitleText = body,
    positiveButtonText = primaryButtonText,
    positiveButtonAction = primaryButtonClick,
    negativeButtonText = secondaryButtonText,
    negativeButtonAction = secondaryButtonClick,
    logScreenAppear = logScreenAppear,
    logScreenDisappear = logScreenDisappear
  )
}
