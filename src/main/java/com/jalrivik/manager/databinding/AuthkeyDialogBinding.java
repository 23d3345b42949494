/*
 * Binds five child views of the authkey_dialog layout, among them a Guideline and two
 * RecyclerViews, to public fields on a ConstraintLayout root. inflate builds the layout and hands
 * its root to bind, and bind can also be called on an existing tree. bind looks up each id in a
 * fixed order and constructs the object only when all are present. Otherwise it throws, naming the
 * first missing id. bind sets no adapter on either list, so filling them is up to the caller.
 */
package com.jalrivik.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrivik.manager.R;

public final class AuthkeyDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The Guideline is required like the other views, so a layout without it fails in bind even when
   * every other view is present.
   */
  @NonNull
  public final Guideline line;

  @NonNull
  public final RecyclerView rcyList;

  @NonNull
  public final RecyclerView rcySelected;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvOk;

  /**
   * Private, so only bind creates instances, and only after all five lookups succeed.
   */
  private AuthkeyDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline line,
      @NonNull RecyclerView rcyList, @NonNull RecyclerView rcySelected, @NonNull TextView tvCancel,
      @NonNull TextView tvOk) {
    this.rootView = rootView;
    this.line = line;
    this.rcyList = rcyList;
    this.rcySelected = rcySelected;
    this.tvCancel = tvCancel;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthkeyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so nothing is attached and the root's layout_* attributes are
    // not resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthkeyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false because with true the inflater would return the parent instead of the
    // dialog's root.
    View root = inflater.inflate(R.layout.authkey_dialog, parent, false);
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthkeyDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if line and rcyList are found but rcySelected is not, id holds R.id.rcySelected at
    // the break, the tvCancel and tvOk lookups are skipped, and the message names rcySelected.
    missingId: {
      id = R.id.line;
      Guideline line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.rcyList;
      RecyclerView rcyList = ViewBindings.findChildViewById(rootView, id);
      if (rcyList == null) {
        break missingId;
      }

      id = R.id.rcySelected;
      RecyclerView rcySelected = ViewBindings.findChildViewById(rootView, id);
      if (rcySelected == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvOk;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      // The ConstraintLayout cast throws ClassCastException if bind was given a root of another
      // type.
      return new AuthkeyDialogBinding((ConstraintLayout) rootView, line, rcyList, rcySelected,
          tvCancel, tvOk);
    }
    // getResourceName converts the id to its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
