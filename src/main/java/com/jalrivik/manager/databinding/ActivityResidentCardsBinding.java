/*
 * Connects the activity_resident_cards layout, under a ConstraintLayout root, to typed fields for
 * a list, a search field, a title bar and three text views. inflate builds the tree and passes its
 * root to bind. bind resolves the six children in a fixed order and returns a binding only if
 * every one is found. Otherwise it stops at the first absent child and throws with its resource
 * name. The order of the lookups therefore decides which ID is reported when more than one view is
 * missing.
 */
package com.jalrivik.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrivik.manager.R;
import com.ixtaro.etcommon.SearchTextView;
import com.ixtaro.lib.uilib.GroupRecyclerview;
import com.ixtaro.lib.uilib.TopTitleBar;

public final class ActivityResidentCardsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GroupRecyclerview rcyList;

  @NonNull
  public final SearchTextView search;

  @NonNull
  public final TopTitleBar topBar;

  @NonNull
  public final TextView tvScope;

  @NonNull
  public final TextView tvSelect;

  @NonNull
  public final TextView tvSort;

  /**
   * Private, and called only from bind after all six lookups succeed, so none of the child fields
   * can be null.
   */
  private ActivityResidentCardsBinding(@NonNull ConstraintLayout rootView,
      @NonNull GroupRecyclerview rcyList, @NonNull SearchTextView search,
      @NonNull TopTitleBar topBar, @NonNull TextView tvScope, @NonNull TextView tvSelect,
      @NonNull TextView tvSort) {
    this.rootView = rootView;
    this.rcyList = rcyList;
    this.search = search;
    this.topBar = topBar;
    this.tvScope = tvScope;
    this.tvSelect = tvSelect;
    this.tvSort = tvSort;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root bind received, typed as ConstraintLayout so callers avoid a cast.
    return rootView;
  }

  @NonNull
  public static ActivityResidentCardsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, leaving the returned root detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResidentCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Given a parent, the inflater derives the root's layout params from it while attach stays
    // false; the addView that follows requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_resident_cards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResidentCardsBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      // Assigning id before every lookup means a break from any of the six steps leaves id on the
      // failed view's ID for the message.
      id = R.id.rcyList;
      GroupRecyclerview rcyList = ViewBindings.findChildViewById(rootView, id);
      if (rcyList == null) {
        break missingId;
      }

      id = R.id.search;
      // A view under this ID that is not a SearchTextView throws ClassCastException on assignment
      // rather than taking the missing-view path.
      SearchTextView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopTitleBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvScope;
      TextView tvScope = ViewBindings.findChildViewById(rootView, id);
      if (tvScope == null) {
        break missingId;
      }

      id = R.id.tvSelect;
      // With tvSelect and tvSort both absent, the check here breaks first, so the error names
      // tvSelect and never reaches tvSort.
      TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      id = R.id.tvSort;
      TextView tvSort = ViewBindings.findChildViewById(rootView, id);
      if (tvSort == null) {
        break missingId;
      }

      // Reached only when all six children were found; the root must be a ConstraintLayout or the
      // cast throws.
      return new ActivityResidentCardsBinding((ConstraintLayout) rootView, rcyList, search, topBar,
          tvScope, tvSelect, tvSort);
    }
    // The message names the view as package:type/entry, for example
    // "com.jalrivik.manager:id/tvSort".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
