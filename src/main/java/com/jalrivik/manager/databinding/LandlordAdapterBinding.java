/*
 * Wraps the landlord_adapter layout, rooted at a LinearLayoutCompat, with two ImageViews and two
 * TextViews. bind looks up imgHead, imgPhone, tvName and tvRole in that order. It builds the
 * binding only when every one is present, and otherwise throws a NullPointerException naming the
 * first missing id. Each binding holds references into one inflated view tree, so every inflation
 * yields its own instance.
 */
package com.jalrivik.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrivik.manager.R;

public final class LandlordAdapterBinding implements ViewBinding {
  /**
   * Typed as LinearLayoutCompat; getRoot returns it with that type.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView imgHead;

  @NonNull
  public final ImageView imgPhone;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRole;

  private LandlordAdapterBinding(@NonNull LinearLayoutCompat rootView, @NonNull ImageView imgHead,
      @NonNull ImageView imgPhone, @NonNull TextView tvName, @NonNull TextView tvRole) {
    this.rootView = rootView;
    this.imgHead = imgHead;
    this.imgPhone = imgPhone;
    this.tvName = tvName;
    this.tvRole = tvRole;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LandlordAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached root without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandlordAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent feeds only the layout params; the addView below performs any attaching.
    View root = inflater.inflate(R.layout.landlord_adapter, parent, false);
    // This branch calls parent.addView, so it requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandlordAdapterBinding bind(@NonNull View rootView) {
    // Holds the id under test; the error path turns it into a resource name.
    int id;
    missingId: {
      id = R.id.imgHead;
      ImageView imgHead = ViewBindings.findChildViewById(rootView, id);
      if (imgHead == null) {
        break missingId;
      }

      id = R.id.imgPhone;
      ImageView imgPhone = ViewBindings.findChildViewById(rootView, id);
      if (imgPhone == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvRole;
      TextView tvRole = ViewBindings.findChildViewById(rootView, id);
      if (tvRole == null) {
        break missingId;
      }

      // The LinearLayoutCompat cast runs last, after all four lookups.
      return new LandlordAdapterBinding((LinearLayoutCompat) rootView, imgHead, imgPhone, tvName,
          tvRole);
    }
    // Example: if imgHead, imgPhone and tvName are found but tvRole is not, id equals R.id.tvRole
    // and the NullPointerException message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
