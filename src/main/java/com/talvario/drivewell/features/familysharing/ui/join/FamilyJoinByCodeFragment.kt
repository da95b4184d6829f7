/*
 * Lets the user type an invitation code and join a group through the view model's joinGroup flow.
 * A text watcher enables the join button only while the trimmed code is non-empty and
 * mJoinPossibleP is still true. A click disables the button, collects the flow in the view
 * lifecycle scope, and turns each FamilyDecisionResult into navigation, a toast or a re-enabled
 * button. ALREADY_JOINED clears mJoinPossibleP, so later typing in this instance keeps the button
 * disabled. The binding exists only between onCreateView and onDestroyView, so configureUI must
 * run after inflation.
 */
package com.talvario.drivewell.features.familysharing.ui.join

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.talvario.drivewell.R
import com.talvario.drivewell.databinding.FragmentJoinByCodeBinding
import com.talvario.drivewell.features.familysharing.data.model.FamilyDecisionResult
import com.talvario.drivewell.types.AppAnalyticsScreenDw
import com.talvario.sdk.CLog
import com.talvario.sdk.types.AppAnalyticsScreen
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

/**
 * Allow user to join an existing group by knowing an invitation code.
 */
@AndroidEntryPoint
class FamilyJoinByCodeFragment: Hilt_FamilyJoinByCodeFragment() {

    private var _binding: FragmentJoinByCodeBinding? = null

    /**
     * Throws if used before onCreateView or after onDestroyView, so only touch it while the view
     * exists.
     */
    private val binding get() = _binding!!

    private val viewModel: FamilyJoinViewModel by viewModels()

    private val analyticsScreen: AppAnalyticsScreen = AppAnalyticsScreenDw.FAMILY_JOIN_BY_CODE

    // Only true if user is not in a group
    var mJoinPossibleP = true

    private fun acknowledgeToast(stringId: Int) {
        acknowledgeToast(getString(stringId))
    }

    /**
     * Behaves exactly like acknowledgeToast(Int); only the name marks it as an error path.
     */
    private fun errorAcknowledgeToast(stringId: Int) {
        acknowledgeToast(getString(stringId))
    }

    private fun acknowledgeToast(text: String) = mActivity.toast(TAG, text, 0)

    fun configureUI() {
        binding.editInvitationCode.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Example: with mJoinPossibleP true, input of two spaces trims to length 0 and
                // disables the button, while " ab " trims to length 2 and enables it; a null
                // sequence counts as length 0.
                binding.butJoinGroup.isEnabled = mJoinPossibleP && (s?.toString()?.trim()?.length
                    ?: 0) > 0
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        binding.butJoinGroup.run {
            // Starts disabled because the field is empty until the watcher sees text.
            isEnabled = false
            setOnClickListener {
                // Disabled while the request runs; it is re-enabled on failure and on every
                // emitted result except ALREADY_JOINED.
                isEnabled = false
                viewLifecycleOwner.lifecycleScope.launch {
                    // The untrimmed text is sent, even though the enable check trims it.
                    viewModel.joinGroup(binding.editInvitationCode.text.toString())
                        .catch {
                            errorAcknowledgeToast(R.string.family_error_cannot_create_family)
                            CLog.e(TAG, "Failed to join group", it)
                            // Re-enabling here lets the user retry after the flow fails.
                            binding.butJoinGroup.isEnabled = true
                        }
                        .collect { res ->
                            binding.butJoinGroup.isEnabled = true
                            when (res) {
                                FamilyDecisionResult.JOINED -> {
                                    // Pops back to TabFragment without removing it, then shows
                                    // FamilySharingDetailsFragment on top.
                                    mActivity.popBackStackUntil("TabFragment", false)
                                    mActivity.showFragment("FamilySharingDetailsFragment")
                                }

                                FamilyDecisionResult.SHOW_JOIN -> {
                                    binding.butJoinGroup.isEnabled = true
                                }

                                FamilyDecisionResult.ALREADY_JOINED -> {
                                    acknowledgeToast(R.string.family_create_join_multiple_group_error)
                                    // Blocks joining for the rest of this fragment instance,
                                    // including later text changes.
                                    mJoinPossibleP = false
                                    binding.butJoinGroup.isEnabled = false
                                }

                                FamilyDecisionResult.ERROR ->  {
                                    // Maps the view model's error code string to a localized
                                    // message; VALIDATION_ERROR is reported the same as an invalid
                                    // code.
                                    val errStringId = when (viewModel.errorResponse) {
                                        "VALIDATION_ERROR", "INVALID_INVITATION_CODE" -> R.string.family_error_desc_INVALID_INVITATION_CODE
                                        "INVITATION_CODE_EXPIRED" -> R.string.family_error_desc_INVITATION_CODE_EXPIRED
                                        "INVITATION_CODE_LIMIT_EXCEEDED" -> R.string.family_error_desc_INVITATION_CODE_LIMIT_EXCEEDED
                                        "DUPLICATE_INVITATION" -> R.string.family_error_desc_DUPLICATE_INVITATION
                                        else -> null
                                    }
                                    if (errStringId != null) {
                                        acknowledgeToast(getString(errStringId))
                                    }
                                    else {
                                        // Unrecognized or null codes fall back to showing the raw
                                        // error value.
                                        acknowledgeToast("unable to join ${viewModel.errorResponse}")
                                    }
                                }
                                else -> {}
                            }
                        }
                }
            }
        }
    }

    //------------------------------------FRAGMENT-----------------------------------------------------------------------

    init {
        // Layout and title resources are assigned when the fragment is constructed, before any
        // view exists.
        mLayoutResId = R.layout.fragment_join_by_code
        mTitleResId = R.string.family_join_with_code_fragment_title
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentJoinByCodeBinding.inflate(inflater, container, false)
        // Must follow inflation, since configureUI reads the binding.
        configureUI()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not keep the destroyed view hierarchy alive.
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        // Paired with the onResume call, passing false instead of true for the same screen.
        analyticsLogger.logAnalytics(analyticsScreen, false)
    }

    override fun onResume() {
        super.onResume()
        analyticsLogger.logAnalytics(analyticsScreen, true)
    }

    companion object {

        /**
         * Used as the log tag and passed to every toast.
         */
        const val TAG = "FamilyJoinByCodeFragment"


        @JvmStatic
        fun newInstance() = FamilyJoinByCodeFragment()
    }
}
