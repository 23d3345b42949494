/*
 * Gives typed access to the grouped list and title bar of the activity_room_detail layout, whose
 * root is a LinearLayoutCompat. inflate creates the tree and hands its root to bind. bind finds
 * both ids beneath it or throws naming the first one absent.
 */
package com.jalrivik.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrivik.manager.R;
import com.ixtaro.lib.uilib.GroupRecyclerview;
import com.ixtaro.lib.uilib.TopTitleBar;

public final class ActivityRoomDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts to LinearLayoutCompat, so the layout's top element must be
   * that type.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final GroupRecyclerview rcyList;

  @NonNull
  public final TopTitleBar topBar;

  private ActivityRoomDetailBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull GroupRecyclerview rcyList, @NonNull TopTitleBar topBar) {
    this.rootView = rootView;
    this.rcyList = rcyList;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoomDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoomDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is a separate optional step so that
    // bind receives the inflated root itself.
    View root = inflater.inflate(R.layout.activity_room_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoomDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // A break skips the return and lands at the error path with id set to the lookup that failed.
    missingId: {
      id = R.id.rcyList;
      GroupRecyclerview rcyList = ViewBindings.findChildViewById(rootView, id);
      if (rcyList == null) {
        break missingId;
      }

      // Checked after rcyList, so when both are missing the message names rcyList.
      id = R.id.topBar;
      TopTitleBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // Reached only after both lookups succeed, which keeps both public fields non-null.
      return new ActivityRoomDetailBinding((LinearLayoutCompat) rootView, rcyList, topBar);
    }
    // Turns the numeric id into a readable package:id/entry name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
