/*
 * Binds the views of the actual_building_adapter layout, rooted in a ConstraintLayout, to typed
 * final fields. Inflating goes through bind, which searches the root for each required child in a
 * fixed order. It throws naming the first absent id and builds the binding only when all five
 * views are found.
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

public final class ActualBuildingAdapterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView tvKnownRoom;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRoomSum;

  @NonNull
  public final TextView tvUnknownPerson;

  /**
   * Four of the five views are TextView, so positional order matters. bind passes tvKnownRoom,
   * tvName, tvRoomSum and tvUnknownPerson in the same order as these parameters, and a reordering
   * on only one side would compile yet store the wrong views.
   */
  private ActualBuildingAdapterBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView img,
      @NonNull TextView tvKnownRoom, @NonNull TextView tvName, @NonNull TextView tvRoomSum,
      @NonNull TextView tvUnknownPerson) {
    this.rootView = rootView;
    this.img = img;
    this.tvKnownRoom = tvKnownRoom;
    this.tvName = tvName;
    this.tvRoomSum = tvRoomSum;
    this.tvUnknownPerson = tvUnknownPerson;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActualBuildingAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActualBuildingAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout parameters to the inflater. Attaching happens
    // separately below and requires a non-null parent.
    View root = inflater.inflate(R.layout.actual_building_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActualBuildingAdapterBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.tvKnownRoom;
      TextView tvKnownRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvKnownRoom == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvRoomSum;
      TextView tvRoomSum = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomSum == null) {
        break missingId;
      }

      id = R.id.tvUnknownPerson;
      TextView tvUnknownPerson = ViewBindings.findChildViewById(rootView, id);
      if (tvUnknownPerson == null) {
        break missingId;
      }

      return new ActualBuildingAdapterBinding((ConstraintLayout) rootView, img, tvKnownRoom, tvName,
          tvRoomSum, tvUnknownPerson);
    }
    // Example: if img is found but tvKnownRoom is not, id still equals R.id.tvKnownRoom here, and
    // the exception message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
