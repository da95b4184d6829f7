/*
 * Binds the contact-us layout opened from a feedback popup to typed fields: a body text, a
 * PreImeEditText and a RelativeLayout, all under a ScrollView root. Unlike the by-email binding,
 * here the RelativeLayout is a child found by id rather than the root, and there is no header
 * field. inflate builds the layout and defers to bind. bind checks three ids in order and throws,
 * naming the first one it cannot find.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;
import com.talvario.drivewell.widgets.PreImeEditText;

import androidx.viewbinding.ViewBindings;

public final class FragmentContactUsFromFeedbackPopupBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView contactUsEmailBody;

  @NonNull
  public final PreImeEditText contactUsEmailEditText;

  @NonNull
  public final RelativeLayout contactUsEmailLayout;

  /**
   * Called only from bind once all three views are known to exist.
   */
  private FragmentContactUsFromFeedbackPopupBinding(@NonNull ScrollView rootView,
      @NonNull TextView contactUsEmailBody, @NonNull PreImeEditText contactUsEmailEditText,
      @NonNull RelativeLayout contactUsEmailLayout) {
    this.rootView = rootView;
    this.contactUsEmailBody = contactUsEmailBody;
    this.contactUsEmailEditText = contactUsEmailEditText;
    this.contactUsEmailLayout = contactUsEmailLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment.
   */
  @NonNull
  public static FragmentContactUsFromFeedbackPopupBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only provides layout params while inflating. The root is added to parent only when
   * attachToParent is true, which then requires parent to be non-null.
   */
  @NonNull
  public static FragmentContactUsFromFeedbackPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_contact_us_from_feedback_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ScrollView; the cast in the return throws ClassCastException for any other
   * type.
   */
  @NonNull
  public static FragmentContactUsFromFeedbackPopupBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run body, edit text, layout. The first null breaks to the throw with id still
    // holding that view's id.
    missingId: {
      id = R.id.contactUsEmailBody;
      TextView contactUsEmailBody = ViewBindings.findChildViewById(rootView, id);
      if (contactUsEmailBody == null) {
        break missingId;
      }

      id = R.id.contactUsEmailEditText;
      PreImeEditText contactUsEmailEditText = ViewBindings.findChildViewById(rootView, id);
      if (contactUsEmailEditText == null) {
        break missingId;
      }

      id = R.id.contactUsEmailLayout;
      RelativeLayout contactUsEmailLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactUsEmailLayout == null) {
        break missingId;
      }

      return new FragmentContactUsFromFeedbackPopupBinding((ScrollView) rootView, contactUsEmailBody,
          contactUsEmailEditText, contactUsEmailLayout);
    }
    // Example: with a body and edit text but no contactUsEmailLayout, the message ends in the full
    // resource name of contactUsEmailLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
