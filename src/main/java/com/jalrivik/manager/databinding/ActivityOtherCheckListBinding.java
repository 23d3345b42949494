/*
 * Connects the activity_other_check_list layout, whose top element is a LinearLayoutCompat, to
 * typed fields for a list, a title bar and a text view. The inflate methods build the tree and
 * pass the root to bind. bind finds the three children in a fixed order and returns a binding, or
 * throws an exception that names the first child it could not find. getRoot returns the root with
 * its concrete type.
 */
package com.jalrivik.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrivik.manager.R;
import com.ixtaro.lib.uilib.GroupRecyclerview;
import com.ixtaro.lib.uilib.TopTitleBar;

public final class ActivityOtherCheckListBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final GroupRecyclerview rcyList;

  @NonNull
  public final TopTitleBar topBar;

  @NonNull
  public final TextView tvBuild;

  /**
   * Private, so instances only come from bind and all three child fields are non-null.
   */
  private ActivityOtherCheckListBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull GroupRecyclerview rcyList, @NonNull TopTitleBar topBar, @NonNull TextView tvBuild) {
    this.rootView = rootView;
    this.rcyList = rcyList;
    this.topBar = topBar;
    this.tvBuild = tvBuild;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    // The return type narrows the interface's View to LinearLayoutCompat, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static ActivityOtherCheckListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root comes back detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtherCheckListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying the parent with attach false lets it shape the root's layout params; attaching is
    // done separately, and parent must be non-null for that.
    View root = inflater.inflate(R.layout.activity_other_check_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOtherCheckListBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      // id is reassigned before every lookup so the throw after the block names the step that
      // failed, not an earlier one.
      id = R.id.rcyList;
      GroupRecyclerview rcyList = ViewBindings.findChildViewById(rootView, id);
      if (rcyList == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopTitleBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvBuild;
      // The found view is cast to TextView on assignment, so a child of an unrelated class throws
      // ClassCastException here.
      TextView tvBuild = ViewBindings.findChildViewById(rootView, id);
      if (tvBuild == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast requires the top element to be a
      // LinearLayoutCompat.
      return new ActivityOtherCheckListBinding((LinearLayoutCompat) rootView, rcyList, topBar,
          tvBuild);
    }
    // The name comes out as package:type/entry, for example "com.jalrivik.manager:id/tvBuild".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
