/*
 * Binds the unusual_person_dlg layout's two RecyclerView children, rcyRoom and rcyStorey, to
 * fields under a ConstraintLayout root. Both are required. bind finds them in that order and, if
 * one is missing, throws NullPointerException with its resource name instead of returning a
 * binding with a null field.
 */
package com.jalrivik.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrivik.manager.R;

public final class UnusualPersonDlgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rcyRoom;

  @NonNull
  public final RecyclerView rcyStorey;

  private UnusualPersonDlgBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rcyRoom, @NonNull RecyclerView rcyStorey) {
    this.rootView = rootView;
    this.rcyRoom = rcyRoom;
    this.rcyStorey = rcyStorey;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root on each call. This is what a caller attaches or shows, since the
    // binding itself is not a View.
    return rootView;
  }

  @NonNull
  public static UnusualPersonDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnusualPersonDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root. Attachment is done by addView below, only when asked,
    // so parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.unusual_person_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnusualPersonDlgBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rcyRoom;
      RecyclerView rcyRoom = ViewBindings.findChildViewById(rootView, id);
      if (rcyRoom == null) {
        break missingId;
      }

      id = R.id.rcyStorey;
      RecyclerView rcyStorey = ViewBindings.findChildViewById(rootView, id);
      if (rcyStorey == null) {
        break missingId;
      }

      return new UnusualPersonDlgBinding((ConstraintLayout) rootView, rcyRoom, rcyStorey);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
