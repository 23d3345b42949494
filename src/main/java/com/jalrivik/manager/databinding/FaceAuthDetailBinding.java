/*
 * Binds the face_auth_detail layout to sixteen typed child references under a LinearLayout root.
 * inflate turns the layout into views, bind walks the required ids in a fixed order, and the
 * private constructor stores what bind found. Every public field is therefore final and set
 * exactly once. The fields are EditTexts, TextViews, nested LinearLayouts, a TopTitleBar and a
 * plain View. A missing id stops the walk and raises a NullPointerException naming that id, so a
 * partly filled binding is never returned.
 */
package com.jalrivik.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrivik.manager.R;
import com.ixtaro.lib.uilib.TopTitleBar;

public final class FaceAuthDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout body;

  @NonNull
  public final EditText edtFirstName;

  @NonNull
  public final EditText edtIdNum;

  @NonNull
  public final EditText edtLastName;

  @NonNull
  public final EditText edtName;

  /**
   * Declared as TextView even though its prefix matches the EditText fields, so only TextView
   * methods are available on it without a cast.
   */
  @NonNull
  public final TextView edtSex;

  @NonNull
  public final TextView edtSimilar;

  @NonNull
  public final LinearLayout imgContainer;

  @NonNull
  public final LinearLayout llChina;

  @NonNull
  public final LinearLayout llForeign;

  @NonNull
  public final LinearLayout llForeign2;

  @NonNull
  public final TopTitleBar topBar;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tvReject;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final View v1;

  /**
   * Private, so bind is the only way to get an instance; it receives views that have already
   * passed the null checks and only stores them.
   */
  private FaceAuthDetailBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout body,
      @NonNull EditText edtFirstName, @NonNull EditText edtIdNum, @NonNull EditText edtLastName,
      @NonNull EditText edtName, @NonNull TextView edtSex, @NonNull TextView edtSimilar,
      @NonNull LinearLayout imgContainer, @NonNull LinearLayout llChina,
      @NonNull LinearLayout llForeign, @NonNull LinearLayout llForeign2,
      @NonNull TopTitleBar topBar, @NonNull TextView tv2, @NonNull TextView tvReject,
      @NonNull TextView tvSubmit, @NonNull View v1) {
    this.rootView = rootView;
    this.body = body;
    this.edtFirstName = edtFirstName;
    this.edtIdNum = edtIdNum;
    this.edtLastName = edtLastName;
    this.edtName = edtName;
    this.edtSex = edtSex;
    this.edtSimilar = edtSimilar;
    this.imgContainer = imgContainer;
    this.llChina = llChina;
    this.llForeign = llForeign;
    this.llForeign2 = llForeign2;
    this.topBar = topBar;
    this.tv2 = tv2;
    this.tvReject = tvReject;
    this.tvSubmit = tvSubmit;
    this.v1 = v1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received; every public field is a view found below
    // it.
    return rootView;
  }

  @NonNull
  public static FaceAuthDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaceAuthDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.face_auth_detail, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaceAuthDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by name.
    int id;
    // Each step stores its id before searching, so when a check breaks out of this block, id still
    // holds the id that was not found.
    missingId: {
      id = R.id.body;
      LinearLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.edtFirstName;
      EditText edtFirstName = ViewBindings.findChildViewById(rootView, id);
      if (edtFirstName == null) {
        break missingId;
      }

      id = R.id.edtIdNum;
      EditText edtIdNum = ViewBindings.findChildViewById(rootView, id);
      if (edtIdNum == null) {
        break missingId;
      }

      id = R.id.edtLastName;
      EditText edtLastName = ViewBindings.findChildViewById(rootView, id);
      if (edtLastName == null) {
        break missingId;
      }

      id = R.id.edtName;
      EditText edtName = ViewBindings.findChildViewById(rootView, id);
      if (edtName == null) {
        break missingId;
      }

      id = R.id.edtSex;
      TextView edtSex = ViewBindings.findChildViewById(rootView, id);
      if (edtSex == null) {
        break missingId;
      }

      id = R.id.edtSimilar;
      TextView edtSimilar = ViewBindings.findChildViewById(rootView, id);
      if (edtSimilar == null) {
        break missingId;
      }

      id = R.id.imgContainer;
      LinearLayout imgContainer = ViewBindings.findChildViewById(rootView, id);
      if (imgContainer == null) {
        break missingId;
      }

      id = R.id.llChina;
      LinearLayout llChina = ViewBindings.findChildViewById(rootView, id);
      if (llChina == null) {
        break missingId;
      }

      id = R.id.llForeign;
      LinearLayout llForeign = ViewBindings.findChildViewById(rootView, id);
      if (llForeign == null) {
        break missingId;
      }

      id = R.id.llForeign2;
      LinearLayout llForeign2 = ViewBindings.findChildViewById(rootView, id);
      if (llForeign2 == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopTitleBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tvReject;
      TextView tvReject = ViewBindings.findChildViewById(rootView, id);
      if (tvReject == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.v1;
      // Looked up as a plain View, so a view of any type carrying id v1 satisfies this check.
      View v1 = ViewBindings.findChildViewById(rootView, id);
      if (v1 == null) {
        break missingId;
      }

      // The cast runs only after all sixteen lookups succeed and requires the layout's top element
      // to be a LinearLayout; any other root type throws ClassCastException here.
      return new FaceAuthDetailBinding((LinearLayout) rootView, body, edtFirstName, edtIdNum,
          edtLastName, edtName, edtSex, edtSimilar, imgContainer, llChina, llForeign, llForeign2,
          topBar, tv2, tvReject, tvSubmit, v1);
    }
    // getResourceName gives the full package:type/entry name. For example, if edtIdNum and
    // tvSubmit were both absent, the walk stops at the third lookup and the message names only
    // edtIdNum.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
