/*
 * Binds the quadrant_leaderboard_state_city_friends layout to typed fields. inflate builds the
 * view tree and passes it to bind, which looks up each required child by ID in a fixed order and
 * wraps three included rows in their own row bindings. The first lookup that returns null stops
 * the search, and a NullPointerException naming that ID is thrown. The root must be a
 * LinearLayout; it is held both as the private root and as rankingLayout. After construction every
 * reference is final, so callers update the views directly through the public fields.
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

public final class QuadrantLeaderboardStateCityFriendsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each row field is a nested binding over one included row, so that row's icon, rank and label
   * views are reached through it and not through this class.
   */
  @NonNull
  public final QuadrantLeaderboardStateCityFriendsRowBinding dashLeaderboardRow1;

  @NonNull
  public final QuadrantLeaderboardStateCityFriendsRowBinding dashLeaderboardRow2;

  @NonNull
  public final QuadrantLeaderboardStateCityFriendsRowBinding dashLeaderboardRow3;

  @NonNull
  public final RelativeLayout leaderboardRelativeLayout;

  @NonNull
  public final LinearLayout leaderboardRowsContainer;

  @NonNull
  public final TextView leaderboardTitle;

  @NonNull
  public final TextView leaderbordRankTextView;

  /**
   * bind assigns the root itself here rather than looking it up, so this is always the same object
   * that getRoot() returns.
   */
  @NonNull
  public final LinearLayout rankingLayout;

  private QuadrantLeaderboardStateCityFriendsBinding(@NonNull LinearLayout rootView,
      @NonNull QuadrantLeaderboardStateCityFriendsRowBinding dashLeaderboardRow1,
      @NonNull QuadrantLeaderboardStateCityFriendsRowBinding dashLeaderboardRow2,
      @NonNull QuadrantLeaderboardStateCityFriendsRowBinding dashLeaderboardRow3,
      @NonNull RelativeLayout leaderboardRelativeLayout,
      @NonNull LinearLayout leaderboardRowsContainer, @NonNull TextView leaderboardTitle,
      @NonNull TextView leaderbordRankTextView, @NonNull LinearLayout rankingLayout) {
    this.rootView = rootView;
    this.dashLeaderboardRow1 = dashLeaderboardRow1;
    this.dashLeaderboardRow2 = dashLeaderboardRow2;
    this.dashLeaderboardRow3 = dashLeaderboardRow3;
    this.leaderboardRelativeLayout = leaderboardRelativeLayout;
    this.leaderboardRowsContainer = leaderboardRowsContainer;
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
  public static QuadrantLeaderboardStateCityFriendsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes get no container to build layout parameters
    // from, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuadrantLeaderboardStateCityFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the parent only supplies layout parameters;
    // the view is attached by addView below, which needs a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.quadrant_leaderboard_state_city_friends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuadrantLeaderboardStateCityFriendsBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up. When a break leaves the labelled block, it still
    // names the missing view, and the code after the block reports that ID.
    int id;
    missingId: {
      id = R.id.dashLeaderboardRow1;
      // findChildViewById searches below the root. For example, if rows 1 and 2 exist but row 3
      // does not, id is R.id.dashLeaderboardRow3 when the break runs.
      View dashLeaderboardRow1 = ViewBindings.findChildViewById(rootView, R.id.dashLeaderboardRow1);
      if (dashLeaderboardRow1 == null) {
        break missingId;
      }
      // Binding the include here also checks the row's own children, so a missing icon, rank or
      // label fails inside the row's bind with that child's ID, before the later lookups in this
      // method run.
      QuadrantLeaderboardStateCityFriendsRowBinding binding_dashLeaderboardRow1 = QuadrantLeaderboardStateCityFriendsRowBinding.bind(dashLeaderboardRow1);

      id = R.id.dashLeaderboardRow2;
      View dashLeaderboardRow2 = ViewBindings.findChildViewById(rootView, R.id.dashLeaderboardRow2);
      if (dashLeaderboardRow2 == null) {
        break missingId;
      }
      QuadrantLeaderboardStateCityFriendsRowBinding binding_dashLeaderboardRow2 = QuadrantLeaderboardStateCityFriendsRowBinding.bind(dashLeaderboardRow2);

      id = R.id.dashLeaderboardRow3;
      View dashLeaderboardRow3 = ViewBindings.findChildViewById(rootView, R.id.dashLeaderboardRow3);
      if (dashLeaderboardRow3 == null) {
        break missingId;
      }
      QuadrantLeaderboardStateCityFriendsRowBinding binding_dashLeaderboardRow3 = QuadrantLeaderboardStateCityFriendsRowBinding.bind(dashLeaderboardRow3);

      id = R.id.leaderboardRelativeLayout;
      // The casts assume these view classes; a different class gives a ClassCastException instead
      // of the missing-ID error.
      RelativeLayout leaderboardRelativeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.leaderboardRelativeLayout);
      if (leaderboardRelativeLayout == null) {
        break missingId;
      }

      id = R.id.leaderboardRowsContainer;
      LinearLayout leaderboardRowsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.leaderboardRowsContainer);
      if (leaderboardRowsContainer == null) {
        break missingId;
      }

      id = R.id.leaderboardTitle;
      TextView leaderboardTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.leaderboardTitle);
      if (leaderboardTitle == null) {
        break missingId;
      }

      id = R.id.leaderbordRankTextView;
      TextView leaderbordRankTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.leaderbordRankTextView);
      if (leaderbordRankTextView == null) {
        break missingId;
      }

      // No lookup or null check is needed because this is the root; the cast fails if the root is
      // not a LinearLayout.
      LinearLayout rankingLayout = (LinearLayout) rootView;

      return new QuadrantLeaderboardStateCityFriendsBinding((LinearLayout) rootView,
          binding_dashLeaderboardRow1, binding_dashLeaderboardRow2, binding_dashLeaderboardRow3,
          leaderboardRelativeLayout, leaderboardRowsContainer, leaderboardTitle,
          leaderbordRankTextView, rankingLayout);
    }
    // Reached only through a break. getResourceName returns the package:type/entry form, for
    // example ending in id/leaderboardTitle, and that text ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
