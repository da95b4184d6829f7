/*
 * Binds the item_vehicle layout, giving typed access to a divider, an image and two text views
 * inside a ConstraintLayout root. inflate delegates to bind, which resolves four IDs in a fixed
 * order. The first missing ID stops the search and is named in a NullPointerException, so a
 * returned binding never holds null.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

/**
 * Fields are final and set once, so binding another view tree requires a new call to bind.
 */
public final class ItemVehicleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView vehicleImage;

  @NonNull
  public final TextView vehicleScore;

  @NonNull
  public final TextView vehicleTitle;

  private ItemVehicleBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ImageView vehicleImage, @NonNull TextView vehicleScore,
      @NonNull TextView vehicleTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.vehicleImage = vehicleImage;
    this.vehicleScore = vehicleScore;
    this.vehicleTitle = vehicleTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater size the root from the parent's layout params while leaving
    // it unattached.
    View root = inflater.inflate(R.layout.item_vehicle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVehicleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.divider;
      // Only View is required for the divider, so any view class with this ID is accepted.
      View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
      if (divider == null) {
        break missingId;
      }

      id = R.id.vehicle_image;
      ImageView vehicleImage = ViewBindings.findChildViewById(rootView, R.id.vehicle_image);
      if (vehicleImage == null) {
        break missingId;
      }

      id = R.id.vehicle_score;
      TextView vehicleScore = ViewBindings.findChildViewById(rootView, R.id.vehicle_score);
      if (vehicleScore == null) {
        break missingId;
      }

      id = R.id.vehicle_title;
      TextView vehicleTitle = ViewBindings.findChildViewById(rootView, R.id.vehicle_title);
      if (vehicleTitle == null) {
        break missingId;
      }

      return new ItemVehicleBinding((ConstraintLayout) rootView, divider, vehicleImage,
          vehicleScore, vehicleTitle);
    }
    // Example: an item layout lacking vehicle_score breaks out with id set to R.id.vehicle_score,
    // and that ID's resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
