/*
 * View binding for the activity_register_third layout: inflate or bind finds eight required child
 * views under a LinearLayout root and stores them in public final fields, throwing if any is
 * absent.
 */
package com.jalrivik.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrivik.manager.R;
import com.ixtaro.lib.uilib.ClearEditText;
import com.ixtaro.lib.uilib.TopTitleBar;

public final class ActivityRegisterThirdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClearEditText edtIdNum;

  @NonNull
  public final ClearEditText edtName;

  @NonNull
  public final EditText edtPhone;

  @NonNull
  public final LinearLayout rgp;

  @NonNull
  public final TopTitleBar topBar;

  @NonNull
  public final TextView tvBuild;

  @NonNull
  public final TextView tvRoom;

  @NonNull
  public final TextView tvSubmit;

  /**
   * Private; instances come only from bind, after every view has been found.
   */
  private ActivityRegisterThirdBinding(@NonNull LinearLayout rootView,
      @NonNull ClearEditText edtIdNum, @NonNull ClearEditText edtName, @NonNull EditText edtPhone,
      @NonNull LinearLayout rgp, @NonNull TopTitleBar topBar, @NonNull TextView tvBuild,
      @NonNull TextView tvRoom, @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.edtIdNum = edtIdNum;
    this.edtName = edtName;
    this.edtPhone = edtPhone;
    this.rgp = rgp;
    this.topBar = topBar;
    this.tvBuild = tvBuild;
    this.tvRoom = tvRoom;
    this.tvSubmit = tvSubmit;
  }

  /**
   * Returns the root passed to bind, the LinearLayout that holds all the other views.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterThirdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterThirdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and added by hand afterwards; with attachToParent
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_register_third, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterThirdBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its ID in id first, so breaking out of this block leaves the ID of the
    // first missing view for the error message.
    missingId: {
      id = R.id.edtIdNum;
      ClearEditText edtIdNum = ViewBindings.findChildViewById(rootView, id);
      if (edtIdNum == null) {
        break missingId;
      }

      id = R.id.edtName;
      ClearEditText edtName = ViewBindings.findChildViewById(rootView, id);
      if (edtName == null) {
        break missingId;
      }

      id = R.id.edtPhone;
      EditText edtPhone = ViewBindings.findChildViewById(rootView, id);
      if (edtPhone == null) {
        break missingId;
      }

      id = R.id.rgp;
      LinearLayout rgp = ViewBindings.findChildViewById(rootView, id);
      if (rgp == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopTitleBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvBuild;
      TextView tvBuild = ViewBindings.findChildViewById(rootView, id);
      if (tvBuild == null) {
        break missingId;
      }

      id = R.id.tvRoom;
      TextView tvRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvRoom == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityRegisterThirdBinding((LinearLayout) rootView, edtIdNum, edtName, edtPhone,
          rgp, topBar, tvBuild, tvRoom, tvSubmit);
    }
    // Turns the numeric ID into its resource name so the exception says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
