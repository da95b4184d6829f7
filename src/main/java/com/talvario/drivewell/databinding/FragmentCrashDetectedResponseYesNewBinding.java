/*
 * Binds the crash_detected_response_yes_new layout. Its LinearLayout root holds a ScrollView,
 * three LinearLayout list items, a title, a subtitle, one tip description and a button. Inflation
 * always goes through bind, which looks these eight views up under the root. It stops at the first
 * missing one and reports its resource name in a NullPointerException; otherwise it returns an
 * instance whose final fields keep those references.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentCrashDetectedResponseYesNewBinding {
  /**
   * bind casts the incoming root to LinearLayout, so only a layout with that root type can be
   * bound.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button gotItButton;

  /**
   * The list items are bound only as LinearLayout containers; none of their own children has a
   * field here.
   */
  @NonNull
  public final LinearLayout listItemOne;

  @NonNull
  public final LinearLayout listItemThree;

  @NonNull
  public final LinearLayout listItemTwo;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView tipOneDescription;

  @NonNull
  public final TextView title;

  /**
   * The constructor is private, so instances are built only by bind after every lookup has
   * returned non-null.
   */
  private FragmentCrashDetectedResponseYesNewBinding(@NonNull LinearLayout rootView,
      @NonNull Button gotItButton, @NonNull LinearLayout listItemOne,
      @NonNull LinearLayout listItemThree, @NonNull LinearLayout listItemTwo,
      @NonNull ScrollView scrollView, @NonNull TextView subTitle,
      @NonNull TextView tipOneDescription, @NonNull TextView title) {
    this.rootView = rootView;
    this.gotItButton = gotItButton;
    this.listItemOne = listItemOne;
    this.listItemThree = listItemThree;
    this.listItemTwo = listItemTwo;
    this.scrollView = scrollView;
    this.subTitle = subTitle;
    this.tipOneDescription = tipOneDescription;
    this.title = title;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCrashDetectedResponseYesNewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCrashDetectedResponseYesNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the layout's root and uses parent only to build its layout
    // parameters.
    View root = inflater.inflate(R.layout.fragment_crash_detected_response_yes_new, parent, false);
    // A true flag with a null parent would call addView on null, so callers that attach must
    // supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCrashDetectedResponseYesNewBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    // Lookups follow alphabetical field order, so list_item_three is checked before list_item_two.
    // For example, if only list_item_two is absent, list_item_one and list_item_three are found
    // first, and the break leaves id equal to R.id.list_item_two.
    missingId: {
      id = R.id.got_it_button;
      Button gotItButton = ViewBindings.findChildViewById(rootView, R.id.got_it_button);
      if (gotItButton == null) {
        break missingId;
      }

      id = R.id.list_item_one;
      // Assignment to LinearLayout means a different view type under list_item_one throws
      // ClassCastException before the null check.
      LinearLayout listItemOne = ViewBindings.findChildViewById(rootView, R.id.list_item_one);
      if (listItemOne == null) {
        break missingId;
      }

      id = R.id.list_item_three;
      LinearLayout listItemThree = ViewBindings.findChildViewById(rootView, R.id.list_item_three);
      if (listItemThree == null) {
        break missingId;
      }

      id = R.id.list_item_two;
      LinearLayout listItemTwo = ViewBindings.findChildViewById(rootView, R.id.list_item_two);
      if (listItemTwo == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, R.id.scroll_view);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, R.id.sub_title);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.tip_one_description;
      TextView tipOneDescription = ViewBindings.findChildViewById(rootView, R.id.tip_one_description);
      if (tipOneDescription == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }

      // The root cast comes last, after all eight children are confirmed present.
      return new FragmentCrashDetectedResponseYesNewBinding((LinearLayout) rootView, gotItButton,
          listItemOne, listItemThree, listItemTwo, scrollView, subTitle, tipOneDescription, title);
    }
    // This is reached only by a break. getResourceName gives the readable name of the id left by
    // the last lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
