/*
 * Binds the error_summary_box layout, whose RelativeLayout root is exposed both by getRoot and as
 * enrollErrorSummaryLayout, together with two TextViews found by id. inflate builds the tree and
 * hands it to bind. bind casts the root, looks up the two children and passes all of them to the
 * private constructor.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class ErrorSummaryBoxBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the same object as rootView, since bind assigns both from the root view passed in.
   */
  @NonNull
  public final RelativeLayout enrollErrorSummaryLayout;

  @NonNull
  public final TextView errorSummaryTextView;

  @NonNull
  public final TextView summaryHeaderText;

  private ErrorSummaryBoxBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout enrollErrorSummaryLayout, @NonNull TextView errorSummaryTextView,
      @NonNull TextView summaryHeaderText) {
    this.rootView = rootView;
    this.enrollErrorSummaryLayout = enrollErrorSummaryLayout;
    this.errorSummaryTextView = errorSummaryTextView;
    this.summaryHeaderText = summaryHeaderText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorSummaryBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorSummaryBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.error_summary_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorSummaryBoxBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // The root view itself is the enroll error summary layout.
      RelativeLayout enrollErrorSummaryLayout = (RelativeLayout) rootView;

      id = R.id.errorSummaryTextView;
      TextView errorSummaryTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (errorSummaryTextView == null) {
        break missingId;
      }

      id = R.id.summaryHeaderText;
      TextView summaryHeaderText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (summaryHeaderText == null) {
        break missingId;
      }

      return new ErrorSummaryBoxBinding((RelativeLayout) rootView, enrollErrorSummaryLayout,
          errorSummaryTextView, summaryHeaderText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only errorSummaryTextView and summaryHeaderText can be named here, since the root itself is
    // never looked up by id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
