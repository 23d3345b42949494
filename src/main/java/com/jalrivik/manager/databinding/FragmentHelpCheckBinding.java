/*
 * Binds the fragment_help_check layout, whose LinearLayout root must contain a GroupRecyclerview
 * with id rcyList. inflate creates the views from the layout, and bind looks up that one child. It
 * throws a NullPointerException naming rcyList when the child is absent.
 */
package com.jalrivik.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrivik.manager.R;
import com.ixtaro.lib.uilib.GroupRecyclerview;

public final class FragmentHelpCheckBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GroupRecyclerview rcyList;

  private FragmentHelpCheckBinding(@NonNull LinearLayout rootView,
      @NonNull GroupRecyclerview rcyList) {
    this.rootView = rootView;
    this.rcyList = rcyList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHelpCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHelpCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so root is the layout's own top view even when
    // parent is given.
    View root = inflater.inflate(R.layout.fragment_help_check, parent, false);
    if (attachToParent) {
      // Reaching here with attachToParent true and a null parent fails in addView, so callers that
      // attach must supply a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHelpCheckBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.rcyList;
      GroupRecyclerview rcyList = ViewBindings.findChildViewById(rootView, id);
      if (rcyList == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a layout whose top element is another type fails here
      // with ClassCastException.
      return new FragmentHelpCheckBinding((LinearLayout) rootView, rcyList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
