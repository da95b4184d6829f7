/*
 * Binds the dash_leaderboard_item layout: a LinearLayout root holding three TextViews for
 * percentile, rank and title. inflate creates the tree and passes the root to bind. bind looks up
 * the three views in a fixed order and builds the binding only when all are found. Values shown in
 * the TextViews are set by the caller through the public fields; the class itself writes no text.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class DashLeaderboardItemBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field and the two below are public and final, so callers can set text on them but cannot
   * swap them for other views.
   */
  @NonNull
  public final TextView leaderboardPercentile;

  @NonNull
  public final TextView leaderboardRank;

  @NonNull
  public final TextView leaderboardTitle;

  /**
   * Private, so instances come only from bind, with all three views present.
   */
  private DashLeaderboardItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView leaderboardPercentile, @NonNull TextView leaderboardRank,
      @NonNull TextView leaderboardTitle) {
    this.rootView = rootView;
    this.leaderboardPercentile = leaderboardPercentile;
    this.leaderboardRank = leaderboardRank;
    this.leaderboardTitle = leaderboardTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashLeaderboardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashLeaderboardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root, not the parent, is what reaches bind, because attach is passed as false
    // here.
    View root = inflater.inflate(R.layout.dash_leaderboard_item, parent, false);
    // Requires a non-null parent when attachToParent is true, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashLeaderboardItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Checks run in the order percentile, rank, title, and stop at the first null. Its id is then
    // reported.
    missingId: {
      id = R.id.leaderboard_percentile;
      TextView leaderboardPercentile = (TextView) ViewBindings.findChildViewById(rootView, R.id.leaderboard_percentile);
      if (leaderboardPercentile == null) {
        break missingId;
      }

      id = R.id.leaderboard_rank;
      TextView leaderboardRank = (TextView) ViewBindings.findChildViewById(rootView, R.id.leaderboard_rank);
      if (leaderboardRank == null) {
        break missingId;
      }

      id = R.id.leaderboard_title;
      TextView leaderboardTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.leaderboard_title);
      if (leaderboardTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child is found. Any other root class
      // throws ClassCastException here.
      return new DashLeaderboardItemBinding((LinearLayout) rootView, leaderboardPercentile,
          leaderboardRank, leaderboardTitle);
    }
    // getResourceName turns the failed numeric id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
