/*
 * Binds the trip edit dialog layout, R.layout.dialog_trip_edit: an EditText for a note, a
 * RadioGroup and two RadioButtons named business and personal. inflate builds the tree and calls
 * bind. bind fetches the four views by id and returns a binding whose fields are final and
 * non-null, or throws a NullPointerException naming the first id it cannot find.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class DialogTripEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText tripBusinessNoteEditText;

  @NonNull
  public final RadioButton tripBusinessRadioBusiness;

  /**
   * Bound alongside both buttons, so callers can read or set the choice through the group, for
   * example with getCheckedRadioButtonId and check, which work with view ids.
   */
  @NonNull
  public final RadioGroup tripBusinessRadioGroup;

  @NonNull
  public final RadioButton tripBusinessRadioPersonal;

  private DialogTripEditBinding(@NonNull LinearLayout rootView,
      @NonNull EditText tripBusinessNoteEditText, @NonNull RadioButton tripBusinessRadioBusiness,
      @NonNull RadioGroup tripBusinessRadioGroup, @NonNull RadioButton tripBusinessRadioPersonal) {
    this.rootView = rootView;
    this.tripBusinessNoteEditText = tripBusinessNoteEditText;
    this.tripBusinessRadioBusiness = tripBusinessRadioBusiness;
    this.tripBusinessRadioGroup = tripBusinessRadioGroup;
    this.tripBusinessRadioPersonal = tripBusinessRadioPersonal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTripEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTripEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToRoot false gives the root layout params from parent and
    // returns the root itself for bind.
    View root = inflater.inflate(R.layout.dialog_trip_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTripEditBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the first missing view.
    int id;
    // Each view is found separately from rootView, in the order note, business, group, personal,
    // so bind does not check that the two radio buttons sit inside the group; it only requires all
    // four ids to be present.
    missingId: {
      id = R.id.tripBusinessNoteEditText;
      EditText tripBusinessNoteEditText = ViewBindings.findChildViewById(rootView, id);
      if (tripBusinessNoteEditText == null) {
        break missingId;
      }

      id = R.id.tripBusinessRadioBusiness;
      RadioButton tripBusinessRadioBusiness = ViewBindings.findChildViewById(rootView, id);
      if (tripBusinessRadioBusiness == null) {
        break missingId;
      }

      id = R.id.tripBusinessRadioGroup;
      RadioGroup tripBusinessRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (tripBusinessRadioGroup == null) {
        break missingId;
      }

      id = R.id.tripBusinessRadioPersonal;
      RadioButton tripBusinessRadioPersonal = ViewBindings.findChildViewById(rootView, id);
      if (tripBusinessRadioPersonal == null) {
        break missingId;
      }

      return new DialogTripEditBinding((LinearLayout) rootView, tripBusinessNoteEditText,
          tripBusinessRadioBusiness, tripBusinessRadioGroup, tripBusinessRadioPersonal);
    }
    // If tripBusinessRadioPersonal is absent, three lookups pass, id is left at
    // R.id.tripBusinessRadioPersonal, and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
