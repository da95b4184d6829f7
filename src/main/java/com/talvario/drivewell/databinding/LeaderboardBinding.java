/*
 * Holds typed references to the leaderboard screen: an expandable list, a blank-state text, a
 * labels row and three column titles. inflate builds the tree and hands the root to bind. bind
 * looks up each required child in a fixed order and either returns a populated instance or throws
 * naming the first absent ID. All fields are final and checked non-null in bind, so code holding
 * an instance can use every field without null checks.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class LeaderboardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExpandableListView leaderboard;

  @NonNull
  public final TextView leaderboardBlankView;

  /**
   * This is not a child view. bind fills it with the root itself, so this field and getRoot return
   * the same LinearLayout.
   */
  @NonNull
  public final LinearLayout leaderboardContainer;

  @NonNull
  public final ConstraintLayout leaderboardLabels;

  @NonNull
  public final TextView leaderboardNameTitle;

  @NonNull
  public final TextView leaderboardRankTitle;

  @NonNull
  public final TextView leaderboardScoreTitle;

  private LeaderboardBinding(@NonNull LinearLayout rootView,
      @NonNull ExpandableListView leaderboard, @NonNull TextView leaderboardBlankView,
      @NonNull LinearLayout leaderboardContainer, @NonNull ConstraintLayout leaderboardLabels,
      @NonNull TextView leaderboardNameTitle, @NonNull TextView leaderboardRankTitle,
      @NonNull TextView leaderboardScoreTitle) {
    this.rootView = rootView;
    this.leaderboard = leaderboard;
    this.leaderboardBlankView = leaderboardBlankView;
    this.leaderboardContainer = leaderboardContainer;
    this.leaderboardLabels = leaderboardLabels;
    this.leaderboardNameTitle = leaderboardNameTitle;
    this.leaderboardRankTitle = leaderboardRankTitle;
    this.leaderboardScoreTitle = leaderboardScoreTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeaderboardBinding inflate(@NonNull LayoutInflater inflater) {
    // This form uses no parent, so the root's layout_ attributes are not turned into layout
    // parameters when it is inflated.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeaderboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against parent without attaching, so it gets parent-specific layout
    // parameters. It is attached only when asked, and attachToParent true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.leaderboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeaderboardBinding bind(@NonNull View rootView) {
    int id;
    // id is updated just before each lookup. Any break from this labelled block jumps to the throw
    // below with id holding the first view that was not found, so later lookups never run.
    missingId: {
      id = R.id.leaderboard;
      ExpandableListView leaderboard = (ExpandableListView) ViewBindings.findChildViewById(rootView, R.id.leaderboard);
      if (leaderboard == null) {
        break missingId;
      }

      id = R.id.leaderboard_blank_view;
      TextView leaderboardBlankView = (TextView) ViewBindings.findChildViewById(rootView, R.id.leaderboard_blank_view);
      if (leaderboardBlankView == null) {
        break missingId;
      }

      // The container is the root cast to LinearLayout. This cast comes after the list and
      // blank-view lookups, so a missing list is reported before a root of the wrong class is.
      LinearLayout leaderboardContainer = (LinearLayout) rootView;

      id = R.id.leaderboard_labels;
      ConstraintLayout leaderboardLabels = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.leaderboard_labels);
      if (leaderboardLabels == null) {
        break missingId;
      }

      id = R.id.leaderboardNameTitle;
      TextView leaderboardNameTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.leaderboardNameTitle);
      if (leaderboardNameTitle == null) {
        break missingId;
      }

      id = R.id.leaderboardRankTitle;
      TextView leaderboardRankTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.leaderboardRankTitle);
      if (leaderboardRankTitle == null) {
        break missingId;
      }

      id = R.id.leaderboardScoreTitle;
      TextView leaderboardScoreTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.leaderboardScoreTitle);
      if (leaderboardScoreTitle == null) {
        break missingId;
      }

      return new LeaderboardBinding((LinearLayout) rootView, leaderboard, leaderboardBlankView,
          leaderboardContainer, leaderboardLabels, leaderboardNameTitle, leaderboardRankTitle,
          leaderboardScoreTitle);
    }
    // getResourceName turns the stored ID into its "package:id/name" form for the message. The
    // failure surfaces as a NullPointerException, not as a resource exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
