/*
 * Binds the crash-assist layout, a NestedScrollView root holding two LinearLayouts and a ListView,
 * to typed fields. inflate builds the layout and passes it to bind. bind checks the three ids in
 * order and throws, naming the first one it cannot find.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentCrashAssistBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout crashAssistCard;

  @NonNull
  public final LinearLayout crashAssistTab;

  @NonNull
  public final ListView list;

  private FragmentCrashAssistBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout crashAssistCard, @NonNull LinearLayout crashAssistTab,
      @NonNull ListView list) {
    this.rootView = rootView;
    this.crashAssistCard = crashAssistCard;
    this.crashAssistTab = crashAssistTab;
    this.list = list;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates detached, with no parent.
   */
  @NonNull
  public static FragmentCrashAssistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used for layout params only. The root is added to it only when attachToParent is
   * true, and parent must then be non-null.
   */
  @NonNull
  public static FragmentCrashAssistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_crash_assist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a NestedScrollView, or the cast in the return throws ClassCastException.
   */
  @NonNull
  public static FragmentCrashAssistBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks to the throw with id still set; the order is card, tab, list.
    missingId: {
      id = R.id.crash_assist_card;
      LinearLayout crashAssistCard = ViewBindings.findChildViewById(rootView, id);
      if (crashAssistCard == null) {
        break missingId;
      }

      id = R.id.crash_assist_tab;
      LinearLayout crashAssistTab = ViewBindings.findChildViewById(rootView, id);
      if (crashAssistTab == null) {
        break missingId;
      }

      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      return new FragmentCrashAssistBinding((NestedScrollView) rootView, crashAssistCard,
          crashAssistTab, list);
    }
    // Example: if crash_assist_card and crash_assist_tab are found but list is not, the message
    // ends with the full resource name of R.id.list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
