package com.jalrivik.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrivik.manager.R;
import com.lihang.ShadowLayout;

/**
 * A view binding class for the layout <code>resident_room_adapter_1.xml</code>.
 *
 * <p>The binding initialization will fail if the given layout has a different configuration or
 * is missing any view ids used by the binding class. We advise to use this class with the
 * original layout only.
 */
public final class ResidentRoomAdapter1Binding implements ViewBinding {
  /**
   * The root of the view hierarchy.
   */
  @NonNull
  private final ShadowLayout rootView;

  /**
   * {@link ImageView} with id <code>img</code>.
   */
  @NonNull
  public final ImageView img;

  /**
   * {@link TextView} with id <code>tvLine1</code>.
   */
  @NonNull
  public final TextView tvLine1;

  /**
   * {@link TextView} with id <code>tvLine2</code>.
   */
  @NonNull
  public final TextView tvLine2;

  /**
   * {@link TextView} with id <code>tvRoom</code>.
   */
  @NonNull
  public final TextView tvRoom;

  /**
   * Private so every binding comes from bind with all four views present.
   */
  private ResidentRoomAdapter1Binding(@NonNull ShadowLayout rootView, @NonNull ImageView img,
      @NonNull TextView tvLine1, @NonNull TextView tvLine2, @NonNull TextView tvRoom) {
    this.rootView = rootView;
    this.img = img;
    this.tvLine1 = tvLine1;
    this.tvLine2 = tvLine2;
    this.tvRoom = tvRoom;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResidentRoomAdapter1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResidentRoomAdapter1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; with attachToParent true, a null parent fails at addView below.
    View root = inflater.inflate(R.layout.resident_room_adapter_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResidentRoomAdapter1Binding bind(@NonNull View rootView) {
    int id;
    // Checked in the order img, tvLine1, tvLine2, tvRoom; id keeps the last one tried, so the
    // message names the first absent view.
    missingId: {
      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.tvLine1;
      TextView tvLine1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLine1 == null) {
        break missingId;
      }

      id = R.id.tvLine2;
      TextView tvLine2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLine2 == null) {
        break missingId;
      }

      id = R.id.tvRoom;
      TextView tvRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvRoom == null) {
        break missingId;
      }

      // The root must be a ShadowLayout; a different root type throws ClassCastException even when
      // all views exist.
      return new ResidentRoomAdapter1Binding((ShadowLayout) rootView, img, tvLine1, tvLine2, tvRoom);
    }
    // Only reached through a break, which always leaves id set to the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
