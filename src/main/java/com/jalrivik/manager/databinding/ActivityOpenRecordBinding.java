/*
 * Connects the activity_open_record layout to typed fields. inflate builds the tree and passes its
 * root to bind. bind resolves the list, the search field and the title bar, returning a binding
 * when all three are present and throwing on the first one missing. The top LinearLayout is
 * reached through getRoot and the children through the public fields.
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

public final class ActivityOpenRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GroupRecyclerview rcyList;

  @NonNull
  public final SearchTextView search;

  @NonNull
  public final TopTitleBar topBar;

  /**
   * Only bind calls this constructor, and only after every lookup found its view, so no field can
   * be null.
   */
  private ActivityOpenRecordBinding(@NonNull LinearLayout rootView,
      @NonNull GroupRecyclerview rcyList, @NonNull SearchTextView search,
      @NonNull TopTitleBar topBar) {
    this.rootView = rootView;
    this.rcyList = rcyList;
    this.search = search;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOpenRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so the root carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOpenRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent given but attach false, the inflater still derives the root's layout params
    // from it; the addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_open_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOpenRecordBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      // Setting id ahead of each lookup keeps it pointing at the failing view when the block is
      // left early.
      id = R.id.rcyList;
      GroupRecyclerview rcyList = ViewBindings.findChildViewById(rootView, id);
      if (rcyList == null) {
        break missingId;
      }

      id = R.id.search;
      // A view under this ID of a class other than SearchTextView throws ClassCastException at
      // this assignment instead of counting as missing.
      SearchTextView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopTitleBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other top element makes this cast throw.
      return new ActivityOpenRecordBinding((LinearLayout) rootView, rcyList, search, topBar);
    }
    // The exception message carries the full name, for example "com.jalrivik.manager:id/rcyList".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
