/*
 * Wraps the activity_map_new layout in a typed holder: inflate builds the view tree, bind finds
 * each required child by ID in a fixed order, and the private constructor keeps the results in
 * public final fields. Compared with the sibling map binding, several containers here are
 * CardViews, the trip score area is a ConstraintLayout, and the layout adds a ProfileCard widget
 * and two plain Views. Its trip summary is wrapped by TripSummaryNewBinding, while the score
 * breakdown uses the same ScoreBreakdownBinding type as the sibling. Any missing view ends binding
 * with a NullPointerException naming that view's resource ID.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;
import com.talvario.drivewell.widgets.ProfileCard;

import androidx.viewbinding.ViewBindings;

/**
 * Every field is final and assigned once in the constructor, so a binding always refers to the one
 * view tree passed to bind.
 */
public final class ActivityMapNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout centerMapButton;

  /**
   * Typed as CardView, so code written against the sibling binding's field of the same name, which
   * is a FloatingActionButton there, does not carry over unchanged.
   */
  @NonNull
  public final CardView classificationFab;

  @NonNull
  public final CardView driveEventInfoContainer;

  @NonNull
  public final RatingBar driveRatingBarHigh;

  @NonNull
  public final RatingBar driveRatingLow;

  @NonNull
  public final RatingBar driveRatingMedium;

  @NonNull
  public final ImageView imgbClassification;

  @NonNull
  public final CardView mapFooterAnimated;

  @NonNull
  public final ImageView mapFooterPointer2;

  @NonNull
  public final RelativeLayout mapScoreBreakdown;

  /**
   * A binding for the included trip summary layout, typed TripSummaryNewBinding; its child views
   * are reached through this object.
   */
  @NonNull
  public final TripSummaryNewBinding mapTripSummary;

  @NonNull
  public final CardView mapTripSummaryContainer;

  /**
   * Typed as the app's own ProfileCard widget, so a view under this ID that is not a ProfileCard
   * fails the cast during bind.
   */
  @NonNull
  public final ProfileCard profileCardView;

  @NonNull
  public final ScoreBreakdownBinding scoreBreakdown;

  @NonNull
  public final RelativeLayout scoreContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView toolbarBackground;

  @NonNull
  public final FrameLayout transparentOverlay;

  @NonNull
  public final ConstraintLayout tripScore;

  @NonNull
  public final TextView tripScoreLabel;

  @NonNull
  public final FrameLayout tripScoreRating;

  @NonNull
  public final TextView txtDriverClassLabel;

  /**
   * Held as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View vwDivider;

  @NonNull
  public final View vwTipTransparency;

  /**
   * Private; bind is the only caller and passes it only non-null views once every lookup has
   * succeeded.
   */
  private ActivityMapNewBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout centerMapButton, @NonNull CardView classificationFab,
      @NonNull CardView driveEventInfoContainer, @NonNull RatingBar driveRatingBarHigh,
      @NonNull RatingBar driveRatingLow, @NonNull RatingBar driveRatingMedium,
      @NonNull ImageView imgbClassification, @NonNull CardView mapFooterAnimated,
      @NonNull ImageView mapFooterPointer2, @NonNull RelativeLayout mapScoreBreakdown,
      @NonNull TripSummaryNewBinding mapTripSummary, @NonNull CardView mapTripSummaryContainer,
      @NonNull ProfileCard profileCardView, @NonNull ScoreBreakdownBinding scoreBreakdown,
      @NonNull RelativeLayout scoreContainer, @NonNull Toolbar toolbar,
      @NonNull ImageView toolbarBackground, @NonNull FrameLayout transparentOverlay,
      @NonNull ConstraintLayout tripScore, @NonNull TextView tripScoreLabel,
      @NonNull FrameLayout tripScoreRating, @NonNull TextView txtDriverClassLabel,
      @NonNull View vwDivider, @NonNull View vwTipTransparency) {
    this.rootView = rootView;
    this.centerMapButton = centerMapButton;
    this.classificationFab = classificationFab;
    this.driveEventInfoContainer = driveEventInfoContainer;
    this.driveRatingBarHigh = driveRatingBarHigh;
    this.driveRatingLow = driveRatingLow;
    this.driveRatingMedium = driveRatingMedium;
    this.imgbClassification = imgbClassification;
    this.mapFooterAnimated = mapFooterAnimated;
    this.mapFooterPointer2 = mapFooterPointer2;
    this.mapScoreBreakdown = mapScoreBreakdown;
    this.mapTripSummary = mapTripSummary;
    this.mapTripSummaryContainer = mapTripSummaryContainer;
    this.profileCardView = profileCardView;
    this.scoreBreakdown = scoreBreakdown;
    this.scoreContainer = scoreContainer;
    this.toolbar = toolbar;
    this.toolbarBackground = toolbarBackground;
    this.transparentOverlay = transparentOverlay;
    this.tripScore = tripScore;
    this.tripScoreLabel = tripScoreLabel;
    this.tripScoreRating = tripScoreRating;
    this.txtDriverClassLabel = txtDriverClassLabel;
    this.vwDivider = vwDivider;
    this.vwTipTransparency = vwTipTransparency;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapNewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and has no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent while passing false lets the inflater derive the root's layout params from
    // parent; the attach happens separately below. attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_map_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any exception from bind comes after the root was already added to parent when attachToParent
    // was true.
    return bind(root);
  }

  @NonNull
  public static ActivityMapNewBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block with id set to the ID that failed. Success
    // returns from inside the block, so the code after it runs only on failure. If, say,
    // vw_divider is absent, vw_tip_transparency is never looked up.
    missingId: {
      id = R.id.centerMapButton;
      // Returns null when no view under rootView has the ID. A view that is found but has another
      // type throws ClassCastException at this assignment instead.
      RelativeLayout centerMapButton = ViewBindings.findChildViewById(rootView, R.id.centerMapButton);
      if (centerMapButton == null) {
        break missingId;
      }

      id = R.id.classification_fab;
      CardView classificationFab = ViewBindings.findChildViewById(rootView, R.id.classification_fab);
      if (classificationFab == null) {
        break missingId;
      }

      id = R.id.driveEventInfoContainer;
      CardView driveEventInfoContainer = ViewBindings.findChildViewById(rootView, R.id.driveEventInfoContainer);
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

      id = R.id.imgb_classification;
      ImageView imgbClassification = ViewBindings.findChildViewById(rootView, R.id.imgb_classification);
      if (imgbClassification == null) {
        break missingId;
      }

      id = R.id.mapFooterAnimated;
      CardView mapFooterAnimated = ViewBindings.findChildViewById(rootView, R.id.mapFooterAnimated);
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

      id = R.id.mapTripSummary;
      View mapTripSummary = ViewBindings.findChildViewById(rootView, R.id.mapTripSummary);
      if (mapTripSummary == null) {
        break missingId;
      }
      // The found view is wrapped at once by the included layout's own bind, before the remaining
      // lookups continue.
      TripSummaryNewBinding binding_mapTripSummary = TripSummaryNewBinding.bind(mapTripSummary);

      id = R.id.mapTripSummaryContainer;
      CardView mapTripSummaryContainer = ViewBindings.findChildViewById(rootView, R.id.mapTripSummaryContainer);
      if (mapTripSummaryContainer == null) {
        break missingId;
      }

      id = R.id.profile_card_view;
      ProfileCard profileCardView = ViewBindings.findChildViewById(rootView, R.id.profile_card_view);
      if (profileCardView == null) {
        break missingId;
      }

      id = R.id.scoreBreakdown;
      View scoreBreakdown = ViewBindings.findChildViewById(rootView, R.id.scoreBreakdown);
      if (scoreBreakdown == null) {
        break missingId;
      }
      // Same nesting as the trip summary: the found view is passed to the included layout's own
      // bind.
      ScoreBreakdownBinding binding_scoreBreakdown = ScoreBreakdownBinding.bind(scoreBreakdown);

      id = R.id.score_container;
      RelativeLayout scoreContainer = ViewBindings.findChildViewById(rootView, R.id.score_container);
      if (scoreContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_background;
      ImageView toolbarBackground = ViewBindings.findChildViewById(rootView, R.id.toolbar_background);
      if (toolbarBackground == null) {
        break missingId;
      }

      id = R.id.transparent_overlay;
      FrameLayout transparentOverlay = ViewBindings.findChildViewById(rootView, R.id.transparent_overlay);
      if (transparentOverlay == null) {
        break missingId;
      }

      id = R.id.trip_score;
      ConstraintLayout tripScore = ViewBindings.findChildViewById(rootView, R.id.trip_score);
      if (tripScore == null) {
        break missingId;
      }

      id = R.id.trip_score_label;
      TextView tripScoreLabel = ViewBindings.findChildViewById(rootView, R.id.trip_score_label);
      if (tripScoreLabel == null) {
        break missingId;
      }

      id = R.id.tripScoreRating;
      FrameLayout tripScoreRating = ViewBindings.findChildViewById(rootView, R.id.tripScoreRating);
      if (tripScoreRating == null) {
        break missingId;
      }

      id = R.id.txt_driver_class_label;
      TextView txtDriverClassLabel = ViewBindings.findChildViewById(rootView, R.id.txt_driver_class_label);
      if (txtDriverClassLabel == null) {
        break missingId;
      }

      id = R.id.vw_divider;
      View vwDivider = ViewBindings.findChildViewById(rootView, R.id.vw_divider);
      if (vwDivider == null) {
        break missingId;
      }

      id = R.id.vw_tip_transparency;
      View vwTipTransparency = ViewBindings.findChildViewById(rootView, R.id.vw_tip_transparency);
      if (vwTipTransparency == null) {
        break missingId;
      }

      // The root cast to LinearLayout throws ClassCastException for any other root type. The
      // argument order must match the constructor, because many parameters share a type, such as
      // the three RatingBars and the CardViews, and a swap would not be caught at compile time.
      return new ActivityMapNewBinding((LinearLayout) rootView, centerMapButton, classificationFab,
          driveEventInfoContainer, driveRatingBarHigh, driveRatingLow, driveRatingMedium,
          imgbClassification, mapFooterAnimated, mapFooterPointer2, mapScoreBreakdown,
          binding_mapTripSummary, mapTripSummaryContainer, profileCardView, binding_scoreBreakdown,
          scoreContainer, toolbar, toolbarBackground, transparentOverlay, tripScore, tripScoreLabel,
          tripScoreRating, txtDriverClassLabel, vwDivider, vwTipTransparency);
    }
    // Turns the failed ID into its package:type/entry name, for example
    // com.talvario.drivewell:id/vw_divider.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only after a break, with id naming the first absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
