/*
 * Binds a list layout whose views are inflated straight into a caller-supplied parent, so that
 * parent becomes the binding's root and is searched for the list.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class LeaderboardListBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ListView leaderboardList;

  private LeaderboardListBinding(@NonNull View rootView, @NonNull ListView leaderboardList) {
    this.rootView = rootView;
    this.leaderboardList = leaderboardList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LeaderboardListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so parent is checked here. Without a parent, there is
    // nowhere to place the inflated views.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent. bind then searches parent, which may
    // also contain other views.
    inflater.inflate(R.layout.leaderboard_list, parent);
    return bind(parent);
  }

  @NonNull
  public static LeaderboardListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.leaderboard_list;
      ListView leaderboardList = (ListView) ViewBindings.findChildViewById(rootView, R.id.leaderboard_list);
      if (leaderboardList == null) {
        break missingId;
      }

      return new LeaderboardListBinding(rootView, leaderboardList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
