/*
 * Wraps the gridmgr_dlg3 layout: a LinearLayout root around one RecyclerView, rcyReason. inflate
 * passes the root to bind. bind performs the single lookup and throws naming the id when it is
 * absent.
 */
package com.jalrivik.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrivik.manager.R;

public final class GridmgrDlg3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound to R.id.rcyReason; a view of another class under that id makes the assignment in bind
   * throw ClassCastException.
   */
  @NonNull
  public final RecyclerView rcyReason;

  private GridmgrDlg3Binding(@NonNull LinearLayout rootView, @NonNull RecyclerView rcyReason) {
    this.rootView = rootView;
    this.rcyReason = rcyReason;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridmgrDlg3Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the result detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridmgrDlg3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; addView below does, and it needs parent to be non-null.
    View root = inflater.inflate(R.layout.gridmgr_dlg3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridmgrDlg3Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only one lookup, so a failure always names R.id.rcyReason.
      id = R.id.rcyReason;
      RecyclerView rcyReason = ViewBindings.findChildViewById(rootView, id);
      if (rcyReason == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to pass.
      return new GridmgrDlg3Binding((LinearLayout) rootView, rcyReason);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
