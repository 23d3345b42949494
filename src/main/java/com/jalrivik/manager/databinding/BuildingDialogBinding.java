/*
 * Binds the building_dialog layout, whose LinearLayout root holds two TextViews, tvLock and
 * tvRoom. Callers get the holder from inflate, which builds the view tree first, or from bind on
 * an existing view. getRoot returns the LinearLayout for use as the content view.
 */
package com.jalrivik.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrivik.manager.R;

public final class BuildingDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLock;

  @NonNull
  public final TextView tvRoom;

  /**
   * Only bind calls this, so both text views are already known to be non-null.
   */
  private BuildingDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLock,
      @NonNull TextView tvRoom) {
    this.rootView = rootView;
    this.tvLock = tvLock;
    this.tvRoom = tvRoom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuildingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root comes back on its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuildingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, provides layout params, but attaching happens only through the explicit
    // addView below.
    View root = inflater.inflate(R.layout.building_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuildingDialogBinding bind(@NonNull View rootView) {
    int id;
    // tvLock is checked before tvRoom; when both are absent, the message names tvLock.
    missingId: {
      id = R.id.tvLock;
      TextView tvLock = ViewBindings.findChildViewById(rootView, id);
      if (tvLock == null) {
        break missingId;
      }

      id = R.id.tvRoom;
      TextView tvRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvRoom == null) {
        break missingId;
      }

      return new BuildingDialogBinding((LinearLayout) rootView, tvLock, tvRoom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The id left in place by the failed step is converted to its resource name for the exception
    // text.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
