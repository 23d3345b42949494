package com.jalrivik.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalrivik.manager.R;

import java.util.Objects;

/**
 * Exposes only the root; AuthForeignPresenter looks the form views up itself.
 */
public final class AuthForeignActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private AuthForeignActivityBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthForeignActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthForeignActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view by hand, so the new root is returned rather than
    // the parent. attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.auth_foreign_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthForeignActivityBinding bind(@NonNull View rootView) {
    // A null rootView fails here with the message "rootView". Otherwise the only possible
    // failure is the cast to LinearLayout below.
    Objects.requireNonNull(rootView, "rootView");

    return new AuthForeignActivityBinding((LinearLayout) rootView);
  }
}
