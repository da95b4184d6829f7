/*
 * Binds the contacts_item layout: a LinearLayout root holding a CheckBox and two TextViews.
 * inflate creates the view hierarchy and delegates to bind, which finds the three children in
 * turn. The binding is built only when all of them exist; otherwise bind reports the first absent
 * id.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class ContactsItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox contactCheckbox;

  @NonNull
  public final TextView contactEmail;

  @NonNull
  public final TextView contactName;

  private ContactsItemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox contactCheckbox,
      @NonNull TextView contactEmail, @NonNull TextView contactName) {
    this.rootView = rootView;
    this.contactCheckbox = contactCheckbox;
    this.contactEmail = contactEmail;
    this.contactName = contactName;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the new root rather than the parent, which bind needs.
    // Attaching then happens through addView, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.contacts_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported
    int id;
    missingId: {
      // Lookups run in this fixed order. If both the checkbox and the name are missing, the
      // exception names contact_checkbox, because the first failing check ends the block.
      id = R.id.contact_checkbox;
      CheckBox contactCheckbox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (contactCheckbox == null) {
        break missingId;
      }

      id = R.id.contact_email;
      TextView contactEmail = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (contactEmail == null) {
        break missingId;
      }

      id = R.id.contact_name;
      TextView contactName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
        break missingId;
      }

      // Casting rootView here throws ClassCastException when bind is handed a root that is not a
      // LinearLayout; this happens only after all three lookups succeeded.
      return new ContactsItemBinding((LinearLayout) rootView, contactCheckbox, contactEmail,
          contactName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
