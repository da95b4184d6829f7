/*
 * Binds the vehicle_tag_link_dialog layout, a LinearLayout root holding one EditText. inflate
 * builds the layout, attaches it only when asked, and calls bind. bind returns the binding or
 * throws with the missing id's name.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class VehicleTagLinkDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText tagLinkDialogEditText;

  private VehicleTagLinkDialogBinding(@NonNull LinearLayout rootView,
      @NonNull EditText tagLinkDialogEditText) {
    this.rootView = rootView;
    this.tagLinkDialogEditText = tagLinkDialogEditText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VehicleTagLinkDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root unattached and without a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VehicleTagLinkDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only for layout params. addView below needs it non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.vehicle_tag_link_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VehicleTagLinkDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // With a single required view, a break always reports tagLinkDialogEditText.
    missingId: {
      id = R.id.tagLinkDialogEditText;
      EditText tagLinkDialogEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (tagLinkDialogEditText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new VehicleTagLinkDialogBinding((LinearLayout) rootView, tagLinkDialogEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
