/*
 * Shows a dialog inviting the user to join a family group, built from shared repository state
 * rather than from fragment arguments. onCreateView inflates the binding, then onViewCreated uses
 * the first member profile for the avatar and the inviter's name in an HTML greeting, and the
 * first group for the group name. The join and ignore buttons each collect a view-model flow tied
 * to the view lifecycle. Each emission shows a toast and dismisses the dialog, while a flow error
 * dismisses it with no toast.
 */
package com.talvario.drivewell.features.familysharing.ui.invite

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.talvario.drivewell.R
import com.talvario.drivewell.app.DwApp
import com.talvario.drivewell.databinding.FragmentFamilyInvitationBinding
import com.talvario.drivewell.features.familysharing.data.model.MemberProfile
import com.talvario.drivewell.features.familysharing.data.model.MembershipStatus
import com.talvario.drivewell.features.familysharing.data.model.UserGroups
import com.talvario.drivewell.features.familysharing.domain.repo.FamilySharingRepo
import com.talvario.drivewell.features.familysharing.ui.common.FamilyUtils
import com.talvario.drivewell.util.getColorHEXString
import com.talvario.sdk.CLog
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

@AndroidEntryPoint
class FSInvitationDialogFragment : DialogFragment(), DialogInterface.OnDismissListener {

    private var _viewBinding: FragmentFamilyInvitationBinding? = null
    /**
     * Non-null accessor that is valid only after onCreateView has set the binding; any earlier
     * access throws.
     */
    private val viewBinding get() = _viewBinding!!

    var mFragmentTitle: Int = R.string.family_invitations_fragment_title
    var mLayoutId: Int = R.layout.fragment_family_invitation
    var mActivity: DwApp? = null
    var mStyle = 0
    var mTheme: Int = R.style.Base_Theme_AppCompat_Light_Dialog_Alert

    /**
     * Runs at construction. The properties above are already initialised by then, so style 0
     * (DialogFragment.STYLE_NORMAL) and mTheme are the values applied.
     */
    init {
        setStyle(mStyle, mTheme)
    }

    val invitationUser: ArrayList<UserGroups.UserGroup> = arrayListOf()
    /**
     * The view model is owned by this fragment but built with the host activity's default factory.
     */
    private val viewModel: FamilyInviteNewMembersViewModel by viewModels { requireActivity().defaultViewModelProviderFactory }

    companion object {
        const val INVITATIONS_BUNDLE_KEY: String = "INVITATIONS"
        const val TAG = "FSInvitationDialogFragment"

        /**
         * Takes no arguments and puts nothing in a bundle; everything the dialog shows comes from
         * FamilySharingRepo when the view is created.
         */
        @JvmStatic
        fun newInstance(): FSInvitationDialogFragment {
            val fsInvitationDialog = FSInvitationDialogFragment()

            CLog.v(TAG, "FSInvitationDialogFragment newInstance")
            return fsInvitationDialog
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val requestedInvitations = arrayListOf<UserGroups.UserGroup>()
        val mInvitations = FamilySharingRepo.mUserGroupsObj.value?.results
        if (mInvitations != null && mInvitations.isNotEmpty()) {
            mInvitations.forEach { invitation ->
                if (invitation.membershipStatus == MembershipStatus.INVITE_PENDING) requestedInvitations.add(
                    invitation
                )
            }
        }
        // The host must be a DwApp, or this cast throws. The later mActivity!! calls also need the
        // fragment to still be attached.
        mActivity = activity as DwApp?
        var mDialog = dialog
        if (mDialog == null) {
            mDialog = Dialog(requireContext())
        }
        mDialog.setTitle(mFragmentTitle)
        // Registers the fragment itself, so dismissing the dialog reaches DialogFragment's own
        // onDismiss.
        mDialog.setOnDismissListener(this);

        val greetingColorSubstituted: Int =
            mActivity!!.getColor(R.color.family_invitations_inviter_highlight_color)
        val greetingHEXColor = getColorHEXString(greetingColorSubstituted, false)
        val memberProfList = FamilySharingRepo.mMemberProfile.value
        val firstMember: MemberProfile? = memberProfList.firstOrNull()
        // With no member profile, nothing is bound and neither button gets a click listener.
        if (firstMember != null) {
            // A non-empty photo URL shows the image view; otherwise the image view is hidden and
            // the member's initials are shown in its place.
            if (FamilyUtils.getFamilyMemberPhotourl(firstMember).isNotEmpty()) {
                viewBinding.rimgProfilePhoto.setVisibility(View.VISIBLE)
                viewBinding.txtMemberNameAbv.setVisibility(View.GONE)
            } else {
                viewBinding.rimgProfilePhoto.setVisibility(View.GONE)
                viewBinding.txtMemberNameAbv.setVisibility(View.VISIBLE)
                viewBinding.txtMemberNameAbv.setText(
                    mActivity?.let { FamilyUtils.getMemberAbv(firstMember) }
                )
            }
            // Format arguments are the highlight colour hex, the member's display name and the
            // first group's name, in that order. If there are no groups, the name is null.
            val greetingHTMLText: String = mActivity!!.resources.getString(
                R.string.family_invitations_greeting,
                greetingHEXColor,
                FamilyUtils.getFamilyMemberNameForDisplay(firstMember),
                FamilySharingRepo.mGroupObj.value?.results?.firstOrNull()?.groupName
            )
            // The formatted string contains markup, so it is parsed here for the highlight colour
            // to render rather than appear as raw text.
            viewBinding.txtInvitationGreeting.setText(
                Html.fromHtml(
                    greetingHTMLText,
                    Html.FROM_HTML_MODE_LEGACY
                )
            )
            // Both listeners capture this same first member, so the accept and reject calls act on
            // that profile.
            viewBinding.butJoinGroup.setOnClickListener {
                joinGroup(firstMember)
            }
            viewBinding.butTxtIgnoreInvitation.setOnClickListener {
                this.ignoreInvitation(firstMember)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _viewBinding = FragmentFamilyInvitationBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    private fun joinGroup(memberProfile: MemberProfile) {
        // Launched in the view's lifecycle scope, so collection is cancelled if the view is
        // destroyed before the flow completes.
        viewLifecycleOwner.lifecycleScope.launch {
            // An upstream error closes the dialog silently; only emitted values produce a toast.
            viewModel.acceptInvitations(memberProfile).catch {
                dismiss()
            }.collect {
                // Only the exact string "Success" counts as success. Any other emission, for
                // example "timeout", is placed into the error message together with the group
                // name. Both branches then dismiss the dialog.
                if (it == "Success") {

                    showToast(
                        requireActivity(),
                        mActivity!!.getString(
                            R.string.family_invitations_successfully_join, FamilySharingRepo.mGroupObj.value?.results?.firstOrNull()?.groupName
                        )
                    )
                    dismiss()
                } else {
                    showToast(
                        requireActivity(),
                        mActivity!!.resources.getString(
                            R.string.family_error_accepting_invitation,
                            it,
                            FamilySharingRepo.mGroupObj.value?.results?.firstOrNull()?.groupName
                        )
                    )
                    dismiss()
                }
            }
        }
    }

    /**
     * Works the same way as joinGroup, but the success toast takes no format arguments.
     */
    private fun ignoreInvitation(memberProfile: MemberProfile) {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.rejectInvitations(memberProfile).catch {
                dismiss()
            }.collect {
                if (it == "Success") {
                    showToast(
                        requireActivity(),
                        mActivity!!.getString(
                            R.string.family_invitations_successfully_decline
                        )
                    )
                    dismiss()
                } else {
                    // Error toast built from the emitted text and the first group's name.
                    showToast(
                        requireActivity(),
                        mActivity!!.resources.getString(
                            R.string.family_error_declining_invitation,
                            it,
                            FamilySharingRepo.mGroupObj.value?.results?.firstOrNull()?.groupName
                        )
                    )
                    dismiss()
                }
            }
        }
    }

    /**
     * Uses LENGTH_LONG and the context passed in, here the host activity, so the toast can outlive
     * the dismissed dialog.
     */
    fun showToast(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }
}
