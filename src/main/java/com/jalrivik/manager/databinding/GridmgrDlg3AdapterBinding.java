/*
 * Gives typed access to a one-row layout whose LinearLayout root holds a single CheckBox.
 * Inflating builds the view and passes it to bind, which finds the check box by id before the
 * private constructor runs. So every instance that exists has a non-null check box.
 */
package com.jalrivik.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrivik.manager.R;

public final class GridmgrDlg3AdapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox ckb;

  private GridmgrDlg3AdapterBinding(@NonNull LinearLayout rootView, @NonNull CheckBox ckb) {
    this.rootView = rootView;
    this.ckb = ckb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridmgrDlg3AdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridmgrDlg3AdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by hand so the returned root
    // is the row itself.
    View root = inflater.inflate(R.layout.gridmgr_dlg3_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridmgrDlg3AdapterBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    // The labelled block lets the lookup break out to one shared error path.
    missingId: {
      id = R.id.ckb;
      CheckBox ckb = ViewBindings.findChildViewById(rootView, id);
      if (ckb == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with a ClassCastException.
      return new GridmgrDlg3AdapterBinding((LinearLayout) rootView, ckb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
