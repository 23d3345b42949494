/*
 * Gives typed access to a list-item layout made of a ConstraintLayout root with an image and four
 * text views. Either inflate method builds the view tree and hands it to bind, which looks up each
 * child by id and only then calls the private constructor. So any instance that exists holds all
 * five children.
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

public final class AdapterUnauth2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgFace;

  @NonNull
  public final TextView tvCheck;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvReason;

  @NonNull
  public final TextView tvRoom;

  /**
   * Private, so the only way in is bind, which checks every child for null first.
   */
  private AdapterUnauth2Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgFace,
      @NonNull TextView tvCheck, @NonNull TextView tvName, @NonNull TextView tvReason,
      @NonNull TextView tvRoom) {
    this.rootView = rootView;
    this.imgFace = imgFace;
    this.tvCheck = tvCheck;
    this.tvName = tvName;
    this.tvReason = tvReason;
    this.tvRoom = tvRoom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterUnauth2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have nothing to resolve against, and the view
    // is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterUnauth2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built; attaching is done
    // separately so that the inflated root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.adapter_unauth2, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterUnauth2Binding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    // Lookups run in field order, so when several children are missing, only the first one is
    // named.
    missingId: {
      id = R.id.imgFace;
      ImageView imgFace = ViewBindings.findChildViewById(rootView, id);
      if (imgFace == null) {
        break missingId;
      }

      id = R.id.tvCheck;
      TextView tvCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvCheck == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvReason;
      TextView tvReason = ViewBindings.findChildViewById(rootView, id);
      if (tvReason == null) {
        break missingId;
      }

      id = R.id.tvRoom;
      TextView tvRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvRoom == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type fails here
      // with a ClassCastException.
      return new AdapterUnauth2Binding((ConstraintLayout) rootView, imgFace, tvCheck, tvName,
          tvReason, tvRoom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child is an exception, never a null binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
