package com.jalrivik.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrivik.manager.R;

/**
 * Typed views of an adapter_resident_del row: the selection box and the resident's details.
 */
public final class AdapterResidentDelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox ckb;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvLastUse;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRoom;

  private AdapterResidentDelBinding(@NonNull LinearLayout rootView, @NonNull CheckBox ckb,
      @NonNull TextView tvCount, @NonNull TextView tvLastUse, @NonNull TextView tvName,
      @NonNull TextView tvRoom) {
    this.rootView = rootView;
    this.ckb = ckb;
    this.tvCount = tvCount;
    this.tvLastUse = tvLastUse;
    this.tvName = tvName;
    this.tvRoom = tvRoom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterResidentDelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterResidentDelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view by hand, so the new root is returned rather than
    // the parent. attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.adapter_resident_del, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterResidentDelBinding bind(@NonNull View rootView) {
    int id;
    // Views are checked in order and id keeps the last one tried, so the exception names the first
    // missing view.
    missingId: {
      id = R.id.ckb;
      CheckBox ckb = ViewBindings.findChildViewById(rootView, id);
      if (ckb == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvLastUse;
      TextView tvLastUse = ViewBindings.findChildViewById(rootView, id);
      if (tvLastUse == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvRoom;
      TextView tvRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvRoom == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. Any other root type throws
      // ClassCastException here.
      return new AdapterResidentDelBinding((LinearLayout) rootView, ckb, tvCount, tvLastUse, tvName,
          tvRoom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
