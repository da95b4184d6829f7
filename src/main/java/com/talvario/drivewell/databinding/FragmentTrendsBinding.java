/*
 * Binds the trends layout, whose root is a FrameLayout, to typed fields for a loading spinner, an
 * inner LinearLayout, a switch holder with its nested switch binding, a graph list and an
 * empty-state text. inflate hands the new root to bind. bind looks views up in a fixed order and
 * throws on the first absent id, so a constructed binding has every field non-null. The root frame
 * is reachable twice, through getRoot and through swipeRefreshLayout.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.widgets.GraphListView;

import androidx.viewbinding.ViewBindings;

public final class FragmentTrendsBinding {
  private final FrameLayout rootFrame;

  public final FrameLayout cumulativeSwitchLayout;

  public final ProgressBar loadingProgressBar;

  /**
   * This is the LinearLayout found by R.id.root_view under the root, not the object getRoot
   * returns.
   */
  public final LinearLayout rootView;

  public final FrameLayout swipeRefreshLayout;

  public final GroupSwitchBinding trendsCumulativeSwitch;

  public final GraphListView trendsList;

  public final TextView txtEmpty;

  private FragmentTrendsBinding(FrameLayout rootFrame,
      FrameLayout cumulativeSwitchLayout, ProgressBar loadingProgressBar,
      LinearLayout rootView, FrameLayout swipeRefreshLayout,
      GroupSwitchBinding trendsCumulativeSwitch, GraphListView trendsList,
      TextView txtEmpty) {
    this.rootFrame = rootFrame;
    this.cumulativeSwitchLayout = cumulativeSwitchLayout;
    this.loadingProgressBar = loadingProgressBar;
    this.rootView = rootView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.trendsCumulativeSwitch = trendsCumulativeSwitch;
    this.trendsList = trendsList;
    this.txtEmpty = txtEmpty;
  }

  public FrameLayout getRoot() {
    return rootFrame;
  }

  public static FragmentTrendsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentTrendsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_trends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentTrendsBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.cumulative_switch_layout;
      FrameLayout cumulativeSwitchLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.cumulative_switch_layout);
      if (cumulativeSwitchLayout == null) {
        break missingId;
      }

      id = R.id.loading_progress_bar;
      ProgressBar loadingProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.loading_progress_bar);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.root_view;
      // Called rootView2 because the parameter rootView is already in scope; it is stored in the
      // rootView field.
      LinearLayout rootView2 = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.root_view);
      if (rootView2 == null) {
        break missingId;
      }

      // The root frame doubles as the swipe refresh layout
      FrameLayout swipeRefreshLayout = (FrameLayout) rootView;

      // swipeRefreshLayout gets no id entry because it is the root itself. findChildViewById
      // searches the root's children, not the root, so the root can never be the missing view.
      id = R.id.trends_cumulative_switch;
      View trendsCumulativeSwitch = ViewBindings.findChildViewById(rootView, R.id.trends_cumulative_switch);
      if (trendsCumulativeSwitch == null) {
        break missingId;
      }
      // The nested binding is built only after the switch view was found, so it never receives
      // null.
      GroupSwitchBinding binding_trendsCumulativeSwitch = GroupSwitchBinding.bind(trendsCumulativeSwitch);

      id = R.id.trends_list;
      GraphListView trendsList = (GraphListView) ViewBindings.findChildViewById(rootView, R.id.trends_list);
      if (trendsList == null) {
        break missingId;
      }

      id = R.id.txt_empty;
      TextView txtEmpty = (TextView) ViewBindings.findChildViewById(rootView, R.id.txt_empty);
      if (txtEmpty == null) {
        break missingId;
      }

      // Casting rootView to FrameLayout expects the layout's root to be a FrameLayout. That same
      // object fills both the first argument and the swipeRefreshLayout argument.
      return new FragmentTrendsBinding((FrameLayout) rootView, cumulativeSwitchLayout,
          loadingProgressBar, rootView2, swipeRefreshLayout, binding_trendsCumulativeSwitch,
          trendsList, txtEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
