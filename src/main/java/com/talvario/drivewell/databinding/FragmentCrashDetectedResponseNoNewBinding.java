/*
 * Binds the views of the crash_detected_response_no_new layout, whose root is a LinearLayout with
 * a ScrollView among the referenced children. Both inflate overloads end in bind. bind resolves
 * five child views in a fixed order and returns an instance holding them alongside the root. The
 * first id it cannot find is reported in a NullPointerException instead.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentCrashDetectedResponseNoNewBinding {
  /**
   * This root comes from bind, which casts it to LinearLayout, so binding a root of any other type
   * throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView crashNoIcon;

  @NonNull
  public final TextView crashNoOne;

  @NonNull
  public final TextView crashNoTwo;

  @NonNull
  public final Button gotItButton;

  /**
   * This scrolling container is found by id under the root. Unlike
   * FragmentCrashDetectedResponseNoBinding, the ScrollView here is a child, not the root.
   */
  @NonNull
  public final ScrollView scrollView;

  private FragmentCrashDetectedResponseNoNewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView crashNoIcon, @NonNull TextView crashNoOne, @NonNull TextView crashNoTwo,
      @NonNull Button gotItButton, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.crashNoIcon = crashNoIcon;
    this.crashNoOne = crashNoOne;
    this.crashNoTwo = crashNoTwo;
    this.gotItButton = gotItButton;
    this.scrollView = scrollView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCrashDetectedResponseNoNewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the caller must add the returned root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCrashDetectedResponseNoNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the layout's own root. parent, when given, is still used
    // to build that root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_crash_detected_response_no_new, parent, false);
    // A true flag requires a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCrashDetectedResponseNoNewBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    // Lookups run in field order, and the first null ends the block with id still set to that
    // view. For example, with every view present except scroll_view, the message names scroll_view
    // and no instance is built.
    missingId: {
      id = R.id.crash_no_icon;
      ImageView crashNoIcon = ViewBindings.findChildViewById(rootView, R.id.crash_no_icon);
      if (crashNoIcon == null) {
        break missingId;
      }

      id = R.id.crash_no_one;
      TextView crashNoOne = ViewBindings.findChildViewById(rootView, R.id.crash_no_one);
      if (crashNoOne == null) {
        break missingId;
      }

      id = R.id.crash_no_two;
      TextView crashNoTwo = ViewBindings.findChildViewById(rootView, R.id.crash_no_two);
      if (crashNoTwo == null) {
        break missingId;
      }

      id = R.id.got_it_button;
      Button gotItButton = ViewBindings.findChildViewById(rootView, R.id.got_it_button);
      if (gotItButton == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, R.id.scroll_view);
      if (scrollView == null) {
        break missingId;
      }

      // The cast runs only after all five children are found, so a missing child is reported
      // before a wrong root type.
      return new FragmentCrashDetectedResponseNoNewBinding((LinearLayout) rootView, crashNoIcon,
          crashNoOne, crashNoTwo, gotItButton, scrollView);
    }
    // getResourceName converts the int id into the readable resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
