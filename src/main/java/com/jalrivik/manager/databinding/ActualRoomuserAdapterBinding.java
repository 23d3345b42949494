/*
 * Binds the views of the actual_roomuser_adapter layout, rooted in a ConstraintLayout, to typed
 * final fields. The inflate overloads produce the view tree and hand its root to bind. bind checks
 * eight required children by id in a fixed order and throws with the resource name of the first
 * absent one. Otherwise it builds the binding, so every field of a returned instance is set.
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

public final class ActualRoomuserAdapterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgCall;

  @NonNull
  public final ImageView imgFace;

  @NonNull
  public final ImageView imgReal;

  @NonNull
  public final TextView tvID;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhone;

  /**
   * Declared as ImageView despite its tv prefix, and bind looks it up with that type, so code that
   * treats it as a TextView will not compile against this field.
   */
  @NonNull
  public final ImageView tvStatus;

  @NonNull
  public final TextView tvTime;

  private ActualRoomuserAdapterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgCall, @NonNull ImageView imgFace, @NonNull ImageView imgReal,
      @NonNull TextView tvID, @NonNull TextView tvName, @NonNull TextView tvPhone,
      @NonNull ImageView tvStatus, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.imgCall = imgCall;
    this.imgFace = imgFace;
    this.imgReal = imgReal;
    this.tvID = tvID;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
    this.tvStatus = tvStatus;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActualRoomuserAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent with attaching off, so the root's XML layout parameters are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActualRoomuserAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attaching is requested, which keeps the inflated root as the
    // value handed to bind. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.actual_roomuser_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActualRoomuserAdapterBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.imgCall;
      ImageView imgCall = ViewBindings.findChildViewById(rootView, id);
      if (imgCall == null) {
        break missingId;
      }

      id = R.id.imgFace;
      ImageView imgFace = ViewBindings.findChildViewById(rootView, id);
      if (imgFace == null) {
        break missingId;
      }

      id = R.id.imgReal;
      ImageView imgReal = ViewBindings.findChildViewById(rootView, id);
      if (imgReal == null) {
        break missingId;
      }

      id = R.id.tvID;
      TextView tvID = ViewBindings.findChildViewById(rootView, id);
      if (tvID == null) {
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

      id = R.id.tvStatus;
      ImageView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The ConstraintLayout cast comes last, so a
      // wrong root type surfaces as ClassCastException, not as the missing-view error.
      return new ActualRoomuserAdapterBinding((ConstraintLayout) rootView, imgCall, imgFace, imgReal,
          tvID, tvName, tvPhone, tvStatus, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
