/*
 * Binds the view_distraction_summary layout: a ConstraintLayout root with feedback, metric value,
 * trend and week texts plus a trend icon. inflate creates the layout and hands it to bind. bind
 * finds each of the five children or throws a NullPointerException naming the first missing id.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class ViewDistractionSummaryBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView feedback;

  @NonNull
  public final TextView metricValue;

  @NonNull
  public final ImageView trendIcon;

  @NonNull
  public final TextView trendText;

  @NonNull
  public final TextView weekDistraction;

  /**
   * Private, so instances exist only after bind has found every child.
   */
  private ViewDistractionSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView feedback, @NonNull TextView metricValue, @NonNull ImageView trendIcon,
      @NonNull TextView trendText, @NonNull TextView weekDistraction) {
    this.rootView = rootView;
    this.feedback = feedback;
    this.metricValue = metricValue;
    this.trendIcon = trendIcon;
    this.trendText = trendText;
    this.weekDistraction = weekDistraction;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDistractionSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root is inflated without a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDistractionSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps attachment under the flag below. A null parent together with
    // attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.view_distraction_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDistractionSummaryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Checked in the order feedback, metric_value, trend_icon, trend_text, week_distraction. id is
    // updated before each search, so a missing trend_text, for example, is the name reported, and
    // week_distraction is never looked up.
    missingId: {
      id = R.id.feedback;
      TextView feedback = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.metric_value;
      TextView metricValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (metricValue == null) {
        break missingId;
      }

      id = R.id.trend_icon;
      // The view with this id must be an ImageView, or the cast fails with ClassCastException.
      ImageView trendIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (trendIcon == null) {
        break missingId;
      }

      id = R.id.trend_text;
      TextView trendText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (trendText == null) {
        break missingId;
      }

      id = R.id.week_distraction;
      TextView weekDistraction = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (weekDistraction == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root for this cast.
      return new ViewDistractionSummaryBinding((ConstraintLayout) rootView, feedback, metricValue,
          trendIcon, trendText, weekDistraction);
    }
    // Reached only when a lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
