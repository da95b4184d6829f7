/*
 * Compose route to the verification screen, with the mobile number embedded in its path.
 */
package com.talvario.drivewell.features.crashAssist.ui.pnc.verification

import android.os.Bundle
import androidx.core.os.bundleOf
import com.talvario.drivewell.common.navigation.Route
import kotlinx.serialization.Serializable

@Serializable
data class PNCVerificationRoute(
  val mobileNumber: String,
) : Route(PNCVerificationRoute) {

  companion object : Factory<PNCVerificationRoute>() {
    /**
     * Brace placeholder in the path. Its inner name must match the navArgument name registered in
     * PNCVerificationFragment.
     */
    private const val MOBILE_NAV_ARG_ID = "{PNC_MOBILE_ARG_KEY}"
    override val path = "PNCVerification/$MOBILE_NAV_ARG_ID"
  }

  /**
   * For example, the number "123" gives "PNCVerification/123".
   */
  override fun pathToNavigate(): String = path.replace(MOBILE_NAV_ARG_ID, mobileNumber)

  /**
   * Also carries the number in the bundle, under the same key as the path argument.
   */
  override val argumentsBundle: Bundle get() =
    super.argumentsBundle.apply {
      putAll(
        bundleOf(
          "PNC_MOBILE_ARG_KEY" to mobileNumber,
        ),
      )
    }
}
