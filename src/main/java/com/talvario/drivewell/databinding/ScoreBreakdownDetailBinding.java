/*
 * Holds typed references for one score breakdown row: a label text, three RatingBars, a value text
 * and a FrameLayout. It is used on its own through inflate, or by ScoreBreakdownBinding, which
 * calls bind on each of its five row roots. bind looks up six views in a fixed order and throws a
 * NullPointerException naming the first absent id; otherwise the fields are set once and never
 * change.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class ScoreBreakdownDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView scoreBreakdownRatingKey;

  /**
   * The three rating bars come from three distinct ids, and bind requires all three to be present
   * even if only one is shown.
   */
  @NonNull
  public final RatingBar scoreBreakdownValueRatingBar;

  @NonNull
  public final RatingBar scoreBreakdownValueRatingBarLow;

  @NonNull
  public final RatingBar scoreBreakdownValueRatingBarMedium;

  @NonNull
  public final TextView scoreBreakdownValueTextView;

  /**
   * Found by id like the other children and cast to FrameLayout, so a view of another type here
   * makes bind throw ClassCastException.
   */
  @NonNull
  public final FrameLayout tripScoreRating;

  private ScoreBreakdownDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView scoreBreakdownRatingKey, @NonNull RatingBar scoreBreakdownValueRatingBar,
      @NonNull RatingBar scoreBreakdownValueRatingBarLow,
      @NonNull RatingBar scoreBreakdownValueRatingBarMedium,
      @NonNull TextView scoreBreakdownValueTextView, @NonNull FrameLayout tripScoreRating) {
    this.rootView = rootView;
    this.scoreBreakdownRatingKey = scoreBreakdownRatingKey;
    this.scoreBreakdownValueRatingBar = scoreBreakdownValueRatingBar;
    this.scoreBreakdownValueRatingBarLow = scoreBreakdownValueRatingBarLow;
    this.scoreBreakdownValueRatingBarMedium = scoreBreakdownValueRatingBarMedium;
    this.scoreBreakdownValueTextView = scoreBreakdownValueTextView;
    this.tripScoreRating = tripScoreRating;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScoreBreakdownDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScoreBreakdownDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.score_breakdown_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * ScoreBreakdownBinding.bind calls this with each row root, so an exception thrown here passes
   * up through that caller unchanged.
   */
  @NonNull
  public static ScoreBreakdownDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in declaration order; if the label and a rating bar are both absent, the message
    // names scoreBreakdownRatingKey.
    missingId: {
      id = R.id.scoreBreakdownRatingKey;
      TextView scoreBreakdownRatingKey = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (scoreBreakdownRatingKey == null) {
        break missingId;
      }

      id = R.id.scoreBreakdownValueRatingBar;
      RatingBar scoreBreakdownValueRatingBar = (RatingBar) ViewBindings.findChildViewById(rootView, id);
      if (scoreBreakdownValueRatingBar == null) {
        break missingId;
      }

      id = R.id.scoreBreakdownValueRatingBarLow;
      RatingBar scoreBreakdownValueRatingBarLow = (RatingBar) ViewBindings.findChildViewById(rootView, id);
      if (scoreBreakdownValueRatingBarLow == null) {
        break missingId;
      }

      id = R.id.scoreBreakdownValueRatingBarMedium;
      RatingBar scoreBreakdownValueRatingBarMedium = (RatingBar) ViewBindings.findChildViewById(rootView, id);
      if (scoreBreakdownValueRatingBarMedium == null) {
        break missingId;
      }

      id = R.id.scoreBreakdownValueTextView;
      TextView scoreBreakdownValueTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (scoreBreakdownValueTextView == null) {
        break missingId;
      }

      id = R.id.tripScoreRating;
      FrameLayout tripScoreRating = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (tripScoreRating == null) {
        break missingId;
      }

      // The row root must be a ConstraintLayout; a root of another type throws ClassCastException
      // here, after all six children are found.
      return new ScoreBreakdownDetailBinding((ConstraintLayout) rootView, scoreBreakdownRatingKey,
          scoreBreakdownValueRatingBar, scoreBreakdownValueRatingBarLow,
          scoreBreakdownValueRatingBarMedium, scoreBreakdownValueTextView, tripScoreRating);
    }
    // Converts the id held at the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
