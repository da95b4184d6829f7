/*
 * Wraps the view tree of the profile screen, whose root is a NestedScrollView, and exposes its two
 * LinearLayouts and a nested header binding as final fields. Callers either call inflate, which
 * builds the tree and hands it to bind, or call bind on a tree they already have. bind finds each
 * child, stops at the first one that is absent, and reaches the constructor only when all of them
 * exist.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout fragmentProfile;

  @NonNull
  public final LinearLayout profileContainerLayout;

  /**
   * Holds the binding that ProfileHeaderBinding.bind builds from the view with ID profile_header,
   * rather than a view, so the header's own children are reached through it.
   */
  @NonNull
  public final ProfileHeaderBinding profileHeader;

  private FragmentProfileBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout fragmentProfile, @NonNull LinearLayout profileContainerLayout,
      @NonNull ProfileHeaderBinding profileHeader) {
    this.rootView = rootView;
    this.fragmentProfile = fragmentProfile;
    this.profileContainerLayout = profileContainerLayout;
    this.profileHeader = profileHeader;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params for the root, and
    // attaching is left to the addView call below. When attachToParent is true, parent must be
    // non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Breaking out of this labelled block skips the return and falls through to the throw below,
    // and id still holds the ID whose lookup just failed.
    missingId: {
      id = R.id.fragment_profile;
      LinearLayout fragmentProfile = ViewBindings.findChildViewById(rootView, R.id.fragment_profile);
      if (fragmentProfile == null) {
        break missingId;
      }

      id = R.id.profileContainerLayout;
      LinearLayout profileContainerLayout = ViewBindings.findChildViewById(rootView, R.id.profileContainerLayout);
      if (profileContainerLayout == null) {
        break missingId;
      }

      id = R.id.profile_header;
      View profileHeader = ViewBindings.findChildViewById(rootView, R.id.profile_header);
      if (profileHeader == null) {
        break missingId;
      }
      // Runs only after profile_header was found, so the header binding is always given a non-null
      // view.
      ProfileHeaderBinding binding_profileHeader = ProfileHeaderBinding.bind(profileHeader);

      // The cast throws ClassCastException if the layout's root is not a NestedScrollView.
      return new FragmentProfileBinding((NestedScrollView) rootView, fragmentProfile,
          profileContainerLayout, binding_profileHeader);
    }
    // getResourceName turns the numeric ID into a readable name of the form package:type/entry,
    // ending for example in id/profile_header.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
