/*
 * Binds the vehicle_details_items layout, whose LinearLayout root holds a description text, a tick
 * image, a title text and an inner vehicleInfo LinearLayout. The inflate overloads inflate the
 * layout and pass the root to bind. bind resolves each child by id and throws with the name of the
 * first id it cannot find.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class VehicleDetailsItemsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView tick;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout vehicleInfo;

  private VehicleDetailsItemsBinding(@NonNull LinearLayout rootView, @NonNull TextView description,
      @NonNull ImageView tick, @NonNull TextView title, @NonNull LinearLayout vehicleInfo) {
    this.rootView = rootView;
    this.description = description;
    this.tick = tick;
    this.title = title;
    this.vehicleInfo = vehicleInfo;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VehicleDetailsItemsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is built without a container's layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VehicleDetailsItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached by the inflater itself. It is added to parent only when
    // attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.vehicle_details_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VehicleDetailsItemsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Lookups run in the order description, tick, title, vehicleInfo. id always holds the view
    // being searched for, so the first missing one is the one reported.
    missingId: {
      id = R.id.description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.tick;
      ImageView tick = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (tick == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.vehicle_info;
      LinearLayout vehicleInfo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (vehicleInfo == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new VehicleDetailsItemsBinding((LinearLayout) rootView, description, tick, title,
          vehicleInfo);
    }
    // Only reached when a lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
