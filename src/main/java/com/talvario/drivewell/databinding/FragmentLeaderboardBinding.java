/*
 * Binds the leaderboard layout: a header that is an included layout wrapped in
 * VariableLeaderboardItemBinding, a footer container, and the root itself, exposed a second time
 * as leaderboardFragmentContainer. bind checks the header first and passes it to the nested
 * binding, then checks the footer. It throws with the id of the first view that is absent.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

/**
 A view binding for R.layout.fragment_leaderboard.
 */
public final class FragmentLeaderboardBinding {
  /**
   * The same object as leaderboardFragmentContainer.
   */
  private final RelativeLayout rootView;

  /**
   * from R.id.header_leaderboard
   */
  public final VariableLeaderboardItemBinding headerLeaderboard;

  /**
   * from R.id.leaderboardFooterContainer
   */
  public final FrameLayout leaderboardFooterContainer;

  /**
   * bind assigns this from the root rather than looking it up, so it always equals getRoot() and
   * is never null.
   */
  public final RelativeLayout leaderboardFragmentContainer;

  private FragmentLeaderboardBinding(RelativeLayout rootView,
      VariableLeaderboardItemBinding headerLeaderboard,
      FrameLayout leaderboardFooterContainer, RelativeLayout leaderboardFragmentContainer) {
    this.rootView = rootView;
    this.headerLeaderboard = headerLeaderboard;
    this.leaderboardFooterContainer = leaderboardFooterContainer;
    this.leaderboardFragmentContainer = leaderboardFragmentContainer;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FragmentLeaderboardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentLeaderboardBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's own root for bind; the optional addView needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_leaderboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentLeaderboardBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.header_leaderboard;
      // Kept as a plain View because it is passed to the nested binding instead of being cast.
      View headerLeaderboard = ViewBindings.findChildViewById(rootView, R.id.header_leaderboard);
      if (headerLeaderboard == null) {
        break missingId;
      }
      // Created before the footer lookup, so the nested bind runs even if the footer turns out to
      // be missing and this method then throws.
      VariableLeaderboardItemBinding binding_headerLeaderboard = VariableLeaderboardItemBinding.bind(headerLeaderboard);

      // Reset so that a missing footer is reported under its own id rather than the header's.
      id = R.id.leaderboardFooterContainer;
      FrameLayout leaderboardFooterContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.leaderboardFooterContainer);
      if (leaderboardFooterContainer == null) {
        break missingId;
      }

      // The root needs no lookup; a root that is not a RelativeLayout throws ClassCastException
      // here.
      RelativeLayout leaderboardFragmentContainer = (RelativeLayout) rootView;

      return new FragmentLeaderboardBinding((RelativeLayout) rootView, binding_headerLeaderboard,
          leaderboardFooterContainer, leaderboardFragmentContainer);
    }
    // Reached only with id set to header_leaderboard or leaderboardFooterContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
