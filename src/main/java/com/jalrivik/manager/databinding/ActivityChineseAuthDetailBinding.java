/*
 * Binds the views of one layout to typed final fields. inflate creates the layout and passes it to
 * bind, which looks up every required id below the root, stops at the first one missing, and
 * otherwise builds the binding through the private constructor. Callers get either a binding with
 * every field set or an exception, never a partial binding.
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
import com.ixtaro.lib.uilib.ClearEditText;
import com.ixtaro.lib.uilib.TopTitleBar;

/**
 * Typed views of the Chinese resident real-name detail. body holds the editable fields, so
 * setCanEdit can switch them all at once.
 */
public final class ActivityChineseAuthDetailBinding implements ViewBinding {
  /**
   * Held as a LinearLayout because bind casts the root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout body;

  @NonNull
  public final EditText edtAddress;

  @NonNull
  public final EditText edtAuthority;

  /**
   * Declared as TextView despite the edt prefix, so only the TextView API is available through
   * this field; the same holds for the other edt fields typed TextView.
   */
  @NonNull
  public final TextView edtBackImgLimpid;

  @NonNull
  public final TextView edtBackWarn;

  /**
   * Typed ClearEditText, like edtLimitDate, while edtName, edtIdNum, edtAddress and edtAuthority
   * are plain EditText.
   */
  @NonNull
  public final ClearEditText edtBirthday;

  @NonNull
  public final TextView edtCompare;

  @NonNull
  public final TextView edtEmblemWarn;

  @NonNull
  public final TextView edtFaceScore;

  @NonNull
  public final TextView edtFrontImgLimpid;

  @NonNull
  public final TextView edtFrontWarn;

  @NonNull
  public final TextView edtHeadWarn;

  @NonNull
  public final EditText edtIdNum;

  @NonNull
  public final ClearEditText edtLimitDate;

  @NonNull
  public final TextView edtLiveScore;

  @NonNull
  public final EditText edtName;

  @NonNull
  public final TextView edtNation;

  @NonNull
  public final TextView edtOrder;

  @NonNull
  public final TextView edtSex;

  @NonNull
  public final LinearLayout imgContainer;

  @NonNull
  public final TopTitleBar topBar;

  @NonNull
  public final TextView tvReject;

  @NonNull
  public final TextView tvSubmit;

  /**
   * Private, so instances come only from bind, which passes only views it has already found.
   */
  private ActivityChineseAuthDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout body, @NonNull EditText edtAddress, @NonNull EditText edtAuthority,
      @NonNull TextView edtBackImgLimpid, @NonNull TextView edtBackWarn,
      @NonNull ClearEditText edtBirthday, @NonNull TextView edtCompare,
      @NonNull TextView edtEmblemWarn, @NonNull TextView edtFaceScore,
      @NonNull TextView edtFrontImgLimpid, @NonNull TextView edtFrontWarn,
      @NonNull TextView edtHeadWarn, @NonNull EditText edtIdNum,
      @NonNull ClearEditText edtLimitDate, @NonNull TextView edtLiveScore,
      @NonNull EditText edtName, @NonNull TextView edtNation, @NonNull TextView edtOrder,
      @NonNull TextView edtSex, @NonNull LinearLayout imgContainer, @NonNull TopTitleBar topBar,
      @NonNull TextView tvReject, @NonNull TextView tvSubmit) {
    // Plain assignments; every check has already happened in bind.
    this.rootView = rootView;
    this.body = body;
    this.edtAddress = edtAddress;
    this.edtAuthority = edtAuthority;
    this.edtBackImgLimpid = edtBackImgLimpid;
    this.edtBackWarn = edtBackWarn;
    this.edtBirthday = edtBirthday;
    this.edtCompare = edtCompare;
    this.edtEmblemWarn = edtEmblemWarn;
    this.edtFaceScore = edtFaceScore;
    this.edtFrontImgLimpid = edtFrontImgLimpid;
    this.edtFrontWarn = edtFrontWarn;
    this.edtHeadWarn = edtHeadWarn;
    this.edtIdNum = edtIdNum;
    this.edtLimitDate = edtLimitDate;
    this.edtLiveScore = edtLiveScore;
    this.edtName = edtName;
    this.edtNation = edtNation;
    this.edtOrder = edtOrder;
    this.edtSex = edtSex;
    this.imgContainer = imgContainer;
    this.topBar = topBar;
    this.tvReject = tvReject;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root given to bind. After inflate with attachToParent true, that is the child
    // added to parent, not parent itself.
    return rootView;
  }

  @NonNull
  public static ActivityChineseAuthDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_* attributes on the layout's root are not applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChineseAuthDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view by hand, so the new root is returned rather than
    // the parent. attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.activity_chinese_auth_detail, parent, false);
    // The view is attached before bind runs, so if bind then throws, the view stays in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind does every lookup, so both inflate paths fail the same way when a view is missing.
    return bind(root);
  }

  @NonNull
  public static ActivityChineseAuthDetailBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so the code after the block can still read which id
    // failed.
    int id;
    // Views are checked in order and id keeps the last one tried, so the exception names the first
    // missing view.
    missingId: {
      // All lookups, starting with body, follow the alphabetical order of the id names, which is
      // also the constructor's parameter order. When several views are missing, the alphabetically
      // first one is reported.
      id = R.id.body;
      // findChildViewById searches the descendants of rootView and never matches rootView itself.
      LinearLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.edtAddress;
      EditText edtAddress = ViewBindings.findChildViewById(rootView, id);
      if (edtAddress == null) {
        break missingId;
      }

      id = R.id.edtAuthority;
      EditText edtAuthority = ViewBindings.findChildViewById(rootView, id);
      if (edtAuthority == null) {
        break missingId;
      }

      id = R.id.edtBackImgLimpid;
      TextView edtBackImgLimpid = ViewBindings.findChildViewById(rootView, id);
      if (edtBackImgLimpid == null) {
        break missingId;
      }

      id = R.id.edtBackWarn;
      TextView edtBackWarn = ViewBindings.findChildViewById(rootView, id);
      if (edtBackWarn == null) {
        break missingId;
      }

      id = R.id.edtBirthday;
      // The result type comes from the declared local, so a view of another class under this id
      // throws ClassCastException at this assignment instead of the missing-view error.
      ClearEditText edtBirthday = ViewBindings.findChildViewById(rootView, id);
      if (edtBirthday == null) {
        break missingId;
      }

      id = R.id.edtCompare;
      TextView edtCompare = ViewBindings.findChildViewById(rootView, id);
      if (edtCompare == null) {
        break missingId;
      }

      id = R.id.edtEmblemWarn;
      TextView edtEmblemWarn = ViewBindings.findChildViewById(rootView, id);
      if (edtEmblemWarn == null) {
        break missingId;
      }

      id = R.id.edtFaceScore;
      TextView edtFaceScore = ViewBindings.findChildViewById(rootView, id);
      if (edtFaceScore == null) {
        break missingId;
      }

      id = R.id.edtFrontImgLimpid;
      TextView edtFrontImgLimpid = ViewBindings.findChildViewById(rootView, id);
      if (edtFrontImgLimpid == null) {
        break missingId;
      }

      id = R.id.edtFrontWarn;
      TextView edtFrontWarn = ViewBindings.findChildViewById(rootView, id);
      if (edtFrontWarn == null) {
        break missingId;
      }

      id = R.id.edtHeadWarn;
      TextView edtHeadWarn = ViewBindings.findChildViewById(rootView, id);
      if (edtHeadWarn == null) {
        break missingId;
      }

      // A missing edtIdNum stops bind before edtLimitDate or any later id is checked.
      id = R.id.edtIdNum;
      EditText edtIdNum = ViewBindings.findChildViewById(rootView, id);
      if (edtIdNum == null) {
        break missingId;
      }

      id = R.id.edtLimitDate;
      ClearEditText edtLimitDate = ViewBindings.findChildViewById(rootView, id);
      if (edtLimitDate == null) {
        break missingId;
      }

      id = R.id.edtLiveScore;
      TextView edtLiveScore = ViewBindings.findChildViewById(rootView, id);
      if (edtLiveScore == null) {
        break missingId;
      }

      id = R.id.edtName;
      EditText edtName = ViewBindings.findChildViewById(rootView, id);
      if (edtName == null) {
        break missingId;
      }

      id = R.id.edtNation;
      TextView edtNation = ViewBindings.findChildViewById(rootView, id);
      if (edtNation == null) {
        break missingId;
      }

      id = R.id.edtOrder;
      TextView edtOrder = ViewBindings.findChildViewById(rootView, id);
      if (edtOrder == null) {
        break missingId;
      }

      id = R.id.edtSex;
      TextView edtSex = ViewBindings.findChildViewById(rootView, id);
      if (edtSex == null) {
        break missingId;
      }

      // Containers are required like any other view; no lookup in this method is optional.
      id = R.id.imgContainer;
      LinearLayout imgContainer = ViewBindings.findChildViewById(rootView, id);
      if (imgContainer == null) {
        break missingId;
      }

      // The layout must declare this id with a TopTitleBar or a subclass of it, or the cast on
      // assignment throws.
      id = R.id.topBar;
      TopTitleBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvReject;
      TextView tvReject = ViewBindings.findChildViewById(rootView, id);
      if (tvReject == null) {
        break missingId;
      }

      // Last of the 23 lookups; reaching the return below means every one of them found a view.
      id = R.id.tvSubmit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. Any other root type throws
      // ClassCastException here.
      return new ActivityChineseAuthDetailBinding((LinearLayout) rootView, body, edtAddress,
          edtAuthority, edtBackImgLimpid, edtBackWarn, edtBirthday, edtCompare, edtEmblemWarn,
          edtFaceScore, edtFrontImgLimpid, edtFrontWarn, edtHeadWarn, edtIdNum, edtLimitDate,
          edtLiveScore, edtName, edtNation, edtOrder, edtSex, imgContainer, topBar, tvReject,
          tvSubmit);
    }
    // Reached only through a break, so id holds the lookup that failed. getResourceName gives its
    // full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so no caller receives a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
