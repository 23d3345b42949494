/*
 * Gives typed access to the views of the check detail dialog layout: two images and eight text
 * views, which include the agree and reject actions. Both inflate overloads end in bind. bind
 * resolves each id in a fixed order, then either returns a binding holding all ten views or throws
 * naming the first one that is absent. Nothing here sets text or listeners; the binding only holds
 * references.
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
 * Typed views of the check detail dialog: the applicant, the room and the agree/reject actions.
 */
public final class DialogCheckDetailBinding implements ViewBinding {
  /**
   * Reached only through getRoot, which returns it as LinearLayout; every child field is public
   * final and assigned once.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgHead;

  @NonNull
  public final ImageView imgPhone;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvBookName;

  @NonNull
  public final TextView tvBuilding;

  @NonNull
  public final TextView tvCreateDate;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvReject;

  /**
   * The argument order must match the call at the end of bind. Eight parameters share the TextView
   * type, so swapping two of them still compiles but binds the wrong views.
   */
  private DialogCheckDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgHead,
      @NonNull ImageView imgPhone, @NonNull TextView tvAgree, @NonNull TextView tvBookName,
      @NonNull TextView tvBuilding, @NonNull TextView tvCreateDate, @NonNull TextView tvName,
      @NonNull TextView tvNum, @NonNull TextView tvPhone, @NonNull TextView tvReject) {
    this.rootView = rootView;
    this.imgHead = imgHead;
    this.imgPhone = imgPhone;
    this.tvAgree = tvAgree;
    this.tvBookName = tvBookName;
    this.tvBuilding = tvBuilding;
    this.tvCreateDate = tvCreateDate;
    this.tvName = tvName;
    this.tvNum = tvNum;
    this.tvPhone = tvPhone;
    this.tvReject = tvReject;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root's layout_ attributes have no container to be resolved against,
   * which can matter for how the dialog content is sized.
   */
  @NonNull
  public static DialogCheckDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCheckDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view by hand, so the new root is returned rather than
    // the parent. attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.dialog_check_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Called after addView, so when a view is missing the root stays attached to parent and the
    // exception still propagates.
    return bind(root);
  }

  /**
   * Works on any tree that holds these ids, for example one inflated by a dialog builder; only the
   * descendants of rootView are searched.
   */
  @NonNull
  public static DialogCheckDetailBinding bind(@NonNull View rootView) {
    int id;
    // Views are checked in order and id keeps the last one tried, so the exception names the first
    // missing view.
    missingId: {
      // imgHead is tried first, so a layout missing every one of these views reports imgHead.
      id = R.id.imgHead;
      ImageView imgHead = ViewBindings.findChildViewById(rootView, id);
      if (imgHead == null) {
        break missingId;
      }

      id = R.id.imgPhone;
      ImageView imgPhone = ViewBindings.findChildViewById(rootView, id);
      if (imgPhone == null) {
        break missingId;
      }

      id = R.id.tvAgree;
      TextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tvBookName;
      TextView tvBookName = ViewBindings.findChildViewById(rootView, id);
      if (tvBookName == null) {
        break missingId;
      }

      id = R.id.tvBuilding;
      TextView tvBuilding = ViewBindings.findChildViewById(rootView, id);
      if (tvBuilding == null) {
        break missingId;
      }

      id = R.id.tvCreateDate;
      TextView tvCreateDate = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateDate == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNum;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tvReject;
      TextView tvReject = ViewBindings.findChildViewById(rootView, id);
      if (tvReject == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. Any other root type throws
      // ClassCastException here.
      return new DialogCheckDetailBinding((LinearLayout) rootView, imgHead, imgPhone, tvAgree,
          tvBookName, tvBuilding, tvCreateDate, tvName, tvNum, tvPhone, tvReject);
    }
    // Reached only through a break. For example, if the first nine views are found and tvReject is
    // not, id holds R.id.tvReject and the message names its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
