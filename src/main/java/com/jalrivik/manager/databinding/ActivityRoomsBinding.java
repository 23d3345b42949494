/*
 * Holds typed references to the views of the activity_rooms layout, so callers reach them without
 * their own lookups. Both inflate overloads build the view tree and hand its root to bind. bind
 * looks up each of the eight required children by id and either builds the holder or throws.
 * getRoot returns the LinearLayoutCompat root.
 */
package com.jalrivik.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrivik.manager.R;
import com.ixtaro.lib.uilib.GroupRecyclerview;
import com.ixtaro.lib.uilib.TopTitleBar;

public final class ActivityRoomsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ConstraintLayout clUnknown;

  @NonNull
  public final ImageView img;

  @NonNull
  public final RecyclerView indexRcyList;

  @NonNull
  public final GroupRecyclerview rcyList;

  @NonNull
  public final TextView t1;

  @NonNull
  public final TopTitleBar topBar;

  @NonNull
  public final TextView tvKnown;

  @NonNull
  public final TextView tvUnKnown;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * every argument is non-null.
   */
  private ActivityRoomsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ConstraintLayout clUnknown, @NonNull ImageView img,
      @NonNull RecyclerView indexRcyList, @NonNull GroupRecyclerview rcyList, @NonNull TextView t1,
      @NonNull TopTitleBar topBar, @NonNull TextView tvKnown, @NonNull TextView tvUnKnown) {
    this.rootView = rootView;
    this.clUnknown = clUnknown;
    this.img = img;
    this.indexRcyList = indexRcyList;
    this.rcyList = rcyList;
    this.t1 = t1;
    this.topBar = topBar;
    this.tvKnown = tvKnown;
    this.tvUnKnown = tvUnKnown;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoomsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoomsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed while attachment is deferred, so the inflater can build layout params
    // for the root from it. Attaching is done by hand below, so bind always gets the layout's own
    // root and not the parent. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_rooms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoomsBinding bind(@NonNull View rootView) {
    // Holds the id being looked up. After a break it still names the missing view, and the error
    // message uses it.
    int id;
    // Each lookup breaks out of this labeled block on the first null. Checking stops at the first
    // missing view, in this fixed order.
    missingId: {
      id = R.id.clUnknown;
      // findChildViewById searches below the root, not the root itself.
      ConstraintLayout clUnknown = ViewBindings.findChildViewById(rootView, id);
      if (clUnknown == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.indexRcyList;
      RecyclerView indexRcyList = ViewBindings.findChildViewById(rootView, id);
      if (indexRcyList == null) {
        break missingId;
      }

      id = R.id.rcyList;
      GroupRecyclerview rcyList = ViewBindings.findChildViewById(rootView, id);
      if (rcyList == null) {
        break missingId;
      }

      id = R.id.t1;
      TextView t1 = ViewBindings.findChildViewById(rootView, id);
      if (t1 == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopTitleBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvKnown;
      TextView tvKnown = ViewBindings.findChildViewById(rootView, id);
      if (tvKnown == null) {
        break missingId;
      }

      id = R.id.tvUnKnown;
      TextView tvUnKnown = ViewBindings.findChildViewById(rootView, id);
      if (tvUnKnown == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayoutCompat. Any other root type fails
      // here with ClassCastException.
      return new ActivityRoomsBinding((LinearLayoutCompat) rootView, clUnknown, img, indexRcyList,
          rcyList, t1, topBar, tvKnown, tvUnKnown);
    }
    // Reached only through a break. For example, if img is absent, id is still R.id.img and the
    // message gives that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
