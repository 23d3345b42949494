/*
 * Binds the reject_adapter layout, whose root must be a ConstraintLayout, to its imgSelect image
 * and tvName text. inflate builds the view tree and delegates to bind. bind finds imgSelect and
 * then tvName beneath the root and throws NullPointerException naming the first absent ID;
 * otherwise both go to the private constructor.
 */
package com.jalrivik.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrivik.manager.R;

public final class RejectAdapterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgSelect;

  @NonNull
  public final TextView tvName;

  private RejectAdapterBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgSelect,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.imgSelect = imgSelect;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RejectAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent drops the root's layout_ attributes, since there is no parent to
    // create layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RejectAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.reject_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RejectAdapterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups start from the root's children, so an ID placed on the root element itself would
      // not be found.
      ImageView imgSelect = ViewBindings.findChildViewById(rootView, R.id.imgSelect);
      if (imgSelect == null) {
        id = R.id.imgSelect;
        break missingId;
      }
      TextView tvName = ViewBindings.findChildViewById(rootView, R.id.tvName);
      if (tvName == null) {
        id = R.id.tvName;
        break missingId;
      }
      return new RejectAdapterBinding((ConstraintLayout) rootView, imgSelect, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
