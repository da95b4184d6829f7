/*
 * Binds the contact_us_view layout, a LinearLayout root with two TextViews and a Button. Both
 * inflate overloads end in bind. bind looks up each child by id and throws a NullPointerException
 * carrying the resource name of the first one it cannot find.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class ContactUsViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contactUsDescription;

  @NonNull
  public final LinearLayout contactUsLayout;

  @NonNull
  public final TextView contactUsSubtitle;

  @NonNull
  public final Button emailUsButton;

  private ContactUsViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView contactUsDescription, @NonNull LinearLayout contactUsLayout,
      @NonNull TextView contactUsSubtitle, @NonNull Button emailUsButton) {
    this.rootView = rootView;
    this.contactUsDescription = contactUsDescription;
    this.contactUsLayout = contactUsLayout;
    this.contactUsSubtitle = contactUsSubtitle;
    this.emailUsButton = emailUsButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactUsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactUsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout params here. Passing true to the inflater would make it
    // return the parent instead of the new root, and bind would then search and cast the wrong
    // view. Attaching is left to the explicit addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.contact_us_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactUsViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported
    int id;
    missingId: {
      id = R.id.contactUsDescription;
      TextView contactUsDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (contactUsDescription == null) {
        break missingId;
      }

      // contactUsLayout is the root itself, not a child, so it is taken by casting rootView rather
      // than by a lookup, which only searches below the root. The binding therefore holds the same
      // object in both rootView and contactUsLayout, and a root that is not a LinearLayout fails
      // here with ClassCastException.
      LinearLayout contactUsLayout = (LinearLayout) rootView;

      id = R.id.contactUsSubtitle;
      TextView contactUsSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (contactUsSubtitle == null) {
        break missingId;
      }

      id = R.id.emailUsButton;
      Button emailUsButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (emailUsButton == null) {
        break missingId;
      }

      return new ContactUsViewBinding((LinearLayout) rootView, contactUsDescription,
          contactUsLayout, contactUsSubtitle, emailUsButton);
    }
    // getResourceName turns the stored id into a package:type/entry string. For example, a missing
    // subtitle is reported under the contactUsSubtitle entry, because id was set to it just before
    // the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
