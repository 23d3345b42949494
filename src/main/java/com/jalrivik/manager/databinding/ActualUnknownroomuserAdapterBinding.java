/*
 * Wraps the views of the actual_unknownroomuser_adapter layout, a ConstraintLayout root holding
 * three ImageViews and five TextViews, in one object whose public final fields give direct access
 * to them. Both inflate overloads end in bind. bind looks up each child by id in a fixed order and
 * either builds the object from all eight views or throws, naming the first id it could not find.
 * After that the object holds only these view references and has no other state.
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

public final class ActualUnknownroomuserAdapterBinding implements ViewBinding {
  /**
   * This is the view bind was given, cast to ConstraintLayout, and it is what getRoot hands back.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgCall;

  @NonNull
  public final ImageView imgFace;

  @NonNull
  public final ImageView imgReal;

  @NonNull
  public final TextView tvAnalyseBuild;

  @NonNull
  public final TextView tvID;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNearestTime;

  @NonNull
  public final TextView tvPhone;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null.
   */
  private ActualUnknownroomuserAdapterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgCall, @NonNull ImageView imgFace, @NonNull ImageView imgReal,
      @NonNull TextView tvAnalyseBuild, @NonNull TextView tvID, @NonNull TextView tvName,
      @NonNull TextView tvNearestTime, @NonNull TextView tvPhone) {
    this.rootView = rootView;
    this.imgCall = imgCall;
    this.imgFace = imgFace;
    this.imgReal = imgReal;
    this.tvAnalyseBuild = tvAnalyseBuild;
    this.tvID = tvID;
    this.tvName = tvName;
    this.tvNearestTime = tvNearestTime;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is left unattached.
   */
  @NonNull
  public static ActualUnknownroomuserAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActualUnknownroomuserAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so parent only supplies layout params and attaching is done
    // by addView below. If attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.actual_unknownroomuser_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActualUnknownroomuserAdapterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in field order. If imgCall and imgFace exist but imgReal does not, the block
      // exits with id set to R.id.imgReal and the later views are never searched.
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

      id = R.id.tvAnalyseBuild;
      TextView tvAnalyseBuild = ViewBindings.findChildViewById(rootView, id);
      if (tvAnalyseBuild == null) {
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

      id = R.id.tvNearestTime;
      TextView tvNearestTime = ViewBindings.findChildViewById(rootView, id);
      if (tvNearestTime == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      // If bind receives a root that is not a ConstraintLayout, this cast throws
      // ClassCastException.
      return new ActualUnknownroomuserAdapterBinding((ConstraintLayout) rootView, imgCall, imgFace,
          imgReal, tvAnalyseBuild, tvID, tvName, tvNearestTime, tvPhone);
    }
    // Turns the numeric id into its resource name so the exception message shows which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
