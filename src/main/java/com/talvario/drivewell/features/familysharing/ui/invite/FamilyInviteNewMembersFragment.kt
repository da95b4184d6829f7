/*
 * Shows a family-sharing invitation code and lets the user share it as plain text. Each onStart
 * runs configureUI, which reveals the invite-by-code layout with the send button disabled and then
 * collects the view model's invite code flow. Each code received fills the code field, enables the
 * button, starts collecting the family group flow to render the expiry and remaining-uses text,
 * and installs the send click listener. The binding and the button reference are only valid
 * between onCreateView and onDestroyView.
 */
package com.talvario.drivewell.features.familysharing.ui.invite

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.talvario.drivewell.R
import com.talvario.drivewell.databinding.FragmentInviteMemberBinding
import com.talvario.drivewell.features.familysharing.data.model.Groups
import com.talvario.drivewell.features.familysharing.domain.repo.FamilySharingRepo
import com.talvario.drivewell.features.familysharing.ui.common.FamilyUtils
import com.talvario.drivewell.util.ConfigUtils
import com.talvario.drivewell.util.getColorHEXString
import com.talvario.sdk.CLog
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Date
import java.util.Locale

@AndroidEntryPoint
class FamilyInviteNewMembersFragment : Hilt_FamilyInviteNewMembersFragment() {
    private val viewModel: FamilyInviteNewMembersViewModel by viewModels()
    private var _binding: FragmentInviteMemberBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so it must only be used while the
     * view exists.
     */
    private val binding get() = _binding!!
    /**
     * Assigned in configureUI and cleared in onDestroyView; every use goes through a safe call, so
     * a null button is simply skipped.
     */
    var mSendButton: Button? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentInviteMemberBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Sets resource ids held by the base class before any lifecycle callback runs.
     */
    init {
        mLayoutResId = R.layout.fragment_invite_member
        mTitleResId = R.string.invite_members_fragment_title
    }

    /**
     * Builds the invitation info line. A null group or null field falls back to an expiry one week
     * from now and a remaining-uses count of 0. For example, a count of 1 selects the singular
     * string, while 3 or 0 selects the plural string with that number.
     */
    private fun handleGroup(group: Groups.Group?) {
        val curCall: Calendar = Calendar.getInstance()
        curCall.add(Calendar.HOUR_OF_DAY, 7 * 24) //setting one week from today as default
        var expiration_date: Date = curCall.time
        val uses_left: Int
        var strExpDate: String
        var strUseLeft: String

        val txtInvitationInfo = binding.layoutInviteByCodeFullScreen.txtInvitationInfo
        if (group != null) {
            if (group.invitationCodeExpirationDate != null) {
                expiration_date = group.invitationCodeExpirationDate!!
            }
        }
        if (group != null && group.invitationCodeUsageCountLeft != null) {
            uses_left = group.invitationCodeUsageCountLeft!!.toInt()
        } else {
            uses_left = 0
        }

        // The Date itself is passed as the format argument, so the chosen string resource decides
        // how it is rendered.
        if (ConfigUtils.isISOFormatEnabled(mActivity.applicationContext, true))
            strExpDate = mActivity.getString(
                R.string.invitation_code_expiration_date_ISOformat, expiration_date
            )
        else
            strExpDate = mActivity.getString(
                R.string.invitation_code_expiration_date_format, expiration_date
            )

        if (uses_left == 1)
            strUseLeft = mActivity.getString(R.string.invitation_code_remaining_usage_singlular)
        else
            strUseLeft = mActivity.getString(
                R.string.invitation_code_remaining_usage_plural, uses_left
            )
        // The description resource takes three arguments in this order: highlight colour as hex,
        // expiry text, usage text. It is parsed as legacy HTML so that markup in the resource
        // takes effect.
        txtInvitationInfo.setText(
            Html.fromHtml(
                String.format(
                    mActivity.getString(R.string.invite_by_code_description),
                    getColorHEXString(mActivity.resources.getColor(R.color.invitation_code_tab_highlight, mActivity.theme), false),
                    strExpDate, strUseLeft
                ),
                Html.FROM_HTML_MODE_LEGACY
            )
        )
    }

    /**
     * Runs once per emitted invite code, so each new code launches another group collector and
     * replaces the click listener with one bound to the new code.
     */
    private fun setInviteCodeUI(inviteCode: String) {
        mSendButton?.isEnabled = true
        binding.layoutInviteByCodeFullScreen.txtInvitationCode.setText(inviteCode)
        viewLifecycleOwner.lifecycleScope.launch {
            // Errors are only logged; the info text keeps whatever it showed before.
            viewModel.getFamilyGroup().catch { error ->
                CLog.e(TAG, "Unable to get family group", error)
            }.collect{forGroup ->
                handleGroup(forGroup)
            }
        }

        //this has to be intent for send
        mSendButton?.setOnClickListener {
            val sendIntent: Intent = Intent()
            sendIntent.setAction(Intent.ACTION_SEND)
            // An empty list counts the same as null here.
            if (FamilySharingRepo.mMemberProfile.value.isNullOrEmpty()) {
                //familysharing profile is not loaded, so there is nothing to share yet
                //take user to the family sharing details fragment instead
                mActivity.showFragment("FamilySharingDetailsFragment")
            } else {
                val adminProfile = FamilyUtils.getAdminProfile(
                    FamilySharingRepo.mMemberProfile.value
                )
                val strUserName: String =
                    mActivity.resources.getString(R.string.app_name) + " " +
                        mActivity.resources.getString(R.string.user)
                // If there is no admin or no username, the sender falls back to the app name
                // followed by the word for user.
                val fallbackString = adminProfile?.appUsersObj?.username ?: strUserName

                sendIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    mActivity.getString(
                        R.string.invite_by_code_send_text,
                        fallbackString,
                        mActivity.resources.getString(R.string.app_name),
                        inviteCode
                    )
                )
                sendIntent.setType("text/plain")
                mActivity.startActivity(sendIntent)
            }
        }
    }

    fun configureUI() {
        val appName = mActivity.getString(R.string.app_name)
        binding.layoutInviteByCodeFullScreen.root.setVisibility(View.VISIBLE)
        mSendButton = binding.layoutInviteByCodeFullScreen.butShareSendCode
        mSendButton?.setEnabled(false)
        val txtInviteMembersHeader: TextView =
            binding.layoutInviteByCodeFullScreen.txtInviteMembersHeader
        txtInviteMembersHeader.setText(
            String.format(
                Locale.getDefault(),
                getString(R.string.family_invite_by_code_header_text),
                appName
            )
        )

        // Collection is tied to the view lifecycle, so it is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getInviteCode().catch { exception ->
                CLog.e(TAG, "family sharing Invite code error msg :" + exception.message)
                // After a failure the flow ends, so no code arrives and the button stays disabled.
                mActivity.toast(
                    TAG,
                    mActivity.getString(R.string.invitation_code_retrieval_error),
                    Toast.LENGTH_SHORT
                )
                mSendButton?.setEnabled(false)
            }.collect { inviteCode ->
                setInviteCodeUI(inviteCode)
            }
        }
    }

    /**
     * Because configuration happens here and not once per view, each return to the started state
     * fetches the invite code again and launches new collectors.
     */
    override fun onStart() {
        super.onStart()
        configureUI()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping both references lets the destroyed view hierarchy be released while the
        // fragment instance lives on.
        mSendButton = null
        _binding = null
    }

    companion object {
        const val TAG: String = "FamilyInviteNewMembersFragment"

        @JvmStatic
        fun newInstance(): FamilyInviteNewMembersFragment = FamilyInviteNewMembersFragment()
    }
}
