/*
 * Holds typed references to the views of the crash_detected_response_no layout, so callers can
 * reach them without repeated lookups. Both inflate overloads build the view tree and pass its
 * root to bind. bind finds the icon, the two text views and the button under that root, and stores
 * them with the root in one instance whose fields are all final. If one of them is absent, bind
 * throws a NullPointerException that names the first missing id.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentCrashDetectedResponseNoBinding {
  /**
   * This is the layout's top-level view. bind casts the root it receives to ScrollView, so a root
   * of any other type fails with ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView crashNoIcon;

  @NonNull
  public final TextView crashNoOne;

  @NonNull
  public final TextView crashNoTwo;

  @NonNull
  public final Button gotItButton;

  private FragmentCrashDetectedResponseNoBinding(@NonNull ScrollView rootView,
      @NonNull ImageView crashNoIcon, @NonNull TextView crashNoOne, @NonNull TextView crashNoTwo,
      @NonNull Button gotItButton) {
    this.rootView = rootView;
    this.crashNoIcon = crashNoIcon;
    this.crashNoOne = crashNoOne;
    this.crashNoTwo = crashNoTwo;
    this.gotItButton = gotItButton;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCrashDetectedResponseNoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCrashDetectedResponseNoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout parameters from parent.
    // It still returns the layout's own root rather than parent, and attaching happens separately
    // below.
    View root = inflater.inflate(R.layout.fragment_crash_detected_response_no, parent, false);
    // When this is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCrashDetectedResponseNoBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the view that was not
    // found. For example, if crash_no_one is absent, the block exits with id equal to
    // R.id.crash_no_one, and crash_no_two is never searched.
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

      return new FragmentCrashDetectedResponseNoBinding((ScrollView) rootView, crashNoIcon,
          crashNoOne, crashNoTwo, gotItButton);
    }
    // This line is reached only through a break. getResourceName turns the numeric id into its
    // readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
