/*
 * Binds a leaderboard panel: a RecyclerViewWholeChild list, a title, a navigate arrow and an
 * overlay view, all inside a FrameLayout root. inflate builds the tree and bind resolves the four
 * children in order. bind returns an instance only when every child is found and otherwise throws
 * with the first absent ID. The final fields stay tied to that one tree for the binding's
 * lifetime.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;
import com.talvario.drivewell.widgets.RecyclerViewWholeChild;

import androidx.viewbinding.ViewBindings;

public final class LeaderboardsLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerViewWholeChild dashLeaderboardList;

  @NonNull
  public final TextView leaderboardTitle;

  @NonNull
  public final TextView navigateArrow;

  /**
   * This is held as a plain View, so bind performs no cast on it and any view class with this ID
   * is accepted.
   */
  @NonNull
  public final View transparentOverlay;

  private LeaderboardsLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerViewWholeChild dashLeaderboardList, @NonNull TextView leaderboardTitle,
      @NonNull TextView navigateArrow, @NonNull View transparentOverlay) {
    this.rootView = rootView;
    this.dashLeaderboardList = dashLeaderboardList;
    this.leaderboardTitle = leaderboardTitle;
    this.navigateArrow = navigateArrow;
    this.transparentOverlay = transparentOverlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeaderboardsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // This form uses no parent, so the panel root's layout_ attributes are not applied as layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeaderboardsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The panel is inflated without attaching, so parent only shapes its layout parameters. It is
    // added afterwards when requested, and that step needs parent to be non-null.
    View root = inflater.inflate(R.layout.leaderboards_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeaderboardsLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first records its ID. On a break, the code after the block turns that ID into a
    // resource name for the exception, so the error names the first missing child.
    missingId: {
      id = R.id.dash_leaderboard_list;
      RecyclerViewWholeChild dashLeaderboardList = (RecyclerViewWholeChild) ViewBindings.findChildViewById(rootView, R.id.dash_leaderboard_list);
      if (dashLeaderboardList == null) {
        break missingId;
      }

      id = R.id.leaderboard_title;
      TextView leaderboardTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.leaderboard_title);
      if (leaderboardTitle == null) {
        break missingId;
      }

      id = R.id.navigate_arrow;
      TextView navigateArrow = (TextView) ViewBindings.findChildViewById(rootView, R.id.navigate_arrow);
      if (navigateArrow == null) {
        break missingId;
      }

      id = R.id.transparent_overlay;
      View transparentOverlay = ViewBindings.findChildViewById(rootView, R.id.transparent_overlay);
      if (transparentOverlay == null) {
        break missingId;
      }

      return new LeaderboardsLayoutBinding((FrameLayout) rootView, dashLeaderboardList,
          leaderboardTitle, navigateArrow, transparentOverlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
