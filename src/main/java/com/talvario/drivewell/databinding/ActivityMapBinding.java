/*
 * Wraps the activity_map layout in one typed holder: inflate builds the view tree from the layout
 * resource, bind looks up each required child by ID, and the private constructor stores what was
 * found in public final fields. Callers then reach views through these fields, and getRoot returns
 * the top LinearLayout for placing in a window or parent. Two included sub-layouts, the trip
 * summary and the score breakdown, are exposed as their own binding objects rather than as raw
 * views. Binding fails fast: the first required view that is not found stops the lookup and raises
 * a NullPointerException naming its ID.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.viewbinding.ViewBindings;

/**
 * Keeps one reference per required view. Every field is final and set once in the constructor, so
 * a binding stays tied to the single view tree it was built from.
 */
public final class ActivityMapBinding implements ViewBinding {
  /**
   * Private because getRoot exposes it with its concrete LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RatingBar categoryRating;

  @NonNull
  public final FrameLayout categoryRatingContainer;

  @NonNull
  public final RatingBar categoryRatingLow;

  @NonNull
  public final RatingBar categoryRatingMedium;

  @NonNull
  public final RelativeLayout centerMapButton;

  @NonNull
  public final FloatingActionButton classificationFab;

  @NonNull
  public final LinearLayout driveEventInfo;

  @NonNull
  public final RelativeLayout driveEventInfoContainer;

  @NonNull
  public final RatingBar driveRatingBarHigh;

  @NonNull
  public final RatingBar driveRatingLow;

  @NonNull
  public final RatingBar driveRatingMedium;

  @NonNull
  public final TextView eventDescription;

  @NonNull
  public final TextView eventName;

  @NonNull
  public final TextView eventNumber;

  @NonNull
  public final RelativeLayout mapFooterAnimated;

  @NonNull
  public final ImageView mapFooterPointer2;

  @NonNull
  public final RelativeLayout mapScoreBreakdown;

  @NonNull
  public final RelativeLayout mapTripLayout;

  /**
   * A binding for the included trip summary layout, built from the view found under the
   * mapTripSummary ID; that layout's child views are reached through this object.
   */
  @NonNull
  public final TripSummaryBinding mapTripSummary;

  @NonNull
  public final FrameLayout mapTripSummaryContainer;

  @NonNull
  public final ImageView nextMarkerArrow;

  @NonNull
  public final ImageView prevMarkerArrow;

  /**
   * A binding for the included score breakdown layout, built the same way as mapTripSummary.
   */
  @NonNull
  public final ScoreBreakdownBinding scoreBreakdown;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout transparentOverlay;

  @NonNull
  public final RelativeLayout tripScore;

  @NonNull
  public final TextView tripScoreLabel;

  /**
   * Private, so only bind creates instances, and only after every lookup has succeeded; no field
   * of a built binding is null.
   */
  private ActivityMapBinding(@NonNull LinearLayout rootView, @NonNull RatingBar categoryRating,
      @NonNull FrameLayout categoryRatingContainer, @NonNull RatingBar categoryRatingLow,
      @NonNull RatingBar categoryRatingMedium, @NonNull RelativeLayout centerMapButton,
      @NonNull FloatingActionButton classificationFab, @NonNull LinearLayout driveEventInfo,
      @NonNull RelativeLayout driveEventInfoContainer, @NonNull RatingBar driveRatingBarHigh,
      @NonNull RatingBar driveRatingLow, @NonNull RatingBar driveRatingMedium,
      @NonNull TextView eventDescription, @NonNull TextView eventName, @NonNull TextView eventNumber,
      @NonNull RelativeLayout mapFooterAnimated, @NonNull ImageView mapFooterPointer2,
      @NonNull RelativeLayout mapScoreBreakdown, @NonNull RelativeLayout mapTripLayout,
      @NonNull TripSummaryBinding mapTripSummary, @NonNull FrameLayout mapTripSummaryContainer,
      @NonNull ImageView nextMarkerArrow, @NonNull ImageView prevMarkerArrow,
      @NonNull ScoreBreakdownBinding scoreBreakdown, @NonNull Toolbar toolbar,
      @NonNull FrameLayout transparentOverlay, @NonNull RelativeLayout tripScore,
      @NonNull TextView tripScoreLabel) {
    this.rootView = rootView;
    this.categoryRating = categoryRating;
    this.categoryRatingContainer = categoryRatingContainer;
    this.categoryRatingLow = categoryRatingLow;
    this.categoryRatingMedium = categoryRatingMedium;
    this.centerMapButton = centerMapButton;
    this.classificationFab = classificationFab;
    this.driveEventInfo = driveEventInfo;
    this.driveEventInfoContainer = driveEventInfoContainer;
    this.driveRatingBarHigh = driveRatingBarHigh;
    this.driveRatingLow = driveRatingLow;
    this.driveRatingMedium = driveRatingMedium;
    this.eventDescription = eventDescription;
    this.eventName = eventName;
    this.eventNumber = eventNumber;
    this.mapFooterAnimated = mapFooterAnimated;
    this.mapFooterPointer2 = mapFooterPointer2;
    this.mapScoreBreakdown = mapScoreBreakdown;
    this.mapTripLayout = mapTripLayout;
    this.mapTripSummary = mapTripSummary;
    this.mapTripSummaryContainer = mapTripSummaryContainer;
    this.nextMarkerArrow = nextMarkerArrow;
    this.prevMarkerArrow = prevMarkerArrow;
    this.scoreBreakdown = scoreBreakdown;
    this.toolbar = toolbar;
    this.transparentOverlay = transparentOverlay;
    this.tripScore = tripScore;
    this.tripScoreLabel = tripScoreLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // This is the same view that was passed to bind, typed as LinearLayout.
    return rootView;
  }

  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is not attached and gets no layout params from a parent; the
    // caller must add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from parent, while attaching is left to the step below. When attachToParent is true, parent
    // must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach step, so if a required view is missing, the exception is thrown
    // with the root already added to parent when attachToParent was true.
    return bind(root);
  }

  @NonNull
  public static ActivityMapBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so that a missing view can be reported by name.
    int id;
    // The only normal exit from this block is the return at its end. Every failed lookup leaves
    // through a break, with id still holding the ID that failed. For example, if
    // category_rating_low is absent, id holds that ID, the lookups after it are skipped, and the
    // views already found are discarded.
    missingId: {
      id = R.id.category_rating;
      // findChildViewById searches the views below rootView and returns null when none has the ID.
      // The result is cast to the declared type on assignment, so a view that exists but has
      // another type fails with ClassCastException rather than the missing-view error.
      RatingBar categoryRating = ViewBindings.findChildViewById(rootView, R.id.category_rating);
      if (categoryRating == null) {
        break missingId;
      }

      id = R.id.category_rating_container;
      FrameLayout categoryRatingContainer = ViewBindings.findChildViewById(rootView, R.id.category_rating_container);
      if (categoryRatingContainer == null) {
        break missingId;
      }

      id = R.id.category_rating_low;
      RatingBar categoryRatingLow = ViewBindings.findChildViewById(rootView, R.id.category_rating_low);
      if (categoryRatingLow == null) {
        break missingId;
      }

      id = R.id.category_rating_medium;
      RatingBar categoryRatingMedium = ViewBindings.findChildViewById(rootView, R.id.category_rating_medium);
      if (categoryRatingMedium == null) {
        break missingId;
      }

      id = R.id.centerMapButton;
      RelativeLayout centerMapButton = ViewBindings.findChildViewById(rootView, R.id.centerMapButton);
      if (centerMapButton == null) {
        break missingId;
      }

      id = R.id.classification_fab;
      FloatingActionButton classificationFab = ViewBindings.findChildViewById(rootView, R.id.classification_fab);
      if (classificationFab == null) {
        break missingId;
      }

      id = R.id.driveEventInfo;
      LinearLayout driveEventInfo = ViewBindings.findChildViewById(rootView, R.id.driveEventInfo);
      if (driveEventInfo == null) {
        break missingId;
      }

      id = R.id.driveEventInfoContainer;
      RelativeLayout driveEventInfoContainer = ViewBindings.findChildViewById(rootView, R.id.driveEventInfoContainer);
      if (driveEventInfoContainer == null) {
        break missingId;
      }

      id = R.id.driveRatingBarHigh;
      RatingBar driveRatingBarHigh = ViewBindings.findChildViewById(rootView, R.id.driveRatingBarHigh);
      if (driveRatingBarHigh == null) {
        break missingId;
      }

      id = R.id.driveRatingLow;
      RatingBar driveRatingLow = ViewBindings.findChildViewById(rootView, R.id.driveRatingLow);
      if (driveRatingLow == null) {
        break missingId;
      }

      id = R.id.driveRatingMedium;
      RatingBar driveRatingMedium = ViewBindings.findChildViewById(rootView, R.id.driveRatingMedium);
      if (driveRatingMedium == null) {
        break missingId;
      }

      id = R.id.event_description;
      TextView eventDescription = ViewBindings.findChildViewById(rootView, R.id.event_description);
      if (eventDescription == null) {
        break missingId;
      }

      id = R.id.event_name;
      TextView eventName = ViewBindings.findChildViewById(rootView, R.id.event_name);
      if (eventName == null) {
        break missingId;
      }

      id = R.id.event_number;
      TextView eventNumber = ViewBindings.findChildViewById(rootView, R.id.event_number);
      if (eventNumber == null) {
        break missingId;
      }

      id = R.id.mapFooterAnimated;
      RelativeLayout mapFooterAnimated = ViewBindings.findChildViewById(rootView, R.id.mapFooterAnimated);
      if (mapFooterAnimated == null) {
        break missingId;
      }

      id = R.id.mapFooterPointer2;
      ImageView mapFooterPointer2 = ViewBindings.findChildViewById(rootView, R.id.mapFooterPointer2);
      if (mapFooterPointer2 == null) {
        break missingId;
      }

      id = R.id.mapScoreBreakdown;
      RelativeLayout mapScoreBreakdown = ViewBindings.findChildViewById(rootView, R.id.mapScoreBreakdown);
      if (mapScoreBreakdown == null) {
        break missingId;
      }

      id = R.id.mapTripLayout;
      RelativeLayout mapTripLayout = ViewBindings.findChildViewById(rootView, R.id.mapTripLayout);
      if (mapTripLayout == null) {
        break missingId;
      }

      id = R.id.mapTripSummary;
      // Looked up as a plain View because it is wrapped in its own binding right below.
      View mapTripSummary = ViewBindings.findChildViewById(rootView, R.id.mapTripSummary);
      if (mapTripSummary == null) {
        break missingId;
      }
      // Wraps the included layout as soon as it is found, before the remaining lookups.
      TripSummaryBinding binding_mapTripSummary = TripSummaryBinding.bind(mapTripSummary);

      id = R.id.mapTripSummaryContainer;
      FrameLayout mapTripSummaryContainer = ViewBindings.findChildViewById(rootView, R.id.mapTripSummaryContainer);
      if (mapTripSummaryContainer == null) {
        break missingId;
      }

      id = R.id.next_marker_arrow;
      ImageView nextMarkerArrow = ViewBindings.findChildViewById(rootView, R.id.next_marker_arrow);
      if (nextMarkerArrow == null) {
        break missingId;
      }

      id = R.id.prev_marker_arrow;
      ImageView prevMarkerArrow = ViewBindings.findChildViewById(rootView, R.id.prev_marker_arrow);
      if (prevMarkerArrow == null) {
        break missingId;
      }

      id = R.id.scoreBreakdown;
      View scoreBreakdown = ViewBindings.findChildViewById(rootView, R.id.scoreBreakdown);
      if (scoreBreakdown == null) {
        break missingId;
      }
      // Same pattern as the trip summary: the found view is handed to the included layout's own
      // bind.
      ScoreBreakdownBinding binding_scoreBreakdown = ScoreBreakdownBinding.bind(scoreBreakdown);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.transparent_overlay;
      FrameLayout transparentOverlay = ViewBindings.findChildViewById(rootView, R.id.transparent_overlay);
      if (transparentOverlay == null) {
        break missingId;
      }

      id = R.id.trip_score;
      RelativeLayout tripScore = ViewBindings.findChildViewById(rootView, R.id.trip_score);
      if (tripScore == null) {
        break missingId;
      }

      id = R.id.trip_score_label;
      TextView tripScoreLabel = ViewBindings.findChildViewById(rootView, R.id.trip_score_label);
      if (tripScoreLabel == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so a root of another type fails with
      // ClassCastException. Arguments must follow the constructor's parameter order. Several share
      // a type, such as the RatingBars and TextViews, so swapping two of them would still compile
      // but would put views in the wrong fields.
      return new ActivityMapBinding((LinearLayout) rootView, categoryRating, categoryRatingContainer,
          categoryRatingLow, categoryRatingMedium, centerMapButton, classificationFab,
          driveEventInfo, driveEventInfoContainer, driveRatingBarHigh, driveRatingLow,
          driveRatingMedium, eventDescription, eventName, eventNumber, mapFooterAnimated,
          mapFooterPointer2, mapScoreBreakdown, mapTripLayout, binding_mapTripSummary,
          mapTripSummaryContainer, nextMarkerArrow, prevMarkerArrow, binding_scoreBreakdown,
          toolbar, transparentOverlay, tripScore, tripScoreLabel);
    }
    // getResourceName gives the package:type/entry form. For example, a missing toolbar yields
    // "Missing required view with ID: com.talvario.drivewell:id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so id always names the first required view that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
