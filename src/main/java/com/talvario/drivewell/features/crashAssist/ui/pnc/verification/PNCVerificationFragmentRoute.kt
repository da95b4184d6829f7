/*
 * Route that opens PNCVerificationFragment by its tag and carries the mobile number in the
 * arguments.
 */
package com.talvario.drivewell.features.crashAssist.ui.pnc.verification

import androidx.core.os.bundleOf
import com.talvario.drivewell.common.navigation.FragmentRoute
import kotlinx.serialization.Serializable

@Serializable
class PNCVerificationFragmentRoute(private val mobileNumber: String) : FragmentRoute(
  PNCVerificationFragment.TAG,
) {
  /**
   * Puts the number under the key the fragment reads for its start destination.
   */
  override val argumentsBundle get() = super.argumentsBundle.apply {
    putAll(
      bundleOf(
        "PNC_MOBILE_ARG_KEY" to mobileNumber,
      ),
    )
  }
}
