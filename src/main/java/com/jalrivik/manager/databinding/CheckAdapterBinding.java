/*
 * Binds the check_adapter layout, a LinearLayout root holding twelve required children: two
 * ConstraintLayout Barrier helpers, three ImageViews and seven TextViews. inflate builds the tree
 * from the resource and passes its root to bind. bind looks up each child by id in a fixed order,
 * stops at the first one absent and throws with its name. Otherwise it stores all twelve with the
 * root in final public fields. The barriers are exposed like the other views even though a Barrier
 * draws nothing itself; it only positions other views in its ConstraintLayout.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrivik.manager.R;

public final class CheckAdapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Barrier is a constraint helper, so holding it here allows its referenced ids or direction to
   * be read or changed at runtime.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Barrier barrier2;

  @NonNull
  public final ImageView ckbAgree;

  @NonNull
  public final ImageView imgHead;

  @NonNull
  public final ImageView imgPhone;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvBuilding;

  @NonNull
  public final TextView tvCreateDate;

  @NonNull
  public final TextView tvLook;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvReject;

  @NonNull
  public final TextView tvRoom;

  /**
   * Thirteen parameters, matching the root plus the twelve looked-up views, in the same order in
   * which bind resolves them.
   */
  private CheckAdapterBinding(@NonNull LinearLayout rootView, @NonNull Barrier barrier,
      @NonNull Barrier barrier2, @NonNull ImageView ckbAgree, @NonNull ImageView imgHead,
      @NonNull ImageView imgPhone, @NonNull TextView tvAgree, @NonNull TextView tvBuilding,
      @NonNull TextView tvCreateDate, @NonNull TextView tvLook, @NonNull TextView tvName,
      @NonNull TextView tvReject, @NonNull TextView tvRoom) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.barrier2 = barrier2;
    this.ckbAgree = ckbAgree;
    this.imgHead = imgHead;
    this.imgPhone = imgPhone;
    this.tvAgree = tvAgree;
    this.tvBuilding = tvBuilding;
    this.tvCreateDate = tvCreateDate;
    this.tvLook = tvLook;
    this.tvName = tvName;
    this.tvReject = tvReject;
    this.tvRoom = tvRoom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the row view is created stand-alone and gets no layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attachToRoot is false lets it supply layout params without adding
    // the view; addView below attaches only on request, and needs a non-null parent.
    View root = inflater.inflate(R.layout.check_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckAdapterBinding bind(@NonNull View rootView) {
    int id;
    // The twelve lookups run from barrier to tvRoom; a layout lacking both barrier2 and tvName
    // reports only barrier2, since the block exits at the first null.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.barrier2;
      Barrier barrier2 = ViewBindings.findChildViewById(rootView, id);
      if (barrier2 == null) {
        break missingId;
      }

      // ckbAgree is declared and resolved as an ImageView, so the layout element with this id must
      // be an ImageView or a subclass of it.
      id = R.id.ckbAgree;
      ImageView ckbAgree = ViewBindings.findChildViewById(rootView, id);
      if (ckbAgree == null) {
        break missingId;
      }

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

      id = R.id.tvLook;
      TextView tvLook = ViewBindings.findChildViewById(rootView, id);
      if (tvLook == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvReject;
      TextView tvReject = ViewBindings.findChildViewById(rootView, id);
      if (tvReject == null) {
        break missingId;
      }

      id = R.id.tvRoom;
      TextView tvRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvRoom == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null; the root must also be a
      // LinearLayout for the cast to succeed.
      return new CheckAdapterBinding((LinearLayout) rootView, barrier, barrier2, ckbAgree, imgHead,
          imgPhone, tvAgree, tvBuilding, tvCreateDate, tvLook, tvName, tvReject, tvRoom);
    }
    // id still holds the value set by the step that broke out, so the message names the exact view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
