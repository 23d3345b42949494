/*
 * Connects the activity_register layout to typed fields for three ClearEditText inputs, an
 * ImageView, an inner LinearLayout, a title bar and five text views. inflate builds the tree and
 * passes its root to bind. bind resolves all eleven children one at a time in a fixed order and
 * builds the binding only when each is present. Otherwise it throws at the first child it cannot
 * find. The lookup order decides which ID is reported when several are missing, so reordering the
 * steps changes the error text but not whether binding succeeds.
 */
package com.jalrivik.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrivik.manager.R;
import com.ixtaro.lib.uilib.ClearEditText;
import com.ixtaro.lib.uilib.TopTitleBar;

public final class ActivityRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClearEditText edtIdNum;

  @NonNull
  public final ClearEditText edtName;

  @NonNull
  public final ClearEditText edtPhone;

  @NonNull
  public final ImageView imgHead;

  /**
   * Typed as a plain LinearLayout, so only LinearLayout methods are available through this field
   * without a cast.
   */
  @NonNull
  public final LinearLayout rgp;

  @NonNull
  public final TopTitleBar topBar;

  @NonNull
  public final TextView tvBuild;

  @NonNull
  public final TextView tvGoKnow;

  @NonNull
  public final TextView tvGoTag;

  @NonNull
  public final TextView tvRoom;

  @NonNull
  public final TextView tvSubmit;

  /**
   * Private, with eleven child parameters in the same order bind finds them; bind is the sole
   * caller and passes no nulls.
   */
  private ActivityRegisterBinding(@NonNull LinearLayout rootView,
      @NonNull ClearEditText edtIdNum, @NonNull ClearEditText edtName,
      @NonNull ClearEditText edtPhone, @NonNull ImageView imgHead, @NonNull LinearLayout rgp,
      @NonNull TopTitleBar topBar, @NonNull TextView tvBuild, @NonNull TextView tvGoKnow,
      @NonNull TextView tvGoTag, @NonNull TextView tvRoom, @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.edtIdNum = edtIdNum;
    this.edtName = edtName;
    this.edtPhone = edtPhone;
    this.imgHead = imgHead;
    this.rgp = rgp;
    this.topBar = topBar;
    this.tvBuild = tvBuild;
    this.tvGoKnow = tvGoKnow;
    this.tvGoTag = tvGoTag;
    this.tvRoom = tvRoom;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout instance that bind received, narrowed from the interface's
    // View type.
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the new root has no container layout params
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent if one is given, even though attach is false here; the
    // manual addView follows and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      // Recording the ID before each lookup keeps id aligned with the step in progress, so a break
      // from any of the eleven steps reports the correct view.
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
      // Lookups run in this sequence; with edtPhone and tvSubmit both absent, the block breaks
      // here, third of eleven, and only edtPhone appears in the message.
      ClearEditText edtPhone = ViewBindings.findChildViewById(rootView, id);
      if (edtPhone == null) {
        break missingId;
      }

      id = R.id.imgHead;
      ImageView imgHead = ViewBindings.findChildViewById(rootView, id);
      if (imgHead == null) {
        break missingId;
      }

      id = R.id.rgp;
      // A view with this ID that is not a LinearLayout fails with ClassCastException on
      // assignment, not with the missing-view message.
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

      id = R.id.tvGoKnow;
      TextView tvGoKnow = ViewBindings.findChildViewById(rootView, id);
      if (tvGoKnow == null) {
        break missingId;
      }

      id = R.id.tvGoTag;
      TextView tvGoTag = ViewBindings.findChildViewById(rootView, id);
      if (tvGoTag == null) {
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

      // Reached only after all eleven lookups succeeded; the root cast needs the layout's top
      // element to be a LinearLayout.
      return new ActivityRegisterBinding((LinearLayout) rootView, edtIdNum, edtName, edtPhone,
          imgHead, rgp, topBar, tvBuild, tvGoKnow, tvGoTag, tvRoom, tvSubmit);
    }
    // The exception message shows, for example, "com.jalrivik.manager:id/edtIdNum".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
