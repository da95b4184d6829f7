/*
 * Binds the trends_layout views under a FrameLayout root: a blank-graph group with its icon and
 * name, a title, a navigation arrow, a GraphListView and an overlay view. bind looks up the seven
 * ids in order, stops at the first missing one and reports it by resource name. inflate creates
 * the tree first and then calls bind. Nothing here shows or hides views, so choosing between
 * blankGraph and overallTrend is left to callers.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;
import com.talvario.drivewell.widgets.GraphListView;

import androidx.viewbinding.ViewBindings;

public final class TrendsLayoutBinding {
  @NonNull
  public final LinearLayout blankGraph;

  @NonNull
  public final ImageView blankGraphIcon;

  @NonNull
  public final TextView blankGraphTrendName;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final TextView navigateArrow;

  @NonNull
  public final GraphListView overallTrend;

  /**
   * Plain View type, so no cast is applied to this lookup.
   */
  @NonNull
  public final View transparentOverlay;

  /**
   * Called only from bind, which has already null-checked every argument.
   */
  private TrendsLayoutBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout blankGraph,
      @NonNull ImageView blankGraphIcon, @NonNull TextView blankGraphTrendName,
      @NonNull TextView cardTitle, @NonNull TextView navigateArrow,
      @NonNull GraphListView overallTrend, @NonNull View transparentOverlay) {
    this.rootView = rootView;
    this.blankGraph = blankGraph;
    this.blankGraphIcon = blankGraphIcon;
    this.blankGraphTrendName = blankGraphTrendName;
    this.cardTitle = cardTitle;
    this.navigateArrow = navigateArrow;
    this.overallTrend = overallTrend;
    this.transparentOverlay = transparentOverlay;
  }

  @NonNull
  public static TrendsLayoutBinding bind(@NonNull View view) {
    // Each lookup records its id first so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.blank_graph;
      LinearLayout blankGraph = (LinearLayout) ViewBindings.findChildViewById(view, id);
      if (blankGraph == null) {
        break missingId;
      }

      id = R.id.blank_graph_icon;
      ImageView blankGraphIcon = (ImageView) ViewBindings.findChildViewById(view, id);
      if (blankGraphIcon == null) {
        break missingId;
      }

      id = R.id.blank_graph_trend_name;
      TextView blankGraphTrendName = (TextView) ViewBindings.findChildViewById(view, id);
      if (blankGraphTrendName == null) {
        break missingId;
      }

      id = R.id.card_title;
      TextView cardTitle = (TextView) ViewBindings.findChildViewById(view, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.navigate_arrow;
      TextView navigateArrow = (TextView) ViewBindings.findChildViewById(view, id);
      if (navigateArrow == null) {
        break missingId;
      }

      // GraphListView is an app widget; if the layout declares another class under overall_trend,
      // this cast throws.
      id = R.id.overall_trend;
      GraphListView overallTrend = (GraphListView) ViewBindings.findChildViewById(view, id);
      if (overallTrend == null) {
        break missingId;
      }

      id = R.id.transparent_overlay;
      View transparentOverlay = ViewBindings.findChildViewById(view, id);
      if (transparentOverlay == null) {
        break missingId;
      }

      // The FrameLayout cast on the root runs last, after all seven child lookups have succeeded.
      return new TrendsLayoutBinding((FrameLayout) view, blankGraph, blankGraphIcon,
          blankGraphTrendName, cardTitle, navigateArrow, overallTrend, transparentOverlay);
    }
    // id holds the lookup that failed. For example, if the first three views were found but
    // card_title was not, this resolves R.id.card_title.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TrendsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrendsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets it supply layout params, while attaching is handled below so the root is
    // attached before it is bound.
    View root = inflater.inflate(R.layout.trends_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Set once in the constructor; getRoot returns it unchanged.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
