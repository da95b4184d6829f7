/*
 * Binds the drive_container layout, a LinearLayout row that holds text views, three rating bars, a
 * map image, a label card, a selection checkbox and their containers. Callers inflate the layout,
 * or hand an existing root to bind, and get one object whose twenty-one public fields point at
 * those views. bind checks each required child in a fixed order and stops at the first one absent,
 * so a returned binding always has every field set. The root itself appears twice, as the private
 * root and as the public driveContainer field.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class DriveContainerBinding {
  /**
   * Same object as driveContainer; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout bottomContainer;

  /**
   * Not looked up: it is the root view cast to LinearLayout, so it can never be the id reported
   * missing.
   */
  @NonNull
  public final LinearLayout driveContainer;

  @NonNull
  public final TextView driveDistanceForDurationTextView;

  @NonNull
  public final ImageView driveLabelImageView;

  @NonNull
  public final LinearLayout driveLeftLayout;

  @NonNull
  public final TextView driveLocationTextView;

  @NonNull
  public final ImageView driveNotScoredView;

  /**
   * All three rating bars are required; a layout that lacks any one of them fails bind.
   */
  @NonNull
  public final RatingBar driveRatingBar;

  @NonNull
  public final RatingBar driveRatingBarLow;

  @NonNull
  public final RatingBar driveRatingBarMedium;

  @NonNull
  public final TextView driveStartTimeTextView;

  @NonNull
  public final TextView driveStatusTextView;

  @NonNull
  public final TextView driveVehicleName;

  @NonNull
  public final CardView labelLayout;

  @NonNull
  public final TextView labelTitle;

  @NonNull
  public final ImageView lowBatteryIcon;

  @NonNull
  public final ImageView map;

  @NonNull
  public final RelativeLayout mapContainer;

  @NonNull
  public final FrameLayout ratingBarContainer;

  @NonNull
  public final CheckBox tripIsSelectedCheckBox;

  @NonNull
  public final LinearLayout tripLayout;

  /**
   * Takes the root and driveContainer as separate parameters, though bind passes the same view for
   * both.
   */
  private DriveContainerBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout bottomContainer, @NonNull LinearLayout driveContainer,
      @NonNull TextView driveDistanceForDurationTextView, @NonNull ImageView driveLabelImageView,
      @NonNull LinearLayout driveLeftLayout, @NonNull TextView driveLocationTextView,
      @NonNull ImageView driveNotScoredView, @NonNull RatingBar driveRatingBar,
      @NonNull RatingBar driveRatingBarLow, @NonNull RatingBar driveRatingBarMedium,
      @NonNull TextView driveStartTimeTextView, @NonNull TextView driveStatusTextView,
      @NonNull TextView driveVehicleName, @NonNull CardView labelLayout,
      @NonNull TextView labelTitle, @NonNull ImageView lowBatteryIcon, @NonNull ImageView map,
      @NonNull RelativeLayout mapContainer, @NonNull FrameLayout ratingBarContainer,
      @NonNull CheckBox tripIsSelectedCheckBox, @NonNull LinearLayout tripLayout) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.driveContainer = driveContainer;
    this.driveDistanceForDurationTextView = driveDistanceForDurationTextView;
    this.driveLabelImageView = driveLabelImageView;
    this.driveLeftLayout = driveLeftLayout;
    this.driveLocationTextView = driveLocationTextView;
    this.driveNotScoredView = driveNotScoredView;
    this.driveRatingBar = driveRatingBar;
    this.driveRatingBarLow = driveRatingBarLow;
    this.driveRatingBarMedium = driveRatingBarMedium;
    this.driveStartTimeTextView = driveStartTimeTextView;
    this.driveStatusTextView = driveStatusTextView;
    this.driveVehicleName = driveVehicleName;
    this.labelLayout = labelLayout;
    this.labelTitle = labelTitle;
    this.lowBatteryIcon = lowBatteryIcon;
    this.map = map;
    this.mapContainer = mapContainer;
    this.ratingBarContainer = ratingBarContainer;
    this.tripIsSelectedCheckBox = tripIsSelectedCheckBox;
    this.tripLayout = tripLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DriveContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the result still goes through bind's full check.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DriveContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and the inflater returns the row itself. addView
    // runs only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.drive_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DriveContainerBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup so the code after the block can name whichever id
    // failed. Control reaches that code only through a break.
    int id;
    missingId: {
      id = R.id.bottom_container;
      RelativeLayout bottomContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      // Taken directly from rootView rather than searched for, so no id is assigned.
      // bottom_container is checked first, so a missing bottom_container is reported even when the
      // root is not a LinearLayout. A root of the wrong type fails here with ClassCastException
      // before any later lookup.
      LinearLayout driveContainer = (LinearLayout) rootView;

      id = R.id.driveDistanceForDurationTextView;
      TextView driveDistanceForDurationTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (driveDistanceForDurationTextView == null) {
        break missingId;
      }

      id = R.id.driveLabelImageView;
      ImageView driveLabelImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (driveLabelImageView == null) {
        break missingId;
      }

      id = R.id.driveLeftLayout;
      LinearLayout driveLeftLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (driveLeftLayout == null) {
        break missingId;
      }

      id = R.id.driveLocationTextView;
      TextView driveLocationTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (driveLocationTextView == null) {
        break missingId;
      }

      id = R.id.driveNotScoredView;
      ImageView driveNotScoredView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (driveNotScoredView == null) {
        break missingId;
      }

      // Each rating bar lookup is independent. If driveRatingBar exists but driveRatingBarLow does
      // not, id is R.id.driveRatingBarLow at the break, and that name appears in the message.
      id = R.id.driveRatingBar;
      RatingBar driveRatingBar = (RatingBar) ViewBindings.findChildViewById(rootView, id);
      if (driveRatingBar == null) {
        break missingId;
      }

      id = R.id.driveRatingBarLow;
      RatingBar driveRatingBarLow = (RatingBar) ViewBindings.findChildViewById(rootView, id);
      if (driveRatingBarLow == null) {
        break missingId;
      }

      id = R.id.driveRatingBarMedium;
      RatingBar driveRatingBarMedium = (RatingBar) ViewBindings.findChildViewById(rootView, id);
      if (driveRatingBarMedium == null) {
        break missingId;
      }

      id = R.id.driveStartTimeTextView;
      TextView driveStartTimeTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (driveStartTimeTextView == null) {
        break missingId;
      }

      id = R.id.driveStatusTextView;
      TextView driveStatusTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (driveStatusTextView == null) {
        break missingId;
      }

      id = R.id.driveVehicleName;
      TextView driveVehicleName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (driveVehicleName == null) {
        break missingId;
      }

      // label_layout must be a CardView; a different view type under this id throws
      // ClassCastException, not the missing-view NullPointerException.
      id = R.id.label_layout;
      CardView labelLayout = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (labelLayout == null) {
        break missingId;
      }

      id = R.id.label_title;
      TextView labelTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelTitle == null) {
        break missingId;
      }

      id = R.id.low_battery_icon;
      ImageView lowBatteryIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (lowBatteryIcon == null) {
        break missingId;
      }

      // The ids mix snake_case and camelCase names, and each is used exactly as declared in R.id.
      id = R.id.map;
      ImageView map = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.map_container;
      RelativeLayout mapContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.rating_bar_container;
      FrameLayout ratingBarContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (ratingBarContainer == null) {
        break missingId;
      }

      id = R.id.tripIsSelectedCheckBox;
      CheckBox tripIsSelectedCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (tripIsSelectedCheckBox == null) {
        break missingId;
      }

      // tripLayout is the last lookup; once it succeeds the block returns and the throw below is
      // not reached.
      id = R.id.tripLayout;
      LinearLayout tripLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tripLayout == null) {
        break missingId;
      }

      // driveContainer fills both the root and the driveContainer parameters, so getRoot() and the
      // field return the same view.
      return new DriveContainerBinding(driveContainer, bottomContainer, driveContainer,
          driveDistanceForDurationTextView, driveLabelImageView, driveLeftLayout,
          driveLocationTextView, driveNotScoredView, driveRatingBar, driveRatingBarLow,
          driveRatingBarMedium, driveStartTimeTextView, driveStatusTextView, driveVehicleName,
          labelLayout, labelTitle, lowBatteryIcon, map, mapContainer, ratingBarContainer,
          tripIsSelectedCheckBox, tripLayout);
    }
    // getResourceName turns the int id into its package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
