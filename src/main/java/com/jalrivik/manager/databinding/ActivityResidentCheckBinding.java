/*
 * Gives typed access to the views of the activity_resident_check layout so callers skip their own
 * id lookups. Both inflate overloads build the layout and hand its root to bind. bind looks up
 * each required id beneath that root and throws at the first one it cannot find. Otherwise it
 * returns one instance holding the root and all six views, whose fields never change afterwards.
 */
package com.jalrivik.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrivik.manager.R;
import com.ixtaro.etcommon.SearchTextView;
import com.ixtaro.lib.uilib.GroupRecyclerview;
import com.ixtaro.lib.uilib.TopTitleBar;

public final class ActivityResidentCheckBinding implements ViewBinding {
  /**
   * Top of the inflated tree, exposed through getRoot. bind casts the incoming view to
   * LinearLayout, so a layout whose top element has another type fails with ClassCastException
   * before any field is set.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llBuild;

  @NonNull
  public final GroupRecyclerview rcyList;

  @NonNull
  public final SearchTextView search;

  @NonNull
  public final AppCompatSpinner spinState;

  @NonNull
  public final TopTitleBar topBar;

  @NonNull
  public final TextView tvBuild;

  private ActivityResidentCheckBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llBuild, @NonNull GroupRecyclerview rcyList,
      @NonNull SearchTextView search, @NonNull AppCompatSpinner spinState,
      @NonNull TopTitleBar topBar, @NonNull TextView tvBuild) {
    this.rootView = rootView;
    this.llBuild = llBuild;
    this.rcyList = rcyList;
    this.search = search;
    this.spinState = spinState;
    this.topBar = topBar;
    this.tvBuild = tvBuild;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResidentCheckBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResidentCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent is used only to build fitting layout params, and attachToRoot is always false
    // here. Attaching, when asked, happens in the next step with addView, and the same root then
    // goes to bind either way.
    View root = inflater.inflate(R.layout.activity_resident_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResidentCheckBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The block can only be left early through a break. Getting past it therefore means id still
    // holds the lookup that failed, while the return inside skips the error path once every view
    // is found.
    missingId: {
      id = R.id.llBuild;
      LinearLayout llBuild = ViewBindings.findChildViewById(rootView, id);
      if (llBuild == null) {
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

      id = R.id.spinState;
      AppCompatSpinner spinState = ViewBindings.findChildViewById(rootView, id);
      if (spinState == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopTitleBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvBuild;
      TextView tvBuild = ViewBindings.findChildViewById(rootView, id);
      if (tvBuild == null) {
        break missingId;
      }

      // Only reached when all six lookups returned non-null, which keeps every @NonNull field
      // non-null.
      return new ActivityResidentCheckBinding((LinearLayout) rootView, llBuild, rcyList, search,
          spinState, topBar, tvBuild);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry. If
    // llBuild and tvBuild were both absent, the message would name llBuild, because it is checked
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
