/*
 * Binds the all-challenges layout, whose root is a SwipeRefreshLayout, to typed fields: the
 * challenge list, an empty-state group with its image, title and subtitle, and a scroll container.
 * inflate builds the layout and passes it to bind. bind looks up six child ids in turn and throws,
 * naming the first one it cannot find. The root does double duty: getRoot returns it, and the
 * public swipeRefreshLayout field points at the same object, so that field needs no lookup of its
 * own.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentChallengesAllBinding implements ViewBinding {
  /**
   * The same object as swipeRefreshLayout. It stays private and is read through getRoot.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView challengesList;

  @NonNull
  public final ImageView noChallengeImage;

  @NonNull
  public final TextView noChallengeSubtitle;

  @NonNull
  public final TextView noChallengeTitle;

  @NonNull
  public final LinearLayout noChallengeView;

  @NonNull
  public final ScrollView scrollViewContainer;

  /**
   * Not found by id. bind fills it with the root view, so this field and getRoot always return one
   * object.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentChallengesAllBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView challengesList, @NonNull ImageView noChallengeImage,
      @NonNull TextView noChallengeSubtitle, @NonNull TextView noChallengeTitle,
      @NonNull LinearLayout noChallengeView, @NonNull ScrollView scrollViewContainer,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.challengesList = challengesList;
    this.noChallengeImage = noChallengeImage;
    this.noChallengeSubtitle = noChallengeSubtitle;
    this.noChallengeTitle = noChallengeTitle;
    this.noChallengeView = noChallengeView;
    this.scrollViewContainer = scrollViewContainer;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and attaches the root nowhere.
   */
  @NonNull
  public static FragmentChallengesAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only shapes the root's layout params unless attachToParent is true. In that case parent
   * must be non-null, and the root is added to it before binding.
   */
  @NonNull
  public static FragmentChallengesAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_challenges_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a SwipeRefreshLayout. The cast after the six lookups throws
   * ClassCastException otherwise.
   */
  @NonNull
  public static FragmentChallengesAllBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out to the throw below with id still set to the absent view's id, so
    // the message names the first missing view in check order.
    missingId: {
      id = R.id.challenges_list;
      RecyclerView challengesList = ViewBindings.findChildViewById(rootView, id);
      if (challengesList == null) {
        break missingId;
      }

      id = R.id.no_challenge_image;
      ImageView noChallengeImage = ViewBindings.findChildViewById(rootView, id);
      if (noChallengeImage == null) {
        break missingId;
      }

      id = R.id.no_challenge_subtitle;
      TextView noChallengeSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (noChallengeSubtitle == null) {
        break missingId;
      }

      id = R.id.no_challenge_title;
      TextView noChallengeTitle = ViewBindings.findChildViewById(rootView, id);
      if (noChallengeTitle == null) {
        break missingId;
      }

      id = R.id.no_challenge_view;
      LinearLayout noChallengeView = ViewBindings.findChildViewById(rootView, id);
      if (noChallengeView == null) {
        break missingId;
      }

      id = R.id.scroll_view_container;
      ScrollView scrollViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewContainer == null) {
        break missingId;
      }

      // The root view is the swipe refresh layout itself
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      return new FragmentChallengesAllBinding((SwipeRefreshLayout) rootView, challengesList,
          noChallengeImage, noChallengeSubtitle, noChallengeTitle, noChallengeView,
          scrollViewContainer, swipeRefreshLayout);
    }
    // Example: if the tree has challenges_list, no_challenge_image and no_challenge_subtitle but
    // lacks no_challenge_title, the block exits on that id and the message ends with its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
