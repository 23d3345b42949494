package com.jalrivik.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrivik.manager.R;

/**
 * Typed views of the date filter popup: quick choices, a start and end date and reset/submit.
 */
public final class ResidentCardDlgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton rdbAll;

  @NonNull
  public final RadioButton rdbToday;

  @NonNull
  public final TextView tvEnd;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final TextView tvSubmit;

  private ResidentCardDlgBinding(@NonNull LinearLayout rootView, @NonNull RadioButton rdbAll,
      @NonNull RadioButton rdbToday, @NonNull TextView tvEnd, @NonNull TextView tvReset,
      @NonNull TextView tvStart, @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.rdbAll = rdbAll;
    this.rdbToday = rdbToday;
    this.tvEnd = tvEnd;
    this.tvReset = tvReset;
    this.tvStart = tvStart;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResidentCardDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResidentCardDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view by hand, so the new root is returned rather than
    // the parent. attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.resident_card_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResidentCardDlgBinding bind(@NonNull View rootView) {
    int id;
    // Views are checked in order and id keeps the last one tried, so the exception names the first
    // missing view.
    missingId: {
      id = R.id.rdbAll;
      RadioButton rdbAll = ViewBindings.findChildViewById(rootView, id);
      if (rdbAll == null) {
        break missingId;
      }

      id = R.id.rdbToday;
      RadioButton rdbToday = ViewBindings.findChildViewById(rootView, id);
      if (rdbToday == null) {
        break missingId;
      }

      id = R.id.tvEnd;
      TextView tvEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvEnd == null) {
        break missingId;
      }

      id = R.id.tvReset;
      TextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.tvStart;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. Any other root type throws
      // ClassCastException here.
      return new ResidentCardDlgBinding((LinearLayout) rootView, rdbAll, rdbToday, tvEnd, tvReset,
          tvStart, tvSubmit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
