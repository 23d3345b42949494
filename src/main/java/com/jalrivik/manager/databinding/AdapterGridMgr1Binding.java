/*
 * Wraps the adapter_grid_mgr1 layout, a LinearLayoutCompat root with a single TextView, tvStorey,
 * so callers reach that view through a field. inflate delegates to bind, which throws
 * NullPointerException naming the id if tvStorey is absent.
 */
package com.jalrivik.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrivik.manager.R;

public final class AdapterGridMgr1Binding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView tvStorey;

  private AdapterGridMgr1Binding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView tvStorey) {
    this.rootView = rootView;
    this.tvStorey = tvStorey;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterGridMgr1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterGridMgr1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added to parent only on request, so parent may be null
    // only when attachToParent is false.
    View root = inflater.inflate(R.layout.adapter_grid_mgr1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterGridMgr1Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tvStorey;
      TextView tvStorey = ViewBindings.findChildViewById(rootView, id);
      if (tvStorey == null) {
        break missingId;
      }

      // A root of any other type makes this cast throw ClassCastException after the lookup has
      // already succeeded.
      return new AdapterGridMgr1Binding((LinearLayoutCompat) rootView, tvStorey);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
