/*
 * Binds the vehicle_registration layout: a LinearLayout root holding four EditText fields,
 * numbered 1 to 4. inflate creates the layout and hands the root to bind. bind requires all four
 * fields. It returns an instance only when each one is present, and otherwise throws a
 * NullPointerException with the name of the first missing id.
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

public final class VehicleRegistrationBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText enableTagRegistrationField1;

  @NonNull
  public final EditText enableTagRegistrationField2;

  @NonNull
  public final EditText enableTagRegistrationField3;

  @NonNull
  public final EditText enableTagRegistrationField4;

  /**
   * Private, so every instance comes from bind with all four fields already checked to be
   * non-null.
   */
  private VehicleRegistrationBinding(@NonNull LinearLayout rootView,
      @NonNull EditText enableTagRegistrationField1,
      @NonNull EditText enableTagRegistrationField2, @NonNull EditText enableTagRegistrationField3,
      @NonNull EditText enableTagRegistrationField4) {
    this.rootView = rootView;
    this.enableTagRegistrationField1 = enableTagRegistrationField1;
    this.enableTagRegistrationField2 = enableTagRegistrationField2;
    this.enableTagRegistrationField3 = enableTagRegistrationField3;
    this.enableTagRegistrationField4 = enableTagRegistrationField4;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VehicleRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VehicleRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the check below rather than the inflater. A null parent with
    // attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.vehicle_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VehicleRegistrationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Fields are looked up in numeric order, 1 to 4. id is set before each search, so if fields 1
    // and 2 exist but 3 does not, the error names enableTagRegistrationField3 and field 4 is never
    // searched.
    missingId: {
      id = R.id.enableTagRegistrationField1;
      // Each view with these ids must be an EditText. Any other type throws ClassCastException at
      // the cast.
      EditText enableTagRegistrationField1 = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (enableTagRegistrationField1 == null) {
        break missingId;
      }

      id = R.id.enableTagRegistrationField2;
      EditText enableTagRegistrationField2 = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (enableTagRegistrationField2 == null) {
        break missingId;
      }

      id = R.id.enableTagRegistrationField3;
      EditText enableTagRegistrationField3 = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (enableTagRegistrationField3 == null) {
        break missingId;
      }

      id = R.id.enableTagRegistrationField4;
      EditText enableTagRegistrationField4 = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (enableTagRegistrationField4 == null) {
        break missingId;
      }

      // All four lookups succeeded at this point. The root must be a LinearLayout.
      return new VehicleRegistrationBinding((LinearLayout) rootView, enableTagRegistrationField1,
          enableTagRegistrationField2, enableTagRegistrationField3, enableTagRegistrationField4);
    }
    // Only reached after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
