package com.ixtaro.etcommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtaro.etcommon.R;

/**
 * Typed views of the change-password form that PasswordPresenter inflates into its parent.
 */
public final class ChangePwdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText edtNewPwd;

  @NonNull
  public final EditText edtNewPwd2;

  @NonNull
  public final EditText edtOldPwd;

  @NonNull
  public final ImageView imgShow;

  @NonNull
  public final TextView tvReset;

  private ChangePwdBinding(@NonNull LinearLayout rootView, @NonNull Button btnSubmit,
      @NonNull EditText edtNewPwd, @NonNull EditText edtNewPwd2, @NonNull EditText edtOldPwd,
      @NonNull ImageView imgShow, @NonNull TextView tvReset) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.edtNewPwd = edtNewPwd;
    this.edtNewPwd2 = edtNewPwd2;
    this.edtOldPwd = edtOldPwd;
    this.imgShow = imgShow;
    this.tvReset = tvReset;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangePwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangePwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view by hand, so the new root is returned rather than
    // the parent. attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.change_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangePwdBinding bind(@NonNull View rootView) {
    int id;
    // Views are checked in order and id keeps the last one tried, so the exception names the first
    // missing view.
    missingId: {
      id = R.id.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.edtNewPwd;
      EditText edtNewPwd = ViewBindings.findChildViewById(rootView, id);
      if (edtNewPwd == null) {
        break missingId;
      }

      id = R.id.edtNewPwd2;
      EditText edtNewPwd2 = ViewBindings.findChildViewById(rootView, id);
      if (edtNewPwd2 == null) {
        break missingId;
      }

      id = R.id.edtOldPwd;
      EditText edtOldPwd = ViewBindings.findChildViewById(rootView, id);
      if (edtOldPwd == null) {
        break missingId;
      }

      id = R.id.imgShow;
      ImageView imgShow = ViewBindings.findChildViewById(rootView, id);
      if (imgShow == null) {
        break missingId;
      }

      id = R.id.tvReset;
      TextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. Any other root type throws
      // ClassCastException here.
      return new ChangePwdBinding((LinearLayout) rootView, btnSubmit, edtNewPwd, edtNewPwd2,
          edtOldPwd, imgShow, tvReset);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
