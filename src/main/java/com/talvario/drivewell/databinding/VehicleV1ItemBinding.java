/*
 * Binds the vehicle_v1_item layout: a LinearLayout root with a loading ProgressBar, MAC, nickname,
 * registration and VIN texts, and two RelativeLayout groups, vehicleTitle and
 * vehicleNicknameRegistration. inflate creates the layout and passes it to bind. bind checks all
 * seven children in order and throws a NullPointerException naming the first missing id, so a
 * returned binding has every field non-null.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class VehicleV1ItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar vehicleEditLoading;

  @NonNull
  public final TextView vehicleMac;

  @NonNull
  public final TextView vehicleNickname;

  @NonNull
  public final RelativeLayout vehicleNicknameRegistration;

  @NonNull
  public final TextView vehicleRegistration;

  @NonNull
  public final RelativeLayout vehicleTitle;

  @NonNull
  public final TextView vehicleVIN;

  /**
   * Only bind calls this private constructor, after confirming each of the seven views exists.
   */
  private VehicleV1ItemBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar vehicleEditLoading, @NonNull TextView vehicleMac,
      @NonNull TextView vehicleNickname, @NonNull RelativeLayout vehicleNicknameRegistration,
      @NonNull TextView vehicleRegistration, @NonNull RelativeLayout vehicleTitle,
      @NonNull TextView vehicleVIN) {
    this.rootView = rootView;
    this.vehicleEditLoading = vehicleEditLoading;
    this.vehicleMac = vehicleMac;
    this.vehicleNickname = vehicleNickname;
    this.vehicleNicknameRegistration = vehicleNicknameRegistration;
    this.vehicleRegistration = vehicleRegistration;
    this.vehicleTitle = vehicleTitle;
    this.vehicleVIN = vehicleVIN;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VehicleV1ItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VehicleV1ItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching. The root is added by hand only on request, and that
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.vehicle_v1_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VehicleV1ItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Seven lookups in order: vehicleEditLoading, vehicleMac, vehicleNickname,
    // vehicleNicknameRegistration, vehicleRegistration, vehicleTitle, vehicleVIN. If
    // vehicleNickname and vehicleVIN were both absent, only vehicleNickname would be reported,
    // because the break happens at the first failure.
    missingId: {
      id = R.id.vehicleEditLoading;
      ProgressBar vehicleEditLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (vehicleEditLoading == null) {
        break missingId;
      }

      id = R.id.vehicleMac;
      TextView vehicleMac = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vehicleMac == null) {
        break missingId;
      }

      id = R.id.vehicleNickname;
      TextView vehicleNickname = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vehicleNickname == null) {
        break missingId;
      }

      id = R.id.vehicleNicknameRegistration;
      // These two RelativeLayout lookups throw ClassCastException rather than returning null when
      // the id belongs to another view type.
      RelativeLayout vehicleNicknameRegistration = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (vehicleNicknameRegistration == null) {
        break missingId;
      }

      id = R.id.vehicleRegistration;
      TextView vehicleRegistration = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vehicleRegistration == null) {
        break missingId;
      }

      id = R.id.vehicleTitle;
      RelativeLayout vehicleTitle = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (vehicleTitle == null) {
        break missingId;
      }

      id = R.id.vehicleVIN;
      TextView vehicleVIN = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vehicleVIN == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout for this cast.
      return new VehicleV1ItemBinding((LinearLayout) rootView, vehicleEditLoading, vehicleMac,
          vehicleNickname, vehicleNicknameRegistration, vehicleRegistration, vehicleTitle,
          vehicleVIN);
    }
    // id still holds the id of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
