/*
 * Binds the emergency-contact list layout under a FrameLayout root. It holds the contact
 * RecyclerView, the title and description, a max-limit text, a DWLinearProgressIndicator, and add,
 * send-text and skip views. inflate creates the tree and always hands it to bind. bind resolves
 * the eight children in declaration order and returns a binding only when each one is present.
 * Otherwise it throws a NullPointerException that names the first ID it could not find, which
 * gives callers one place to catch a layout that lacks a required view.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;
import com.talvario.drivewell.common.ui.theme.DWLinearProgressIndicator;

import androidx.viewbinding.ViewBindings;

public final class FragmentEmergencyContactListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView addContactButton;

  /**
   * Only the RecyclerView reference is held here; nothing in this class sets an adapter or layout
   * manager on it.
   */
  @NonNull
  public final RecyclerView contactList;

  @NonNull
  public final TextView contactMaxLimit;

  @NonNull
  public final TextView description;

  @NonNull
  public final DWLinearProgressIndicator loading;

  @NonNull
  public final Button sendTextButton;

  @NonNull
  public final TextView skipButton;

  @NonNull
  public final TextView title;

  private FragmentEmergencyContactListBinding(@NonNull FrameLayout rootView,
      @NonNull TextView addContactButton, @NonNull RecyclerView contactList,
      @NonNull TextView contactMaxLimit, @NonNull TextView description,
      @NonNull DWLinearProgressIndicator loading, @NonNull Button sendTextButton,
      @NonNull TextView skipButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.addContactButton = addContactButton;
    this.contactList = contactList;
    this.contactMaxLimit = contactMaxLimit;
    this.description = description;
    this.loading = loading;
    this.sendTextButton = sendTextButton;
    this.skipButton = skipButton;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmergencyContactListBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false), so the caller must attach the returned root to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmergencyContactListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params from it, while attachToRoot false
    // leaves attaching to the addView below. That addView requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_emergency_contact_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmergencyContactListBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the latest lookup, so a break reports the first missing view. If
    // contact_list were absent, add_contact_button would already have been found and the message
    // would name contact_list.
    missingId: {
      id = R.id.add_contact_button;
      // The search covers only the root's descendants and gives null, not an exception, when the
      // ID is absent.
      TextView addContactButton = (TextView) ViewBindings.findChildViewById(rootView, R.id.add_contact_button);
      if (addContactButton == null) {
        break missingId;
      }

      id = R.id.contact_list;
      // The cast needs a RecyclerView or a subclass under this ID; another type throws
      // ClassCastException rather than the missing-view error.
      RecyclerView contactList = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.contact_list);
      if (contactList == null) {
        break missingId;
      }

      id = R.id.contact_max_limit;
      TextView contactMaxLimit = (TextView) ViewBindings.findChildViewById(rootView, R.id.contact_max_limit);
      if (contactMaxLimit == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, R.id.description);
      if (description == null) {
        break missingId;
      }

      id = R.id.loading;
      DWLinearProgressIndicator loading = (DWLinearProgressIndicator) ViewBindings.findChildViewById(rootView, R.id.loading);
      if (loading == null) {
        break missingId;
      }

      id = R.id.send_text_button;
      Button sendTextButton = (Button) ViewBindings.findChildViewById(rootView, R.id.send_text_button);
      if (sendTextButton == null) {
        break missingId;
      }

      id = R.id.skip_button;
      TextView skipButton = (TextView) ViewBindings.findChildViewById(rootView, R.id.skip_button);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }

      // Reached only after all eight lookups return views. The root cast fails if the layout root
      // is not a FrameLayout.
      return new FragmentEmergencyContactListBinding((FrameLayout) rootView, addContactButton,
          contactList, contactMaxLimit, description, loading, sendTextButton, skipButton, title);
    }
    // getResourceName maps the failed ID to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
