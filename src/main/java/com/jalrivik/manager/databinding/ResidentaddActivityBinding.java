package com.jalrivik.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrivik.manager.R;
import com.ixtaro.lib.uilib.TopTitleBar;

/**
 * A view binding class for the layout <code>residentadd_activity.xml</code>.
 *
 * <p>The binding initialization will fail if the given layout has a different configuration or
 * is missing any view ids used by the binding class. We advise to use this class with the
 * original layout only.
 */
public final class ResidentaddActivityBinding implements ViewBinding {
  /**
   * The root of the view hierarchy.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * {@link CheckBox} with id <code>ckb</code>.
   */
  @NonNull
  public final CheckBox ckb;

  /**
   * {@link EditText} with id <code>edtPhone</code>.
   */
  @NonNull
  public final EditText edtPhone;

  /**
   * {@link ImageView} with id <code>imgLinkman</code>.
   */
  @NonNull
  public final ImageView imgLinkman;

  /**
   * {@link TopTitleBar} with id <code>topBar</code>.
   */
  @NonNull
  public final TopTitleBar topBar;

  /**
   * {@link TextView} with id <code>tv1</code>.
   */
  @NonNull
  public final TextView tv1;

  /**
   * {@link TextView} with id <code>tv3</code>.
   */
  @NonNull
  public final TextView tv3;

  /**
   * {@link TextView} with id <code>tv4</code>.
   */
  @NonNull
  public final TextView tv4;

  /**
   * {@link TextView} with id <code>tv5</code>.
   */
  @NonNull
  public final TextView tv5;

  /**
   * {@link TextView} with id <code>tvBuilding</code>.
   */
  @NonNull
  public final TextView tvBuilding;

  /**
   * {@link TextView} with id <code>tvRoom</code>.
   */
  @NonNull
  public final TextView tvRoom;

  /**
   * {@link TextView} with id <code>tvSubmit</code>.
   */
  @NonNull
  public final TextView tvSubmit;

  /**
   * Private; eight of the twelve parameters are TextViews, so swapping two of them would still
   * compile. Only bind's argument order keeps each field tied to its own id.
   */
  private ResidentaddActivityBinding(@NonNull LinearLayout rootView, @NonNull CheckBox ckb,
      @NonNull EditText edtPhone, @NonNull ImageView imgLinkman, @NonNull TopTitleBar topBar,
      @NonNull TextView tv1, @NonNull TextView tv3, @NonNull TextView tv4, @NonNull TextView tv5,
      @NonNull TextView tvBuilding, @NonNull TextView tvRoom, @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.ckb = ckb;
    this.edtPhone = edtPhone;
    this.imgLinkman = imgLinkman;
    this.topBar = topBar;
    this.tv1 = tv1;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tv5 = tv5;
    this.tvBuilding = tvBuilding;
    this.tvRoom = tvRoom;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResidentaddActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResidentaddActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params; attaching is done below, and with attachToParent true
    // a null parent makes addView throw.
    View root = inflater.inflate(R.layout.residentadd_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResidentaddActivityBinding bind(@NonNull View rootView) {
    int id;
    // Eleven lookups run in field order, from ckb through tvSubmit; id keeps the last one tried,
    // so a break reports the first missing view.
    missingId: {
      id = R.id.ckb;
      // ckb, edtPhone, imgLinkman and topBar are assigned as CheckBox, EditText, ImageView and
      // TopTitleBar; the remaining lookups are all assigned as TextView.
      CheckBox ckb = ViewBindings.findChildViewById(rootView, id);
      if (ckb == null) {
        break missingId;
      }

      id = R.id.edtPhone;
      EditText edtPhone = ViewBindings.findChildViewById(rootView, id);
      if (edtPhone == null) {
        break missingId;
      }

      id = R.id.imgLinkman;
      ImageView imgLinkman = ViewBindings.findChildViewById(rootView, id);
      if (imgLinkman == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopTitleBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv4;
      TextView tv4 = ViewBindings.findChildViewById(rootView, id);
      if (tv4 == null) {
        break missingId;
      }

      id = R.id.tv5;
      TextView tv5 = ViewBindings.findChildViewById(rootView, id);
      if (tv5 == null) {
        break missingId;
      }

      id = R.id.tvBuilding;
      TextView tvBuilding = ViewBindings.findChildViewById(rootView, id);
      if (tvBuilding == null) {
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

      // The root must be a LinearLayout; the cast throws after all eleven views were found if it
      // is not.
      return new ResidentaddActivityBinding((LinearLayout) rootView, ckb, edtPhone, imgLinkman,
          topBar, tv1, tv3, tv4, tv5, tvBuilding, tvRoom, tvSubmit);
    }
    // getResourceName turns the numeric id into its full name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
