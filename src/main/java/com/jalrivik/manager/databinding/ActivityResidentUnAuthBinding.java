/*
 * Gives typed access to the views of the activity_resident_un_auth layout: a grouped list, a title
 * bar and two CenterDrawTextView labels. The inflate overloads create the view tree and delegate
 * to bind. bind finds each of the four ids beneath the root in declaration order. It throws for
 * the first one absent, or returns an instance whose final fields hold them alongside the root.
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
import com.ixtaro.lib.uilib.CenterDrawTextView;
import com.ixtaro.lib.uilib.GroupRecyclerview;
import com.ixtaro.lib.uilib.TopTitleBar;

public final class ActivityResidentUnAuthBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the given view to LinearLayout, so another root type
   * throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GroupRecyclerview rcyList;

  @NonNull
  public final TopTitleBar topBar;

  /**
   * Typed as CenterDrawTextView, so the view carrying this id in the layout must be that class or
   * a subclass for bind to succeed.
   */
  @NonNull
  public final CenterDrawTextView tvBuild;

  @NonNull
  public final CenterDrawTextView tvUserTag;

  private ActivityResidentUnAuthBinding(@NonNull LinearLayout rootView,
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
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResidentUnAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResidentUnAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false yields layout params suited to that parent
    // without adding the view. Adding it is left to the optional addView step.
    View root = inflater.inflate(R.layout.activity_resident_un_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResidentUnAuthBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The only way past this block without returning is a break, and id is declared outside it so
    // the failing value stays readable afterwards.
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
      // The assignment decides the target type of the generic lookup, so a plain TextView under
      // this id would raise ClassCastException here instead of reaching the null check.
      CenterDrawTextView tvBuild = ViewBindings.findChildViewById(rootView, id);
      if (tvBuild == null) {
        break missingId;
      }

      id = R.id.tvUserTag;
      CenterDrawTextView tvUserTag = ViewBindings.findChildViewById(rootView, id);
      if (tvUserTag == null) {
        break missingId;
      }

      // Only reachable when all four lookups returned views, so every public field is non-null.
      return new ActivityResidentUnAuthBinding((LinearLayout) rootView, rcyList, topBar, tvBuild,
          tvUserTag);
    }
    // Looks up the resource name so the message shows package:id/entry rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
