/*
 * Binds the contact-by-email layout to typed fields: a header text, a body text, a PreImeEditText
 * for input, and the RelativeLayout root. bind looks up three child ids in order and throws,
 * naming the first missing one. The fourth field, contactUsEmailLayout, is not looked up. It is
 * the root itself, so it and getRoot return the same object.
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
import com.talvario.drivewell.widgets.PreImeEditText;

import androidx.viewbinding.ViewBindings;

public final class FragmentContactUsByEmailBinding implements ViewBinding {
  /**
   * The same object as contactUsEmailLayout; read through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView contactUsEmailBody;

  @NonNull
  public final PreImeEditText contactUsEmailEditText;

  @NonNull
  public final TextView contactUsEmailHeader;

  /**
   * Set by bind from the root view, not by an id lookup.
   */
  @NonNull
  public final RelativeLayout contactUsEmailLayout;

  private FragmentContactUsByEmailBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView contactUsEmailBody, @NonNull PreImeEditText contactUsEmailEditText,
      @NonNull TextView contactUsEmailHeader, @NonNull RelativeLayout contactUsEmailLayout) {
    this.rootView = rootView;
    this.contactUsEmailBody = contactUsEmailBody;
    this.contactUsEmailEditText = contactUsEmailEditText;
    this.contactUsEmailHeader = contactUsEmailHeader;
    this.contactUsEmailLayout = contactUsEmailLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach the result.
   */
  @NonNull
  public static FragmentContactUsByEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout params during inflation. The view is added to it only when
   * attachToParent is true, and then parent must not be null.
   */
  @NonNull
  public static FragmentContactUsByEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_contact_us_by_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout, because it is cast both for the root field and for
   * contactUsEmailLayout.
   */
  @NonNull
  public static FragmentContactUsByEmailBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of this block to the throw with id still naming it. The order is
    // body, edit text, header.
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

      id = R.id.contactUsEmailHeader;
      TextView contactUsEmailHeader = ViewBindings.findChildViewById(rootView, id);
      if (contactUsEmailHeader == null) {
        break missingId;
      }

      // The root view is the email layout itself
      RelativeLayout contactUsEmailLayout = (RelativeLayout) rootView;

      return new FragmentContactUsByEmailBinding((RelativeLayout) rootView, contactUsEmailBody,
          contactUsEmailEditText, contactUsEmailHeader, contactUsEmailLayout);
    }
    // Example: if contactUsEmailEditText is absent, id still holds R.id.contactUsEmailEditText
    // when the block exits, and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
