/*
 * Exposes the twenty-one child views of activity_build as typed final fields, under a
 * LinearLayoutCompat root. These include two LinearLayoutCompat rows, a GroupRecyclerview, a
 * TopTitleBar, a ConstraintLayout Barrier and many TextViews. inflate creates the tree from the
 * layout and defers to bind. bind looks up each id in the order the fields are declared, stops at
 * the first one not found and throws a NullPointerException naming it. Otherwise it passes all of
 * them to the private constructor.
 */
package com.jalrivik.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrivik.manager.R;
import com.ixtaro.lib.uilib.GroupRecyclerview;
import com.ixtaro.lib.uilib.TopTitleBar;

/**
 * A view binding class for the layout <code>activity_builds</code>.
 */
public final class ActivityBuildsBinding implements ViewBinding {
  /**
   * Top-level view, reachable only through getRoot; bind requires it to be a LinearLayoutCompat.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Looked up like the other views, so the layout must give this Barrier an id or bind fails.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView leftBracket;

  @NonNull
  public final LinearLayoutCompat ll1;

  @NonNull
  public final LinearLayoutCompat ll2;

  @NonNull
  public final GroupRecyclerview rcyList;

  @NonNull
  public final TextView rightBracket;

  @NonNull
  public final TextView t1;

  @NonNull
  public final TextView t2;

  @NonNull
  public final TextView t3;

  @NonNull
  public final TextView t4;

  @NonNull
  public final TextView t5;

  @NonNull
  public final TextView t6;

  @NonNull
  public final TopTitleBar topBar;

  @NonNull
  public final TextView tvBuildSum;

  @NonNull
  public final TextView tvCommunity;

  @NonNull
  public final TextView tvKnowRoom;

  @NonNull
  public final TextView tvRealSum;

  @NonNull
  public final TextView tvRoomSum;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvUnKnowRoom;

  @NonNull
  public final TextView tvUnknownSum;

  /**
   * Private, so the only way to build one is through bind, which has already checked every
   * argument for null.
   */
  private ActivityBuildsBinding(@NonNull LinearLayoutCompat rootView, @NonNull Barrier barrier,
      @NonNull TextView leftBracket, @NonNull LinearLayoutCompat ll1, @NonNull LinearLayoutCompat ll2,
      @NonNull GroupRecyclerview rcyList, @NonNull TextView rightBracket, @NonNull TextView t1,
      @NonNull TextView t2, @NonNull TextView t3, @NonNull TextView t4, @NonNull TextView t5,
      @NonNull TextView t6, @NonNull TopTitleBar topBar, @NonNull TextView tvBuildSum,
      @NonNull TextView tvCommunity, @NonNull TextView tvKnowRoom, @NonNull TextView tvRealSum,
      @NonNull TextView tvRoomSum, @NonNull TextView tvSearch, @NonNull TextView tvUnKnowRoom,
      @NonNull TextView tvUnknownSum) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.leftBracket = leftBracket;
    this.ll1 = ll1;
    this.ll2 = ll2;
    this.rcyList = rcyList;
    this.rightBracket = rightBracket;
    this.t1 = t1;
    this.t2 = t2;
    this.t3 = t3;
    this.t4 = t4;
    this.t5 = t5;
    this.t6 = t6;
    this.topBar = topBar;
    this.tvBuildSum = tvBuildSum;
    this.tvCommunity = tvCommunity;
    this.tvKnowRoom = tvKnowRoom;
    this.tvRealSum = tvRealSum;
    this.tvRoomSum = tvRoomSum;
    this.tvSearch = tvSearch;
    this.tvUnKnowRoom = tvUnKnowRoom;
    this.tvUnknownSum = tvUnknownSum;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBuildsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so no container is involved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBuildsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for layout params. attachToRoot is always false, so adding to parent
    // happens in one place below.
    View root = inflater.inflate(R.layout.activity_builds, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBuildsBinding bind(@NonNull View rootView) {
    // Tracks the id currently being looked up; its last value before a break is the one reported
    // in the exception.
    int id;
    // Every check inside breaks out of this labeled block on a null result, skipping the return.
    missingId: {
      // findChildViewById searches among the root's descendants, so the view may sit at any depth
      // below the root.
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.left_bracket;
      TextView leftBracket = ViewBindings.findChildViewById(rootView, id);
      if (leftBracket == null) {
        break missingId;
      }

      id = R.id.ll1;
      LinearLayoutCompat ll1 = ViewBindings.findChildViewById(rootView, id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.ll2;
      LinearLayoutCompat ll2 = ViewBindings.findChildViewById(rootView, id);
      if (ll2 == null) {
        break missingId;
      }

      id = R.id.rcyList;
      GroupRecyclerview rcyList = ViewBindings.findChildViewById(rootView, id);
      if (rcyList == null) {
        break missingId;
      }

      id = R.id.right_bracket;
      TextView rightBracket = ViewBindings.findChildViewById(rootView, id);
      if (rightBracket == null) {
        break missingId;
      }

      // The six t fields are checked in number order after right_bracket, so if t3 and t5 are both
      // absent, t3 is the one reported.
      id = R.id.t1;
      TextView t1 = ViewBindings.findChildViewById(rootView, id);
      if (t1 == null) {
        break missingId;
      }

      id = R.id.t2;
      TextView t2 = ViewBindings.findChildViewById(rootView, id);
      if (t2 == null) {
        break missingId;
      }

      id = R.id.t3;
      TextView t3 = ViewBindings.findChildViewById(rootView, id);
      if (t3 == null) {
        break missingId;
      }

      id = R.id.t4;
      TextView t4 = ViewBindings.findChildViewById(rootView, id);
      if (t4 == null) {
        break missingId;
      }

      id = R.id.t5;
      TextView t5 = ViewBindings.findChildViewById(rootView, id);
      if (t5 == null) {
        break missingId;
      }

      id = R.id.t6;
      TextView t6 = ViewBindings.findChildViewById(rootView, id);
      if (t6 == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopTitleBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvBuildSum;
      TextView tvBuildSum = ViewBindings.findChildViewById(rootView, id);
      if (tvBuildSum == null) {
        break missingId;
      }

      id = R.id.tvCommunity;
      TextView tvCommunity = ViewBindings.findChildViewById(rootView, id);
      if (tvCommunity == null) {
        break missingId;
      }

      id = R.id.tvKnowRoom;
      TextView tvKnowRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvKnowRoom == null) {
        break missingId;
      }

      id = R.id.tvRealSum;
      TextView tvRealSum = ViewBindings.findChildViewById(rootView, id);
      if (tvRealSum == null) {
        break missingId;
      }

      id = R.id.tvRoomSum;
      TextView tvRoomSum = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomSum == null) {
        break missingId;
      }

      id = R.id.tvSearch;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.tvUnKnowRoom;
      TextView tvUnKnowRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvUnKnowRoom == null) {
        break missingId;
      }

      // Last lookup; getting past it means all twenty-one views exist.
      id = R.id.tvUnknownSum;
      TextView tvUnknownSum = ViewBindings.findChildViewById(rootView, id);
      if (tvUnknownSum == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the layout's root is some other view type.
      return new ActivityBuildsBinding((LinearLayoutCompat) rootView, barrier, leftBracket, ll1,
          ll2, rcyList, rightBracket, t1, t2, t3, t4, t5, t6, topBar, tvBuildSum, tvCommunity,
          tvKnowRoom, tvRealSum, tvRoomSum, tvSearch, tvUnKnowRoom, tvUnknownSum);
    }
    // Reached only after a break; getResourceName converts the numeric id into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
