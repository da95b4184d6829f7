/*
 * Hosts the PNC info dialog in a dialog fragment whose Compose navigation graph has a single
 * destination. A factory stores the from_dash flag in the arguments, onCreate reads it into
 * fromDash, and onDismiss uses it to decide whether to post a fragment result on the activity's
 * fragment manager. An optional listener passed to the constructor runs first on every dismiss.
 */
package com.talvario.drivewell.features.crashAssist.ui.pnc.info

import android.content.DialogInterface
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.talvario.drivewell.R
import com.talvario.drivewell.common.ui.BaseComposeDialogFragment
import com.talvario.drivewell.features.crashAssist.ui.shared.route.CrashAssistanceMainNavGraph

class PNCInfoDialogFragment(
  private val onDismissListener: (() -> Unit)? = null,
) : BaseComposeDialogFragment() {
  override val composeViewIdRes: Int = R.id.pnc_info
  override val navGraphRoute: String = CrashAssistanceMainNavGraph.path
  override val startDestination: String = PNCInfoDialogRoute.path

  override fun NavGraphBuilder.navigation() {
    composable(PNCInfoDialogRoute.path) {
      PNCInfoDialog()
    }
  }
  /**
   * Stays false until onCreate reads the argument; a missing bundle or key also gives false.
   */
  private var fromDash = false
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    fromDash = arguments?.getBoolean(FROM_DASH_ARG_KEY, false) ?: false
  }

  /**
   * The listener runs before the base dismissal, and the dash result is sent after it, only for
   * instances created with fromDash true.
   */
  override fun onDismiss(dialog: DialogInterface) {
    onDismissListener?.invoke()
    super.onDismiss(dialog)
    if (fromDash) {
      // Posts true under dash_run_launch_items_result, so a listener registered for
      // dash_run_launch_items on this fragment manager receives it.
      mActivity.supportFragmentManager.setFragmentResult(
        "dash_run_launch_items",
        bundleOf("dash_run_launch_items_result" to true)
      )
    }
  }

  companion object {
    const val TAG = "PNCInfoDialogFragment"
    private const val FROM_DASH_ARG_KEY = "from_dash"

    /**
     * Always stores false, so dismissing an instance made here never posts the dash result.
     */
    @JvmStatic
    fun newInstance(onDismissListener: (() -> Unit)? = null): PNCInfoDialogFragment {
      return PNCInfoDialogFragment(onDismissListener).apply {
        arguments = bundleOf(FROM_DASH_ARG_KEY to false)
      }
    }

    @JvmStatic
    fun newInstance(
      fromDash: Boolean,
      onDismissListener: (() -> Unit)? = null
    ): PNCInfoDialogFragment {
      return PNCInfoDialogFragment(onDismissListener).apply {
        arguments = bundleOf(FROM_DASH_ARG_KEY to fromDash)
      }
    }
  }
}
