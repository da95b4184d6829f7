/*
 * Binds the FAQ screen: a list view plus a contact-us section whose own children are reached
 * through a nested ContactUsViewBinding. bind serves both inflate overloads and throws a
 * NullPointerException naming the first absent ID.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentFaqBinding {
  private final RelativeLayout rootView;

  public final ContactUsViewBinding contactUs;

  public final ListView moreList;

  private FragmentFaqBinding(RelativeLayout rootView,
      ContactUsViewBinding contactUs, ListView moreList) {
    this.rootView = rootView;
    this.contactUs = contactUs;
    this.moreList = moreList;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FragmentFaqBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentFaqBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentFaqBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.contactUs;
      // Found as a plain View, then handed to ContactUsViewBinding.bind so the nested binding, not
      // this class, holds its child views.
      View contactUs = ViewBindings.findChildViewById(rootView, id);
      if (contactUs == null) {
        break missingId;
      }
      ContactUsViewBinding binding_contactUs = ContactUsViewBinding.bind(contactUs);

      id = R.id.more_list;
      ListView moreList = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (moreList == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after both children were found. A wrongly typed root
      // therefore fails with ClassCastException rather than with the missing-ID message.
      return new FragmentFaqBinding((RelativeLayout) rootView, binding_contactUs, moreList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
