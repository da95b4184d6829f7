/*
 * Holds typed references to the full-screen invite-by-code layout: a share button, an invite image
 * and three text views for the code, the info text and the header, inside a ConstraintLayout root.
 * Both inflate overloads delegate to bind after inflating invite_by_code_full_screen. bind checks
 * the five ids in order, from but_share_send_code through txt_invite_members_header, and stops at
 * the first one it cannot find. The error then names that id, so no partly filled binding is ever
 * returned.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

/**
 * A view binding for the layout res/layout/invite_by_code_full_screen.xml.
 */
public final class InviteByCodeFullScreenBinding implements ViewBinding {
  /**
   * The root, returned through getRoot with its ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button butShareSendCode;

  @NonNull
  public final ImageView imgInviteMember;

  @NonNull
  public final TextView txtInvitationCode;

  @NonNull
  public final TextView txtInvitationInfo;

  @NonNull
  public final TextView txtInviteMembersHeader;

  private InviteByCodeFullScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button butShareSendCode, @NonNull ImageView imgInviteMember,
      @NonNull TextView txtInvitationCode, @NonNull TextView txtInvitationInfo,
      @NonNull TextView txtInviteMembersHeader) {
    this.rootView = rootView;
    this.butShareSendCode = butShareSendCode;
    this.imgInviteMember = imgInviteMember;
    this.txtInvitationCode = txtInvitationCode;
    this.txtInvitationInfo = txtInvitationInfo;
    this.txtInviteMembersHeader = txtInviteMembersHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InviteByCodeFullScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching. The caller is expected to add getRoot to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InviteByCodeFullScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // without adding the view to it. The addView below attaches only when asked and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.invite_by_code_full_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InviteByCodeFullScreenBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup. A break therefore leaves it at the id that returned
    // null, which the code after the block reports.
    missingId: {
      id = R.id.but_share_send_code;
      Button butShareSendCode = (Button) ViewBindings.findChildViewById(rootView, id);
      if (butShareSendCode == null) {
        break missingId;
      }

      id = R.id.img_invite_member;
      ImageView imgInviteMember = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgInviteMember == null) {
        break missingId;
      }

      id = R.id.txt_invitation_code;
      TextView txtInvitationCode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtInvitationCode == null) {
        break missingId;
      }

      id = R.id.txt_invitation_info;
      TextView txtInvitationInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtInvitationInfo == null) {
        break missingId;
      }

      id = R.id.txt_invite_members_header;
      TextView txtInviteMembersHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtInviteMembersHeader == null) {
        break missingId;
      }

      // Every lookup has succeeded by this point. The root must be a ConstraintLayout or the cast
      // throws ClassCastException.
      return new InviteByCodeFullScreenBinding((ConstraintLayout) rootView, butShareSendCode,
          imgInviteMember, txtInvitationCode, txtInvitationInfo, txtInviteMembersHeader);
    }
    // Uses the resource name rather than the integer id, so the exception text points to the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
