/*
 * Lets the user create or join a family group. Each button tap logs an analytics event and then
 * collects a view-model flow, whose FamilyDecisionResult either moves to another screen or shows
 * an acknowledgement dialog. A separate collection of the view model's state, tied to the view
 * lifecycle, shows or hides the progress bar or shows an error toast. The binding exists only
 * between onCreateView and onDestroyView, so configureUI has to run after inflation. onResume and
 * onPause bracket screen-visibility analytics.
 */
package com.talvario.drivewell.features.familysharing.ui.create

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.talvario.drivewell.R
import com.talvario.drivewell.databinding.FragmentFamilyDecisionBinding
import com.talvario.drivewell.features.familysharing.data.model.FamilyDecisionResult
import com.talvario.drivewell.features.familysharing.domain.repo.FamilySharingRepo
import com.talvario.drivewell.features.familysharing.ui.dashboard.FamilySharingUiState
import com.talvario.drivewell.types.AppAnalyticsScreenDw
import com.talvario.sdk.CLog
import com.talvario.sdk.types.AppAnalyticsScreen
import dagger.hilt.android.AndroidEntryPoint
import java.net.UnknownHostException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@AndroidEntryPoint
class FamilyDecisionFragment : Hilt_FamilyDecisionFragment() {

    private var _binding: FragmentFamilyDecisionBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView. Every collection below runs in
     * the view lifecycle scope, so it is cancelled before the binding is cleared.
     */
    private val binding get() = _binding!!

    private val viewModel: FamilyDecisionViewModel by viewModels()

    private val analyticsScreen: AppAnalyticsScreen = AppAnalyticsScreenDw.FAMILY_CREATE_OR_JOIN

    /**
     * Set in the initializer so the layout and title are in place before any lifecycle callback
     * reads them.
     */
    init {
        mLayoutResId = R.layout.fragment_family_decision
        mTitleResId = R.string.family_decision_fragment_title
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passing false for attachToParent leaves adding the root view to the fragment machinery.
        _binding = FragmentFamilyDecisionBinding.inflate(inflater, container, false)
        configureUI()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so they are not held while the fragment outlives its view.
        _binding = null
    }

    private fun configureUI() {
        observeState()
        // Read once when the view is built, so a later config change does not re-hide the buttons.
        val disableGroupControls =
            FamilySharingRepo.mFSConfig.value?.disableGroupControls
        binding.butCreateFamily.setOnClickListener {
            analyticsLogger.logEvent(
                analyticsScreen,
                AppAnalyticsScreenDw.FAMILY_CREATE_BUTTON_PRESSED
            )

            // Each tap starts its own collection, and view destruction cancels it.
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.createGroup(mActivity)
                    .catch {
                        // The dialog title depends on the error type (see errorAcknowledgeDialog),
                        // and the message is always the create-failure string.
                        errorAcknowledgeDialog(
                            it,
                            R.string.family_error_cannot_create_family,
                            R.string.OK
                        )
                        CLog.e(TAG, "Unable to create family", it)
                    }
                    .collect {
                        updateWithResult(it)
                    }
            }
        }
        binding.butJoinGroup.setOnClickListener {
            analyticsLogger.logEvent(
                analyticsScreen,
                AppAnalyticsScreenDw.FAMILY_JOIN_BUTTON_PRESSED
            )

            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.joinGroup()
                    .catch {
                        // Join failures are only logged; unlike the create path, no dialog is
                        // shown.
                        CLog.e(TAG, "Unable to join family", it)
                    }
                    .collect {
                        updateWithResult(it)
                    }
            }
        }

        // Group controls are hidden when the family sharing config disables them
        if (true == disableGroupControls) {
            // Only an explicit true hides the buttons. A null config or a null flag makes the
            // comparison false, so both buttons stay visible.
            binding.butCreateFamily.visibility = View.GONE
            binding.butJoinGroup.visibility = View.GONE
        }
    }

    private fun observeState() {
        // Collects only while the view is at least STARTED and restarts collection when it returns
        // to that state.
        viewModel.mState.flowWithLifecycle(
            viewLifecycleOwner.lifecycle,
            Lifecycle.State.STARTED
        ).onEach { state ->
            handleState(state)
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun handleState(state: FamilySharingUiState) {
        // Init needs no UI change here.
        when (state) {
            is FamilySharingUiState.IsLoading -> {
                handleLoading(state.isLoading)
            }

            is FamilySharingUiState.Init -> {

            }

            is FamilySharingUiState.Error -> {
                showToast(requireActivity(), state.message)
            }
        }
    }

    private fun showToast(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    private fun handleLoading(isLoading: Boolean) {
        if (isLoading) {
            binding.loadingProgressBar.visibility = View.VISIBLE
        } else {
            binding.loadingProgressBar.visibility = View.GONE
        }
    }

    internal fun updateWithResult(result: FamilyDecisionResult) {
        when (result) {
            // Pops this screen off the back stack before opening details.
            FamilyDecisionResult.CREATED -> {
                mActivity.popBackStack(false)
                mActivity.showFragment("FamilySharingDetailsFragment")
            }

            FamilyDecisionResult.SHOW_JOIN -> {
                mActivity.showFragment("FamilyJoinByCodeFragment")
            }

            // The dialog explains the failure, and disabling both buttons stops the user from
            // retrying create or join from this screen.
            FamilyDecisionResult.ALREADY_JOINED -> {
                acknowledgeDialog(
                    R.string.family_generic_error_dialog_title,
                    R.string.family_create_join_multiple_group_error
                )
                binding.butCreateFamily.isEnabled = false
                binding.butJoinGroup.isEnabled = false
            }

            else -> {}
        }
    }

    /**
     * Resolves the resource ids to strings, uses the shared OK label and delegates to the string
     * overload.
     */
    private fun acknowledgeDialog(
        @StringRes title: Int,
        @StringRes message: Int,
    ) {
        acknowledgeDialog(
            getString(title),
            getString(message),
            getString(R.string.OK),
        )
    }

    private fun acknowledgeDialog(title: String, message: String, okLabel: String) {
        AlertDialog.Builder(mActivity).also {
            it.setTitle(title)
            it.setMessage(message)
            // The positive button only dismisses the dialog and has no other action.
            it.setPositiveButton(okLabel) { d, _ -> d.dismiss() }
        }.create()
            .show()
    }

    companion object {
        const val TAG = "FamilyDecisionFragment"

        @JvmStatic
        fun newInstance() = FamilyDecisionFragment()
    }

    /**
     * For example, an UnknownHostException gives the no-network title, while any other Throwable
     * gives the generic error title. The message and button text come from the caller's resource
     * ids.
     */
    internal fun errorAcknowledgeDialog(error: Throwable, @StringRes message: Int, buttonRes: Int) {
        acknowledgeDialog(
            getString(
                if (error is UnknownHostException) {
                    R.string.family_error_no_network
                } else {
                    R.string.family_generic_error_dialog_title
                }
            ),
            getString(message),
            getString(buttonRes)
        )
    }

    override fun onPause() {
        super.onPause()
        // Logs leaving the screen (false), which pairs with the true logged in onResume.
        analyticsLogger.logAnalytics(analyticsScreen, false)
    }

    override fun onResume() {
        super.onResume()
        analyticsLogger.logAnalytics(analyticsScreen, true)
    }
}
