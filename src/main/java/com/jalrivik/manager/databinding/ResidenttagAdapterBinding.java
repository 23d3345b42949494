package com.jalrivik.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrivik.manager.R;

/**
 * A view binding class for the layout <code>residenttag_adapter.xml</code>.
 *
 * <p>The binding initialization will fail if the given layout has a different configuration or
 * is missing any view ids used by the binding class. We advise to use this class with the
 * original layout only.
 */
public final class ResidenttagAdapterBinding implements ViewBinding {
  /**
   * The root of the view hierarchy.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * {@link CheckBox} with id <code>ckb</code>.
   */
  @NonNull
  public final CheckBox ckb;

  /**
   * {@link TextView} with id <code>tvName</code>.
   */
  @NonNull
  public final TextView tvName;

  /**
   * {@link CheckBox} with id <code>vDown</code>.
   */
  @NonNull
  public final CheckBox vDown;

  /**
   * Private; ckb and vDown are both CheckBoxes, so only bind's argument order keeps each on its
   * own id.
   */
  private ResidenttagAdapterBinding(@NonNull LinearLayout rootView, @NonNull CheckBox ckb,
      @NonNull TextView tvName, @NonNull CheckBox vDown) {
    this.rootView = rootView;
    this.ckb = ckb;
    this.tvName = tvName;
    this.vDown = vDown;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResidenttagAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResidenttagAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params; with attachToParent true it must be non-null, or addView
    // throws.
    View root = inflater.inflate(R.layout.residenttag_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResidenttagAdapterBinding bind(@NonNull View rootView) {
    int id;
    // Checked in the order ckb, tvName, vDown; id keeps the last one tried, so the first missing
    // one is reported.
    missingId: {
      id = R.id.ckb;
      CheckBox ckb = ViewBindings.findChildViewById(rootView, id);
      if (ckb == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.vDown;
      // vDown is assigned as a CheckBox, the same as ckb.
      CheckBox vDown = ViewBindings.findChildViewById(rootView, id);
      if (vDown == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws after all three lookups succeeded.
      return new ResidenttagAdapterBinding((LinearLayout) rootView, ckb, tvName, vDown);
    }
    // Always a NullPointerException with the resource name, never a null return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
