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
 * Typed views of the nickname and password step after the first login.
 */
public final class LoginNextActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText edtNick;

  @NonNull
  public final EditText edtPwd;

  @NonNull
  public final ImageView imgShow;

  @NonNull
  public final TextView tvAlert;

  private LoginNextActivityBinding(@NonNull LinearLayout rootView, @NonNull Button btnSubmit,
      @NonNull EditText edtNick, @NonNull EditText edtPwd, @NonNull ImageView imgShow,
      @NonNull TextView tvAlert) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.edtNick = edtNick;
    this.edtPwd = edtPwd;
    this.imgShow = imgShow;
    this.tvAlert = tvAlert;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginNextActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginNextActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view by hand, so the new root is returned rather than
    // the parent. attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.login_next_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginNextActivityBinding bind(@NonNull View rootView) {
    int id;
    // Views are checked in order and id keeps the last one tried, so the exception names the first
    // missing view.
    missingId: {
      id = R.id.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.edtNick;
      EditText edtNick = ViewBindings.findChildViewById(rootView, id);
      if (edtNick == null) {
        break missingId;
      }

      id = R.id.edtPwd;
      EditText edtPwd = ViewBindings.findChildViewById(rootView, id);
      if (edtPwd == null) {
        break missingId;
      }

      id = R.id.imgShow;
      ImageView imgShow = ViewBindings.findChildViewById(rootView, id);
      if (imgShow == null) {
        break missingId;
      }

      id = R.id.tvAlert;
      TextView tvAlert = ViewBindings.findChildViewById(rootView, id);
      if (tvAlert == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. Any other root type throws
      // ClassCastException here.
      return new LoginNextActivityBinding((LinearLayout) rootView, btnSubmit, edtNick, edtPwd,
          imgShow, tvAlert);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
