package com.ixtaro.etcommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtaro.etcommon.R;
import com.ixtaro.lib.uilib.TopTitleBar;

/**
 * Typed views of the door card screen. r1 is the card face whose background shows the card state.
 */
public final class DoorcardActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout r1;

  @NonNull
  public final TopTitleBar topBar;

  @NonNull
  public final TextView tvBind;

  @NonNull
  public final TextView tvBindTip;

  @NonNull
  public final TextView tvBindTitle;

  @NonNull
  public final TextView tvCard;

  @NonNull
  public final TextView tvCardType;

  private DoorcardActivityBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout r1,
      @NonNull TopTitleBar topBar, @NonNull TextView tvBind, @NonNull TextView tvBindTip,
      @NonNull TextView tvBindTitle, @NonNull TextView tvCard, @NonNull TextView tvCardType) {
    this.rootView = rootView;
    this.r1 = r1;
    this.topBar = topBar;
    this.tvBind = tvBind;
    this.tvBindTip = tvBindTip;
    this.tvBindTitle = tvBindTitle;
    this.tvCard = tvCard;
    this.tvCardType = tvCardType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DoorcardActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DoorcardActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view by hand, so the new root is returned rather than
    // the parent. attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.doorcard_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DoorcardActivityBinding bind(@NonNull View rootView) {
    int id;
    // Views are checked in order and id keeps the last one tried, so the exception names the first
    // missing view.
    missingId: {
      id = R.id.r1;
      LinearLayout r1 = ViewBindings.findChildViewById(rootView, id);
      if (r1 == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopTitleBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvBind;
      TextView tvBind = ViewBindings.findChildViewById(rootView, id);
      if (tvBind == null) {
        break missingId;
      }

      id = R.id.tvBindTip;
      TextView tvBindTip = ViewBindings.findChildViewById(rootView, id);
      if (tvBindTip == null) {
        break missingId;
      }

      id = R.id.tvBindTitle;
      TextView tvBindTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBindTitle == null) {
        break missingId;
      }

      id = R.id.tvCard;
      TextView tvCard = ViewBindings.findChildViewById(rootView, id);
      if (tvCard == null) {
        break missingId;
      }

      id = R.id.tvCardType;
      TextView tvCardType = ViewBindings.findChildViewById(rootView, id);
      if (tvCardType == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. Any other root type throws
      // ClassCastException here.
      return new DoorcardActivityBinding((LinearLayout) rootView, r1, topBar, tvBind, tvBindTip,
          tvBindTitle, tvCard, tvCardType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
