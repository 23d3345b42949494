/*
 * Gives typed access to the auth_code_activity layout: a submit button, the nested
 * ConstraintLayout cl, three EditText fields, topBar and two text views, all under a
 * ConstraintLayout root. bind searches the root's children for each id in turn and builds the
 * binding only when all eight are found. Otherwise it throws NullPointerException naming the first
 * missing id. Both inflate forms finish by calling bind.
 */
package com.jalrivik.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrivik.manager.R;
import com.ixtaro.lib.uilib.TopTitleBar;

public final class AuthCodeActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSubmit;

  /**
   * A second ConstraintLayout found among the root's children, separate from the root returned by
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout cl;

  @NonNull
  public final EditText edtNick;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final TopTitleBar topBar;

  @NonNull
  public final TextView tvAlert;

  @NonNull
  public final TextView tvCode;

  /**
   * Private, so the only ways to get an instance are inflate and bind, and both go through the
   * null checks in bind.
   */
  private AuthCodeActivityBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSubmit,
      @NonNull ConstraintLayout cl, @NonNull EditText edtNick, @NonNull EditText etCode,
      @NonNull EditText etPhone, @NonNull TopTitleBar topBar, @NonNull TextView tvAlert,
      @NonNull TextView tvCode) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.cl = cl;
    this.edtNick = edtNick;
    this.etCode = etCode;
    this.etPhone = etPhone;
    this.topBar = topBar;
    this.tvAlert = tvAlert;
    this.tvCode = tvCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthCodeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthCodeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attachToRoot false gives the root layout params from that
    // parent. It is attached only by the explicit addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.auth_code_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthCodeActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Assigning id before each lookup means a break leaves id on the first missing view, which
      // the code after the block reports.
      id = R.id.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.cl;
      ConstraintLayout cl = ViewBindings.findChildViewById(rootView, id);
      if (cl == null) {
        break missingId;
      }

      id = R.id.edtNick;
      EditText edtNick = ViewBindings.findChildViewById(rootView, id);
      if (edtNick == null) {
        break missingId;
      }

      // The ids in this layout mix styles: R.id.et_code maps to etCode, et_phone to etPhone and
      // tv_code to tvCode, while btnSubmit and tvAlert keep their names as written.
      id = R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopTitleBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvAlert;
      TextView tvAlert = ViewBindings.findChildViewById(rootView, id);
      if (tvAlert == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so the layout's top view must be that type.
      return new AuthCodeActivityBinding((ConstraintLayout) rootView, btnSubmit, cl, edtNick,
          etCode, etPhone, topBar, tvAlert, tvCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message holds the resource name of the missing view's id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
