/*
 * Binds the unusual_person_adapter layout, a ConstraintLayout with imgHead, tvName, tvRoom and
 * tvUnseeDay, to final fields. The inflate overloads build the tree and pass it to bind, which is
 * also the entry point for a tree inflated elsewhere. bind checks the four ids in order and either
 * returns a complete binding or throws.
 */
package com.jalrivik.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrivik.manager.R;

public final class UnusualPersonAdapterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgHead;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRoom;

  @NonNull
  public final TextView tvUnseeDay;

  private UnusualPersonAdapterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgHead, @NonNull TextView tvName, @NonNull TextView tvRoom,
      @NonNull TextView tvUnseeDay) {
    this.rootView = rootView;
    this.imgHead = imgHead;
    this.tvName = tvName;
    this.tvRoom = tvRoom;
    this.tvUnseeDay = tvUnseeDay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnusualPersonAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnusualPersonAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.unusual_person_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnusualPersonAdapterBinding bind(@NonNull View rootView) {
    int id;
    // Worked case: if tvRoom is absent, imgHead and tvName are found, and the break after tvRoom's
    // lookup leaves id equal to R.id.tvRoom. tvUnseeDay is never searched, and the message names
    // tvRoom's resource.
    missingId: {
      id = R.id.imgHead;
      ImageView imgHead = ViewBindings.findChildViewById(rootView, id);
      if (imgHead == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvRoom;
      TextView tvRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvRoom == null) {
        break missingId;
      }

      id = R.id.tvUnseeDay;
      TextView tvUnseeDay = ViewBindings.findChildViewById(rootView, id);
      if (tvUnseeDay == null) {
        break missingId;
      }

      return new UnusualPersonAdapterBinding((ConstraintLayout) rootView, imgHead, tvName, tvRoom,
          tvUnseeDay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
