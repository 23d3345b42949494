/*
 * Gives typed access to the views of the activity_resident_del layout, including the search box,
 * list and three text views. The inflate overloads create the layout and pass its root to bind,
 * which is the only place instances are built. bind checks seven ids in a fixed order and throws
 * with the first one missing. When all are present it stores them with the root in final fields
 * for the caller to use directly.
 */
package com.jalrivik.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrivik.manager.R;
import com.ixtaro.etcommon.SearchTextView;
import com.ixtaro.lib.uilib.GroupRecyclerview;
import com.ixtaro.lib.uilib.TopTitleBar;

public final class ActivityResidentDelBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot. bind casts to LinearLayout, so the layout's top
   * element must be that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llSelect;

  @NonNull
  public final GroupRecyclerview rcyList;

  @NonNull
  public final SearchTextView search;

  @NonNull
  public final TopTitleBar topBar;

  @NonNull
  public final TextView tvDel;

  @NonNull
  public final TextView tvScope;

  @NonNull
  public final TextView tvSelectAll;

  private ActivityResidentDelBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llSelect, @NonNull GroupRecyclerview rcyList,
      @NonNull SearchTextView search, @NonNull TopTitleBar topBar, @NonNull TextView tvDel,
      @NonNull TextView tvScope, @NonNull TextView tvSelectAll) {
    this.rootView = rootView;
    this.llSelect = llSelect;
    this.rcyList = rcyList;
    this.search = search;
    this.topBar = topBar;
    this.tvDel = tvDel;
    this.tvScope = tvScope;
    this.tvSelectAll = tvSelectAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResidentDelBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent with no attaching, so the caller must add getRoot() to a container or set
    // it as content itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResidentDelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params at this point. Attachment is a separate step
    // below so that bind always receives the inflated layout root itself.
    View root = inflater.inflate(R.layout.activity_resident_del, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResidentDelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Every lookup assigns id before searching, so a break always leaves the id of the view just
    // found missing.
    missingId: {
      id = R.id.llSelect;
      LinearLayout llSelect = ViewBindings.findChildViewById(rootView, id);
      if (llSelect == null) {
        break missingId;
      }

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

      id = R.id.topBar;
      TopTitleBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvDel;
      TextView tvDel = ViewBindings.findChildViewById(rootView, id);
      if (tvDel == null) {
        break missingId;
      }

      id = R.id.tvScope;
      TextView tvScope = ViewBindings.findChildViewById(rootView, id);
      if (tvScope == null) {
        break missingId;
      }

      id = R.id.tvSelectAll;
      // Checked last, so when tvDel and tvSelectAll are both absent the error reports tvDel, the
      // earlier one.
      TextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed, so none of the public fields can be null.
      return new ActivityResidentDelBinding((LinearLayout) rootView, llSelect, rcyList, search,
          topBar, tvDel, tvScope, tvSelectAll);
    }
    // Builds a readable resource name for the message instead of the raw integer, for example one
    // ending in :id/tvScope.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
