/*
 * Binds the vehicle_tag_item layout, whose RelativeLayout root holds a connection image, MAC and
 * vehicle texts, and a nested RelativeLayout with a link text and a loading ProgressBar. The
 * inflate overloads inflate the layout and defer to bind. bind finds all six children by id before
 * building an instance, and throws with the resource name of the first one it cannot find.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class VehicleTagItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView tagConnectedImageView;

  @NonNull
  public final TextView tagMac;

  @NonNull
  public final TextView tagVehicle;

  @NonNull
  public final RelativeLayout tagVehicleButtonLayout;

  /**
   * Typed as a TextView, so bind casts the view with this id to TextView.
   */
  @NonNull
  public final TextView tagVehicleLinkButton;

  @NonNull
  public final ProgressBar tagVehicleLinkLoading;

  /**
   * Private, so bind is the only way to get an instance, and it calls this only after every lookup
   * has succeeded.
   */
  private VehicleTagItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView tagConnectedImageView, @NonNull TextView tagMac,
      @NonNull TextView tagVehicle, @NonNull RelativeLayout tagVehicleButtonLayout,
      @NonNull TextView tagVehicleLinkButton, @NonNull ProgressBar tagVehicleLinkLoading) {
    this.rootView = rootView;
    this.tagConnectedImageView = tagConnectedImageView;
    this.tagMac = tagMac;
    this.tagVehicle = tagVehicle;
    this.tagVehicleButtonLayout = tagVehicleButtonLayout;
    this.tagVehicleLinkButton = tagVehicleLinkButton;
    this.tagVehicleLinkLoading = tagVehicleLinkLoading;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VehicleTagItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated without a container's layout params and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VehicleTagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. When attachToParent is true, the root is added to parent
    // below, and parent must be non-null.
    View root = inflater.inflate(R.layout.vehicle_tag_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VehicleTagItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Order of checks: tagConnectedImageView, tagMac, tagVehicle, tagVehicleButtonLayout,
    // tagVehicleLinkButton, tagVehicleLinkLoading. If, say, only the ProgressBar is absent, five
    // lookups succeed and the message names tagVehicleLinkLoading.
    missingId: {
      id = R.id.tagConnectedImageView;
      ImageView tagConnectedImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (tagConnectedImageView == null) {
        break missingId;
      }

      id = R.id.tagMac;
      TextView tagMac = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tagMac == null) {
        break missingId;
      }

      id = R.id.tagVehicle;
      TextView tagVehicle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tagVehicle == null) {
        break missingId;
      }

      id = R.id.tagVehicleButtonLayout;
      // The id must belong to a RelativeLayout, or the cast throws ClassCastException before the
      // null check.
      RelativeLayout tagVehicleButtonLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (tagVehicleButtonLayout == null) {
        break missingId;
      }

      id = R.id.tagVehicleLinkButton;
      TextView tagVehicleLinkButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tagVehicleLinkButton == null) {
        break missingId;
      }

      id = R.id.tagVehicleLinkLoading;
      ProgressBar tagVehicleLinkLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (tagVehicleLinkLoading == null) {
        break missingId;
      }

      // Requires a RelativeLayout root for this cast.
      return new VehicleTagItemBinding((RelativeLayout) rootView, tagConnectedImageView, tagMac,
          tagVehicle, tagVehicleButtonLayout, tagVehicleLinkButton, tagVehicleLinkLoading);
    }
    // id names the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
