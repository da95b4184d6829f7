/*
 * Binds the quadrant_leaderboard_friends layout, a LinearLayout root holding a RelativeLayout and
 * two TextViews for the leaderboard title and rank. The inflate overloads funnel into bind, which
 * looks up those three children by id and throws naming the first missing one. The field
 * rankingLayout is not searched for; it is the root itself, so it and getRoot return the same
 * object.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class QuadrantLeaderboardFriendsBinding implements ViewBinding {
  /**
   * Same object as rankingLayout; both are assigned from the root in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout leaderboardRelativeLayout;

  @NonNull
  public final TextView leaderboardTitle;

  /**
   * Named leaderbordRankTextView, matching its id R.id.leaderbordRankTextView exactly, so any
   * rename must change both.
   */
  @NonNull
  public final TextView leaderbordRankTextView;

  /**
   * Refers to the root, not a child, so it cannot be missing from the hierarchy.
   */
  @NonNull
  public final LinearLayout rankingLayout;

  private QuadrantLeaderboardFriendsBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout leaderboardRelativeLayout, @NonNull TextView leaderboardTitle,
      @NonNull TextView leaderbordRankTextView, @NonNull LinearLayout rankingLayout) {
    this.rootView = rootView;
    this.leaderboardRelativeLayout = leaderboardRelativeLayout;
    this.leaderboardTitle = leaderboardTitle;
    this.leaderbordRankTextView = leaderbordRankTextView;
    this.rankingLayout = rankingLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuadrantLeaderboardFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuadrantLeaderboardFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated LinearLayout, rather than the parent, is returned and
    // bound.
    View root = inflater.inflate(R.layout.quadrant_leaderboard_friends, parent, false);
    // When attaching, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuadrantLeaderboardFriendsBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Each lookup assigns id before searching, so a break reports the view that failed. For
    // example, a missing rank view yields R.id.leaderbordRankTextView after the other two were
    // found.
    missingId: {
      id = R.id.leaderboardRelativeLayout;
      RelativeLayout leaderboardRelativeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (leaderboardRelativeLayout == null) {
        break missingId;
      }

      id = R.id.leaderboardTitle;
      TextView leaderboardTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (leaderboardTitle == null) {
        break missingId;
      }

      id = R.id.leaderbordRankTextView;
      TextView leaderbordRankTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (leaderbordRankTextView == null) {
        break missingId;
      }

      // Reuses the root instead of a lookup, so there is no null check or break for this field; a
      // root that is not a LinearLayout throws ClassCastException here.
      LinearLayout rankingLayout = (LinearLayout) rootView;

      return new QuadrantLeaderboardFriendsBinding((LinearLayout) rootView,
          leaderboardRelativeLayout, leaderboardTitle, leaderbordRankTextView, rankingLayout);
    }
    // getResourceName turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
