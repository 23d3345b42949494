/*
 * Binds six child views of the auth_ok_activity layout, whose root is a ConstraintLayout, to
 * public fields. inflate builds the layout and passes its root to bind, and bind can also be used
 * on an existing tree. bind checks each required id in a fixed order and constructs the object
 * only when all of them are found. Otherwise it throws with the name of the first id that is
 * missing.
 */
package com.jalrivik.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrivik.manager.R;
import com.ixtaro.lib.uilib.TopTitleBar;

public final class AuthOkActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnBind;

  @NonNull
  public final Button btnRestart;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final LinearLayout linCard;

  @NonNull
  public final TopTitleBar topBar;

  /**
   * Private. bind is its only caller and passes only views it has found.
   */
  private AuthOkActivityBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnBind,
      @NonNull Button btnRestart, @NonNull Button btnStart, @NonNull Button btnSubmit,
      @NonNull LinearLayout linCard, @NonNull TopTitleBar topBar) {
    this.rootView = rootView;
    this.btnBind = btnBind;
    this.btnRestart = btnRestart;
    this.btnStart = btnStart;
    this.btnSubmit = btnSubmit;
    this.linCard = linCard;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthOkActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_* attributes are not resolved and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthOkActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, because with true the inflater returns the parent rather than
    // the new root. The addView below does the attaching, so bind always receives the inflated
    // root.
    View root = inflater.inflate(R.layout.auth_ok_activity, parent, false);
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthOkActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if btn_restart is absent, id is left at R.id.btn_restart, the four lookups after it
    // are skipped, and the message names that resource.
    missingId: {
      id = R.id.btn_bind;
      Button btnBind = ViewBindings.findChildViewById(rootView, id);
      if (btnBind == null) {
        break missingId;
      }

      id = R.id.btn_restart;
      Button btnRestart = ViewBindings.findChildViewById(rootView, id);
      if (btnRestart == null) {
        break missingId;
      }

      id = R.id.btn_start;
      Button btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.lin_card;
      LinearLayout linCard = ViewBindings.findChildViewById(rootView, id);
      if (linCard == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopTitleBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // The ConstraintLayout cast throws ClassCastException if bind was given a root of another
      // type.
      return new AuthOkActivityBinding((ConstraintLayout) rootView, btnBind, btnRestart, btnStart,
          btnSubmit, linCard, topBar);
    }
    // The id is turned into its full package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
