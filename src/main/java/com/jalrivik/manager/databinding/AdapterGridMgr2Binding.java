/*
 * Wraps the adapter_grid_mgr2 layout, whose root is a ShadowLayout. The root is exposed twice, as
 * getRoot and as the field body, alongside two ImageViews and three TextViews. inflate routes
 * through bind, which checks the five children in order and throws NullPointerException with the
 * resource name of the first one that is missing.
 */
package com.jalrivik.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrivik.manager.R;
import com.lihang.ShadowLayout;

public final class AdapterGridMgr2Binding implements ViewBinding {
  @NonNull
  private final ShadowLayout rootView;

  /**
   * Holds the same object as rootView, because bind takes it from the root by a cast instead of a
   * child lookup.
   */
  @NonNull
  public final ShadowLayout body;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView imgState;

  @NonNull
  public final TextView tvLine1;

  @NonNull
  public final TextView tvLine2;

  @NonNull
  public final TextView tvRoom;

  private AdapterGridMgr2Binding(@NonNull ShadowLayout rootView, @NonNull ShadowLayout body,
      @NonNull ImageView img, @NonNull ImageView imgState, @NonNull TextView tvLine1,
      @NonNull TextView tvLine2, @NonNull TextView tvRoom) {
    this.rootView = rootView;
    this.body = body;
    this.img = img;
    this.imgState = imgState;
    this.tvLine1 = tvLine1;
    this.tvLine2 = tvLine2;
    this.tvRoom = tvRoom;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterGridMgr2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterGridMgr2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given, it only supplies layout params. It must be non-null if attachToParent
    // is true, since addView is then called on it.
    View root = inflater.inflate(R.layout.adapter_grid_mgr2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterGridMgr2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of the wrong type fails with
      // ClassCastException ahead of the missing-view check.
      ShadowLayout body = (ShadowLayout) rootView;

      // Each lookup that returns null leaves the block. With img present and imgState missing, id
      // holds R.id.imgState when the exception is built.
      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.imgState;
      ImageView imgState = ViewBindings.findChildViewById(rootView, id);
      if (imgState == null) {
        break missingId;
      }

      id = R.id.tvLine1;
      TextView tvLine1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLine1 == null) {
        break missingId;
      }

      id = R.id.tvLine2;
      TextView tvLine2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLine2 == null) {
        break missingId;
      }

      id = R.id.tvRoom;
      TextView tvRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvRoom == null) {
        break missingId;
      }

      return new AdapterGridMgr2Binding((ShadowLayout) rootView, body, img, imgState, tvLine1,
          tvLine2, tvRoom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
