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

import views.ViewFinder;

/**
 * Typed handles to the views of R.layout.activity_map. Once bind returns, every field is non-null,
 * so callers need no null checks. A layout that lacks any listed ID fails inside bind instead.
 */
public final class ActivityMapBinding implements ViewBinding {
  /**
   * The layout's own top view, kept private and exposed only through getRoot.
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
   * A nested binding over an included layout rather than a view. Call its getRoot() to reach the
   * included view itself.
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
   * Also a nested binding, built from the view whose ID is scoreBreakdown.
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

  /**
   * Narrows the ViewBinding return type to LinearLayout, the type that bind casts the root to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout_ attributes on the layout's root element have nothing to resolve
   * against and are not applied. Use the three-argument overload when the result goes into a known
   * container.
   */
  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With true and a null parent, addView is
   * called on null and throws NullPointerException.
   */
  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when the caller asks to attach. When inflate
    // attaches, it returns the parent instead of the layout root, and bind needs the root. The
    // parent still supplies the layout params.
    View root = inflater.inflate(R.layout.activity_map, parent, false);
    // Adding the view after inflation gives the same hierarchy as inflating attached, while root
    // stays the layout's own top view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the top view of an inflated activity_map, which is a LinearLayout. All
   * lookups run before the cast. A missing ID therefore fails first with NullPointerException, and
   * a wrong root that has every ID fails with ClassCastException.
   */
  @NonNull
  public static ActivityMapBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so that a missing view can be reported by name.
    int id;
    // Any break jumps past the return to the throw below, with id still holding the ID whose
    // lookup failed. Only the first missing view, in this order, is reported.
    missingId: {
      id = R.id.category_rating;
      RatingBar categoryRating = ViewFinder.find(R.id.category_rating, rootView);
      if (categoryRating == null) {
        break missingId;
      }

      id = R.id.category_rating_container;
      FrameLayout categoryRatingContainer = ViewFinder.find(R.id.category_rating_container, rootView);
      if (categoryRatingContainer == null) {
        break missingId;
      }

      id = R.id.category_rating_low;
      RatingBar categoryRatingLow = ViewFinder.find(R.id.category_rating_low, rootView);
      if (categoryRatingLow == null) {
        break missingId;
      }

      id = R.id.category_rating_medium;
      RatingBar categoryRatingMedium = ViewFinder.find(R.id.category_rating_medium, rootView);
      if (categoryRatingMedium == null) {
        break missingId;
      }

      id = R.id.centerMapButton;
      RelativeLayout centerMapButton = ViewFinder.find(R.id.centerMapButton, rootView);
      if (centerMapButton == null) {
        break missingId;
      }

      id = R.id.classification_fab;
      FloatingActionButton classificationFab = ViewFinder.find(R.id.classification_fab, rootView);
      if (classificationFab == null) {
        break missingId;
      }

      id = R.id.driveEventInfo;
      LinearLayout driveEventInfo = ViewFinder.find(R.id.driveEventInfo, rootView);
      if (driveEventInfo == null) {
        break missingId;
      }

      id = R.id.driveEventInfoContainer;
      RelativeLayout driveEventInfoContainer = ViewFinder.find(R.id.driveEventInfoContainer, rootView);
      if (driveEventInfoContainer == null) {
        break missingId;
      }

      id = R.id.driveRatingBarHigh;
      RatingBar driveRatingBarHigh = ViewFinder.find(R.id.driveRatingBarHigh, rootView);
      if (driveRatingBarHigh == null) {
        break missingId;
      }

      id = R.id.driveRatingLow;
      RatingBar driveRatingLow = ViewFinder.find(R.id.driveRatingLow, rootView);
      if (driveRatingLow == null) {
        break missingId;
      }

      id = R.id.driveRatingMedium;
      RatingBar driveRatingMedium = ViewFinder.find(R.id.driveRatingMedium, rootView);
      if (driveRatingMedium == null) {
        break missingId;
      }

      id = R.id.event_description;
      TextView eventDescription = ViewFinder.find(R.id.event_description, rootView);
      if (eventDescription == null) {
        break missingId;
      }

      id = R.id.event_name;
      TextView eventName = ViewFinder.find(R.id.event_name, rootView);
      if (eventName == null) {
        break missingId;
      }

      id = R.id.event_number;
      TextView eventNumber = ViewFinder.find(R.id.event_number, rootView);
      if (eventNumber == null) {
        break missingId;
      }

      id = R.id.mapFooterAnimated;
      RelativeLayout mapFooterAnimated = ViewFinder.find(R.id.mapFooterAnimated, rootView);
      if (mapFooterAnimated == null) {
        break missingId;
      }

      id = R.id.mapFooterPointer2;
      ImageView mapFooterPointer2 = ViewFinder.find(R.id.mapFooterPointer2, rootView);
      if (mapFooterPointer2 == null) {
        break missingId;
      }

      id = R.id.mapScoreBreakdown;
      RelativeLayout mapScoreBreakdown = ViewFinder.find(R.id.mapScoreBreakdown, rootView);
      if (mapScoreBreakdown == null) {
        break missingId;
      }

      id = R.id.mapTripLayout;
      RelativeLayout mapTripLayout = ViewFinder.find(R.id.mapTripLayout, rootView);
      if (mapTripLayout == null) {
        break missingId;
      }

      id = R.id.mapTripSummary;
      View mapTripSummary = ViewFinder.find(R.id.mapTripSummary, rootView);
      if (mapTripSummary == null) {
        break missingId;
      }
      // Anything that TripSummaryBinding.bind throws leaves this method unchanged, not through the
      // missing-ID message below.
      TripSummaryBinding binding_mapTripSummary = TripSummaryBinding.bind(mapTripSummary);

      id = R.id.mapTripSummaryContainer;
      FrameLayout mapTripSummaryContainer = ViewFinder.find(R.id.mapTripSummaryContainer, rootView);
      if (mapTripSummaryContainer == null) {
        break missingId;
      }

      id = R.id.next_marker_arrow;
      ImageView nextMarkerArrow = ViewFinder.find(R.id.next_marker_arrow, rootView);
      if (nextMarkerArrow == null) {
        break missingId;
      }

      id = R.id.prev_marker_arrow;
      ImageView prevMarkerArrow = ViewFinder.find(R.id.prev_marker_arrow, rootView);
      if (prevMarkerArrow == null) {
        break missingId;
      }

      id = R.id.scoreBreakdown;
      View scoreBreakdown = ViewFinder.find(R.id.scoreBreakdown, rootView);
      if (scoreBreakdown == null) {
        break missingId;
      }
      ScoreBreakdownBinding binding_scoreBreakdown = ScoreBreakdownBinding.bind(scoreBreakdown);

      id = R.id.toolbar;
      Toolbar toolbar = ViewFinder.find(R.id.toolbar, rootView);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.transparent_overlay;
      FrameLayout transparentOverlay = ViewFinder.find(R.id.transparent_overlay, rootView);
      if (transparentOverlay == null) {
        break missingId;
      }

      id = R.id.trip_score;
      RelativeLayout tripScore = ViewFinder.find(R.id.trip_score, rootView);
      if (tripScore == null) {
        break missingId;
      }

      id = R.id.trip_score_label;
      TextView tripScoreLabel = ViewFinder.find(R.id.trip_score_label, rootView);
      if (tripScoreLabel == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view.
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
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
