/*
 * Binds the resident_adapter_2 layout, whose root must be a ConstraintLayout, to three images
 * (img, imgHead, imgReal) and two texts (tvCreateDate, tvUserName). inflate builds the tree and
 * passes it to bind. bind resolves the five IDs in field order and throws for the first missing
 * one, so any instance it returns has all five set. The same ID names appear in
 * resident_adapter_3, and R.id constants with one name share a value across layouts, so each
 * binding is correct only because it searches inside its own root.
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

public final class ResidentAdapter2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView imgHead;

  @NonNull
  public final ImageView imgReal;

  @NonNull
  public final TextView tvCreateDate;

  @NonNull
  public final TextView tvUserName;

  private ResidentAdapter2Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView img,
      @NonNull ImageView imgHead, @NonNull ImageView imgReal, @NonNull TextView tvCreateDate,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.img = img;
    this.imgHead = imgHead;
    this.imgReal = imgReal;
    this.tvCreateDate = tvCreateDate;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResidentAdapter2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResidentAdapter2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's root and not parent; attaching,
    // if asked, happens in the next step.
    View root = inflater.inflate(R.layout.resident_adapter_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResidentAdapter2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order decides the error reported: if img and tvUserName are both missing, only img
      // is named.
      ImageView img = ViewBindings.findChildViewById(rootView, R.id.img);
      if (img == null) {
        id = R.id.img;
        break missingId;
      }
      ImageView imgHead = ViewBindings.findChildViewById(rootView, R.id.imgHead);
      if (imgHead == null) {
        id = R.id.imgHead;
        break missingId;
      }
      ImageView imgReal = ViewBindings.findChildViewById(rootView, R.id.imgReal);
      if (imgReal == null) {
        id = R.id.imgReal;
        break missingId;
      }
      TextView tvCreateDate = ViewBindings.findChildViewById(rootView, R.id.tvCreateDate);
      if (tvCreateDate == null) {
        id = R.id.tvCreateDate;
        break missingId;
      }
      TextView tvUserName = ViewBindings.findChildViewById(rootView, R.id.tvUserName);
      if (tvUserName == null) {
        id = R.id.tvUserName;
        break missingId;
      }
      // The cast happens after all lookups, so a wrong root type surfaces as ClassCastException
      // rather than as the missing-view message.
      return new ResidentAdapter2Binding((ConstraintLayout) rootView, img, imgHead, imgReal,
          tvCreateDate, tvUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
