/*
 * Binds the dash_challenge_layout view tree to nine typed fields: a RecyclerView, several
 * TextViews, a RelativeLayout, a LinearLayout, a ProgressBar and one plain View. Callers create it
 * through inflate, which builds the layout and hands its root to bind, or call bind directly on an
 * existing tree. bind checks each required view in sequence and fails fast with the name of the
 * first one absent, so a returned instance always has every field set. The instance only holds
 * references; any state shown in these views is set by the caller.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class DashChallengeLayoutBinding {
  /**
   * Returned by getRoot. It is the view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only the RecyclerView reference is held here. Any adapter or layout manager has to be attached
   * by the caller.
   */
  @NonNull
  public final RecyclerView achievementsList;

  @NonNull
  public final TextView cardTitle;

  /**
   * Typed as RelativeLayout. If the layout changes this element's class, the field type and the
   * cast in bind must change with it, or bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout joinButton;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView navigateArrow;

  @NonNull
  public final TextView numDaysLeftText;

  @NonNull
  public final ProgressBar standardButtonLoading;

  @NonNull
  public final TextView standardButtonText;

  /**
   * Held as a plain View. bind does no cast for it, so any view class under this id satisfies the
   * lookup.
   */
  @NonNull
  public final View transparentOverlay;

  /**
   * Takes every reference already checked by bind. Nothing here verifies them again.
   */
  private DashChallengeLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView achievementsList, @NonNull TextView cardTitle,
      @NonNull RelativeLayout joinButton, @NonNull LinearLayout main,
      @NonNull TextView navigateArrow, @NonNull TextView numDaysLeftText,
      @NonNull ProgressBar standardButtonLoading, @NonNull TextView standardButtonText,
      @NonNull View transparentOverlay) {
    this.rootView = rootView;
    this.achievementsList = achievementsList;
    this.cardTitle = cardTitle;
    this.joinButton = joinButton;
    this.main = main;
    this.navigateArrow = navigateArrow;
    this.numDaysLeftText = numDaysLeftText;
    this.standardButtonLoading = standardButtonLoading;
    this.standardButtonText = standardButtonText;
    this.transparentOverlay = transparentOverlay;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashChallengeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached tree with no parent layout params, suited to cases where the caller adds
    // the root to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashChallengeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so the returned view is the inflated root itself. Passing the
    // parent still lets it supply the root's layout params.
    View root = inflater.inflate(R.layout.dash_challenge_layout, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup has to succeed before the next runs. A missing view ends the search at once, and
   * the remaining ids are not checked.
   */
  @NonNull
  public static DashChallengeLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Lookup order: achievements_list, card_title, join_button, main, navigate_arrow,
    // num_days_left_text, standardButtonLoading, standardButtonText, transparent_overlay. If two
    // ids are missing, the earlier one in this list is reported.
    missingId: {
      id = R.id.achievements_list;
      RecyclerView achievementsList = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.achievements_list);
      if (achievementsList == null) {
        break missingId;
      }

      id = R.id.card_title;
      TextView cardTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.card_title);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.join_button;
      RelativeLayout joinButton = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.join_button);
      if (joinButton == null) {
        break missingId;
      }

      id = R.id.main;
      LinearLayout main = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.main);
      if (main == null) {
        break missingId;
      }

      id = R.id.navigate_arrow;
      TextView navigateArrow = (TextView) ViewBindings.findChildViewById(rootView, R.id.navigate_arrow);
      if (navigateArrow == null) {
        break missingId;
      }

      id = R.id.num_days_left_text;
      TextView numDaysLeftText = (TextView) ViewBindings.findChildViewById(rootView, R.id.num_days_left_text);
      if (numDaysLeftText == null) {
        break missingId;
      }

      id = R.id.standardButtonLoading;
      ProgressBar standardButtonLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.standardButtonLoading);
      if (standardButtonLoading == null) {
        break missingId;
      }

      id = R.id.standardButtonText;
      TextView standardButtonText = (TextView) ViewBindings.findChildViewById(rootView, R.id.standardButtonText);
      if (standardButtonText == null) {
        break missingId;
      }

      id = R.id.transparent_overlay;
      // Unlike the other lookups, this result is not cast, matching the plain View field type.
      View transparentOverlay = ViewBindings.findChildViewById(rootView, R.id.transparent_overlay);
      if (transparentOverlay == null) {
        break missingId;
      }

      // The root cast happens only after all nine views are found. A root that is not a
      // ConstraintLayout throws ClassCastException here, not the missing-view error.
      return new DashChallengeLayoutBinding((ConstraintLayout) rootView, achievementsList,
          cardTitle, joinButton, main, navigateArrow, numDaysLeftText, standardButtonLoading,
          standardButtonText, transparentOverlay);
    }
    // Runs only after a break. id still holds the value set just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
