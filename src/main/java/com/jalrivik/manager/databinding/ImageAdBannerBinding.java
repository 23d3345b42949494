/*
 * Wraps the image_ad_banner layout: a RelativeLayout root with two ImageViews and a
 * NativeAdContainer. inflate funnels into bind. bind resolves imageHttpService, img_image and
 * native_ad_container in that order. It stops at the first missing one with a NullPointerException
 * naming it.
 */
package com.jalrivik.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrivik.manager.R;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

public final class ImageAdBannerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageHttpService;

  /**
   * Field imgImage maps to layout id img_image.
   */
  @NonNull
  public final ImageView imgImage;

  /**
   * Maps to native_ad_container; if the layout declares a different view class there, the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final NativeAdContainer nativeAdContainer;

  private ImageAdBannerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageHttpService, @NonNull ImageView imgImage,
      @NonNull NativeAdContainer nativeAdContainer) {
    this.rootView = rootView;
    this.imageHttpService = imageHttpService;
    this.imgImage = imgImage;
    this.nativeAdContainer = nativeAdContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageAdBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back unattached and with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageAdBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is consulted only for layout params during inflation.
    View root = inflater.inflate(R.layout.image_ad_banner, parent, false);
    // Attaching via addView requires parent to be non-null whenever this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageAdBannerBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so the throw can name the one that failed.
    int id;
    missingId: {
      id = R.id.imageHttpService;
      ImageView imageHttpService = ViewBindings.findChildViewById(rootView, id);
      if (imageHttpService == null) {
        break missingId;
      }

      id = R.id.img_image;
      ImageView imgImage = ViewBindings.findChildViewById(rootView, id);
      if (imgImage == null) {
        break missingId;
      }

      id = R.id.native_ad_container;
      NativeAdContainer nativeAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdContainer == null) {
        break missingId;
      }

      // The RelativeLayout cast is deferred until all three children were found.
      return new ImageAdBannerBinding((RelativeLayout) rootView, imageHttpService, imgImage,
          nativeAdContainer);
    }
    // Example: if imageHttpService and img_image are present but native_ad_container is not, id is
    // R.id.native_ad_container and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
