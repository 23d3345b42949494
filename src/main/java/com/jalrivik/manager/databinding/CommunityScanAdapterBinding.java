/*
 * Binds the community_scan_adapter layout. Its LinearLayout root holds a ConstraintLayout with the
 * id itemView, two ImageViews and three TextViews. inflate creates the tree, then bind resolves
 * the six children in order. A full set is stored in final fields next to the root. An absent
 * child ends binding with a NullPointerException naming its id.
 */
package com.jalrivik.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrivik.manager.R;

public final class CommunityScanAdapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgBuilding;

  @NonNull
  public final ImageView imgCheck;

  /**
   * Not the root: getRoot returns the outer LinearLayout, while this field is the inner
   * ConstraintLayout found by the id itemView.
   */
  @NonNull
  public final ConstraintLayout itemView;

  @NonNull
  public final TextView tvBuilding;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvResidential;

  /**
   * Only bind calls this, passing the six looked-up views in the order they were resolved.
   */
  private CommunityScanAdapterBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgBuilding, @NonNull ImageView imgCheck,
      @NonNull ConstraintLayout itemView, @NonNull TextView tvBuilding,
      @NonNull TextView tvDistance, @NonNull TextView tvResidential) {
    this.rootView = rootView;
    this.imgBuilding = imgBuilding;
    this.imgCheck = imgCheck;
    this.itemView = itemView;
    this.tvBuilding = tvBuilding;
    this.tvDistance = tvDistance;
    this.tvResidential = tvResidential;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityScanAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the new root carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityScanAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflater returns this layout's root and not the parent;
    // attaching is left to the explicit addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.community_scan_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityScanAdapterBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order decides what is reported: if imgCheck and tvDistance are both absent, the
    // message names imgCheck, because the first null breaks out at once.
    missingId: {
      id = R.id.imgBuilding;
      ImageView imgBuilding = ViewBindings.findChildViewById(rootView, id);
      if (imgBuilding == null) {
        break missingId;
      }

      id = R.id.imgCheck;
      ImageView imgCheck = ViewBindings.findChildViewById(rootView, id);
      if (imgCheck == null) {
        break missingId;
      }

      // Typed as ConstraintLayout, so the view with id itemView must be a ConstraintLayout or a
      // subclass of it.
      id = R.id.itemView;
      ConstraintLayout itemView = ViewBindings.findChildViewById(rootView, id);
      if (itemView == null) {
        break missingId;
      }

      id = R.id.tvBuilding;
      TextView tvBuilding = ViewBindings.findChildViewById(rootView, id);
      if (tvBuilding == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvResidential;
      TextView tvResidential = ViewBindings.findChildViewById(rootView, id);
      if (tvResidential == null) {
        break missingId;
      }

      // The outer root is cast to LinearLayout; a different top element throws ClassCastException
      // even after all six lookups succeeded.
      return new CommunityScanAdapterBinding((LinearLayout) rootView, imgBuilding, imgCheck,
          itemView, tvBuilding, tvDistance, tvResidential);
    }
    // Uses the id left by the failing step to build a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
