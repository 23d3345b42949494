package com.jalrivik.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrivik.manager.R;
import com.ixtaro.lib.uilib.GroupRecyclerview;
import com.ixtaro.lib.uilib.TopTitleBar;

/**
 * A view binding class for the layout <code>resident_room_activity.xml</code>.
 *
 * <p>The binding initialization will fail if the given layout has a different configuration or
 * is missing any view ids used by the binding class. We advise to use this class with the
 * original layout only.
 */
public final class ResidentRoomActivityBinding implements ViewBinding {
  /**
   * The root of the view hierarchy.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * {@link RecyclerView} with id <code>indexRcyList</code>.
   */
  @NonNull
  public final RecyclerView indexRcyList;

  /**
   * {@link GroupRecyclerview} with id <code>rcyList</code>.
   */
  @NonNull
  public final GroupRecyclerview rcyList;

  /**
   * {@link TopTitleBar} with id <code>topBar</code>.
   */
  @NonNull
  public final TopTitleBar topBar;

  /**
   * {@link TextView} with id <code>tvSet</code>.
   */
  @NonNull
  public final TextView tvSet;

  /**
   * Private so the only way in is bind, after all four views have passed the null checks.
   */
  private ResidentRoomActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView indexRcyList, @NonNull GroupRecyclerview rcyList,
      @NonNull TopTitleBar topBar, @NonNull TextView tvSet) {
    this.rootView = rootView;
    this.indexRcyList = indexRcyList;
    this.rcyList = rcyList;
    this.topBar = topBar;
    this.tvSet = tvSet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResidentRoomActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResidentRoomActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for its layout params but never lets the inflater attach; the lines
    // below attach it, and they need a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.resident_room_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResidentRoomActivityBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and id keeps the last one tried, so the error names the first
    // view not found.
    missingId: {
      id = R.id.indexRcyList;
      RecyclerView indexRcyList = ViewBindings.findChildViewById(rootView, id);
      if (indexRcyList == null) {
        break missingId;
      }

      id = R.id.rcyList;
      // The result is assigned as a GroupRecyclerview, unlike indexRcyList, which only needs to be
      // a RecyclerView.
      GroupRecyclerview rcyList = ViewBindings.findChildViewById(rootView, id);
      if (rcyList == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopTitleBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvSet;
      TextView tvSet = ViewBindings.findChildViewById(rootView, id);
      if (tvSet == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws after every lookup has succeeded.
      return new ResidentRoomActivityBinding((ConstraintLayout) rootView, indexRcyList, rcyList,
          topBar, tvSet);
    }
    // getResourceName gives the full resource name for the message instead of the bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
