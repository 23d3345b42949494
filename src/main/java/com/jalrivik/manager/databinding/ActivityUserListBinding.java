/*
 * Binds the views of the activity_user_list layout, rooted in a ConstraintLayout, to typed final
 * fields. The inflate overloads build the tree and hand its root to bind. bind finds the five
 * required children by id in order and throws with the resource name of the first absent one. A
 * binding is built only after every lookup has succeeded.
 */
package com.jalrivik.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrivik.manager.R;
import com.ixtaro.etcommon.SearchTextView;
import com.ixtaro.lib.uilib.GroupRecyclerview;
import com.ixtaro.lib.uilib.TopTitleBar;

public final class ActivityUserListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GroupRecyclerview rcyList;

  @NonNull
  public final SearchTextView search;

  /**
   * Two fields share this type and differ only by id, so swapping their constructor arguments
   * would still compile. bind passes them in the order spinState, then spinUser.
   */
  @NonNull
  public final AppCompatSpinner spinState;

  @NonNull
  public final AppCompatSpinner spinUser;

  @NonNull
  public final TopTitleBar topBar;

  private ActivityUserListBinding(@NonNull ConstraintLayout rootView,
      @NonNull GroupRecyclerview rcyList, @NonNull SearchTextView search,
      @NonNull AppCompatSpinner spinState, @NonNull AppCompatSpinner spinUser,
      @NonNull TopTitleBar topBar) {
    this.rootView = rootView;
    this.rcyList = rcyList;
    this.search = search;
    this.spinState = spinState;
    this.spinUser = spinUser;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater so that the returned view is the layout's own root, and
    // attaches it by hand below only when asked. If attachToParent is true and the parent is null,
    // this throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_user_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserListBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.rcyList;
      GroupRecyclerview rcyList = ViewBindings.findChildViewById(rootView, id);
      if (rcyList == null) {
        break missingId;
      }

      id = R.id.search;
      SearchTextView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.spinState;
      AppCompatSpinner spinState = ViewBindings.findChildViewById(rootView, id);
      if (spinState == null) {
        break missingId;
      }

      id = R.id.spinUser;
      AppCompatSpinner spinUser = ViewBindings.findChildViewById(rootView, id);
      if (spinUser == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopTitleBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // Example: if rcyList and search are found but spinState is not, id is left at
      // R.id.spinState and the block exits before this point. Reaching here means all five views
      // are present, and the cast of the root to ConstraintLayout is the last check.
      return new ActivityUserListBinding((ConstraintLayout) rootView, rcyList, search, spinState,
          spinUser, topBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
