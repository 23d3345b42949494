/*
 * Gives typed access to the authkey_activity layout: btnSubmit, topBar, tv1, tv2 and tvSelected
 * under a LinearLayout root. bind looks the five views up in order and returns the binding, or it
 * throws NullPointerException naming the first id not found. Both inflate methods finish in bind.
 */
package com.jalrivik.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrivik.manager.R;
import com.ixtaro.lib.uilib.TopTitleBar;

public final class AuthkeyActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final TopTitleBar topBar;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tvSelected;

  private AuthkeyActivityBinding(@NonNull LinearLayout rootView, @NonNull Button btnSubmit,
      @NonNull TopTitleBar topBar, @NonNull TextView tv1, @NonNull TextView tv2,
      @NonNull TextView tvSelected) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.topBar = topBar;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvSelected = tvSelected;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthkeyActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // This form has no parent, so it never attaches and the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthkeyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent but with attachToRoot false. Attaching happens only through
    // addView below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.authkey_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthkeyActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This layout's id is btn_submit, mapped to the field btnSubmit, unlike
      // AuthCodeActivityBinding where the id is btnSubmit itself.
      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopTitleBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // id is updated before each lookup, so a break reports the view being searched at that
      // moment.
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

      id = R.id.tvSelected;
      TextView tvSelected = ViewBindings.findChildViewById(rootView, id);
      if (tvSelected == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast requires a LinearLayout root.
      return new AuthkeyActivityBinding((LinearLayout) rootView, btnSubmit, topBar, tv1, tv2,
          tvSelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName converts the stored id into a readable resource name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
