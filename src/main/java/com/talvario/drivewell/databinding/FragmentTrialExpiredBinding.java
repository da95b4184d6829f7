/*
 * Binds the trial-expired layout, rooted in a ScrollView, to fields for title and body text and
 * two buttons. inflate always ends in bind, which finds the four views in order. It throws a
 * NullPointerException naming the first missing id, so every field of a returned binding is set.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentTrialExpiredBinding {
  private final ScrollView rootView;

  public final TextView bodyText;

  /**
   * Typed only as TextView, so any TextView subclass under this id passes the cast, while
   * emailUsButton must be a Button.
   */
  public final TextView callToActionButton;

  public final Button emailUsButton;

  public final TextView titleText;

  private FragmentTrialExpiredBinding(ScrollView rootView, TextView bodyText,
      TextView callToActionButton, Button emailUsButton,
      TextView titleText) {
    this.rootView = rootView;
    this.bodyText = bodyText;
    this.callToActionButton = callToActionButton;
    this.emailUsButton = emailUsButton;
    this.titleText = titleText;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static FragmentTrialExpiredBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentTrialExpiredBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflating, so attachToParent true needs a non-null parent
    // for addView.
    View root = inflater.inflate(R.layout.fragment_trial_expired, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentTrialExpiredBinding bind(View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the shared error path below, with
    // id holding the id that just failed.
    missingId: {
      id = R.id.body_text;
      TextView bodyText = (TextView) ViewBindings.findChildViewById(rootView, R.id.body_text);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.callToActionButton;
      TextView callToActionButton = (TextView) ViewBindings.findChildViewById(rootView, R.id.callToActionButton);
      if (callToActionButton == null) {
        break missingId;
      }

      id = R.id.emailUsButton;
      Button emailUsButton = (Button) ViewBindings.findChildViewById(rootView, R.id.emailUsButton);
      if (emailUsButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, R.id.title_text);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a ScrollView; any other root type throws ClassCastException only at this
      // point.
      return new FragmentTrialExpiredBinding((ScrollView) rootView, bodyText, callToActionButton,
          emailUsButton, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
