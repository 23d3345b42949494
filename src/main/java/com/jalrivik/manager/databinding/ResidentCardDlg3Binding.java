package com.jalrivik.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrivik.manager.R;

/**
 * Typed views of the scope popup: the building, storey and room lists.
 */
public final class ResidentCardDlg3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rcyBuilding;

  @NonNull
  public final RecyclerView rcyRoom;

  @NonNull
  public final RecyclerView rcyStorey;

  private ResidentCardDlg3Binding(@NonNull LinearLayout rootView, @NonNull RecyclerView rcyBuilding,
      @NonNull RecyclerView rcyRoom, @NonNull RecyclerView rcyStorey) {
    this.rootView = rootView;
    this.rcyBuilding = rcyBuilding;
    this.rcyRoom = rcyRoom;
    this.rcyStorey = rcyStorey;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResidentCardDlg3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResidentCardDlg3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view by hand, so the new root is returned rather than
    // the parent. attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.resident_card_dlg3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResidentCardDlg3Binding bind(@NonNull View rootView) {
    int id;
    // Views are checked in order and id keeps the last one tried, so the exception names the first
    // missing view.
    missingId: {
      id = R.id.rcyBuilding;
      RecyclerView rcyBuilding = ViewBindings.findChildViewById(rootView, id);
      if (rcyBuilding == null) {
        break missingId;
      }

      id = R.id.rcyRoom;
      RecyclerView rcyRoom = ViewBindings.findChildViewById(rootView, id);
      if (rcyRoom == null) {
        break missingId;
      }

      id = R.id.rcyStorey;
      RecyclerView rcyStorey = ViewBindings.findChildViewById(rootView, id);
      if (rcyStorey == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. Any other root type throws
      // ClassCastException here.
      return new ResidentCardDlg3Binding((LinearLayout) rootView, rcyBuilding, rcyRoom, rcyStorey);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
