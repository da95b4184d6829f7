/*
 * Holds Compose lambdas as singleton objects. Two of them are navigation destination content for
 * the verification screen and its success dialog. The other two call PNCVerificationContent with
 * fixed sample arguments and no-op callbacks. Each lambda is an internal var created once per
 * object and reused on every composition.
 */
package com.talvario.drivewell.features.crashAssist.ui.pnc.verification

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry

import com.talvario.drivewell.R
import com.talvario.drivewell.features.crashAssist.ui.pnc.verification.success.VerificationSuccessDialog

internal object ComposableSingletons {
  /**
   * Both lambdas ignore the NavBackStackEntry they receive. The screen lambda also runs with an
   * AnimatedVisibilityScope receiver, which the dialog lambda lacks.
   */
  internal object PNCVerificationFragmentKt {
    // Navigation destination content for the verification screen
    internal var lambda_1: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = {
      PNCVerificationScreen()
    }

    // Navigation destination content for the verification success dialog
    internal var lambda_2: @Composable (NavBackStackEntry) -> Unit = {
      VerificationSuccessDialog()
    }
  }

  /**
   * The error sample passes false and an error string, with both flags true. The expired sample
   * passes true and null, with both flags false. The info text formats 235 versus 234. Both
   * samples share PIN "1234" and length 4.
   */
  internal object PNCVerificationScreenKt {
    // Sample content showing an error state
    internal var lambda_1: @Composable () -> Unit = {
      PNCVerificationContent(
        false,
        "Some Error",
        "1234",
        4,
        true,
        true,
        stringResource(R.string.pnc_verification_info_text, 235),
        stringResource(R.string.pnc_verification_pin_input_label),
        stringResource(R.string.pnc_verification_resend_text),
        stringResource(R.string.pnc_verify_mobile_button),
        { },
        { },
        { },
        { },
        { }
      )
    }

    // Sample content showing an expired state
    internal var lambda_2: @Composable () -> Unit = {
      PNCVerificationContent(
        true,
        null,
        "1234",
        4,
        false,
        false,
        stringResource(R.string.pnc_verification_info_text, 234),
        stringResource(R.string.pnc_verification_pin_input_label),
        stringResource(R.string.pnc_verification_resend_text),
        stringResource(R.string.pnc_verify_mobile_button),
        { },
        { },
        { },
        { },
        { }
      )
    }
  }
}
