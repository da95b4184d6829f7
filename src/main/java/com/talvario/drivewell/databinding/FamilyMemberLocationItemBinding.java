/*
 * Binds the family_member_location_item layout, a LinearLayout root with two TextViews,
 * txtLastLocation and txtUsername. inflate builds the tree and passes its root to bind, which
 * finds both children by id and hands them to the private constructor. bind can also wrap a tree
 * inflated elsewhere.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class FamilyMemberLocationItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtLastLocation;

  @NonNull
  public final TextView txtUsername;

  private FamilyMemberLocationItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtLastLocation, @NonNull TextView txtUsername) {
    this.rootView = rootView;
    this.txtLastLocation = txtLastLocation;
    this.txtUsername = txtUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyMemberLocationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller adds the root where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyMemberLocationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. When attachToParent is true it must be non-null, since
    // addView is then called on it.
    View root = inflater.inflate(R.layout.family_member_location_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyMemberLocationItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.txt_last_location;
      // Looked up first, so when both TextViews are missing the exception names txt_last_location,
      // not txt_username.
      TextView txtLastLocation = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtLastLocation == null) {
        break missingId;
      }

      id = R.id.txt_username;
      TextView txtUsername = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtUsername == null) {
        break missingId;
      }

      // The root cast needs a LinearLayout; any other root type throws ClassCastException, even
      // after both lookups have passed.
      return new FamilyMemberLocationItemBinding((LinearLayout) rootView, txtLastLocation,
          txtUsername);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
