/*
 * Turns the buid_record_adapter layout into an object holding its root ConstraintLayout and four
 * child views. Either inflate overload builds the view tree, then hands the root to bind. bind
 * looks up each child by id and throws on the first one it cannot find. A caller that already has
 * the inflated view can call bind directly.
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

public final class BuidRecordAdapterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgDay;

  @NonNull
  public final View line;

  @NonNull
  public final TextView tvDescribe;

  @NonNull
  public final TextView tvName;

  /**
   * Private, so instances come only from bind, which has already checked that every reference is
   * non-null.
   */
  private BuidRecordAdapterBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgDay,
      @NonNull View line, @NonNull TextView tvDescribe, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.imgDay = imgDay;
    this.line = line;
    this.tvDescribe = tvDescribe;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuidRecordAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the new root is neither attached to a container nor given layout params
    // from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuidRecordAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflater returns the new root and not the parent; a
    // parent, when given, still supplies layout params. A true attachToParent needs a non-null
    // parent, or addView fails.
    View root = inflater.inflate(R.layout.buid_record_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuidRecordAdapterBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that after a break it still holds the id that failed; with
    // both line and tvName absent, the error names line, the first one checked.
    int id;
    missingId: {
      id = R.id.imgDay;
      ImageView imgDay = ViewBindings.findChildViewById(rootView, id);
      if (imgDay == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tvDescribe;
      TextView tvDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvDescribe == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new BuidRecordAdapterBinding((ConstraintLayout) rootView, imgDay, line, tvDescribe,
          tvName);
    }
    // The int id becomes its full resource name, so the message names the view that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
