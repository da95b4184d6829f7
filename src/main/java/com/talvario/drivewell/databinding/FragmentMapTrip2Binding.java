/*
 * Binds the fragment_map_trip2 layout. Its ConstraintLayout root holds low, medium and high rating
 * bars, a drive-event card with name, number and description, previous and next marker arrows,
 * score containers, an overlay, divider views, and two included sub-layouts that are exposed as
 * their own bindings. inflate builds the tree unattached, optionally adds it to a parent, and
 * calls bind. bind looks up each ID in turn. For each include, it finds the include's root by ID
 * and at once passes it to TripSummaryNewBinding.bind or ScoreBreakdownBinding.bind, so the nested
 * bindings exist before this class's constructor runs. A missing ID here ends binding with a
 * NullPointerException, and any exception thrown by a nested bind propagates unchanged.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentMapTrip2Binding {
  /**
   * Private; getRoot returns this same ConstraintLayout that bind received.
   */
  @NonNull
  private final ConstraintLayout rootView;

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
  public final LinearLayout driveEventInfo;

  @NonNull
  public final CardView driveEventInfoContainer;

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
  public final CardView mapFooterAnimated;

  @NonNull
  public final ImageView mapFooterPointer2;

  @NonNull
  public final RelativeLayout mapScoreBreakdown;

  /**
   * Holds the nested binding for the included layout, not the View found under
   * R.id.mapTripSummary. That View goes only to TripSummaryNewBinding.bind, and its children are
   * reached through this object's members.
   */
  @NonNull
  public final TripSummaryNewBinding mapTripSummary;

  @NonNull
  public final CardView mapTripSummaryContainer;

  @NonNull
  public final ImageView nextMarkerArrow;

  @NonNull
  public final ImageView prevMarkerArrow;

  /**
   * Like mapTripSummary, this holds a nested binding built from the view found under
   * R.id.scoreBreakdown. The raw included view itself is not kept in any field of this class.
   */
  @NonNull
  public final ScoreBreakdownBinding scoreBreakdown;

  @NonNull
  public final RelativeLayout scoreContainer;

  @NonNull
  public final FrameLayout transparentOverlay;

  @NonNull
  public final RelativeLayout tripScore;

  @NonNull
  public final TextView tripScoreLabel;

  /**
   * Plain View with no cast, so any widget class under vw_divider is accepted; vwTipTransparency
   * is handled the same way.
   */
  @NonNull
  public final View vwDivider;

  @NonNull
  public final View vwTipTransparency;

  /**
   * Private and called only from bind. Every argument is a view that was found, or a nested
   * binding built from one, so no field is ever null.
   */
  private FragmentMapTrip2Binding(@NonNull ConstraintLayout rootView,
      @NonNull RatingBar categoryRating, @NonNull FrameLayout categoryRatingContainer,
      @NonNull RatingBar categoryRatingLow, @NonNull RatingBar categoryRatingMedium,
      @NonNull RelativeLayout centerMapButton, @NonNull LinearLayout driveEventInfo,
      @NonNull CardView driveEventInfoContainer, @NonNull RatingBar driveRatingBarHigh,
      @NonNull RatingBar driveRatingLow, @NonNull RatingBar driveRatingMedium,
      @NonNull TextView eventDescription, @NonNull TextView eventName, @NonNull TextView eventNumber,
      @NonNull CardView mapFooterAnimated, @NonNull ImageView mapFooterPointer2,
      @NonNull RelativeLayout mapScoreBreakdown, @NonNull TripSummaryNewBinding mapTripSummary,
      @NonNull CardView mapTripSummaryContainer, @NonNull ImageView nextMarkerArrow,
      @NonNull ImageView prevMarkerArrow, @NonNull ScoreBreakdownBinding scoreBreakdown,
      @NonNull RelativeLayout scoreContainer, @NonNull FrameLayout transparentOverlay,
      @NonNull RelativeLayout tripScore, @NonNull TextView tripScoreLabel,
      @NonNull View vwDivider, @NonNull View vwTipTransparency) {
    this.rootView = rootView;
    this.categoryRating = categoryRating;
    this.categoryRatingContainer = categoryRatingContainer;
    this.categoryRatingLow = categoryRatingLow;
    this.categoryRatingMedium = categoryRatingMedium;
    this.centerMapButton = centerMapButton;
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
    this.mapTripSummary = mapTripSummary;
    this.mapTripSummaryContainer = mapTripSummaryContainer;
    this.nextMarkerArrow = nextMarkerArrow;
    this.prevMarkerArrow = prevMarkerArrow;
    this.scoreBreakdown = scoreBreakdown;
    this.scoreContainer = scoreContainer;
    this.transparentOverlay = transparentOverlay;
    this.tripScore = tripScore;
    this.tripScoreLabel = tripScoreLabel;
    this.vwDivider = vwDivider;
    this.vwTipTransparency = vwTipTransparency;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapTrip2Binding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root with no parent-supplied layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapTrip2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, because LayoutInflater would then return the parent. bind
    // must receive this layout's ConstraintLayout root to search it and cast it.
    View root = inflater.inflate(R.layout.fragment_map_trip2, parent, false);
    if (attachToParent) {
      // parent is dereferenced here, so attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapTrip2Binding bind(@NonNull View rootView) {
    // Each lookup records its ID first so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.category_rating;
      // Each step sets id before its lookup, so after a break id names exactly the lookup that
      // returned null.
      RatingBar categoryRating = (RatingBar) ViewBindings.findChildViewById(rootView, R.id.category_rating);
      if (categoryRating == null) {
        break missingId;
      }

      id = R.id.category_rating_container;
      FrameLayout categoryRatingContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.category_rating_container);
      if (categoryRatingContainer == null) {
        break missingId;
      }

      id = R.id.category_rating_low;
      RatingBar categoryRatingLow = (RatingBar) ViewBindings.findChildViewById(rootView, R.id.category_rating_low);
      if (categoryRatingLow == null) {
        break missingId;
      }

      id = R.id.category_rating_medium;
      RatingBar categoryRatingMedium = (RatingBar) ViewBindings.findChildViewById(rootView, R.id.category_rating_medium);
      if (categoryRatingMedium == null) {
        break missingId;
      }

      id = R.id.centerMapButton;
      RelativeLayout centerMapButton = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.centerMapButton);
      if (centerMapButton == null) {
        break missingId;
      }

      id = R.id.driveEventInfo;
      LinearLayout driveEventInfo = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.driveEventInfo);
      if (driveEventInfo == null) {
        break missingId;
      }

      id = R.id.driveEventInfoContainer;
      CardView driveEventInfoContainer = (CardView) ViewBindings.findChildViewById(rootView, R.id.driveEventInfoContainer);
      if (driveEventInfoContainer == null) {
        break missingId;
      }

      id = R.id.driveRatingBarHigh;
      RatingBar driveRatingBarHigh = (RatingBar) ViewBindings.findChildViewById(rootView, R.id.driveRatingBarHigh);
      if (driveRatingBarHigh == null) {
        break missingId;
      }

      id = R.id.driveRatingLow;
      RatingBar driveRatingLow = (RatingBar) ViewBindings.findChildViewById(rootView, R.id.driveRatingLow);
      if (driveRatingLow == null) {
        break missingId;
      }

      id = R.id.driveRatingMedium;
      RatingBar driveRatingMedium = (RatingBar) ViewBindings.findChildViewById(rootView, R.id.driveRatingMedium);
      if (driveRatingMedium == null) {
        break missingId;
      }

      id = R.id.event_description;
      TextView eventDescription = (TextView) ViewBindings.findChildViewById(rootView, R.id.event_description);
      if (eventDescription == null) {
        break missingId;
      }

      id = R.id.event_name;
      TextView eventName = (TextView) ViewBindings.findChildViewById(rootView, R.id.event_name);
      if (eventName == null) {
        break missingId;
      }

      id = R.id.event_number;
      TextView eventNumber = (TextView) ViewBindings.findChildViewById(rootView, R.id.event_number);
      if (eventNumber == null) {
        break missingId;
      }

      id = R.id.mapFooterAnimated;
      CardView mapFooterAnimated = (CardView) ViewBindings.findChildViewById(rootView, R.id.mapFooterAnimated);
      if (mapFooterAnimated == null) {
        break missingId;
      }

      id = R.id.mapFooterPointer2;
      ImageView mapFooterPointer2 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.mapFooterPointer2);
      if (mapFooterPointer2 == null) {
        break missingId;
      }

      id = R.id.mapScoreBreakdown;
      RelativeLayout mapScoreBreakdown = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.mapScoreBreakdown);
      if (mapScoreBreakdown == null) {
        break missingId;
      }

      id = R.id.mapTripSummary;
      // Kept as plain View because it is only handed on to the nested bind. The null check here
      // means a missing include is reported by its ID in this layout rather than inside the nested
      // bind.
      View mapTripSummary = ViewBindings.findChildViewById(rootView, R.id.mapTripSummary);
      if (mapTripSummary == null) {
        break missingId;
      }
      // Runs before mapTripSummaryContainer and the later IDs are checked, so a failure inside the
      // included layout surfaces even if a later ID here is also missing. An exception from this
      // call leaves the method directly and skips the report at the end.
      TripSummaryNewBinding binding_mapTripSummary = TripSummaryNewBinding.bind(mapTripSummary);

      id = R.id.mapTripSummaryContainer;
      CardView mapTripSummaryContainer = (CardView) ViewBindings.findChildViewById(rootView, R.id.mapTripSummaryContainer);
      if (mapTripSummaryContainer == null) {
        break missingId;
      }

      id = R.id.next_marker_arrow;
      ImageView nextMarkerArrow = (ImageView) ViewBindings.findChildViewById(rootView, R.id.next_marker_arrow);
      if (nextMarkerArrow == null) {
        break missingId;
      }

      id = R.id.prev_marker_arrow;
      ImageView prevMarkerArrow = (ImageView) ViewBindings.findChildViewById(rootView, R.id.prev_marker_arrow);
      if (prevMarkerArrow == null) {
        break missingId;
      }

      id = R.id.scoreBreakdown;
      View scoreBreakdown = ViewBindings.findChildViewById(rootView, R.id.scoreBreakdown);
      if (scoreBreakdown == null) {
        break missingId;
      }
      // Same pattern as mapTripSummary. The included view must exist under R.id.scoreBreakdown,
      // and its nested bind runs before score_container and the rest are checked.
      ScoreBreakdownBinding binding_scoreBreakdown = ScoreBreakdownBinding.bind(scoreBreakdown);

      id = R.id.score_container;
      RelativeLayout scoreContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.score_container);
      if (scoreContainer == null) {
        break missingId;
      }

      id = R.id.transparent_overlay;
      FrameLayout transparentOverlay = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.transparent_overlay);
      if (transparentOverlay == null) {
        break missingId;
      }

      id = R.id.trip_score;
      RelativeLayout tripScore = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.trip_score);
      if (tripScore == null) {
        break missingId;
      }

      id = R.id.trip_score_label;
      TextView tripScoreLabel = (TextView) ViewBindings.findChildViewById(rootView, R.id.trip_score_label);
      if (tripScoreLabel == null) {
        break missingId;
      }

      id = R.id.vw_divider;
      // Not cast, so this and vw_tip_transparency fail only when their IDs are absent.
      View vwDivider = ViewBindings.findChildViewById(rootView, R.id.vw_divider);
      if (vwDivider == null) {
        break missingId;
      }

      id = R.id.vw_tip_transparency;
      View vwTipTransparency = ViewBindings.findChildViewById(rootView, R.id.vw_tip_transparency);
      if (vwTipTransparency == null) {
        break missingId;
      }

      // The nested bindings, not the raw include views, fill the mapTripSummary and scoreBreakdown
      // parameters. The root cast throws ClassCastException unless the root is a ConstraintLayout.
      return new FragmentMapTrip2Binding((ConstraintLayout) rootView, categoryRating,
          categoryRatingContainer, categoryRatingLow, categoryRatingMedium, centerMapButton,
          driveEventInfo, driveEventInfoContainer, driveRatingBarHigh, driveRatingLow,
          driveRatingMedium, eventDescription, eventName, eventNumber, mapFooterAnimated,
          mapFooterPointer2, mapScoreBreakdown, binding_mapTripSummary, mapTripSummaryContainer,
          nextMarkerArrow, prevMarkerArrow, binding_scoreBreakdown, scoreContainer,
          transparentOverlay, tripScore, tripScoreLabel, vwDivider, vwTipTransparency);
    }
    // Example: if every view up to event_name exists but event_number is missing, id was set to
    // R.id.event_number just before the failing lookup. The message then ends in id/event_number,
    // and neither nested binding is created because both includes come later in the order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
