/*
 * Gives typed access to the views of the activity_resident_update layout, whose root is a
 * ConstraintLayout. The fields include two nested ConstraintLayouts, a Barrier and a Group. Both
 * inflate overloads build the layout and pass its root to bind. bind resolves sixteen ids beneath
 * that root in a fixed order and throws at the first missing one. Otherwise it builds a single
 * instance that keeps all sixteen plus the root in final fields. Barrier and Group are helper
 * views placed in the layout, so they are found by id like ordinary views and must be present too.
 */
package com.jalrivik.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrivik.manager.R;
import com.ixtaro.lib.uilib.TopTitleBar;

public final class ActivityResidentUpdateBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the incoming view to ConstraintLayout, so a layout with
   * another top element type fails there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout helper rather than a visible widget. It is still a child view with an id,
   * so bind requires it like the others.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ConstraintLayout cl1;

  @NonNull
  public final ConstraintLayout cl2;

  /**
   * A ConstraintLayout Group. Its lookup works like any other view, and a missing Group stops bind
   * just as a missing text view would.
   */
  @NonNull
  public final Group gpAdmin;

  @NonNull
  public final ImageView imgHead;

  @NonNull
  public final ImageView imgHead2;

  @NonNull
  public final TopTitleBar topBar;

  @NonNull
  public final TextView tv1;

  /**
   * Comes from the id tv1_1: the underscore is dropped and the next letter raised, so tv1_1
   * becomes tv11. tv12, tv21 and tv22 map from tv1_2, tv2_1 and tv2_2 the same way.
   */
  @NonNull
  public final TextView tv11;

  @NonNull
  public final TextView tv12;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv21;

  @NonNull
  public final TextView tv22;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvName2;

  @NonNull
  public final TextView tvSubmit;

  private ActivityResidentUpdateBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull ConstraintLayout cl1, @NonNull ConstraintLayout cl2, @NonNull Group gpAdmin,
      @NonNull ImageView imgHead, @NonNull ImageView imgHead2, @NonNull TopTitleBar topBar,
      @NonNull TextView tv1, @NonNull TextView tv11, @NonNull TextView tv12, @NonNull TextView tv2,
      @NonNull TextView tv21, @NonNull TextView tv22, @NonNull TextView tvName,
      @NonNull TextView tvName2, @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.cl1 = cl1;
    this.cl2 = cl2;
    this.gpAdmin = gpAdmin;
    this.imgHead = imgHead;
    this.imgHead2 = imgHead2;
    this.topBar = topBar;
    this.tv1 = tv1;
    this.tv11 = tv11;
    this.tv12 = tv12;
    this.tv2 = tv2;
    this.tv21 = tv21;
    this.tv22 = tv22;
    this.tvName = tvName;
    this.tvName2 = tvName2;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResidentUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and leaves the root unattached, so it has no parent-specific layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResidentUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when supplied, is only used to produce matching layout params. Attachment, when
    // requested, is done by the following addView so bind always gets the layout's own root.
    View root = inflater.inflate(R.layout.activity_resident_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResidentUpdateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step sets id before looking it up. A break therefore leaves the id of the first missing
    // view, and the block's return is taken only after all sixteen succeed.
    missingId: {
      id = R.id.barrier;
      // The generic lookup casts to the variable's type. A different view class under this id
      // would throw ClassCastException here rather than be reported as missing.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.cl1;
      ConstraintLayout cl1 = ViewBindings.findChildViewById(rootView, id);
      if (cl1 == null) {
        break missingId;
      }

      id = R.id.cl2;
      ConstraintLayout cl2 = ViewBindings.findChildViewById(rootView, id);
      if (cl2 == null) {
        break missingId;
      }

      id = R.id.gpAdmin;
      Group gpAdmin = ViewBindings.findChildViewById(rootView, id);
      if (gpAdmin == null) {
        break missingId;
      }

      id = R.id.imgHead;
      ImageView imgHead = ViewBindings.findChildViewById(rootView, id);
      if (imgHead == null) {
        break missingId;
      }

      id = R.id.imgHead2;
      ImageView imgHead2 = ViewBindings.findChildViewById(rootView, id);
      if (imgHead2 == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopTitleBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      // The lookup uses the resource name tv1_1 while the field is tv11. A search of the layout
      // for the field name alone will not find this id.
      id = R.id.tv1_1;
      TextView tv11 = ViewBindings.findChildViewById(rootView, id);
      if (tv11 == null) {
        break missingId;
      }

      id = R.id.tv1_2;
      TextView tv12 = ViewBindings.findChildViewById(rootView, id);
      if (tv12 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv2_1;
      TextView tv21 = ViewBindings.findChildViewById(rootView, id);
      if (tv21 == null) {
        break missingId;
      }

      id = R.id.tv2_2;
      TextView tv22 = ViewBindings.findChildViewById(rootView, id);
      if (tv22 == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvName2;
      TextView tvName2 = ViewBindings.findChildViewById(rootView, id);
      if (tvName2 == null) {
        break missingId;
      }

      // Checked last. If both barrier and tvSubmit were missing, the message would name barrier,
      // since lookups stop at the first failure.
      id = R.id.tvSubmit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list. Several parameters share the
      // TextView type, so a swap here would compile and silently bind the wrong views.
      return new ActivityResidentUpdateBinding((ConstraintLayout) rootView, barrier, cl1, cl2,
          gpAdmin, imgHead, imgHead2, topBar, tv1, tv11, tv12, tv2, tv21, tv22, tvName, tvName2,
          tvSubmit);
    }
    // Turns the failing numeric id into its package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
