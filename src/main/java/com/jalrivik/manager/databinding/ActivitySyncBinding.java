/*
 * Gives typed access to the activity_sync layout's img, loading, pb, topBar, tvLock and tvStop
 * under a LinearLayout root. Callers inflate the layout or bind an existing view. bind checks the
 * six children in declared order and either builds the binding or throws NullPointerException
 * naming the first id it could not find.
 */
package com.jalrivik.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrivik.manager.R;
import com.ixtaro.lib.uilib.TopTitleBar;

public final class ActivitySyncBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView img;

  /**
   * Holds a TextView; the progress widget is pb.
   */
  @NonNull
  public final TextView loading;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final TopTitleBar topBar;

  @NonNull
  public final TextView tvLock;

  @NonNull
  public final TextView tvStop;

  private ActivitySyncBinding(@NonNull LinearLayout rootView, @NonNull ImageView img,
      @NonNull TextView loading, @NonNull ProgressBar pb, @NonNull TopTitleBar topBar,
      @NonNull TextView tvLock, @NonNull TextView tvStop) {
    this.rootView = rootView;
    this.img = img;
    this.loading = loading;
    this.pb = pb;
    this.topBar = topBar;
    this.tvLock = tvLock;
    this.tvStop = tvStop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySyncBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params while attachToRoot stays false. A true attachToParent
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_sync, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySyncBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id is recorded before each search so that any break leaves it on the first absent
      // view.
      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.loading;
      TextView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopTitleBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvLock;
      TextView tvLock = ViewBindings.findChildViewById(rootView, id);
      if (tvLock == null) {
        break missingId;
      }

      id = R.id.tvStop;
      TextView tvStop = ViewBindings.findChildViewById(rootView, id);
      if (tvStop == null) {
        break missingId;
      }

      // Every field is non-null by this point. The root must really be a LinearLayout or this cast
      // throws.
      return new ActivitySyncBinding((LinearLayout) rootView, img, loading, pb, topBar, tvLock,
          tvStop);
    }
    // The numeric id is turned into its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
