package com.jalrivik.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrivik.manager.R;

/**
 * A view binding class for the layout <code>resident_room_adapter_0.xml</code>.
 *
 * <p>The binding initialization will fail if the given layout has a different configuration or
 * is missing any view ids used by the binding class. We advise to use this class with the
 * original layout only.
 */
public final class ResidentRoomAdapter0Binding implements ViewBinding {
  /**
   * The root of the view hierarchy.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * {@link TextView} with id <code>tvStorey</code>.
   */
  @NonNull
  public final TextView tvStorey;

  /**
   * Private; bind is the only caller, so tvStorey is never null here.
   */
  private ResidentRoomAdapter0Binding(@NonNull LinearLayout rootView, @NonNull TextView tvStorey) {
    this.rootView = rootView;
    this.tvStorey = tvStorey;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResidentRoomAdapter0Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResidentRoomAdapter0Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; with attachToParent true it must be non-null, or addView
    // throws.
    View root = inflater.inflate(R.layout.resident_room_adapter_0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResidentRoomAdapter0Binding bind(@NonNull View rootView) {
    int id;
    // There is a single lookup, so any failure reports tvStorey.
    missingId: {
      id = R.id.tvStorey;
      TextView tvStorey = ViewBindings.findChildViewById(rootView, id);
      if (tvStorey == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; any other root type throws ClassCastException.
      return new ResidentRoomAdapter0Binding((LinearLayout) rootView, tvStorey);
    }
    // Callers get an exception naming the id, never a half-filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
