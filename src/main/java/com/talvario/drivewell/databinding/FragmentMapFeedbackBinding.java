/*
 * Binds the fragment_map_feedback layout. Its RelativeLayout root holds an event description,
 * speed-limit feedback (a label, an edit field and units), a comment field, done and support
 * texts, a links row and several RelativeLayout containers. inflate builds the tree unattached,
 * optionally adds it to a parent, and calls bind. bind looks up twelve children by ID in order and
 * exposes the root itself as feedbackOverall. It either constructs the binding or throws with the
 * resource name of the first missing ID.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentMapFeedbackBinding {
  /**
   * After bind, this and feedbackOverall are the same object: the root cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView eventDescription;

  @NonNull
  public final RelativeLayout eventDescriptionContainer;

  @NonNull
  public final RelativeLayout eventFeedbackContainer;

  @NonNull
  public final TextView expectedSpeedLimit;

  @NonNull
  public final EditText expectedSpeedLimitEdit;

  @NonNull
  public final TextView expectedSpeedLimitUnits;

  @NonNull
  public final EditText feedbackComment;

  @NonNull
  public final TextView feedbackDone;

  @NonNull
  public final LinearLayout feedbackLinks;

  /**
   * Not found by ID but taken from the root view itself, so it is always the object getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout feedbackOverall;

  @NonNull
  public final TextView feedbackSupport;

  @NonNull
  public final RelativeLayout feedbackTop;

  @NonNull
  public final RelativeLayout speedFeedbackContainer;

  /**
   * Private and reachable only through bind, so each field holds a view that was found or, for
   * feedbackOverall, the root.
   */
  private FragmentMapFeedbackBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView eventDescription, @NonNull RelativeLayout eventDescriptionContainer,
      @NonNull RelativeLayout eventFeedbackContainer, @NonNull TextView expectedSpeedLimit,
      @NonNull EditText expectedSpeedLimitEdit, @NonNull TextView expectedSpeedLimitUnits,
      @NonNull EditText feedbackComment, @NonNull TextView feedbackDone,
      @NonNull LinearLayout feedbackLinks, @NonNull RelativeLayout feedbackOverall,
      @NonNull TextView feedbackSupport, @NonNull RelativeLayout feedbackTop,
      @NonNull RelativeLayout speedFeedbackContainer) {
    this.rootView = rootView;
    this.eventDescription = eventDescription;
    this.eventDescriptionContainer = eventDescriptionContainer;
    this.eventFeedbackContainer = eventFeedbackContainer;
    this.expectedSpeedLimit = expectedSpeedLimit;
    this.expectedSpeedLimitEdit = expectedSpeedLimitEdit;
    this.expectedSpeedLimitUnits = expectedSpeedLimitUnits;
    this.feedbackComment = feedbackComment;
    this.feedbackDone = feedbackDone;
    this.feedbackLinks = feedbackLinks;
    this.feedbackOverall = feedbackOverall;
    this.feedbackSupport = feedbackSupport;
    this.feedbackTop = feedbackTop;
    this.speedFeedbackContainer = speedFeedbackContainer;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a root that has no parent and no container layout params; the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is this layout's root and not the parent,
    // which is what bind expects to search and cast.
    View root = inflater.inflate(R.layout.fragment_map_feedback, parent, false);
    if (attachToParent) {
      // Dereferences parent, so attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapFeedbackBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.event_description;
      // The lookups run in alphabetical order of ID, and that order decides which missing view
      // gets reported when several are absent.
      TextView eventDescription = (TextView) ViewBindings.findChildViewById(rootView, R.id.event_description);
      if (eventDescription == null) {
        break missingId;
      }

      id = R.id.event_description_container;
      RelativeLayout eventDescriptionContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.event_description_container);
      if (eventDescriptionContainer == null) {
        break missingId;
      }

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
      // An EditText lookup fails like the others if the ID is absent; a view with this ID that is
      // not an EditText fails at the cast with ClassCastException instead.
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

      id = R.id.feedback_done;
      TextView feedbackDone = (TextView) ViewBindings.findChildViewById(rootView, R.id.feedback_done);
      if (feedbackDone == null) {
        break missingId;
      }

      id = R.id.feedback_links;
      LinearLayout feedbackLinks = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.feedback_links);
      if (feedbackLinks == null) {
        break missingId;
      }

      // No lookup is made because ViewBindings.findChildViewById searches only the root's
      // descendants, never the root itself. id is not reassigned since this step cannot fail, and
      // every later step sets id again before it can break.
      RelativeLayout feedbackOverall = (RelativeLayout) rootView;

      id = R.id.feedback_support;
      TextView feedbackSupport = (TextView) ViewBindings.findChildViewById(rootView, R.id.feedback_support);
      if (feedbackSupport == null) {
        break missingId;
      }

      id = R.id.feedback_top;
      RelativeLayout feedbackTop = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.feedback_top);
      if (feedbackTop == null) {
        break missingId;
      }

      id = R.id.speed_feedback_container;
      RelativeLayout speedFeedbackContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.speed_feedback_container);
      if (speedFeedbackContainer == null) {
        break missingId;
      }

      // The root appears twice in this call, once as rootView and once as feedbackOverall. The
      // cast requires it to be a RelativeLayout.
      return new FragmentMapFeedbackBinding((RelativeLayout) rootView, eventDescription,
          eventDescriptionContainer, eventFeedbackContainer, expectedSpeedLimit,
          expectedSpeedLimitEdit, expectedSpeedLimitUnits, feedbackComment, feedbackDone,
          feedbackLinks, feedbackOverall, feedbackSupport, feedbackTop, speedFeedbackContainer);
    }
    // Example: if every view up to feedback_links is present but feedback_support is missing, id
    // holds R.id.feedback_support. The message ends in id/feedback_support, and feedback_top and
    // speed_feedback_container are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
