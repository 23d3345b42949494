/*
 * Binds the views of the set_safe_activity layout to typed fields, so callers reach them without
 * doing their own lookups. Either inflate overload creates the view tree and hands it to bind,
 * which checks each required id and throws if any is absent. bind can also be called directly on a
 * tree inflated elsewhere. The fields are final and set once in the private constructor, so a
 * binding always reflects the tree it was built from.
 */
package com.jalrivik.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrivik.manager.R;
import com.ixtaro.lib.uilib.TopTitleBar;

public final class SetSafeActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout relativePhone;

  @NonNull
  public final RelativeLayout relativePsw;

  @NonNull
  public final ScrollView scrollviewOrdersDetails;

  @NonNull
  public final TopTitleBar topBar;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvEtId;

  @NonNull
  public final TextView tvPhone;

  private SetSafeActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout relativePhone, @NonNull RelativeLayout relativePsw,
      @NonNull ScrollView scrollviewOrdersDetails, @NonNull TopTitleBar topBar,
      @NonNull TextView tvDelete, @NonNull TextView tvEtId, @NonNull TextView tvPhone) {
    this.rootView = rootView;
    this.relativePhone = relativePhone;
    this.relativePsw = relativePsw;
    this.scrollviewOrdersDetails = scrollviewOrdersDetails;
    this.topBar = topBar;
    this.tvDelete = tvDelete;
    this.tvEtId = tvEtId;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetSafeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetSafeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToParent false lets the root take layout parameters from
    // parent without being added to it. Adding happens only below, so with attachToParent true the
    // parent must not be null.
    View root = inflater.inflate(R.layout.set_safe_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetSafeActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before the null check. Breaking out of this block therefore leaves
    // id naming the first view not found, in the order listed, and later views are not searched.
    missingId: {
      id = R.id.relative_phone;
      RelativeLayout relativePhone = ViewBindings.findChildViewById(rootView, id);
      if (relativePhone == null) {
        break missingId;
      }

      id = R.id.relative_psw;
      RelativeLayout relativePsw = ViewBindings.findChildViewById(rootView, id);
      if (relativePsw == null) {
        break missingId;
      }

      id = R.id.scrollview_orders_details;
      ScrollView scrollviewOrdersDetails = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewOrdersDetails == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopTitleBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvEtId;
      TextView tvEtId = ViewBindings.findChildViewById(rootView, id);
      if (tvEtId == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      return new SetSafeActivityBinding((ConstraintLayout) rootView, relativePhone, relativePsw,
          scrollviewOrdersDetails, topBar, tvDelete, tvEtId, tvPhone);
    }
    // The id is turned back into its resource name only on failure. The exception is thrown
    // instead of returning a partial binding, so every public field is non-null whenever bind
    // returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
