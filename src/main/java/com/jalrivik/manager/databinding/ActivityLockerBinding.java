/*
 * Connects the activity_locker layout to typed fields. The inflate methods build the tree and pass
 * its root to bind. bind resolves the door list, the search field and the title bar in that order
 * and returns a binding only when all three exist. Otherwise it throws an exception naming the
 * first absent view. getRoot exposes the top LinearLayout, and the public fields expose the
 * children.
 */
package com.jalrivik.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrivik.manager.R;
import com.ixtaro.etcommon.SearchTextView;
import com.ixtaro.lib.uilib.GroupRecyclerview;
import com.ixtaro.lib.uilib.TopTitleBar;

public final class ActivityLockerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GroupRecyclerview rcyDoors;

  @NonNull
  public final SearchTextView search;

  @NonNull
  public final TopTitleBar topBar;

  /**
   * Reached only from bind, which guarantees that none of the three views passed in is null.
   */
  private ActivityLockerBinding(@NonNull LinearLayout rootView,
      @NonNull GroupRecyclerview rcyDoors, @NonNull SearchTextView search,
      @NonNull TopTitleBar topBar) {
    this.rootView = rootView;
    this.rcyDoors = rcyDoors;
    this.search = search;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLockerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach; the returned root has no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLockerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout params while attach stays false; the explicit addView
    // then attaches when asked, and it throws if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.activity_locker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLockerBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the ID whose lookup
      // failed; the code below turns that ID into the message.
      id = R.id.rcyDoors;
      GroupRecyclerview rcyDoors = ViewBindings.findChildViewById(rootView, id);
      if (rcyDoors == null) {
        break missingId;
      }

      id = R.id.search;
      // A child found under this ID that is not a SearchTextView fails with ClassCastException on
      // assignment rather than reaching the null check.
      SearchTextView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopTitleBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the root must really be a LinearLayout or
      // the cast throws.
      return new ActivityLockerBinding((LinearLayout) rootView, rcyDoors, search, topBar);
    }
    // A failure reports, for example, "com.jalrivik.manager:id/search" rather than a bare integer
    // ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
