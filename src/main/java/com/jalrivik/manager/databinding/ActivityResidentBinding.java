/*
 * Connects the activity_resident layout to typed fields for a list and a title bar under a
 * ConstraintLayout root. inflate builds the tree and passes its root to bind, which returns a
 * binding when both children are found. bind throws, naming the first missing child, when either
 * one is absent.
 */
package com.jalrivik.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrivik.manager.R;
import com.ixtaro.lib.uilib.GroupRecyclerview;
import com.ixtaro.lib.uilib.TopTitleBar;

public final class ActivityResidentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GroupRecyclerview rcyList;

  @NonNull
  public final TopTitleBar topBar;

  /**
   * Private, so bind is the only source of instances, and both child fields are always set.
   */
  private ActivityResidentBinding(@NonNull ConstraintLayout rootView,
      @NonNull GroupRecyclerview rcyList, @NonNull TopTitleBar topBar) {
    this.rootView = rootView;
    this.rcyList = rcyList;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResidentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and attach false, so the root comes back unattached and without
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResidentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is supplied it supplies the root's layout params while attaching stays a
    // separate step; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_resident, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResidentBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      // The ID is stored first so that a failed lookup leaves id naming this view when control
      // jumps past the return.
      id = R.id.rcyList;
      GroupRecyclerview rcyList = ViewBindings.findChildViewById(rootView, id);
      if (rcyList == null) {
        break missingId;
      }

      id = R.id.topBar;
      // The type is inferred from the variable; a view under this ID that is not a TopTitleBar
      // throws ClassCastException here.
      TopTitleBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // Runs only when both lookups succeed; the cast requires a ConstraintLayout root.
      return new ActivityResidentBinding((ConstraintLayout) rootView, rcyList, topBar);
    }
    // The name reported is of the form "com.jalrivik.manager:id/topBar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
