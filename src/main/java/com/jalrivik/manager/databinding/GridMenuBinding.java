/*
 * Wraps the grid_menu layout, whose root is a ConstraintLayout, and exposes an ImageView, a
 * ShadowLayout and four CenterDrawTextView items as typed fields. Both inflate overloads end in
 * bind. bind looks up the children in declaration order and either builds the immutable binding or
 * throws with the name of the first missing id. The root is cast to ConstraintLayout only when the
 * binding is built, after every lookup has succeeded.
 */
package com.jalrivik.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrivik.manager.R;
import com.lihang.ShadowLayout;
import com.ixtaro.lib.uilib.CenterDrawTextView;

public final class GridMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound to R.id._img; the field name drops the leading underscore of the id.
   */
  @NonNull
  public final ImageView Img;

  /**
   * Bound to R.id._sl_menu, a ShadowLayout; if the layout declares another class there, the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ShadowLayout SlMenu;

  @NonNull
  public final CenterDrawTextView tvDateQ;

  @NonNull
  public final CenterDrawTextView tvListQ;

  @NonNull
  public final CenterDrawTextView tvPhotoQ;

  @NonNull
  public final CenterDrawTextView tvRoomQ;

  private GridMenuBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView Img,
      @NonNull ShadowLayout SlMenu, @NonNull CenterDrawTextView tvDateQ,
      @NonNull CenterDrawTextView tvListQ, @NonNull CenterDrawTextView tvPhotoQ,
      @NonNull CenterDrawTextView tvRoomQ) {
    this.rootView = rootView;
    this.Img = Img;
    this.SlMenu = SlMenu;
    this.tvDateQ = tvDateQ;
    this.tvListQ = tvListQ;
    this.tvPhotoQ = tvPhotoQ;
    this.tvRoomQ = tvRoomQ;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for its layout params; attaching happens through addView.
    View root = inflater.inflate(R.layout.grid_menu, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridMenuBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the error path can report which lookup failed.
    int id;
    missingId: {
      id = R.id._img;
      ImageView Img = ViewBindings.findChildViewById(rootView, id);
      if (Img == null) {
        break missingId;
      }

      id = R.id._sl_menu;
      ShadowLayout SlMenu = ViewBindings.findChildViewById(rootView, id);
      if (SlMenu == null) {
        break missingId;
      }

      id = R.id.tvDateQ;
      CenterDrawTextView tvDateQ = ViewBindings.findChildViewById(rootView, id);
      if (tvDateQ == null) {
        break missingId;
      }

      id = R.id.tvListQ;
      CenterDrawTextView tvListQ = ViewBindings.findChildViewById(rootView, id);
      if (tvListQ == null) {
        break missingId;
      }

      id = R.id.tvPhotoQ;
      CenterDrawTextView tvPhotoQ = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoQ == null) {
        break missingId;
      }

      id = R.id.tvRoomQ;
      CenterDrawTextView tvRoomQ = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomQ == null) {
        break missingId;
      }

      // Because the cast happens here, a root of another type throws ClassCastException only after
      // all six children were found.
      return new GridMenuBinding((ConstraintLayout) rootView, Img, SlMenu, tvDateQ, tvListQ,
          tvPhotoQ, tvRoomQ);
    }
    // For example, with _img and _sl_menu present but tvDateQ absent, id still equals R.id.tvDateQ
    // and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
