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

/**
 * A view binding class for the layout <code>resident_unauth_dlg.xml</code>.
 *
 * <p>The binding initialization will fail if the given layout has a different configuration or
 * is missing any view ids used by the binding class. We advise to use this class with the
 * original layout only.
 */
public final class ResidentUnauthDlgBinding implements ViewBinding {
  /**
   * The root of the view hierarchy.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * {@link TextView} with id <code>tv1</code>.
   */
  @NonNull
  public final TextView tv1;

  /**
   * {@link TextView} with id <code>tv2</code>.
   */
  @NonNull
  public final TextView tv2;

  /**
   * {@link TextView} with id <code>tv3</code>.
   */
  @NonNull
  public final TextView tv3;

  /**
   * Private; tv1, tv2 and tv3 are all TextViews, so only bind's fixed argument order keeps each
   * field on its own id.
   */
  private ResidentUnauthDlgBinding(@NonNull LinearLayout rootView, @NonNull TextView tv1,
      @NonNull TextView tv2, @NonNull TextView tv3) {
    this.rootView = rootView;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResidentUnauthDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResidentUnauthDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given for layout params only, and attaching is done explicitly below;
    // attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.resident_unauth_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResidentUnauthDlgBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go tv1, tv2, tv3; id keeps the last one tried, so the error names the first missing
    // one.
    missingId: {
      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; any other root type throws here.
      return new ResidentUnauthDlgBinding((LinearLayout) rootView, tv1, tv2, tv3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
