/*
 * Holds typed references to the five views of the invite-friends layout. inflate creates the tree,
 * attaches it if asked, and passes the root to bind. bind requires every view and throws with the
 * name of the first one that is absent.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

/**
 A view binding for R.layout.fragment_invite_friends.
 */
public final class FragmentInviteFriendsBinding {
  /**
   * RelativeLayout root that getRoot returns.
   */
  private final RelativeLayout rootView;

  /**
   *  from R.id.clear_icon
   */
  public final ImageView clearIcon;

  /**
   *  from R.id.email_input
   */
  public final EditText emailInput;

  /**
   *  from R.id.invite_friends_description
   */
  public final TextView inviteFriendsDescription;

  /**
   *  from R.id.send_invites_button
   */
  public final Button sendInvitesButton;

  /**
   *  from R.id.to_text
   */
  public final TextView toText;

  /**
   * Only bind calls this, after it has confirmed that all five views are non-null.
   */
  private FragmentInviteFriendsBinding(RelativeLayout rootView, ImageView clearIcon,
      EditText emailInput, TextView inviteFriendsDescription, Button sendInvitesButton,
      TextView toText) {
    this.rootView = rootView;
    this.clearIcon = clearIcon;
    this.emailInput = emailInput;
    this.inviteFriendsDescription = inviteFriendsDescription;
    this.sendInvitesButton = sendInvitesButton;
    this.toText = toText;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand that inflates with a null parent and no attachment.
   */
  public static FragmentInviteFriendsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentInviteFriendsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the layout's own root so that bind receives it; attaching
    // follows separately.
    View root = inflater.inflate(R.layout.fragment_invite_friends, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentInviteFriendsBinding bind(View rootView) {
    int id;
    missingId: {
      // id follows the current lookup; for example, when only to_text is absent, the first four
      // lookups succeed and the exception names to_text.
      id = R.id.clear_icon;
      ImageView clearIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.clear_icon);
      if (clearIcon == null) {
        break missingId;
      }

      id = R.id.email_input;
      // A view with this id that is not an EditText causes a ClassCastException instead of the
      // missing-view error.
      EditText emailInput = (EditText) ViewBindings.findChildViewById(rootView, R.id.email_input);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.invite_friends_description;
      TextView inviteFriendsDescription = (TextView) ViewBindings.findChildViewById(rootView, R.id.invite_friends_description);
      if (inviteFriendsDescription == null) {
        break missingId;
      }

      id = R.id.send_invites_button;
      Button sendInvitesButton = (Button) ViewBindings.findChildViewById(rootView, R.id.send_invites_button);
      if (sendInvitesButton == null) {
        break missingId;
      }

      id = R.id.to_text;
      TextView toText = (TextView) ViewBindings.findChildViewById(rootView, R.id.to_text);
      if (toText == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout is the last check, so a root of another type fails
      // here.
      return new FragmentInviteFriendsBinding((RelativeLayout) rootView, clearIcon, emailInput,
          inviteFriendsDescription, sendInvitesButton, toText);
    }
    // Converts the failing id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
