/*
 * Binds the vehicle-edit layout under a ConstraintLayout root. The layout has top and bottom
 * border views, an input row with its label and EditText, and a save control made of a
 * RelativeLayout, a ProgressBar and a text label. Both inflate overloads end in bind, and bind can
 * also be called on a tree inflated elsewhere. Lookups run in field-declaration order. The first
 * one that returns null stops the chain and becomes a NullPointerException naming that ID, so a
 * returned binding has every field set.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentEditVehicleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so bind accepts any widget that carries this ID, with no cast.
   */
  @NonNull
  public final View borderBottom;

  @NonNull
  public final View borderTop;

  @NonNull
  public final LinearLayout editVehicleInput;

  @NonNull
  public final ProgressBar saveVehicleLoading;

  @NonNull
  public final TextView saveVehicleText;

  @NonNull
  public final EditText vehicleDetailEntry;

  @NonNull
  public final TextView vehicleInputLabel;

  @NonNull
  public final RelativeLayout vehicleSaveButton;

  private FragmentEditVehicleBinding(@NonNull ConstraintLayout rootView,
      @NonNull View borderBottom, @NonNull View borderTop, @NonNull LinearLayout editVehicleInput,
      @NonNull ProgressBar saveVehicleLoading, @NonNull TextView saveVehicleText,
      @NonNull EditText vehicleDetailEntry, @NonNull TextView vehicleInputLabel,
      @NonNull RelativeLayout vehicleSaveButton) {
    this.rootView = rootView;
    this.borderBottom = borderBottom;
    this.borderTop = borderTop;
    this.editVehicleInput = editVehicleInput;
    this.saveVehicleLoading = saveVehicleLoading;
    this.saveVehicleText = saveVehicleText;
    this.vehicleDetailEntry = vehicleDetailEntry;
    this.vehicleInputLabel = vehicleInputLabel;
    this.vehicleSaveButton = vehicleSaveButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for callers with no container. It is the same as inflate(inflater, null,
    // false).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. Attaching happens below only when asked, and
    // bind runs on the same root in both cases.
    View root = inflater.inflate(R.layout.fragment_edit_vehicle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditVehicleBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every failed lookup one shared exit. For example, if
    // vehicleDetailEntry is absent, the five earlier lookups succeed, id becomes
    // R.id.vehicleDetailEntry, and the break skips the constructor.
    missingId: {
      id = R.id.borderBottom;
      // The search covers only the root's descendants, not the root itself, and yields null when
      // the ID is absent.
      View borderBottom = ViewBindings.findChildViewById(rootView, R.id.borderBottom);
      if (borderBottom == null) {
        break missingId;
      }

      id = R.id.borderTop;
      View borderTop = ViewBindings.findChildViewById(rootView, R.id.borderTop);
      if (borderTop == null) {
        break missingId;
      }

      id = R.id.editVehicleInput;
      LinearLayout editVehicleInput = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.editVehicleInput);
      if (editVehicleInput == null) {
        break missingId;
      }

      id = R.id.saveVehicleLoading;
      ProgressBar saveVehicleLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.saveVehicleLoading);
      if (saveVehicleLoading == null) {
        break missingId;
      }

      id = R.id.saveVehicleText;
      TextView saveVehicleText = (TextView) ViewBindings.findChildViewById(rootView, R.id.saveVehicleText);
      if (saveVehicleText == null) {
        break missingId;
      }

      id = R.id.vehicleDetailEntry;
      // The cast expects an EditText. A view of another type under this ID causes
      // ClassCastException instead of the missing-view error.
      EditText vehicleDetailEntry = (EditText) ViewBindings.findChildViewById(rootView, R.id.vehicleDetailEntry);
      if (vehicleDetailEntry == null) {
        break missingId;
      }

      id = R.id.vehicleInputLabel;
      TextView vehicleInputLabel = (TextView) ViewBindings.findChildViewById(rootView, R.id.vehicleInputLabel);
      if (vehicleInputLabel == null) {
        break missingId;
      }

      id = R.id.vehicleSaveButton;
      RelativeLayout vehicleSaveButton = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.vehicleSaveButton);
      if (vehicleSaveButton == null) {
        break missingId;
      }

      // Reached only after all eight lookups return non-null views. Casting the root to
      // ConstraintLayout fails if the layout's root is another type.
      return new FragmentEditVehicleBinding((ConstraintLayout) rootView, borderBottom, borderTop,
          editVehicleInput, saveVehicleLoading, saveVehicleText, vehicleDetailEntry,
          vehicleInputLabel, vehicleSaveButton);
    }
    // id still holds the failed lookup's ID, and getResourceName gives its readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
