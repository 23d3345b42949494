/*
 * Holds direct references to the views of the activity_check_family layout so callers can reach
 * them without repeated id lookups. Either inflate overload builds the view tree and hands its
 * root to bind. bind looks up each of the 25 child views by id in a fixed order and only then
 * calls the private constructor, which stores them in final fields. A missing child stops binding
 * with a NullPointerException naming that id, so any instance that is returned has every field
 * non-null. getRoot gives back the top LinearLayout.
 */
package com.jalrivik.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrivik.manager.R;
import com.lihang.ShadowLayout;
import com.ixtaro.lib.uilib.ClearEditText;
import com.ixtaro.lib.uilib.TopTitleBar;

public final class ActivityCheckFamilyBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the view it receives to LinearLayout, so a layout
   * whose top element is another type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClearEditText edtIdNum;

  @NonNull
  public final ClearEditText edtName;

  @NonNull
  public final AppCompatEditText edtNote;

  @NonNull
  public final ClearEditText edtPhone;

  @NonNull
  public final ShadowLayout help;

  @NonNull
  public final ImageView imgHead;

  @NonNull
  public final LinearLayout llMoveIn;

  @NonNull
  public final LinearLayout llMoveOut;

  @NonNull
  public final RadioButton rdbIn;

  @NonNull
  public final RadioButton rdbOut;

  @NonNull
  public final RadioGroup rgp;

  @NonNull
  public final TopTitleBar topBar;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvLine1;

  @NonNull
  public final TextView tvLine2;

  @NonNull
  public final TextView tvLine3;

  @NonNull
  public final TextView tvLine4;

  @NonNull
  public final TextView tvLine5;

  @NonNull
  public final TextView tvMoveIn;

  @NonNull
  public final TextView tvMoveOut;

  @NonNull
  public final TextView tvRecognise;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvSubmit2;

  @NonNull
  public final TextView tvUserTag;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded. It assigns
   * each argument to the field of the same name and does no checks of its own.
   */
  private ActivityCheckFamilyBinding(@NonNull LinearLayout rootView,
      @NonNull ClearEditText edtIdNum, @NonNull ClearEditText edtName,
      @NonNull AppCompatEditText edtNote, @NonNull ClearEditText edtPhone,
      @NonNull ShadowLayout help, @NonNull ImageView imgHead, @NonNull LinearLayout llMoveIn,
      @NonNull LinearLayout llMoveOut, @NonNull RadioButton rdbIn, @NonNull RadioButton rdbOut,
      @NonNull RadioGroup rgp, @NonNull TopTitleBar topBar, @NonNull TextView tvAddress,
      @NonNull TextView tvLine1, @NonNull TextView tvLine2, @NonNull TextView tvLine3,
      @NonNull TextView tvLine4, @NonNull TextView tvLine5, @NonNull TextView tvMoveIn,
      @NonNull TextView tvMoveOut, @NonNull TextView tvRecognise, @NonNull TextView tvSave,
      @NonNull TextView tvSubmit, @NonNull TextView tvSubmit2, @NonNull TextView tvUserTag) {
    this.rootView = rootView;
    this.edtIdNum = edtIdNum;
    this.edtName = edtName;
    this.edtNote = edtNote;
    this.edtPhone = edtPhone;
    this.help = help;
    this.imgHead = imgHead;
    this.llMoveIn = llMoveIn;
    this.llMoveOut = llMoveOut;
    this.rdbIn = rdbIn;
    this.rdbOut = rdbOut;
    this.rgp = rgp;
    this.topBar = topBar;
    this.tvAddress = tvAddress;
    this.tvLine1 = tvLine1;
    this.tvLine2 = tvLine2;
    this.tvLine3 = tvLine3;
    this.tvLine4 = tvLine4;
    this.tvLine5 = tvLine5;
    this.tvMoveIn = tvMoveIn;
    this.tvMoveOut = tvMoveOut;
    this.tvRecognise = tvRecognise;
    this.tvSave = tvSave;
    this.tvSubmit = tvSubmit;
    this.tvSubmit2 = tvSubmit2;
    this.tvUserTag = tvUserTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. The root's layout attributes therefore get no
   * parent to turn them into layout parameters until the root is added somewhere.
   */
  @NonNull
  public static ActivityCheckFamilyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckFamilyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // attachToRoot stays false because attaching here would make inflate return the parent, while
    // bind needs the layout's own root.
    View root = inflater.inflate(R.layout.activity_check_family, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any already-inflated view, not only one from inflate, as long as its top view is a
   * LinearLayout and all 25 ids occur below it.
   */
  @NonNull
  public static ActivityCheckFamilyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookups run in this fixed order, so if both tvLine2 and tvSave are absent, only tvLine2 is
    // reported.
    missingId: {
      id = R.id.edtIdNum;
      // findChildViewById searches rootView's descendants and returns null when none carries the
      // id. The result is assigned to the declared type, so a view of another class under this id
      // would fail with a ClassCastException rather than a null.
      ClearEditText edtIdNum = ViewBindings.findChildViewById(rootView, id);
      if (edtIdNum == null) {
        break missingId;
      }

      id = R.id.edtName;
      ClearEditText edtName = ViewBindings.findChildViewById(rootView, id);
      if (edtName == null) {
        break missingId;
      }

      id = R.id.edtNote;
      AppCompatEditText edtNote = ViewBindings.findChildViewById(rootView, id);
      if (edtNote == null) {
        break missingId;
      }

      id = R.id.edtPhone;
      ClearEditText edtPhone = ViewBindings.findChildViewById(rootView, id);
      if (edtPhone == null) {
        break missingId;
      }

      id = R.id.help;
      ShadowLayout help = ViewBindings.findChildViewById(rootView, id);
      if (help == null) {
        break missingId;
      }

      id = R.id.imgHead;
      ImageView imgHead = ViewBindings.findChildViewById(rootView, id);
      if (imgHead == null) {
        break missingId;
      }

      id = R.id.llMoveIn;
      LinearLayout llMoveIn = ViewBindings.findChildViewById(rootView, id);
      if (llMoveIn == null) {
        break missingId;
      }

      id = R.id.llMoveOut;
      LinearLayout llMoveOut = ViewBindings.findChildViewById(rootView, id);
      if (llMoveOut == null) {
        break missingId;
      }

      id = R.id.rdbIn;
      RadioButton rdbIn = ViewBindings.findChildViewById(rootView, id);
      if (rdbIn == null) {
        break missingId;
      }

      id = R.id.rdbOut;
      RadioButton rdbOut = ViewBindings.findChildViewById(rootView, id);
      if (rdbOut == null) {
        break missingId;
      }

      id = R.id.rgp;
      RadioGroup rgp = ViewBindings.findChildViewById(rootView, id);
      if (rgp == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopTitleBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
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

      id = R.id.tvLine3;
      TextView tvLine3 = ViewBindings.findChildViewById(rootView, id);
      if (tvLine3 == null) {
        break missingId;
      }

      id = R.id.tvLine4;
      TextView tvLine4 = ViewBindings.findChildViewById(rootView, id);
      if (tvLine4 == null) {
        break missingId;
      }

      id = R.id.tvLine5;
      TextView tvLine5 = ViewBindings.findChildViewById(rootView, id);
      if (tvLine5 == null) {
        break missingId;
      }

      id = R.id.tvMoveIn;
      TextView tvMoveIn = ViewBindings.findChildViewById(rootView, id);
      if (tvMoveIn == null) {
        break missingId;
      }

      id = R.id.tvMoveOut;
      TextView tvMoveOut = ViewBindings.findChildViewById(rootView, id);
      if (tvMoveOut == null) {
        break missingId;
      }

      id = R.id.tvRecognise;
      TextView tvRecognise = ViewBindings.findChildViewById(rootView, id);
      if (tvRecognise == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tvSubmit2;
      TextView tvSubmit2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit2 == null) {
        break missingId;
      }

      id = R.id.tvUserTag;
      TextView tvUserTag = ViewBindings.findChildViewById(rootView, id);
      if (tvUserTag == null) {
        break missingId;
      }

      // Reached only when all 25 lookups found their views. The same rootView becomes the stored
      // root.
      return new ActivityCheckFamilyBinding((LinearLayout) rootView, edtIdNum, edtName, edtNote,
          edtPhone, help, imgHead, llMoveIn, llMoveOut, rdbIn, rdbOut, rgp, topBar, tvAddress,
          tvLine1, tvLine2, tvLine3, tvLine4, tvLine5, tvMoveIn, tvMoveOut, tvRecognise, tvSave,
          tvSubmit, tvSubmit2, tvUserTag);
    }
    // id still holds the last value assigned before the break. For example, if edtName is absent
    // it is R.id.edtName, and the message ends with that entry's full resource name in
    // package:id/edtName form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
