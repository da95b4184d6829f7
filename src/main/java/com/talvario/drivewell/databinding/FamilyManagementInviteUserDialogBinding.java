/*
 * Binds the family_management_invite_user_dialog layout, a LinearLayout root holding one EditText,
 * editUsername. inflate builds the tree and passes its root to bind, which finds the EditText by
 * id and hands both views to the private constructor. bind can also wrap a tree inflated
 * elsewhere.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class FamilyManagementInviteUserDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editUsername;

  private FamilyManagementInviteUserDialogBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editUsername) {
    this.rootView = rootView;
    this.editUsername = editUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyManagementInviteUserDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attachment, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyManagementInviteUserDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since addView is then called on it.
    View root = inflater.inflate(R.layout.family_management_invite_user_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyManagementInviteUserDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.edit_username;
      // The view with this id must be an EditText or a subclass; any other type throws
      // ClassCastException here.
      EditText editUsername = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editUsername == null) {
        break missingId;
      }

      return new FamilyManagementInviteUserDialogBinding((LinearLayout) rootView, editUsername);
    }
    // With a single lookup, the exception thrown here can only name edit_username.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
