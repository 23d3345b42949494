/*
 * Wraps the gridmgr_dlg1 layout, whose root is a RadioGroup, and exposes three RadioButtons as
 * fields. The inflate overloads inflate the layout and pass the root to bind. bind finds ckbId,
 * ckbName and ckbPhone in that order and throws naming the first one missing. Callers can read the
 * checked button either from the fields or from the RadioGroup returned by getRoot.
 */
package com.jalrivik.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrivik.manager.R;

public final class GridmgrDlg1Binding implements ViewBinding {
  /**
   * The RadioGroup itself, returned by getRoot, so group-level calls such as reading the checked
   * id go through it.
   */
  @NonNull
  private final RadioGroup rootView;

  @NonNull
  public final RadioButton ckbId;

  @NonNull
  public final RadioButton ckbName;

  @NonNull
  public final RadioButton ckbPhone;

  private GridmgrDlg1Binding(@NonNull RadioGroup rootView, @NonNull RadioButton ckbId,
      @NonNull RadioButton ckbName, @NonNull RadioButton ckbPhone) {
    this.rootView = rootView;
    this.ckbId = ckbId;
    this.ckbName = ckbName;
    this.ckbPhone = ckbPhone;
  }

  @Override
  @NonNull
  public RadioGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static GridmgrDlg1Binding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root; nothing is added to any view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridmgrDlg1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; attaching is done by addView below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.gridmgr_dlg1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridmgrDlg1Binding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it identifies the absent button.
    int id;
    missingId: {
      id = R.id.ckbId;
      RadioButton ckbId = ViewBindings.findChildViewById(rootView, id);
      if (ckbId == null) {
        break missingId;
      }

      id = R.id.ckbName;
      RadioButton ckbName = ViewBindings.findChildViewById(rootView, id);
      if (ckbName == null) {
        break missingId;
      }

      id = R.id.ckbPhone;
      RadioButton ckbPhone = ViewBindings.findChildViewById(rootView, id);
      if (ckbPhone == null) {
        break missingId;
      }

      // The cast to RadioGroup runs only once all three buttons were found.
      return new GridmgrDlg1Binding((RadioGroup) rootView, ckbId, ckbName, ckbPhone);
    }
    // Example: if ckbId and ckbName exist but ckbPhone does not, id equals R.id.ckbPhone and the
    // exception message carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
