/*
 * Binds three child views of the auth_type_activity layout to public fields on a LinearLayout
 * root. inflate builds the layout and hands its root to bind, and bind also works on an existing
 * tree. bind looks up each id in order and builds the object only when all three are found.
 * Otherwise it throws, naming the first missing id.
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
import com.ixtaro.lib.uilib.TopTitleBar;

public final class AuthTypeActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TopTitleBar topBar;

  @NonNull
  public final TextView tvChina;

  @NonNull
  public final TextView tvForeign;

  /**
   * Private, so only bind creates instances, after all three lookups have succeeded.
   */
  private AuthTypeActivityBinding(@NonNull LinearLayout rootView, @NonNull TopTitleBar topBar,
      @NonNull TextView tvChina, @NonNull TextView tvForeign) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.tvChina = tvChina;
    this.tvForeign = tvForeign;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthTypeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root unattached and its layout_* attributes unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthTypeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the new root instead of the parent. Attaching
    // is done by the addView below.
    View root = inflater.inflate(R.layout.auth_type_activity, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthTypeActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if topBar is found but tvChina is not, id stays R.id.tvChina, the tvForeign lookup
    // is skipped, and the message names tvChina.
    missingId: {
      id = R.id.topBar;
      TopTitleBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvChina;
      TextView tvChina = ViewBindings.findChildViewById(rootView, id);
      if (tvChina == null) {
        break missingId;
      }

      id = R.id.tvForeign;
      TextView tvForeign = ViewBindings.findChildViewById(rootView, id);
      if (tvForeign == null) {
        break missingId;
      }

      // Reached only when all three views exist. The LinearLayout cast fails with
      // ClassCastException for any other root type.
      return new AuthTypeActivityBinding((LinearLayout) rootView, topBar, tvChina, tvForeign);
    }
    // The numeric id is converted to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
