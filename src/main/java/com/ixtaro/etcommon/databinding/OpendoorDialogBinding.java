/*
 * Turns the open-door dialog layout into a binding with typed fields. inflate loads the layout and
 * hands its root to bind, which looks up nine child views by id in a fixed order. It then either
 * builds the binding or throws, naming the first id it could not find. Each field is final and set
 * once by the private constructor, so inflate and bind are the only ways to get an instance.
 */
package com.ixtaro.etcommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtaro.etcommon.R;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

/**
 * Typed views of the open-door dialog: the state animation with its text, and the ad area.
 */
public final class OpendoorDialogBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, which exposes it already typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnDownload;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView commodityLoading1;

  /**
   * The view type comes from the imported native-ad package, not from the Android widgets.
   */
  @NonNull
  public final MediaView gdtMediaView;

  @NonNull
  public final ImageView imgPoster;

  @NonNull
  public final LinearLayout llAnimation;

  @NonNull
  public final NativeAdContainer nativeAdContainer;

  @NonNull
  public final RelativeLayout rlAdContent;

  @NonNull
  public final TextView tvText;

  /**
   * Stores the views without checks; bind has already confirmed that each one is non-null.
   */
  private OpendoorDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView btnDownload,
      @NonNull ImageView closeButton, @NonNull ImageView commodityLoading1,
      @NonNull MediaView gdtMediaView, @NonNull ImageView imgPoster,
      @NonNull LinearLayout llAnimation, @NonNull NativeAdContainer nativeAdContainer,
      @NonNull RelativeLayout rlAdContent, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.btnDownload = btnDownload;
    this.closeButton = closeButton;
    this.commodityLoading1 = commodityLoading1;
    this.gdtMediaView = gdtMediaView;
    this.imgPoster = imgPoster;
    this.llAnimation = llAnimation;
    this.nativeAdContainer = nativeAdContainer;
    this.rlAdContent = rlAdContent;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpendoorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to resolve the root's layout parameters against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpendoorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view by hand, so the new root is returned rather than
    // the parent. attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.opendoor_dialog, parent, false);
    // Adding the view after bind-free inflation keeps the returned root the same whether or not it
    // is attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpendoorDialogBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that its value survives the break and can be reported
    // below.
    int id;
    // Views are checked in order and id keeps the last one tried, so the exception names the first
    // missing view.
    missingId: {
      // The lookups follow the field order. If both closeButton and tvText were absent, the loop
      // would stop at closeButton and report only that id.
      id = R.id.btnDownload;
      TextView btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.commodityLoading1;
      ImageView commodityLoading1 = ViewBindings.findChildViewById(rootView, id);
      if (commodityLoading1 == null) {
        break missingId;
      }

      id = R.id.gdtMediaView;
      // findChildViewById is generic, so a view with this id but of another type fails at this
      // assignment with ClassCastException rather than returning null.
      MediaView gdtMediaView = ViewBindings.findChildViewById(rootView, id);
      if (gdtMediaView == null) {
        break missingId;
      }

      id = R.id.imgPoster;
      ImageView imgPoster = ViewBindings.findChildViewById(rootView, id);
      if (imgPoster == null) {
        break missingId;
      }

      id = R.id.llAnimation;
      LinearLayout llAnimation = ViewBindings.findChildViewById(rootView, id);
      if (llAnimation == null) {
        break missingId;
      }

      id = R.id.nativeAdContainer;
      NativeAdContainer nativeAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdContainer == null) {
        break missingId;
      }

      id = R.id.rlAdContent;
      RelativeLayout rlAdContent = ViewBindings.findChildViewById(rootView, id);
      if (rlAdContent == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. Any other root type throws
      // ClassCastException here.
      return new OpendoorDialogBinding((LinearLayout) rootView, btnDownload, closeButton,
          commodityLoading1, gdtMediaView, imgPoster, llAnimation, nativeAdContainer, rlAdContent,
          tvText);
    }
    // getResourceName gives the full resource name, in the package:type/entry form, of the id that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
