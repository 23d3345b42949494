/*
 * Binds fifteen child views of the auth_manual_activity layout to typed public fields, so callers
 * need no lookups of their own. A caller gets an instance from inflate, which builds the layout
 * and hands its root to bind, or from bind alone on a view tree that already exists. bind looks up
 * every required id under the root in a fixed order and calls the private constructor only after
 * all of them are found, so no field of a returned object is null. The first id that is not found
 * stops the lookups and raises an exception that names it. The object holds only references into
 * that one view tree.
 */
package com.jalrivik.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrivik.manager.R;
import com.ixtaro.lib.uilib.TopTitleBar;

public final class AuthManualActivityBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the view it receives to ConstraintLayout, so a root
   * of any other type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is final and set once by the constructor, and it refers to a view inside the
   * root's tree rather than a copy of it.
   */
  @NonNull
  public final Button btnFalse;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final Button btnSubmitFalse;

  @NonNull
  public final Button btnSubmitTrue;

  @NonNull
  public final Button btnSubmitWifi;

  @NonNull
  public final Button btnTrue;

  @NonNull
  public final LinearLayout linCheckFalse;

  @NonNull
  public final LinearLayout linCheckTrue;

  @NonNull
  public final LinearLayout linCheckWifi;

  @NonNull
  public final LinearLayout linChecking;

  @NonNull
  public final ScrollView scrollviewOrdersDetails;

  @NonNull
  public final TextView textPhone;

  @NonNull
  public final TextView textPhoneRegistration;

  @NonNull
  public final TopTitleBar topBar;

  @NonNull
  public final TextView tvErrorHint;

  /**
   * Private, so instances come only from bind, which calls it after every lookup has returned a
   * view.
   */
  private AuthManualActivityBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnFalse,
      @NonNull Button btnNext, @NonNull Button btnSubmitFalse, @NonNull Button btnSubmitTrue,
      @NonNull Button btnSubmitWifi, @NonNull Button btnTrue, @NonNull LinearLayout linCheckFalse,
      @NonNull LinearLayout linCheckTrue, @NonNull LinearLayout linCheckWifi,
      @NonNull LinearLayout linChecking, @NonNull ScrollView scrollviewOrdersDetails,
      @NonNull TextView textPhone, @NonNull TextView textPhoneRegistration,
      @NonNull TopTitleBar topBar, @NonNull TextView tvErrorHint) {
    this.rootView = rootView;
    this.btnFalse = btnFalse;
    this.btnNext = btnNext;
    this.btnSubmitFalse = btnSubmitFalse;
    this.btnSubmitTrue = btnSubmitTrue;
    this.btnSubmitWifi = btnSubmitWifi;
    this.btnTrue = btnTrue;
    this.linCheckFalse = linCheckFalse;
    this.linCheckTrue = linCheckTrue;
    this.linCheckWifi = linCheckWifi;
    this.linChecking = linChecking;
    this.scrollviewOrdersDetails = scrollviewOrdersDetails;
    this.textPhone = textPhone;
    this.textPhoneRegistration = textPhoneRegistration;
    this.topBar = topBar;
    this.tvErrorHint = tvErrorHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root object that bind received, typed as the layout's ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static AuthManualActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_* attributes have no container to resolve against, and
    // the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthManualActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given. With true, the inflater would return
    // the parent instead of the new root, and bind would then search the wrong view. The parent
    // still lets the root's layout parameters be built.
    View root = inflater.inflate(R.layout.auth_manual_activity, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException. The
    // view is added before bind runs, so if bind throws, the view stays in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthManualActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step writes its id before the lookup, so when break leaves the block, id still holds
    // the view that was not found. Example: if btn_false and btnNext exist but btn_submit_false
    // does not, id is R.id.btn_submit_false at the break and the remaining twelve lookups never
    // run.
    missingId: {
      id = R.id.btn_false;
      // findChildViewById searches the views below rootView and returns null instead of throwing
      // when no view carries the id.
      Button btnFalse = ViewBindings.findChildViewById(rootView, id);
      if (btnFalse == null) {
        break missingId;
      }

      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_submit_false;
      Button btnSubmitFalse = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitFalse == null) {
        break missingId;
      }

      id = R.id.btn_submit_true;
      Button btnSubmitTrue = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitTrue == null) {
        break missingId;
      }

      id = R.id.btn_submit_wifi;
      Button btnSubmitWifi = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitWifi == null) {
        break missingId;
      }

      id = R.id.btn_true;
      Button btnTrue = ViewBindings.findChildViewById(rootView, id);
      if (btnTrue == null) {
        break missingId;
      }

      id = R.id.lin_check_false;
      LinearLayout linCheckFalse = ViewBindings.findChildViewById(rootView, id);
      if (linCheckFalse == null) {
        break missingId;
      }

      id = R.id.lin_check_true;
      LinearLayout linCheckTrue = ViewBindings.findChildViewById(rootView, id);
      if (linCheckTrue == null) {
        break missingId;
      }

      id = R.id.lin_check_wifi;
      LinearLayout linCheckWifi = ViewBindings.findChildViewById(rootView, id);
      if (linCheckWifi == null) {
        break missingId;
      }

      id = R.id.lin_checking;
      LinearLayout linChecking = ViewBindings.findChildViewById(rootView, id);
      if (linChecking == null) {
        break missingId;
      }

      id = R.id.scrollview_orders_details;
      ScrollView scrollviewOrdersDetails = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewOrdersDetails == null) {
        break missingId;
      }

      id = R.id.text_phone;
      TextView textPhone = ViewBindings.findChildViewById(rootView, id);
      if (textPhone == null) {
        break missingId;
      }

      id = R.id.text_phone_registration;
      TextView textPhoneRegistration = ViewBindings.findChildViewById(rootView, id);
      if (textPhoneRegistration == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopTitleBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_error_hint;
      TextView tvErrorHint = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorHint == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded. The ConstraintLayout cast comes last,
      // after every child was found.
      return new AuthManualActivityBinding((ConstraintLayout) rootView, btnFalse, btnNext,
          btnSubmitFalse, btnSubmitTrue, btnSubmitWifi, btnTrue, linCheckFalse, linCheckTrue,
          linCheckWifi, linChecking, scrollviewOrdersDetails, textPhone, textPhoneRegistration,
          topBar, tvErrorHint);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message is
    // readable instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing, so callers never receive a partly bound object with
    // null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
