/*
 * Binds the face_result_activity layout: two Buttons, two TextViews and a TopTitleBar under a
 * LinearLayout root. inflate creates the tree, and bind resolves the five ids in the order
 * btn_check, btn_submit, text_service_phone, topBar, tv_error before calling the private
 * constructor. A binding therefore exists only when all five views are present.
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

public final class FaceResultActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCheck;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final TextView textServicePhone;

  @NonNull
  public final TopTitleBar topBar;

  @NonNull
  public final TextView tvError;

  private FaceResultActivityBinding(@NonNull LinearLayout rootView, @NonNull Button btnCheck,
      @NonNull Button btnSubmit, @NonNull TextView textServicePhone, @NonNull TopTitleBar topBar,
      @NonNull TextView tvError) {
    this.rootView = rootView;
    this.btnCheck = btnCheck;
    this.btnSubmit = btnSubmit;
    this.textServicePhone = textServicePhone;
    this.topBar = topBar;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaceResultActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the root has no parent layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaceResultActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params. Attaching is left to the check below, so bind always
    // receives the inflated root even when a parent is given.
    View root = inflater.inflate(R.layout.face_result_activity, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaceResultActivityBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by name.
    int id;
    // The id variable is declared outside the block, so the throw below can report whichever
    // lookup failed.
    missingId: {
      id = R.id.btn_check;
      Button btnCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnCheck == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.text_service_phone;
      TextView textServicePhone = ViewBindings.findChildViewById(rootView, id);
      if (textServicePhone == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopTitleBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here; a different top element type fails with
      // ClassCastException after the lookups.
      return new FaceResultActivityBinding((LinearLayout) rootView, btnCheck, btnSubmit,
          textServicePhone, topBar, tvError);
    }
    // For example, if btn_submit and tv_error were both absent, the walk stops at the second
    // lookup and only btn_submit is named in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
