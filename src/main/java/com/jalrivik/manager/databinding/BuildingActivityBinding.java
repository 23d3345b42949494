/*
 * Binds the building_activity layout: a LinearLayout root holding three ShadowLayout views, a
 * GroupRecyclerview, a SearchTextView and a TopTitleBar. Inflating and binding are split, so the
 * same bind step serves both a freshly inflated tree and a view made elsewhere. All seven
 * references are final and set once in the constructor. getRoot is the usual value to hand to
 * setContentView or a parent.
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
import com.lihang.ShadowLayout;
import com.ixtaro.etcommon.SearchTextView;
import com.ixtaro.lib.uilib.GroupRecyclerview;
import com.ixtaro.lib.uilib.TopTitleBar;

public final class BuildingActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShadowLayout llAdd;

  @NonNull
  public final ShadowLayout llDel;

  @NonNull
  public final ShadowLayout llUnAuth;

  @NonNull
  public final GroupRecyclerview rcyList;

  @NonNull
  public final SearchTextView search;

  @NonNull
  public final TopTitleBar topBar;

  /**
   * Reached only from bind, after all six lookups have succeeded.
   */
  private BuildingActivityBinding(@NonNull LinearLayout rootView, @NonNull ShadowLayout llAdd,
      @NonNull ShadowLayout llDel, @NonNull ShadowLayout llUnAuth,
      @NonNull GroupRecyclerview rcyList, @NonNull SearchTextView search,
      @NonNull TopTitleBar topBar) {
    this.rootView = rootView;
    this.llAdd = llAdd;
    this.llDel = llDel;
    this.llUnAuth = llUnAuth;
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
  public static BuildingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no container, which leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuildingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; attaching is a separate step so that the inflater
    // returns the root view itself.
    View root = inflater.inflate(R.layout.building_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuildingActivityBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is the only way out for a failed lookup: any null breaks to the error
    // path, and only a full set reaches the return. Lookups run in the listed order, so llAdd is
    // reported before the others.
    missingId: {
      id = R.id.llAdd;
      ShadowLayout llAdd = ViewBindings.findChildViewById(rootView, id);
      if (llAdd == null) {
        break missingId;
      }

      id = R.id.llDel;
      ShadowLayout llDel = ViewBindings.findChildViewById(rootView, id);
      if (llDel == null) {
        break missingId;
      }

      id = R.id.llUnAuth;
      ShadowLayout llUnAuth = ViewBindings.findChildViewById(rootView, id);
      if (llUnAuth == null) {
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

      // The cast expects the layout's top element to be a LinearLayout; any other root type throws
      // ClassCastException here, even after all six views were found.
      return new BuildingActivityBinding((LinearLayout) rootView, llAdd, llDel, llUnAuth, rcyList,
          search, topBar);
    }
    // getResourceName gives the package, type and entry name for the id, and the failure surfaces
    // as an unchecked NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
