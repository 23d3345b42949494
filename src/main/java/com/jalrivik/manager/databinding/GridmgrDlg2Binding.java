/*
 * Wraps the gridmgr_dlg2 layout: a RadioGroup root with three RadioButtons named ckbAll, ckbLeave
 * and ckbLive. Both inflate overloads funnel into bind. bind resolves the buttons in that order
 * and stops at the first absent one, throwing a NullPointerException that names its id. The
 * RadioGroup root is reachable through getRoot for group-wide calls.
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

public final class GridmgrDlg2Binding implements ViewBinding {
  /**
   * Returned by getRoot; it is the layout's root and the container of the three buttons.
   */
  @NonNull
  private final RadioGroup rootView;

  @NonNull
  public final RadioButton ckbAll;

  @NonNull
  public final RadioButton ckbLeave;

  @NonNull
  public final RadioButton ckbLive;

  private GridmgrDlg2Binding(@NonNull RadioGroup rootView, @NonNull RadioButton ckbAll,
      @NonNull RadioButton ckbLeave, @NonNull RadioButton ckbLive) {
    this.rootView = rootView;
    this.ckbAll = ckbAll;
    this.ckbLeave = ckbLeave;
    this.ckbLive = ckbLive;
  }

  @Override
  @NonNull
  public RadioGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static GridmgrDlg2Binding inflate(@NonNull LayoutInflater inflater) {
    // The root stays unattached; the caller is responsible for adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridmgrDlg2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A false third argument keeps the inflater from attaching, so parent influences only layout
    // params.
    View root = inflater.inflate(R.layout.gridmgr_dlg2, parent, false);
    // Attaching here dereferences parent, so a true flag with a null parent fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridmgrDlg2Binding bind(@NonNull View rootView) {
    // Holds whichever id is being checked, letting the throw below report the missing view.
    int id;
    missingId: {
      id = R.id.ckbAll;
      RadioButton ckbAll = ViewBindings.findChildViewById(rootView, id);
      if (ckbAll == null) {
        break missingId;
      }

      id = R.id.ckbLeave;
      RadioButton ckbLeave = ViewBindings.findChildViewById(rootView, id);
      if (ckbLeave == null) {
        break missingId;
      }

      id = R.id.ckbLive;
      RadioButton ckbLive = ViewBindings.findChildViewById(rootView, id);
      if (ckbLive == null) {
        break missingId;
      }

      // The root must be a RadioGroup; otherwise this cast throws after the lookups pass.
      return new GridmgrDlg2Binding((RadioGroup) rootView, ckbAll, ckbLeave, ckbLive);
    }
    // For instance, a layout lacking ckbLeave breaks out with id set to R.id.ckbLeave, before
    // ckbLive is ever looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
