/*
 * Binds the activity_tab layout, whose root is a RelativeLayout, to typed references for its
 * container, profile card, tab strip, title, toolbar and toolbar views. inflate builds the tree
 * and passes its root to bind. bind resolves each child by ID in turn and either constructs the
 * binding or throws a NullPointerException naming the first ID it could not find. The fields are
 * final, so one instance always describes the tree it was built from.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.talvario.drivewell.R;
import com.talvario.drivewell.widgets.ProfileCard;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBindings;

public final class ActivityTabBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AppBarLayout profileCardContainer;

  /**
   * ProfileCard is an app type. The cast in bind requires the view with ID profile_card_view to be
   * that type or a subclass.
   */
  @NonNull
  public final ProfileCard profileCardView;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView toolbarBackground;

  @NonNull
  public final FrameLayout toolbarContainer;

  private ActivityTabBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout container,
      @NonNull AppBarLayout profileCardContainer, @NonNull ProfileCard profileCardView,
      @NonNull TabLayout tabs, @NonNull TextView title, @NonNull Toolbar toolbar,
      @NonNull ImageView toolbarBackground, @NonNull FrameLayout toolbarContainer) {
    this.rootView = rootView;
    this.container = container;
    this.profileCardContainer = profileCardContainer;
    this.profileCardView = profileCardView;
    this.tabs = tabs;
    this.title = title;
    this.toolbar = toolbar;
    this.toolbarBackground = toolbarBackground;
    this.toolbarContainer = toolbarContainer;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. Attachment happens through addView
    // alone, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTabBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its ID.
    int id;
    // id is set before each lookup, so after a break it still holds the ID that came back null.
    // With container and profile_card_container present but profile_card_view absent, the error
    // names profile_card_view and the later views are never searched.
    missingId: {
      id = R.id.container;
      FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.container);
      if (container == null) {
        break missingId;
      }

      id = R.id.profile_card_container;
      AppBarLayout profileCardContainer = (AppBarLayout) ViewBindings.findChildViewById(rootView, R.id.profile_card_container);
      if (profileCardContainer == null) {
        break missingId;
      }

      id = R.id.profile_card_view;
      ProfileCard profileCardView = (ProfileCard) ViewBindings.findChildViewById(rootView, R.id.profile_card_view);
      if (profileCardView == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = (TabLayout) ViewBindings.findChildViewById(rootView, R.id.tabs);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_background;
      ImageView toolbarBackground = (ImageView) ViewBindings.findChildViewById(rootView, R.id.toolbar_background);
      if (toolbarBackground == null) {
        break missingId;
      }

      id = R.id.toolbar_container;
      FrameLayout toolbarContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.toolbar_container);
      if (toolbarContainer == null) {
        break missingId;
      }

      // The root cast assumes a RelativeLayout root. Any other root type throws ClassCastException
      // here, even after all lookups succeed.
      return new ActivityTabBinding((RelativeLayout) rootView, container, profileCardContainer,
          profileCardView, tabs, title, toolbar, toolbarBackground, toolbarContainer);
    }
    // The message uses the resource name rather than the raw integer, so the missing view can be
    // identified from the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
