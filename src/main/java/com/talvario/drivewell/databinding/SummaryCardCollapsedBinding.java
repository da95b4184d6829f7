/*
 * Binds the summary_card_collapsed layout, a FrameLayout whose only required child is the metrics
 * RecyclerView. Inflation and bind share one path, and bind either returns a complete binding or
 * throws.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class SummaryCardCollapsedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView metricsRecycler;

  private SummaryCardCollapsedBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView metricsRecycler) {
    this.rootView = rootView;
    this.metricsRecycler = metricsRecycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SummaryCardCollapsedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SummaryCardCollapsedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, so the view is added at most once.
    // Parent still supplies layout parameters when it is given.
    View root = inflater.inflate(R.layout.summary_card_collapsed, parent, false);
    // Calling with attachToParent true and a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SummaryCardCollapsedBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the only way to leave this block early is a missing metrics_recycler.
    // The throw then names that id through getResourceName.
    missingId: {
      id = R.id.metrics_recycler;
      RecyclerView metricsRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (metricsRecycler == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout whose root is of another type fails here even
      // when the RecyclerView exists.
      return new SummaryCardCollapsedBinding((FrameLayout) rootView, metricsRecycler);
    }
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
