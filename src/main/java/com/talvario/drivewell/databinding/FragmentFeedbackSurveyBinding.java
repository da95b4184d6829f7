/*
 * Binds the feedback survey screen: title and sub-header text, an options list, a scrollable
 * free-text field and a submit button. Both inflate overloads end in bind, which checks each child
 * ID in turn and throws a NullPointerException naming the first absent one. A returned instance
 * therefore has every field set. rootView and fragmentFeedback are the same LinearLayout.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.widgets.PreImeEditText;

import androidx.viewbinding.ViewBindings;

public final class FragmentFeedbackSurveyBinding {
  private final LinearLayout rootView;

  public final PreImeEditText feedbackEditText;

  public final ScrollView feedbackScrollView;

  public final LinearLayout fragmentFeedback;

  public final RecyclerView optionsList;

  public final TextView subHeader;

  public final Button submitButton;

  public final TextView title;

  public final LinearLayout topPart;

  /**
   * Arguments are positional, and title and subHeader share the TextView type. Swapping them in
   * the call from bind would compile but wire each field to the other view.
   */
  private FragmentFeedbackSurveyBinding(LinearLayout rootView,
      PreImeEditText feedbackEditText, ScrollView feedbackScrollView,
      LinearLayout fragmentFeedback, RecyclerView optionsList,
      TextView subHeader, Button submitButton, TextView title,
      LinearLayout topPart) {
    this.rootView = rootView;
    this.feedbackEditText = feedbackEditText;
    this.feedbackScrollView = feedbackScrollView;
    this.fragmentFeedback = fragmentFeedback;
    this.optionsList = optionsList;
    this.subHeader = subHeader;
    this.submitButton = submitButton;
    this.title = title;
    this.topPart = topPart;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentFeedbackSurveyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentFeedbackSurveyBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_feedback_survey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentFeedbackSurveyBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.feedbackEditText;
      // A layout element with this ID but a different class fails the cast with ClassCastException
      // instead of producing the missing-view message. The same holds for every typed lookup
      // below.
      PreImeEditText feedbackEditText = (PreImeEditText) ViewBindings.findChildViewById(rootView, id);
      if (feedbackEditText == null) {
        break missingId;
      }

      id = R.id.feedback_scrollView;
      ScrollView feedbackScrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (feedbackScrollView == null) {
        break missingId;
      }

      // Cast straight from rootView rather than looked up, so it has no null check and equals
      // getRoot(). If the root is not a LinearLayout, this cast throws ClassCastException before
      // the later lookups run.
      LinearLayout fragmentFeedback = (LinearLayout) rootView;

      id = R.id.options_list;
      RecyclerView optionsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (optionsList == null) {
        break missingId;
      }

      id = R.id.sub_header;
      TextView subHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subHeader == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_part;
      LinearLayout topPart = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (topPart == null) {
        break missingId;
      }

      return new FragmentFeedbackSurveyBinding((LinearLayout) rootView, feedbackEditText,
          feedbackScrollView, fragmentFeedback, optionsList, subHeader, submitButton, title,
          topPart);
    }
    // id still holds the value set just before the failed lookup. For example, it holds
    // R.id.top_part if only the last check failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
