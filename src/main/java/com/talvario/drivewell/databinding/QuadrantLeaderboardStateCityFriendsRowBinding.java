/*
 * Binds one leaderboard row layout so its icon and two text views can be reached as fields. The
 * parent leaderboard binding calls bind on each included row. bind looks up the three children in
 * order and throws a NullPointerException naming the first one not found; inflate builds the tree
 * and passes it straight to bind.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class QuadrantLeaderboardStateCityFriendsRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dashLeaderboardQuadrantIcon;

  @NonNull
  public final TextView dashLeaderboardQuadrantRank;

  @NonNull
  public final TextView dashLeaderboardQuadrantWhat;

  private QuadrantLeaderboardStateCityFriendsRowBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView dashLeaderboardQuadrantIcon,
      @NonNull TextView dashLeaderboardQuadrantRank, @NonNull TextView dashLeaderboardQuadrantWhat) {
    this.rootView = rootView;
    this.dashLeaderboardQuadrantIcon = dashLeaderboardQuadrantIcon;
    this.dashLeaderboardQuadrantRank = dashLeaderboardQuadrantRank;
    this.dashLeaderboardQuadrantWhat = dashLeaderboardQuadrantWhat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuadrantLeaderboardStateCityFriendsRowBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuadrantLeaderboardStateCityFriendsRowBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout parameters; attaching happens through addView and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.quadrant_leaderboard_state_city_friends_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuadrantLeaderboardStateCityFriendsRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checks run icon, then rank, then label. If both rank and label were missing, only the rank
      // ID would be reported, because the first null ends the block.
      id = R.id.dashLeaderboardQuadrantIcon;
      ImageView dashLeaderboardQuadrantIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.dashLeaderboardQuadrantIcon);
      if (dashLeaderboardQuadrantIcon == null) {
        break missingId;
      }

      id = R.id.dashLeaderboardQuadrantRank;
      TextView dashLeaderboardQuadrantRank = (TextView) ViewBindings.findChildViewById(rootView, R.id.dashLeaderboardQuadrantRank);
      if (dashLeaderboardQuadrantRank == null) {
        break missingId;
      }

      id = R.id.dashLeaderboardQuadrantWhat;
      TextView dashLeaderboardQuadrantWhat = (TextView) ViewBindings.findChildViewById(rootView, R.id.dashLeaderboardQuadrantWhat);
      if (dashLeaderboardQuadrantWhat == null) {
        break missingId;
      }

      // The root is cast, not searched. Passing a view that is not a LinearLayout, such as an
      // include whose root has another type, fails with ClassCastException.
      return new QuadrantLeaderboardStateCityFriendsRowBinding((LinearLayout) rootView,
          dashLeaderboardQuadrantIcon, dashLeaderboardQuadrantRank, dashLeaderboardQuadrantWhat);
    }
    // Only reached through a break, with id holding the ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
