/*
 * Wraps the aboutus_activity layout so callers get typed references to its views instead of
 * looking each one up. inflate builds the view tree and hands it to bind, which resolves every
 * required child by id in a fixed order. bind fails fast with the resource name of the first view
 * that is missing. getRoot returns the LinearLayout root, and bind requires the layout's top view
 * to be of that type.
 */
package com.jalrivik.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrivik.manager.R;
import com.ixtaro.lib.uilib.TopTitleBar;

/**
 * A view binding class for the layout <code>aboutus_activity</code>.
 */
public final class AboutusActivityBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgApp;

  @NonNull
  public final RelativeLayout relativeVersion;

  @NonNull
  public final ScrollView scrollviewOrdersDetails;

  @NonNull
  public final TextView textVersion;

  @NonNull
  public final TopTitleBar topBar;

  @NonNull
  public final TextView tvLog;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvWeixin;

  @NonNull
  public final TextView vPrivacy;

  @NonNull
  public final TextView vProtocol;

  private AboutusActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgApp,
      @NonNull RelativeLayout relativeVersion, @NonNull ScrollView scrollviewOrdersDetails,
      @NonNull TextView textVersion, @NonNull TopTitleBar topBar, @NonNull TextView tvLog,
      @NonNull TextView tvPhone, @NonNull TextView tvWeixin, @NonNull TextView vPrivacy,
      @NonNull TextView vProtocol) {
    this.rootView = rootView;
    this.imgApp = imgApp;
    this.relativeVersion = relativeVersion;
    this.scrollviewOrdersDetails = scrollviewOrdersDetails;
    this.textVersion = textVersion;
    this.topBar = topBar;
    this.tvLog = tvLog;
    this.tvPhone = tvPhone;
    this.tvWeixin = tvWeixin;
    this.vPrivacy = vPrivacy;
    this.vProtocol = vProtocol;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutusActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutusActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attaching is
    // done by hand below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.aboutus_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutusActivityBinding bind(@NonNull View rootView) {
    // Holds the id being checked, so after a break it names the view that was not found.
    int id;
    // Any null lookup breaks out of this labeled block and skips the constructor call, reaching
    // the exception below.
    missingId: {
      id = R.id.imgApp;
      ImageView imgApp = ViewBindings.findChildViewById(rootView, id);
      // Lookups run in declaration order, so only the first absent id is reported even if several
      // are missing.
      if (imgApp == null) {
        break missingId;
      }

      id = R.id.relative_version;
      RelativeLayout relativeVersion = ViewBindings.findChildViewById(rootView, id);
      if (relativeVersion == null) {
        break missingId;
      }

      id = R.id.scrollview_orders_details;
      ScrollView scrollviewOrdersDetails = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewOrdersDetails == null) {
        break missingId;
      }

      id = R.id.text_version;
      TextView textVersion = ViewBindings.findChildViewById(rootView, id);
      if (textVersion == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopTitleBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvLog;
      TextView tvLog = ViewBindings.findChildViewById(rootView, id);
      if (tvLog == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tvWeixin;
      TextView tvWeixin = ViewBindings.findChildViewById(rootView, id);
      if (tvWeixin == null) {
        break missingId;
      }

      id = R.id.v_privacy;
      TextView vPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (vPrivacy == null) {
        break missingId;
      }

      id = R.id.v_protocol;
      TextView vProtocol = ViewBindings.findChildViewById(rootView, id);
      if (vProtocol == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a LinearLayout.
      return new AboutusActivityBinding((LinearLayout) rootView, imgApp, relativeVersion,
          scrollviewOrdersDetails, textVersion, topBar, tvLog, tvPhone, tvWeixin, vPrivacy,
          vProtocol);
    }
    // getResourceName turns the numeric id into its full resource name, for example one ending in
    // id/tvPhone when tvPhone is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
