/*
 * Binds the custom_summary_card_expanded layout, a FrameLayout root holding one RecyclerView, so
 * callers reach that RecyclerView through a field rather than a lookup. inflate creates the tree
 * and delegates to bind. bind throws when the RecyclerView is missing, so a returned instance
 * always holds a non-null one.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class CustomSummaryCardExpandedBinding {
  private final FrameLayout rootView;

  public final RecyclerView metricsBreakdownRecycler;

  private CustomSummaryCardExpandedBinding(FrameLayout rootView,
      RecyclerView metricsBreakdownRecycler) {
    this.rootView = rootView;
    this.metricsBreakdownRecycler = metricsBreakdownRecycler;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static CustomSummaryCardExpandedBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CustomSummaryCardExpandedBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build the root's layout
    // parameters from parent, and it still returns the layout root for bind.
    View root = inflater.inflate(R.layout.custom_summary_card_expanded, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CustomSummaryCardExpandedBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.metrics_breakdown_recycler;
      RecyclerView metricsBreakdownRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.metrics_breakdown_recycler);
      if (metricsBreakdownRecycler == null) {
        break missingId;
      }

      // The cast assumes the root is a FrameLayout. Any other root type raises ClassCastException
      // here, even though the child was found.
      return new CustomSummaryCardExpandedBinding((FrameLayout) rootView, metricsBreakdownRecycler);
    }
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
