/*
 * Gives typed access to the views of one adapter_help_check2 row, either by inflating the layout
 * or by binding a view tree that was built elsewhere. Both inflate overloads end in bind. bind
 * looks up the image and seven text views by id, then either builds the binding with all of them
 * or throws naming the first one that is absent. The binding only holds references and keeps no
 * other state.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrivik.manager.R;

/**
 * Typed views of an adapter_help_check2 row: a captured face and the resident it resembles.
 */
public final class AdapterHelpCheck2Binding implements ViewBinding {
  /**
   * Reached only through getRoot, whose LinearLayout return type spares callers a cast; the child
   * fields are public final and set once in the constructor.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgFace;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvCheck;

  @NonNull
  public final TextView tvMoveIn;

  @NonNull
  public final TextView tvMoveOut;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvUserSimilarity;

  /**
   * Private, so instances come only from bind, which has already found every argument in the tree;
   * the constructor itself checks nothing.
   */
  private AdapterHelpCheck2Binding(@NonNull LinearLayout rootView, @NonNull ImageView imgFace,
      @NonNull TextView tvAddress, @NonNull TextView tvCheck, @NonNull TextView tvMoveIn,
      @NonNull TextView tvMoveOut, @NonNull TextView tvName, @NonNull TextView tvPhone,
      @NonNull TextView tvUserSimilarity) {
    this.rootView = rootView;
    this.imgFace = imgFace;
    this.tvAddress = tvAddress;
    this.tvCheck = tvCheck;
    this.tvMoveIn = tvMoveIn;
    this.tvMoveOut = tvMoveOut;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
    this.tvUserSimilarity = tvUserSimilarity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root's own layout_ attributes have no container to be resolved
   * against; use the three-argument form when those attributes matter.
   */
  @NonNull
  public static AdapterHelpCheck2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterHelpCheck2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view by hand, so the new root is returned rather than
    // the parent. attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.adapter_help_check2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so when a view is missing the exception comes after the root is
    // already attached to parent.
    return bind(root);
  }

  /**
   * Accepts any already-inflated tree holding these ids, not only one made by inflate;
   * ViewBindings searches the descendants of rootView, not rootView itself.
   */
  @NonNull
  public static AdapterHelpCheck2Binding bind(@NonNull View rootView) {
    int id;
    // Views are checked in order and id keeps the last one tried, so the exception names the first
    // missing view.
    missingId: {
      id = R.id.imgFace;
      ImageView imgFace = ViewBindings.findChildViewById(rootView, id);
      if (imgFace == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvCheck;
      TextView tvCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvCheck == null) {
        break missingId;
      }

      id = R.id.tvMoveIn;
      TextView tvMoveIn = ViewBindings.findChildViewById(rootView, id);
      if (tvMoveIn == null) {
        break missingId;
      }

      id = R.id.tvMoveOut;
      TextView tvMoveOut = ViewBindings.findChildViewById(rootView, id);
      if (tvMoveOut == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tvUserSimilarity;
      TextView tvUserSimilarity = ViewBindings.findChildViewById(rootView, id);
      if (tvUserSimilarity == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. Any other root type throws
      // ClassCastException here.
      return new AdapterHelpCheck2Binding((LinearLayout) rootView, imgFace, tvAddress, tvCheck,
          tvMoveIn, tvMoveOut, tvName, tvPhone, tvUserSimilarity);
    }
    // Reached only through a break. For example, if imgFace and tvAddress are found but tvCheck is
    // not, id still holds R.id.tvCheck and the message ends with its full package:type/entry
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
