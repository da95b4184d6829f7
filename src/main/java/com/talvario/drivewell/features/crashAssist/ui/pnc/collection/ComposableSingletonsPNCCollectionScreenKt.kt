/*
 * Defines two stored composable lambdas that call PNCCollectionContent with fixed sample values,
 * one per state. They differ in the first flag, the error and header text, the button label and
 * the later boolean flags. All other arguments match. Only the mobile-number label is read from
 * string resources.
 */
package com.talvario.drivewell.features.crashAssist.ui.pnc.collection

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.talvario.drivewell.R

object ComposableSingletonsPNCCollectionScreenKt {
  /**
   * Passes "Some Error", "Header Text", "Add mobile number" and true for every later boolean flag.
   */
  internal var lambda1: @Composable () -> Unit = {
    PNCCollectionContent(
      false,
      "Some Error",
      "1234",
      10,
      countryCodeForPreview,
      true,
      true,
      "Header Text",
      "Body text",
      stringResource(R.string.mobile_number),
      "Add mobile number",
      {},
      "SMS Terms &amp; Conditions",
      {},
      {},
      {},
      "",
      {},
      {},
      true,
      "I agree to the <a href=\"\">ExampleDrive\u2122 Terms of Use</a>",
      "",
      true,
      true,
      {}
    )
  }

  /**
   * Passes true first, null for both error and header, "Edit mobile number", and false for every
   * later flag.
   */
  internal var lambda2: @Composable () -> Unit = {
    PNCCollectionContent(
      true,
      null,
      "1234",
      10,
      countryCodeForPreview,
      false,
      false,
      null,
      "Body text",
      stringResource(R.string.mobile_number),
      "Edit mobile number",
      {},
      "SMS Terms &amp; Conditions",
      {},
      {},
      {},
      "",
      {},
      {},
      false,
      "I agree to the <a href=\"\">ExampleDrive\u2122 Terms of Use</a>",
      "",
      false,
      false,
      {}
    )
  }
}
