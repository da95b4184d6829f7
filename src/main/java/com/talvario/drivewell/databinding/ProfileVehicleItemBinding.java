/*
 * Binds the profile_vehicle_item layout, a LinearLayout root holding two TextViews for a vehicle
 * nickname and tag value. The inflate overloads inflate it and call bind. bind resolves both text
 * views by id and throws naming the first one absent, so a returned binding never has a null
 * field.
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

public final class ProfileVehicleItemBinding implements ViewBinding {
  /**
   * Root returned by getRoot; each inflate call produces a separate root and binding.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView profileVehicleNicknameValue;

  @NonNull
  public final TextView profileVehicleTagValue;

  /**
   * Private; bind supplies the two text views only after confirming neither is null.
   */
  private ProfileVehicleItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView profileVehicleNicknameValue, @NonNull TextView profileVehicleTagValue) {
    this.rootView = rootView;
    this.profileVehicleNicknameValue = profileVehicleNicknameValue;
    this.profileVehicleTagValue = profileVehicleTagValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileVehicleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileVehicleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated LinearLayout itself reaches bind. When a parent is
    // given, it is used only to build layout params.
    View root = inflater.inflate(R.layout.profile_vehicle_item, parent, false);
    // With attachToParent true, parent must not be null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileVehicleItemBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // A break leaves id on the failing lookup. For example, a missing nickname view reports
    // R.id.profileVehicleNicknameValue, and the tag view is not searched.
    missingId: {
      id = R.id.profileVehicleNicknameValue;
      TextView profileVehicleNicknameValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (profileVehicleNicknameValue == null) {
        break missingId;
      }

      id = R.id.profileVehicleTagValue;
      TextView profileVehicleTagValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (profileVehicleTagValue == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; any other type throws ClassCastException here, after both
      // lookups succeeded.
      return new ProfileVehicleItemBinding((LinearLayout) rootView, profileVehicleNicknameValue,
          profileVehicleTagValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
