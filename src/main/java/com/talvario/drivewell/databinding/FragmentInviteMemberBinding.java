/*
 * Binds the invite-member layout, whose only tracked child is an included layout wrapped in its
 * own binding. bind finds that child by id and passes it to InviteByCodeFullScreenBinding.bind. If
 * the child is absent, bind throws with the name of that id instead.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

/**
 A view binding for R.layout.fragment_invite_member.
 */
public final class FragmentInviteMemberBinding {
  /**
   * FrameLayout root that getRoot returns.
   */
  private final FrameLayout rootView;

  /**
   * from R.id.layout_invite_by_code_full_screen
   */
  public final InviteByCodeFullScreenBinding layoutInviteByCodeFullScreen;

  /**
   * Takes a nested binding for the included layout rather than a raw view.
   */
  private FragmentInviteMemberBinding(FrameLayout rootView,
      InviteByCodeFullScreenBinding layoutInviteByCodeFullScreen) {
    this.rootView = rootView;
    this.layoutInviteByCodeFullScreen = layoutInviteByCodeFullScreen;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentInviteMemberBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentInviteMemberBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Returns the layout's own root because attachToRoot is false; if attaching is requested,
    // addView does it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_invite_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentInviteMemberBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.layout_invite_by_code_full_screen;
      // Kept as a plain View because it is handed to the nested binding instead of being cast
      // here.
      View layoutInviteByCodeFullScreen = ViewBindings.findChildViewById(rootView, R.id.layout_invite_by_code_full_screen);
      if (layoutInviteByCodeFullScreen == null) {
        break missingId;
      }
      // The nested binding is created only after this child is confirmed to be non-null.
      InviteByCodeFullScreenBinding binding_layoutInviteByCodeFullScreen = InviteByCodeFullScreenBinding.bind(layoutInviteByCodeFullScreen);

      return new FragmentInviteMemberBinding((FrameLayout) rootView, binding_layoutInviteByCodeFullScreen);
    }
    // Reached only when the included layout's id is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
