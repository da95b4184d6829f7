/*
 * Binds the eight child views of the trends_item layout, including a LineChart and a TickerView
 * score, to final fields under a ConstraintLayout root. The inflate overloads build the tree and
 * delegate to bind. bind checks each id in order and throws a NullPointerException that names the
 * first missing id, so any binding it returns has every reference set.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.talvario.drivewell.R;
import com.github.mikephil.charting.charts.LineChart;
import com.robinhood.ticker.TickerView;

import androidx.viewbinding.ViewBindings;

public final class TrendsItemBinding {
  @NonNull
  public final AppCompatTextView date;

  @NonNull
  public final AppCompatTextView graphTitle;

  /**
   * Guidelines are looked up like any other id-carrying view, so removing one from the layout
   * makes bind fail.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final RelativeLayout imageLabelContainer;

  @NonNull
  public final LineChart linechart;

  @NonNull
  public final TickerView score;

  @NonNull
  public final ConstraintLayout scoreLayout;

  @NonNull
  public final Guideline verticalGuideline;

  /**
   * Assigns rootView even though the field is declared near the end of the class; field
   * declaration order does not affect this assignment.
   */
  private TrendsItemBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView date,
      @NonNull AppCompatTextView graphTitle, @NonNull Guideline guideline,
      @NonNull RelativeLayout imageLabelContainer, @NonNull LineChart linechart,
      @NonNull TickerView score, @NonNull ConstraintLayout scoreLayout,
      @NonNull Guideline verticalGuideline) {
    this.rootView = rootView;
    this.date = date;
    this.graphTitle = graphTitle;
    this.guideline = guideline;
    this.imageLabelContainer = imageLabelContainer;
    this.linechart = linechart;
    this.score = score;
    this.scoreLayout = scoreLayout;
    this.verticalGuideline = verticalGuideline;
  }

  @NonNull
  public static TrendsItemBinding bind(@NonNull View view) {
    // Each lookup records its id first so a missing view can be reported by resource name.
    int id;
    // Breaking out of this block is the only path to the throw; a full run returns from inside the
    // block.
    missingId: {
      id = R.id.date;
      AppCompatTextView date = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.graph_title;
      AppCompatTextView graphTitle = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
      if (graphTitle == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.imageLabelContainer;
      RelativeLayout imageLabelContainer = (RelativeLayout) ViewBindings.findChildViewById(view, id);
      if (imageLabelContainer == null) {
        break missingId;
      }

      id = R.id.linechart;
      // LineChart and TickerView come from external libraries, and each cast requires the layout
      // to declare that class or a subclass.
      LineChart linechart = (LineChart) ViewBindings.findChildViewById(view, id);
      if (linechart == null) {
        break missingId;
      }

      // If score and scoreLayout were both missing, the error names score because it is looked up
      // first.
      id = R.id.score;
      TickerView score = (TickerView) ViewBindings.findChildViewById(view, id);
      if (score == null) {
        break missingId;
      }

      id = R.id.score_layout;
      ConstraintLayout scoreLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
      if (scoreLayout == null) {
        break missingId;
      }

      id = R.id.vertical_guideline;
      Guideline verticalGuideline = (Guideline) ViewBindings.findChildViewById(view, id);
      if (verticalGuideline == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws ClassCastException if bind is given a view
      // with a different root type.
      return new TrendsItemBinding((ConstraintLayout) view, date, graphTitle, guideline,
          imageLabelContainer, linechart, score, scoreLayout, verticalGuideline);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TrendsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrendsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. When attachToParent is true the root is added by hand,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.trends_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Set once in the constructor and returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
