/*
 * Wraps an editable profile row: a RelativeLayout root with a header TextView, an EditText and an
 * extra-info TextView. inflate builds R.layout.fragment_profile_row and passes its root to bind.
 * bind gathers the three children in turn, throws on the first one that is absent, and otherwise
 * constructs the binding, with the root also serving as profileRow.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentProfileRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView profileAddInfo;

  /**
   * The same object as rootView, filled by a cast of the root in bind.
   */
  @NonNull
  public final RelativeLayout profileRow;

  @NonNull
  public final EditText profileRowEditText;

  @NonNull
  public final TextView profileRowHeader;

  private FragmentProfileRowBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView profileAddInfo, @NonNull RelativeLayout profileRow,
      @NonNull EditText profileRowEditText, @NonNull TextView profileRowHeader) {
    this.rootView = rootView;
    this.profileAddInfo = profileAddInfo;
    this.profileRow = profileRow;
    this.profileRowEditText = profileRowEditText;
    this.profileRowHeader = profileRowHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root, and the root is attached by the addView
    // call below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_profile_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileRowBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break here jumps past the return to the throw, and id then holds the ID of the failed
    // lookup.
    missingId: {
      id = R.id.profileAddInfo;
      TextView profileAddInfo = ViewBindings.findChildViewById(rootView, R.id.profileAddInfo);
      if (profileAddInfo == null) {
        break missingId;
      }

      // The root is taken by cast rather than lookup, which throws ClassCastException if it is not
      // a RelativeLayout, and id is not touched here.
      RelativeLayout profileRow = (RelativeLayout) rootView;

      id = R.id.profileRowEditText;
      EditText profileRowEditText = ViewBindings.findChildViewById(rootView, R.id.profileRowEditText);
      if (profileRowEditText == null) {
        break missingId;
      }

      id = R.id.profileRowHeader;
      TextView profileRowHeader = ViewBindings.findChildViewById(rootView, R.id.profileRowHeader);
      if (profileRowHeader == null) {
        break missingId;
      }

      return new FragmentProfileRowBinding((RelativeLayout) rootView, profileAddInfo, profileRow,
          profileRowEditText, profileRowHeader);
    }
    // For example, if the EditText is absent, the message ends with the resource name of
    // profileRowEditText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
