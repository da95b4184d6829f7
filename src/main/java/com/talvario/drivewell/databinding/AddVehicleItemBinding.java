/*
 * Binds the add_vehicle_item layout, a LinearLayout row with a bottom divider, an ImageView and an
 * EditText, to typed references. inflate produces the row and passes it to bind. bind resolves the
 * children by ID and throws with the name of the first missing one.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class AddVehicleItemBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so bind needs no cast here and accepts any view type that carries this
   * ID.
   */
  @NonNull
  public final View dividerBottom;

  @NonNull
  public final ImageView inputValidImage;

  @NonNull
  public final EditText vehicleFieldEntry;

  private AddVehicleItemBinding(@NonNull LinearLayout rootView, @NonNull View dividerBottom,
      @NonNull ImageView inputValidImage, @NonNull EditText vehicleFieldEntry) {
    this.rootView = rootView;
    this.dividerBottom = dividerBottom;
    this.inputValidImage = inputValidImage;
    this.vehicleFieldEntry = vehicleFieldEntry;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddVehicleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddVehicleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only. The row is attached solely by addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.add_vehicle_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddVehicleItemBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      // The divider is fetched without a cast, unlike the other two views, so only a missing ID
      // can make this step fail.
      id = R.id.divider_bottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, R.id.divider_bottom);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.inputValidImage;
      ImageView inputValidImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.inputValidImage);
      if (inputValidImage == null) {
        break missingId;
      }

      id = R.id.vehicleFieldEntry;
      EditText vehicleFieldEntry = (EditText) ViewBindings.findChildViewById(rootView, R.id.vehicleFieldEntry);
      if (vehicleFieldEntry == null) {
        break missingId;
      }

      // Every child was found at this point, but a root that is not a LinearLayout still throws
      // ClassCastException here.
      return new AddVehicleItemBinding((LinearLayout) rootView, dividerBottom, inputValidImage,
          vehicleFieldEntry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
