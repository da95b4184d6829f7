/*
 * Binds the six views of the trip_label_definitions_popup layout, a cancel image and five text
 * views, under a LinearLayout root. inflate produces the tree, and bind resolves each id in a
 * fixed order. bind throws a NullPointerException with the resource name of the first id it cannot
 * find. Every R.id constant named here must exist in the app resources, or this class does not
 * compile.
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

public final class TripLabelDefinitionsPopupBinding {
  @NonNull
  public final ImageView tripLabelDefinitionCancelButton;

  @NonNull
  public final TextView tripLabelDefinitionTitle;

  @NonNull
  public final TextView tripLabelDrivingTitle;

  @NonNull
  public final TextView tripLabelMotorcyleDescriptionText;

  @NonNull
  public final TextView tripLabelMotorcyleText;

  @NonNull
  public final TextView tripLabelNotDrivingTitle;

  /**
   * Private; bind is its only caller.
   */
  private TripLabelDefinitionsPopupBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView tripLabelDefinitionCancelButton,
      @NonNull TextView tripLabelDefinitionTitle, @NonNull TextView tripLabelDrivingTitle,
      @NonNull TextView tripLabelMotorcyleDescriptionText,
      @NonNull TextView tripLabelMotorcyleText, @NonNull TextView tripLabelNotDrivingTitle) {
    this.rootView = rootView;
    this.tripLabelDefinitionCancelButton = tripLabelDefinitionCancelButton;
    this.tripLabelDefinitionTitle = tripLabelDefinitionTitle;
    this.tripLabelDrivingTitle = tripLabelDrivingTitle;
    this.tripLabelMotorcyleDescriptionText = tripLabelMotorcyleDescriptionText;
    this.tripLabelMotorcyleText = tripLabelMotorcyleText;
    this.tripLabelNotDrivingTitle = tripLabelNotDrivingTitle;
  }

  @NonNull
  public static TripLabelDefinitionsPopupBinding bind(@NonNull View view) {
    // Each lookup records its id first so a missing view can be reported by resource name.
    int id;
    // Labeled block: a null from any lookup jumps past the return to the throw, with id left at
    // the failing lookup.
    missingId: {
      id = R.id.trip_label_definition_cancel_button;
      ImageView tripLabelDefinitionCancelButton = (ImageView) ViewBindings.findChildViewById(view, id);
      if (tripLabelDefinitionCancelButton == null) {
        break missingId;
      }

      id = R.id.trip_label_definition_title;
      TextView tripLabelDefinitionTitle = (TextView) ViewBindings.findChildViewById(view, id);
      if (tripLabelDefinitionTitle == null) {
        break missingId;
      }

      id = R.id.trip_label_driving_title;
      TextView tripLabelDrivingTitle = (TextView) ViewBindings.findChildViewById(view, id);
      if (tripLabelDrivingTitle == null) {
        break missingId;
      }

      // trip_label_motorcyle_description_text is looked up before trip_label_motorcyle_text, so if
      // both were absent, the description id is the one reported.
      id = R.id.trip_label_motorcyle_description_text;
      TextView tripLabelMotorcyleDescriptionText = (TextView) ViewBindings.findChildViewById(view, id);
      if (tripLabelMotorcyleDescriptionText == null) {
        break missingId;
      }

      id = R.id.trip_label_motorcyle_text;
      TextView tripLabelMotorcyleText = (TextView) ViewBindings.findChildViewById(view, id);
      if (tripLabelMotorcyleText == null) {
        break missingId;
      }

      id = R.id.trip_label_not_driving_title;
      TextView tripLabelNotDrivingTitle = (TextView) ViewBindings.findChildViewById(view, id);
      if (tripLabelNotDrivingTitle == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a different root type throws ClassCastException even when
      // all six children were found.
      return new TripLabelDefinitionsPopupBinding((LinearLayout) view, tripLabelDefinitionCancelButton, tripLabelDefinitionTitle, tripLabelDrivingTitle, tripLabelMotorcyleDescriptionText, tripLabelMotorcyleText, tripLabelNotDrivingTitle);
    }
    String missingId = view.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException whose message is the fixed prefix
    // followed by the full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TripLabelDefinitionsPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripLabelDefinitionsPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the root gets parent-derived layout params but is added to
    // the parent only by the branch below.
    View root = inflater.inflate(R.layout.trip_label_definitions_popup, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  private final LinearLayout rootView;

  /**
   * Returns the LinearLayout that bind received.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
