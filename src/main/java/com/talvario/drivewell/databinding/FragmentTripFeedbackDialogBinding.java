/*
 * Binds the trip feedback dialog layout: a LinearLayout root holding event and speed feedback
 * containers, a speed-limit label, an edit field, a units text and a comment field. inflate
 * creates the view tree and passes its root to bind. bind looks up each child by id in a fixed
 * order and aborts with a NullPointerException naming the first missing id. The root object is
 * exposed twice, through getRoot and as mapTripFeedbackDialog.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentTripFeedbackDialogBinding {
  private final LinearLayout rootView;

  public final RelativeLayout eventFeedbackContainer;

  public final TextView expectedSpeedLimit;

  public final EditText expectedSpeedLimitEdit;

  public final TextView expectedSpeedLimitUnits;

  public final EditText feedbackComment;

  /**
   * Refers to the same LinearLayout that getRoot returns, not a separate child view.
   */
  public final LinearLayout mapTripFeedbackDialog;

  public final RelativeLayout speedFeedbackContainer;

  private FragmentTripFeedbackDialogBinding(LinearLayout rootView,
      RelativeLayout eventFeedbackContainer, TextView expectedSpeedLimit,
      EditText expectedSpeedLimitEdit, TextView expectedSpeedLimitUnits,
      EditText feedbackComment, LinearLayout mapTripFeedbackDialog,
      RelativeLayout speedFeedbackContainer) {
    this.rootView = rootView;
    this.eventFeedbackContainer = eventFeedbackContainer;
    this.expectedSpeedLimit = expectedSpeedLimit;
    this.expectedSpeedLimitEdit = expectedSpeedLimitEdit;
    this.expectedSpeedLimitUnits = expectedSpeedLimitUnits;
    this.feedbackComment = feedbackComment;
    this.mapTripFeedbackDialog = mapTripFeedbackDialog;
    this.speedFeedbackContainer = speedFeedbackContainer;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentTripFeedbackDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentTripFeedbackDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_trip_feedback_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentTripFeedbackDialogBinding bind(View rootView) {
    int id;
    missingId: {
      // If several ids are missing, only the first in this order is reported, because the first
      // break ends the block. The order is event container, speed limit label, edit field, units,
      // comment, then speed container.
      id = R.id.event_feedback_container;
      RelativeLayout eventFeedbackContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.event_feedback_container);
      if (eventFeedbackContainer == null) {
        break missingId;
      }

      id = R.id.expected_speed_limit;
      TextView expectedSpeedLimit = (TextView) ViewBindings.findChildViewById(rootView, R.id.expected_speed_limit);
      if (expectedSpeedLimit == null) {
        break missingId;
      }

      id = R.id.expected_speed_limit_edit;
      EditText expectedSpeedLimitEdit = (EditText) ViewBindings.findChildViewById(rootView, R.id.expected_speed_limit_edit);
      if (expectedSpeedLimitEdit == null) {
        break missingId;
      }

      id = R.id.expected_speed_limit_units;
      TextView expectedSpeedLimitUnits = (TextView) ViewBindings.findChildViewById(rootView, R.id.expected_speed_limit_units);
      if (expectedSpeedLimitUnits == null) {
        break missingId;
      }

      id = R.id.feedback_comment;
      EditText feedbackComment = (EditText) ViewBindings.findChildViewById(rootView, R.id.feedback_comment);
      if (feedbackComment == null) {
        break missingId;
      }

      // The root layout is the dialog container itself
      LinearLayout mapTripFeedbackDialog = (LinearLayout) rootView;

      // The root cast above records no id: the root is never looked up as a child, so it cannot be
      // the missing view. The next id written is the speed container's.
      id = R.id.speed_feedback_container;
      RelativeLayout speedFeedbackContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.speed_feedback_container);
      if (speedFeedbackContainer == null) {
        break missingId;
      }

      // The first and seventh constructor arguments are the same root cast to LinearLayout; a root
      // of another type throws ClassCastException.
      return new FragmentTripFeedbackDialogBinding((LinearLayout) rootView, eventFeedbackContainer,
          expectedSpeedLimit, expectedSpeedLimitEdit, expectedSpeedLimitUnits, feedbackComment,
          mapTripFeedbackDialog, speedFeedbackContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
