/*
 * Wraps the fragment_user layout so callers reach each of its views through a typed final field
 * instead of doing their own lookups. Both inflate overloads lead into bind. bind casts the root
 * to LinearLayout, then looks up fifteen child ids in a fixed order. It either builds the binding
 * or throws, naming the first id it could not find. A built instance only holds references and
 * never changes.
 */
package com.jalrivik.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrivik.manager.R;

/**
 * Holds the root plus one field per required view; the constructor is private, so instances come
 * only from bind.
 */
public final class FragmentUserBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, as the ViewBinding interface requires.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind casts the root once and passes that reference for both, so
   * anything done to container is done to the root layout.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView imgUser;

  @NonNull
  public final TextView tvAbout;

  @NonNull
  public final TextView tvAuditing;

  /**
   * Typed as plain View rather than TextView, so only View methods such as visibility are
   * available on it.
   */
  @NonNull
  public final View tvAuditingLine;

  @NonNull
  public final TextView tvAuthed;

  @NonNull
  public final TextView tvExit;

  @NonNull
  public final TextView tvFaceAudit;

  /**
   * Also a plain View, like tvAuditingLine.
   */
  @NonNull
  public final View tvFaceAuditLine;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvPolicy;

  @NonNull
  public final TextView tvServerPolicy;

  @NonNull
  public final TextView tvSet;

  @NonNull
  public final TextView tvUserEt;

  @NonNull
  public final TextView tvUserName;

  /**
   * Bound to layout id v_my; the field name drops the underscore.
   */
  @NonNull
  public final ConstraintLayout vMy;

  /**
   * Only stores references; the null checks for every argument have already happened in bind, its
   * only caller.
   */
  private FragmentUserBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull ImageView imgUser, @NonNull TextView tvAbout, @NonNull TextView tvAuditing,
      @NonNull View tvAuditingLine, @NonNull TextView tvAuthed, @NonNull TextView tvExit,
      @NonNull TextView tvFaceAudit, @NonNull View tvFaceAuditLine, @NonNull TextView tvMsg,
      @NonNull TextView tvPolicy, @NonNull TextView tvServerPolicy, @NonNull TextView tvSet,
      @NonNull TextView tvUserEt, @NonNull TextView tvUserName, @NonNull ConstraintLayout vMy) {
    this.rootView = rootView;
    this.container = container;
    this.imgUser = imgUser;
    this.tvAbout = tvAbout;
    this.tvAuditing = tvAuditing;
    this.tvAuditingLine = tvAuditingLine;
    this.tvAuthed = tvAuthed;
    this.tvExit = tvExit;
    this.tvFaceAudit = tvFaceAudit;
    this.tvFaceAuditLine = tvFaceAuditLine;
    this.tvMsg = tvMsg;
    this.tvPolicy = tvPolicy;
    this.tvServerPolicy = tvServerPolicy;
    this.tvSet = tvSet;
    this.tvUserEt = tvUserEt;
    this.tvUserName = tvUserName;
    this.vMy = vMy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and is not attached; the
    // caller must add getRoot somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attaching is
    // always left to the addView call below.
    View root = inflater.inflate(R.layout.fragment_user, parent, false);
    // When attachToParent is true, parent must be non-null or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException if a required child is absent, and ClassCastException if the root
   * is not a LinearLayout.
   */
  @NonNull
  public static FragmentUserBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a wrong root type fails before the missing-view checks
    // are reached.
    LinearLayout container = (LinearLayout) rootView;

    // Always holds the id looked up most recently, so after a break it names the view that was
    // missing.
    int id;
    // Each failed lookup breaks out of this labelled block to the throw below; reaching the return
    // means all fifteen views were found.
    missingId: {
      id = R.id.imgUser;
      // findChildViewById searches the root's descendants, not the root itself, and yields null
      // when no descendant carries the id.
      ImageView imgUser = ViewBindings.findChildViewById(rootView, id);
      if (imgUser == null) {
        break missingId;
      }

      id = R.id.tvAbout;
      TextView tvAbout = ViewBindings.findChildViewById(rootView, id);
      if (tvAbout == null) {
        break missingId;
      }

      id = R.id.tvAuditing;
      TextView tvAuditing = ViewBindings.findChildViewById(rootView, id);
      if (tvAuditing == null) {
        break missingId;
      }

      id = R.id.tvAuditingLine;
      View tvAuditingLine = ViewBindings.findChildViewById(rootView, id);
      if (tvAuditingLine == null) {
        break missingId;
      }

      id = R.id.tvAuthed;
      TextView tvAuthed = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthed == null) {
        break missingId;
      }

      id = R.id.tvExit;
      TextView tvExit = ViewBindings.findChildViewById(rootView, id);
      if (tvExit == null) {
        break missingId;
      }

      id = R.id.tvFaceAudit;
      TextView tvFaceAudit = ViewBindings.findChildViewById(rootView, id);
      if (tvFaceAudit == null) {
        break missingId;
      }

      id = R.id.tvFaceAuditLine;
      View tvFaceAuditLine = ViewBindings.findChildViewById(rootView, id);
      if (tvFaceAuditLine == null) {
        break missingId;
      }

      id = R.id.tvMsg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tvPolicy;
      TextView tvPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicy == null) {
        break missingId;
      }

      id = R.id.tvServerPolicy;
      TextView tvServerPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvServerPolicy == null) {
        break missingId;
      }

      id = R.id.tvSet;
      TextView tvSet = ViewBindings.findChildViewById(rootView, id);
      if (tvSet == null) {
        break missingId;
      }

      id = R.id.tvUserEt;
      TextView tvUserEt = ViewBindings.findChildViewById(rootView, id);
      if (tvUserEt == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.v_my;
      ConstraintLayout vMy = ViewBindings.findChildViewById(rootView, id);
      if (vMy == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as container.
      return new FragmentUserBinding((LinearLayout) rootView, container, imgUser, tvAbout,
          tvAuditing, tvAuditingLine, tvAuthed, tvExit, tvFaceAudit, tvFaceAuditLine, tvMsg,
          tvPolicy, tvServerPolicy, tvSet, tvUserEt, tvUserName, vMy);
    }
    // Example: if imgUser is found but tvAbout is not, id is left at R.id.tvAbout and the message
    // ends with that resource's full name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
