package com.jalrivik.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrivik.manager.R;

/**
 * A view binding class for the layout <code>resident_dialog.xml</code>.
 *
 * <p>The binding initialization will fail if the given layout has a different configuration or
 * is missing any view ids used by the binding class. We advise to use this class with the
 * original layout only.
 */
public final class ResidentDialogBinding implements ViewBinding {
  /**
   * The root of the view hierarchy.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * {@link TextView} with id <code>tvAdmin</code>.
   */
  @NonNull
  public final TextView tvAdmin;

  /**
   * {@link TextView} with id <code>tvEdit</code>.
   */
  @NonNull
  public final TextView tvEdit;

  /**
   * {@link TextView} with id <code>tvLeave</code>.
   */
  @NonNull
  public final TextView tvLeave;

  /**
   * {@link TextView} with id <code>tvPhone1</code>.
   */
  @NonNull
  public final TextView tvPhone1;

  /**
   * {@link TextView} with id <code>tvPhone2</code>.
   */
  @NonNull
  public final TextView tvPhone2;

  /**
   * Private so instances come only from bind, which has already checked every view for null.
   */
  private ResidentDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvAdmin,
      @NonNull TextView tvEdit, @NonNull TextView tvLeave, @NonNull TextView tvPhone1,
      @NonNull TextView tvPhone2) {
    this.rootView = rootView;
    this.tvAdmin = tvAdmin;
    this.tvEdit = tvEdit;
    this.tvLeave = tvLeave;
    this.tvPhone1 = tvPhone1;
    this.tvPhone2 = tvPhone2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResidentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from one, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResidentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the root gets its layout params; attaching happens below, and with
    // attachToParent true a null parent makes addView throw.
    View root = inflater.inflate(R.layout.resident_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResidentDialogBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id looked up, so a break names the first missing view in the order
    // tvAdmin, tvEdit, tvLeave, tvPhone1, tvPhone2.
    missingId: {
      id = R.id.tvAdmin;
      TextView tvAdmin = ViewBindings.findChildViewById(rootView, id);
      if (tvAdmin == null) {
        break missingId;
      }

      id = R.id.tvEdit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tvLeave;
      TextView tvLeave = ViewBindings.findChildViewById(rootView, id);
      if (tvLeave == null) {
        break missingId;
      }

      id = R.id.tvPhone1;
      TextView tvPhone1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone1 == null) {
        break missingId;
      }

      id = R.id.tvPhone2;
      TextView tvPhone2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone2 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when all
      // five views were found.
      return new ResidentDialogBinding((ConstraintLayout) rootView, tvAdmin, tvEdit, tvLeave,
          tvPhone1, tvPhone2);
    }
    // Reached only through a break, so id is never unset here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
