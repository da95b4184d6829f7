/*
 * Wraps a labelled phone number row: a RelativeLayout root with a header TextView, an extra-info
 * TextView and an InputPhoneNumberView. inflate creates the tree from
 * R.layout.fragment_profile_international_phone_number and passes it to bind. bind collects the
 * three children plus the root, throws on the first child that is absent, and only then builds the
 * binding.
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
import com.talvario.drivewell.widgets.input_phone_number.InputPhoneNumberView;

import androidx.viewbinding.ViewBindings;

public final class FragmentProfileInternationalPhoneNumberBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView profileAddInfo;

  /**
   * The same object as rootView, since bind takes it by casting the root.
   */
  @NonNull
  public final RelativeLayout profileRow;

  @NonNull
  public final TextView profileRowHeader;

  /**
   * Only the assignment in bind casts the found view to this type, so a view of another type under
   * view_input_phone throws ClassCastException there.
   */
  @NonNull
  public final InputPhoneNumberView viewInputPhone;

  private FragmentProfileInternationalPhoneNumberBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView profileAddInfo, @NonNull RelativeLayout profileRow,
      @NonNull TextView profileRowHeader, @NonNull InputPhoneNumberView viewInputPhone) {
    this.rootView = rootView;
    this.profileAddInfo = profileAddInfo;
    this.profileRow = profileRow;
    this.profileRowHeader = profileRowHeader;
    this.viewInputPhone = viewInputPhone;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileInternationalPhoneNumberBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileInternationalPhoneNumberBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params to the root, and attaching happens in addView below, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_profile_international_phone_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileInternationalPhoneNumberBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Each break leaves this labelled block early and goes to the throw, with id naming the lookup
    // that failed.
    missingId: {
      id = R.id.profileAddInfo;
      TextView profileAddInfo = ViewBindings.findChildViewById(rootView, R.id.profileAddInfo);
      if (profileAddInfo == null) {
        break missingId;
      }

      // This step is a cast rather than a lookup, so id keeps its previous value and this step
      // never breaks. It throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout profileRow = (RelativeLayout) rootView;

      id = R.id.profileRowHeader;
      TextView profileRowHeader = ViewBindings.findChildViewById(rootView, R.id.profileRowHeader);
      if (profileRowHeader == null) {
        break missingId;
      }

      id = R.id.view_input_phone;
      InputPhoneNumberView viewInputPhone = ViewBindings.findChildViewById(rootView, R.id.view_input_phone);
      if (viewInputPhone == null) {
        break missingId;
      }

      return new FragmentProfileInternationalPhoneNumberBinding((RelativeLayout) rootView,
          profileAddInfo, profileRow, profileRowHeader, viewInputPhone);
    }
    // For example, a row without the phone widget gives a message whose resource name ends in
    // id/view_input_phone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
