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
 * A view binding class for the layout <code>residenttag2_adapter.xml</code>.
 *
 * <p>The binding initialization will fail if the given layout has a different configuration or
 * is missing any view ids used by the binding class. We advise to use this class with the
 * original layout only.
 */
public final class Residenttag2AdapterBinding implements ViewBinding {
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
   * Private so a binding exists only after bind has found both ckb and tvName.
   */
  private Residenttag2AdapterBinding(@NonNull LinearLayout rootView, @NonNull CheckBox ckb,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ckb = ckb;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Residenttag2AdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Residenttag2AdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout params without attaching; attachToParent true needs a
    // non-null parent for addView below.
    View root = inflater.inflate(R.layout.residenttag2_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Residenttag2AdapterBinding bind(@NonNull View rootView) {
    int id;
    // ckb is looked up before tvName, so if both are absent, the error names ckb.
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

      // The root must be a LinearLayout; another root type throws ClassCastException here.
      return new Residenttag2AdapterBinding((LinearLayout) rootView, ckb, tvName);
    }
    // Reached only through a break; the message carries the full resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
