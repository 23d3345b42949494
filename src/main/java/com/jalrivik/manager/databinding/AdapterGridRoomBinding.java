/*
 * Wraps the adapter_grid_room layout: a ConstraintLayout root with four ImageViews and fourteen
 * TextViews below it, exposed as public final fields. It carries the same views as
 * AdapterGridMgrBinding except tv4 and tvUserSimilarity, so a row filler written for that class
 * cannot assume those two here. Both inflate overloads end in bind, which resolves the eighteen
 * children in declaration order. bind then either builds the object or throws NullPointerException
 * naming the first missing id. The object keeps nothing but these references after construction.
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

public final class AdapterGridRoomBinding implements ViewBinding {
  /**
   * This is the view given to bind, cast to ConstraintLayout and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgCall;

  @NonNull
  public final ImageView imgCaptureState;

  @NonNull
  public final ImageView imgFace;

  @NonNull
  public final ImageView imgReal;

  /**
   * Among the numbered text views only tv1, tv2, tv3, tv7 and tv8 exist here; tv4 to tv6 have no
   * fields.
   */
  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv7;

  @NonNull
  public final TextView tv8;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvCheck;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvLandlord;

  @NonNull
  public final TextView tvLiveState;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvPushReason;

  @NonNull
  public final TextView tvUserTag;

  /**
   * Most parameters are TextViews in a fixed order, so bind must pass them exactly as listed. A
   * swap would compile yet bind fields to the wrong views.
   */
  private AdapterGridRoomBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgCall,
      @NonNull ImageView imgCaptureState, @NonNull ImageView imgFace, @NonNull ImageView imgReal,
      @NonNull TextView tv1, @NonNull TextView tv2, @NonNull TextView tv3, @NonNull TextView tv7,
      @NonNull TextView tv8, @NonNull TextView tvAddress, @NonNull TextView tvCheck,
      @NonNull TextView tvId, @NonNull TextView tvLandlord, @NonNull TextView tvLiveState,
      @NonNull TextView tvName, @NonNull TextView tvPhone, @NonNull TextView tvPushReason,
      @NonNull TextView tvUserTag) {
    this.rootView = rootView;
    this.imgCall = imgCall;
    this.imgCaptureState = imgCaptureState;
    this.imgFace = imgFace;
    this.imgReal = imgReal;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv7 = tv7;
    this.tv8 = tv8;
    this.tvAddress = tvAddress;
    this.tvCheck = tvCheck;
    this.tvId = tvId;
    this.tvLandlord = tvLandlord;
    this.tvLiveState = tvLiveState;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
    this.tvPushReason = tvPushReason;
    this.tvUserTag = tvUserTag;
  }

  /**
   * This is the same view bind cast; whether it has a parent depends on the attachToParent flag
   * given to inflate or on what the caller does.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterGridRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root is detached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterGridRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps inflation from attaching. When attachToParent is true, addView attaches
    // the root afterwards, and parent must then be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.adapter_grid_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each of the eighteen ids must resolve under the root. One absent view makes the whole call
   * throw, and later ids are not checked.
   */
  @NonNull
  public static AdapterGridRoomBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // With imgCall, imgCaptureState and imgFace found but imgReal missing, the block exits
      // holding R.id.imgReal and the remaining fourteen lookups are skipped.
      id = R.id.imgCall;
      ImageView imgCall = ViewBindings.findChildViewById(rootView, id);
      if (imgCall == null) {
        break missingId;
      }

      id = R.id.imgCaptureState;
      ImageView imgCaptureState = ViewBindings.findChildViewById(rootView, id);
      if (imgCaptureState == null) {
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

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv7;
      TextView tv7 = ViewBindings.findChildViewById(rootView, id);
      if (tv7 == null) {
        break missingId;
      }

      id = R.id.tv8;
      TextView tv8 = ViewBindings.findChildViewById(rootView, id);
      if (tv8 == null) {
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

      id = R.id.tvId;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tvLandlord;
      TextView tvLandlord = ViewBindings.findChildViewById(rootView, id);
      if (tvLandlord == null) {
        break missingId;
      }

      id = R.id.tvLiveState;
      TextView tvLiveState = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveState == null) {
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

      id = R.id.tvPushReason;
      TextView tvPushReason = ViewBindings.findChildViewById(rootView, id);
      if (tvPushReason == null) {
        break missingId;
      }

      id = R.id.tvUserTag;
      TextView tvUserTag = ViewBindings.findChildViewById(rootView, id);
      if (tvUserTag == null) {
        break missingId;
      }

      // The root is cast only after every child lookup has succeeded. A root that is not a
      // ConstraintLayout therefore fails here with ClassCastException.
      return new AdapterGridRoomBinding((ConstraintLayout) rootView, imgCall, imgCaptureState,
          imgFace, imgReal, tv1, tv2, tv3, tv7, tv8, tvAddress, tvCheck, tvId, tvLandlord,
          tvLiveState, tvName, tvPhone, tvPushReason, tvUserTag);
    }
    // Converts the id left by the failed lookup into its resource name so the message identifies
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
