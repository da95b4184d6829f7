/*
 * Binds the score panel layout R.layout.fragment_dashboard_score to fourteen typed fields under a
 * ConstraintLayout root. It can be built on its own through inflate, and
 * FragmentDashboardBinding.bind also calls bind here on its included dashScoreLayout view. bind
 * checks the views one by one in a fixed order and leaves the labelled block at the first one it
 * cannot find. The error path then turns the pending id into a resource name for the exception.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentDashboardScoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guidelines are ConstraintLayout helpers with no drawn content, but they are required here like
   * any other view, so removing one from the layout makes bind throw.
   */
  @NonNull
  public final Guideline endGuideLine;

  @NonNull
  public final LinearLayout scoredDistanceContainer;

  @NonNull
  public final TextView scoredDistanceLabel;

  @NonNull
  public final TextView scoredDistanceValue;

  @NonNull
  public final LinearLayout scoredTripsContainer;

  @NonNull
  public final TextView scoredTripsLabel;

  @NonNull
  public final TextView scoredTripsValue;

  @NonNull
  public final ImageView speedoGaugeImageView;

  /**
   * Must be a Button or a subclass of it. An ImageButton with this id would fail the cast, because
   * ImageButton extends ImageView, not Button.
   */
  @NonNull
  public final Button speedoInfoButton;

  @NonNull
  public final TextView speedoLabel;

  @NonNull
  public final ImageView speedoScoreImageView;

  @NonNull
  public final TextView speedoScoreTextView;

  @NonNull
  public final RelativeLayout speedometerContainer;

  @NonNull
  public final Guideline startGuideLine;

  /**
   * Called only from bind after all fourteen lookups succeed. Several parameters share TextView or
   * LinearLayout, so the positional order here and at the call must match.
   */
  private FragmentDashboardScoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline endGuideLine, @NonNull LinearLayout scoredDistanceContainer,
      @NonNull TextView scoredDistanceLabel, @NonNull TextView scoredDistanceValue,
      @NonNull LinearLayout scoredTripsContainer, @NonNull TextView scoredTripsLabel,
      @NonNull TextView scoredTripsValue, @NonNull ImageView speedoGaugeImageView,
      @NonNull Button speedoInfoButton, @NonNull TextView speedoLabel,
      @NonNull ImageView speedoScoreImageView, @NonNull TextView speedoScoreTextView,
      @NonNull RelativeLayout speedometerContainer, @NonNull Guideline startGuideLine) {
    this.rootView = rootView;
    this.endGuideLine = endGuideLine;
    this.scoredDistanceContainer = scoredDistanceContainer;
    this.scoredDistanceLabel = scoredDistanceLabel;
    this.scoredDistanceValue = scoredDistanceValue;
    this.scoredTripsContainer = scoredTripsContainer;
    this.scoredTripsLabel = scoredTripsLabel;
    this.scoredTripsValue = scoredTripsValue;
    this.speedoGaugeImageView = speedoGaugeImageView;
    this.speedoInfoButton = speedoInfoButton;
    this.speedoLabel = speedoLabel;
    this.speedoScoreImageView = speedoScoreImageView;
    this.speedoScoreTextView = speedoScoreTextView;
    this.speedometerContainer = speedometerContainer;
    this.startGuideLine = startGuideLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardScoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the binding's root is the layout's own view. Attaching to
    // parent is done by addView.
    View root = inflater.inflate(R.layout.fragment_dashboard_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardScoreBinding bind(@NonNull View rootView) {
    int id;
    // Each check breaks straight out on a miss, which has the same effect as the nested form in
    // FragmentDashboardBinding: only the first missing id is reported.
    missingId: {
      id = R.id.end_guide_line;
      Guideline endGuideLine = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (endGuideLine == null) {
        break missingId;
      }

      id = R.id.scored_distance_container;
      LinearLayout scoredDistanceContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (scoredDistanceContainer == null) {
        break missingId;
      }

      id = R.id.scored_distance_label;
      TextView scoredDistanceLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (scoredDistanceLabel == null) {
        break missingId;
      }

      id = R.id.scored_distance_value;
      TextView scoredDistanceValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (scoredDistanceValue == null) {
        break missingId;
      }

      id = R.id.scored_trips_container;
      LinearLayout scoredTripsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (scoredTripsContainer == null) {
        break missingId;
      }

      id = R.id.scored_trips_label;
      TextView scoredTripsLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (scoredTripsLabel == null) {
        break missingId;
      }

      id = R.id.scored_trips_value;
      TextView scoredTripsValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (scoredTripsValue == null) {
        break missingId;
      }

      // Example: if speedoGaugeImageView were missing, the seven views above would be found, id
      // would hold R.id.speedoGaugeImageView, and the break would leave the last six unchecked.
      id = R.id.speedoGaugeImageView;
      ImageView speedoGaugeImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (speedoGaugeImageView == null) {
        break missingId;
      }

      id = R.id.speedoInfoButton;
      Button speedoInfoButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (speedoInfoButton == null) {
        break missingId;
      }

      id = R.id.speedo_label;
      TextView speedoLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (speedoLabel == null) {
        break missingId;
      }

      id = R.id.speedoScoreImageView;
      ImageView speedoScoreImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (speedoScoreImageView == null) {
        break missingId;
      }

      id = R.id.speedoScoreTextView;
      TextView speedoScoreTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (speedoScoreTextView == null) {
        break missingId;
      }

      id = R.id.speedometer_container;
      RelativeLayout speedometerContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (speedometerContainer == null) {
        break missingId;
      }

      id = R.id.start_guide_line;
      Guideline startGuideLine = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (startGuideLine == null) {
        break missingId;
      }

      // The ConstraintLayout cast on rootView happens only here, after every lookup has succeeded.
      return new FragmentDashboardScoreBinding((ConstraintLayout) rootView, endGuideLine,
          scoredDistanceContainer, scoredDistanceLabel, scoredDistanceValue, scoredTripsContainer,
          scoredTripsLabel, scoredTripsValue, speedoGaugeImageView, speedoInfoButton, speedoLabel,
          speedoScoreImageView, speedoScoreTextView, speedometerContainer, startGuideLine);
    }
    // When this runs inside a nested bind, the exception propagates out of
    // FragmentDashboardBinding.bind unchanged, so it names this layout's inner id, not
    // dashScoreLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
