/*
 * Binds a contacts list row that holds one username TextView under a RelativeLayout root. inflate
 * creates the row from invite_friends_from_contacts_item and hands it to bind. bind throws a
 * NullPointerException naming invite_friends_username if that child is not found, so every
 * constructed binding has both fields set.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

/**
 * A view binding for the layout res/layout/invite_friends_from_contacts_item.xml.
 */
public final class InviteFriendsFromContactsItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView inviteFriendsUsername;

  private InviteFriendsFromContactsItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView inviteFriendsUsername) {
    this.rootView = rootView;
    this.inviteFriendsUsername = inviteFriendsUsername;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InviteFriendsFromContactsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InviteFriendsFromContactsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here. With a parent passed and attachToParent false, the row gets the
    // parent's layout params but is not added to it.
    View root = inflater.inflate(R.layout.invite_friends_from_contacts_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InviteFriendsFromContactsItemBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, a break here can only come from invite_friends_username.
    missingId: {
      id = R.id.invite_friends_username;
      TextView inviteFriendsUsername = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (inviteFriendsUsername == null) {
        break missingId;
      }

      // Requires the row root to be a RelativeLayout, or the cast throws.
      return new InviteFriendsFromContactsItemBinding((RelativeLayout) rootView,
          inviteFriendsUsername);
    }
    // The message names the id's resource entry, not its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
