/*
 * Binds the community_dialog layout: a LinearLayout root holding a nested LinearLayout and two
 * TextViews. Resource ids ll_auto, tv_cancel and tv_manual are exposed as the camel-case fields
 * llAuto, tvCancel and tvManual. inflate creates the view tree and passes it to bind, which
 * resolves the three views in that order and throws on the first one missing. getRoot gives the
 * LinearLayout for use as the dialog's content.
 */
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

public final class CommunityDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llAuto;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvManual;

  /**
   * Only bind creates instances, so each field is non-null once the object exists.
   */
  private CommunityDialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llAuto,
      @NonNull TextView tvCancel, @NonNull TextView tvManual) {
    this.rootView = rootView;
    this.llAuto = llAuto;
    this.tvCancel = tvCancel;
    this.tvManual = tvManual;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the caller attaches the root, for example as a dialog's
    // content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes the inflater return this root; a true attachToParent with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.community_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // llAuto is typed as LinearLayout, so the element with this id must be a LinearLayout or a
      // subclass; the lookup returns it as that type.
      id = R.id.ll_auto;
      LinearLayout llAuto = ViewBindings.findChildViewById(rootView, id);
      if (llAuto == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_manual;
      TextView tvManual = ViewBindings.findChildViewById(rootView, id);
      if (tvManual == null) {
        break missingId;
      }

      return new CommunityDialogBinding((LinearLayout) rootView, llAuto, tvCancel, tvManual);
    }
    // The error text carries the underscored resource name, such as tv_cancel, not the field name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
