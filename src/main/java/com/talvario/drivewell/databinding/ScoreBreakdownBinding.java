/*
 * Binds the score breakdown layout, a LinearLayout holding five detail rows, each wrapped in its
 * own ScoreBreakdownDetailBinding. bind finds each row's root by id, from scoreBreakdown1 to
 * scoreBreakdown5, and calls ScoreBreakdownDetailBinding.bind on it at once. A row that exists but
 * lacks one of its own child views therefore throws from the nested bind, naming the inner id,
 * before any later row is looked up. scoreBreakdownLayout and the private root refer to the same
 * view object.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class ScoreBreakdownBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Row bound from the view with id scoreBreakdown1; its getRoot returns that view.
   */
  @NonNull
  public final ScoreBreakdownDetailBinding scoreBreakdown1;

  @NonNull
  public final ScoreBreakdownDetailBinding scoreBreakdown2;

  @NonNull
  public final ScoreBreakdownDetailBinding scoreBreakdown3;

  @NonNull
  public final ScoreBreakdownDetailBinding scoreBreakdown4;

  @NonNull
  public final ScoreBreakdownDetailBinding scoreBreakdown5;

  /**
   * Same object as rootView, which bind assigns directly from the given root; it gives callers
   * public access to the root.
   */
  @NonNull
  public final LinearLayout scoreBreakdownLayout;

  private ScoreBreakdownBinding(@NonNull LinearLayout rootView,
      @NonNull ScoreBreakdownDetailBinding scoreBreakdown1,
      @NonNull ScoreBreakdownDetailBinding scoreBreakdown2,
      @NonNull ScoreBreakdownDetailBinding scoreBreakdown3,
      @NonNull ScoreBreakdownDetailBinding scoreBreakdown4,
      @NonNull ScoreBreakdownDetailBinding scoreBreakdown5,
      @NonNull LinearLayout scoreBreakdownLayout) {
    this.rootView = rootView;
    this.scoreBreakdown1 = scoreBreakdown1;
    this.scoreBreakdown2 = scoreBreakdown2;
    this.scoreBreakdown3 = scoreBreakdown3;
    this.scoreBreakdown4 = scoreBreakdown4;
    this.scoreBreakdown5 = scoreBreakdown5;
    this.scoreBreakdownLayout = scoreBreakdownLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScoreBreakdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScoreBreakdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.score_breakdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScoreBreakdownBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.scoreBreakdown1;
      // Fetched as a plain View, because its typed handling comes from the nested bind that
      // follows.
      View scoreBreakdown1 = ViewBindings.findChildViewById(rootView, id);
      if (scoreBreakdown1 == null) {
        break missingId;
      }
      // The nested bind throws its own NullPointerException for a missing inner view, and nothing
      // here catches it. The message then names the inner id, such as scoreBreakdownRatingKey, not
      // scoreBreakdown1.
      ScoreBreakdownDetailBinding binding_scoreBreakdown1 = ScoreBreakdownDetailBinding.bind(scoreBreakdown1);

      id = R.id.scoreBreakdown2;
      View scoreBreakdown2 = ViewBindings.findChildViewById(rootView, id);
      if (scoreBreakdown2 == null) {
        break missingId;
      }
      ScoreBreakdownDetailBinding binding_scoreBreakdown2 = ScoreBreakdownDetailBinding.bind(scoreBreakdown2);

      id = R.id.scoreBreakdown3;
      View scoreBreakdown3 = ViewBindings.findChildViewById(rootView, id);
      if (scoreBreakdown3 == null) {
        break missingId;
      }
      ScoreBreakdownDetailBinding binding_scoreBreakdown3 = ScoreBreakdownDetailBinding.bind(scoreBreakdown3);

      id = R.id.scoreBreakdown4;
      View scoreBreakdown4 = ViewBindings.findChildViewById(rootView, id);
      if (scoreBreakdown4 == null) {
        break missingId;
      }
      ScoreBreakdownDetailBinding binding_scoreBreakdown4 = ScoreBreakdownDetailBinding.bind(scoreBreakdown4);

      id = R.id.scoreBreakdown5;
      View scoreBreakdown5 = ViewBindings.findChildViewById(rootView, id);
      if (scoreBreakdown5 == null) {
        break missingId;
      }
      ScoreBreakdownDetailBinding binding_scoreBreakdown5 = ScoreBreakdownDetailBinding.bind(scoreBreakdown5);

      // No lookup is needed because the root cannot be missing, so id is left unchanged here.
      LinearLayout scoreBreakdownLayout = (LinearLayout) rootView;

      return new ScoreBreakdownBinding((LinearLayout) rootView, binding_scoreBreakdown1,
          binding_scoreBreakdown2, binding_scoreBreakdown3, binding_scoreBreakdown4,
          binding_scoreBreakdown5, scoreBreakdownLayout);
    }
    // Reached only when one of the five row roots is missing; failures inside a row have already
    // thrown from the nested bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
