/*
 * Hosts the phone-number verification flow in a fragment. The mobile number arrives in the
 * fragment arguments under "PNC_MOBILE_ARG_KEY" and becomes the start route of a Compose nav
 * graph. That graph holds a verification screen and a success dialog. Each resume resets the title
 * from marketing text. A back step to the collection route posts a fragment result before the
 * normal navigation runs.
 */
package com.talvario.drivewell.features.crashAssist.ui.pnc.verification

import androidx.core.os.bundleOf
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog
import androidx.navigation.navArgument
import com.talvario.drivewell.R
import com.talvario.drivewell.app.MarketingMaterialsManager
import com.talvario.drivewell.common.navigation.NavigationDelegate
import com.talvario.drivewell.common.navigation.NavigationEvent
import com.talvario.drivewell.common.util.resolveText
import com.talvario.drivewell.common.util.routeEquals
import com.talvario.drivewell.features.crashAssist.ui.pnc.collection.PNCCollectionFragmentRoute
import com.talvario.drivewell.features.crashAssist.ui.pnc.verification.success.VerificationSuccessDialog
import com.talvario.drivewell.features.crashAssist.ui.pnc.verification.success.PNCVerificationSuccessDialogRoute
import com.talvario.drivewell.features.crashAssist.ui.shared.route.CrashAssistanceMainNavGraph
import javax.inject.Inject

class PNCVerificationFragment : Hilt_PNCVerificationFragment() {

  // region display
  override val startDestination: String by lazy {
    // If the arguments or the key are missing, the number is empty. The start route then becomes
    // "PNCVerification/" with nothing after the slash.
    val mobileNumber = arguments?.getString("PNC_MOBILE_ARG_KEY") ?: ""

    PNCVerificationRoute(mobileNumber).pathToNavigate()
  }

  /**
   * Read only in onResume to resolve the title, so it must be injected before the fragment
   * resumes.
   */
  @Inject lateinit var marketingMaterialsManager: MarketingMaterialsManager
  override val navGraphRoute: String = CrashAssistanceMainNavGraph.path
  override fun isRootFragmentByChoice(): Boolean? = false

  override val composeViewIdRes: Int = R.id.pnc_verification

  override fun NavGraphBuilder.navigation() {
    // The argument name must match the placeholder in PNCVerificationRoute.path and the bundle key
    // set by PNCVerificationFragmentRoute. The navigation library hands the start destination no value
    // from the start route, so the argument defaults to the fragment's number.
    composable(
      route = PNCVerificationRoute.path,
      arguments = listOf(
        navArgument("PNC_MOBILE_ARG_KEY") { type = NavType.StringType; defaultValue = arguments?.getString("PNC_MOBILE_ARG_KEY") ?: "" },
      ),
    ) {
      PNCVerificationScreen()
    }

    // Registered as a dialog destination, so the success dialog is shown over the verification
    // screen instead of replacing it.
    dialog(
      route = PNCVerificationSuccessDialogRoute.path,
    ) {
      VerificationSuccessDialog()
    }
  }

  override fun onResume() {
    super.onResume()

    // Set in onResume rather than once at creation, so the title is applied again whenever the
    // fragment comes back to the foreground. The text is looked up by the marketing key, with the
    // string resource passed alongside it.
    setFragmentTitle(
      marketingMaterialsManager.resolveText(
        "PhoneNumberCollection.enterCode.navTitle",
        R.string.pnc_verification_title,
      ),
    )
  }

  override fun navigate(navigationDelegate: NavigationDelegate, navigationEvent: NavigationEvent) {
    // Only a back navigation whose target equals the collection route triggers the result. Every
    // other event goes straight to super.
    if (navigationEvent is NavigationEvent.BackNavigation &&
      navigationEvent.routeEquals(PNCCollectionFragmentRoute())
    ) {
      // Posted on the activity's fragment manager, so listeners registered there under this
      // request key get the refresh flag. It is posted before super.navigate performs the back
      // step.
      mActivity.supportFragmentManager.setFragmentResult(
        "dash_run_launch_items",
        bundleOf(
          "dash_refresh_eng_banners_result" to true,
        ),
      )
    }

    super.navigate(navigationDelegate, navigationEvent)
  }
  // endregion

  companion object {
    /**
     * Used by PNCVerificationFragmentRoute to name this fragment.
     */
    const val TAG: String = "PNCVerificationFragment"

    @JvmStatic
    fun newInstance() = PNCVerificationFragment()
  }
}
