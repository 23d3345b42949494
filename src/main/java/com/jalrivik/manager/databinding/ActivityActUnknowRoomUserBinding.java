/*
 * Gives typed access to the views of activity_act_unknow_room_user: a GroupRecyclerview, a
 * TopTitleBar and two CenterDrawTextView fields under a LinearLayoutCompat root. Either inflate
 * overload produces the view tree and passes it to bind. bind checks all four ids in turn and
 * throws with the first missing id's resource name.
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
import com.ixtaro.lib.uilib.CenterDrawTextView;
import com.ixtaro.lib.uilib.GroupRecyclerview;
import com.ixtaro.lib.uilib.TopTitleBar;

/**
 * A view binding class for the layout <code>activity_act_unknow_room_user</code>.
 */
public final class ActivityActUnknowRoomUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final GroupRecyclerview rcyList;

  @NonNull
  public final TopTitleBar topBar;

  @NonNull
  public final CenterDrawTextView tvBuild;

  @NonNull
  public final CenterDrawTextView tvUserTag;

  private ActivityActUnknowRoomUserBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull GroupRecyclerview rcyList, @NonNull TopTitleBar topBar,
      @NonNull CenterDrawTextView tvBuild, @NonNull CenterDrawTextView tvUserTag) {
    this.rootView = rootView;
    this.rcyList = rcyList;
    this.topBar = topBar;
    this.tvBuild = tvBuild;
    this.tvUserTag = tvUserTag;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActUnknowRoomUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActUnknowRoomUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here. When attachToParent is true the view is added to parent
    // manually, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_act_unknow_room_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActUnknowRoomUserBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block with id still set to the failing view, so the code
    // after it can name that view.
    missingId: {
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
      CenterDrawTextView tvBuild = ViewBindings.findChildViewById(rootView, id);
      if (tvBuild == null) {
        break missingId;
      }

      id = R.id.tvUserTag;
      CenterDrawTextView tvUserTag = ViewBindings.findChildViewById(rootView, id);
      if (tvUserTag == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayoutCompat.
      return new ActivityActUnknowRoomUserBinding((LinearLayoutCompat) rootView, rcyList, topBar,
          tvBuild, tvUserTag);
    }
    // Reached only by a break, since the block otherwise returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
