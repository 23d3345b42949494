/*
 * Binds the login_activit layout, whose root must be a NestedScrollView, to twenty-four typed
 * fields. These cover its buttons, the account and password inputs, the agreement checkbox, the
 * login-mode radio group and assorted images, texts and spacer views. Both inflate overloads end
 * in bind, which looks up every required ID in a fixed order and either builds the binding with
 * all of them or throws for the first one missing. The fields are public and final and assigned
 * once in the private constructor, so an instance never exposes a null view.
 */
package com.jalrivik.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrivik.manager.R;
import com.ixtaro.lib.uilib.ClearEditText;

public final class LoginActivitBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose covariant return type lets callers use it
   * as a NestedScrollView without casting.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatButton btnDoc;

  @NonNull
  public final AppCompatButton btnGetCode;

  @NonNull
  public final AppCompatButton btnLogin;

  @NonNull
  public final AppCompatButton btnSmsHelp;

  @NonNull
  public final CheckBox ckbAgree;

  @NonNull
  public final ConstraintLayout clInput;

  @NonNull
  public final ClearEditText edtAccount;

  @NonNull
  public final ClearEditText edtPwd;

  @NonNull
  public final Guideline g2;

  @NonNull
  public final Group gpSmsTag;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView img2;

  @NonNull
  public final ImageView img3;

  @NonNull
  public final ImageView imgShow;

  @NonNull
  public final LinearLayout llBody;

  @NonNull
  public final ConstraintLayout llBtn;

  @NonNull
  public final RadioGroup rgpLogin;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final AppCompatRadioButton tvPwdLogin;

  @NonNull
  public final AppCompatRadioButton tvSmsLogin;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final View vBottom;

  @NonNull
  public final View vTop;

  /**
   * Private so that instances come only from bind, which has already checked every argument; the
   * arguments are passed positionally from bind, so reordering them here without changing that
   * call would assign views to the wrong fields, with no compile error where types match.
   */
  private LoginActivitBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatButton btnDoc, @NonNull AppCompatButton btnGetCode,
      @NonNull AppCompatButton btnLogin, @NonNull AppCompatButton btnSmsHelp,
      @NonNull CheckBox ckbAgree, @NonNull ConstraintLayout clInput,
      @NonNull ClearEditText edtAccount, @NonNull ClearEditText edtPwd, @NonNull Guideline g2,
      @NonNull Group gpSmsTag, @NonNull ImageView img1, @NonNull ImageView img2,
      @NonNull ImageView img3, @NonNull ImageView imgShow, @NonNull LinearLayout llBody,
      @NonNull ConstraintLayout llBtn, @NonNull RadioGroup rgpLogin, @NonNull TextView tv1,
      @NonNull TextView tv2, @NonNull AppCompatRadioButton tvPwdLogin,
      @NonNull AppCompatRadioButton tvSmsLogin, @NonNull TextView tvVersion, @NonNull View vBottom,
      @NonNull View vTop) {
    this.rootView = rootView;
    this.btnDoc = btnDoc;
    this.btnGetCode = btnGetCode;
    this.btnLogin = btnLogin;
    this.btnSmsHelp = btnSmsHelp;
    this.ckbAgree = ckbAgree;
    this.clInput = clInput;
    this.edtAccount = edtAccount;
    this.edtPwd = edtPwd;
    this.g2 = g2;
    this.gpSmsTag = gpSmsTag;
    this.img1 = img1;
    this.img2 = img2;
    this.img3 = img3;
    this.imgShow = imgShow;
    this.llBody = llBody;
    this.llBtn = llBtn;
    this.rgpLogin = rgpLogin;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvPwdLogin = tvPwdLogin;
    this.tvSmsLogin = tvSmsLogin;
    this.tvVersion = tvVersion;
    this.vBottom = vBottom;
    this.vTop = vTop;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginActivitBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_ attributes with no parent to build layout params
    // from, so LayoutInflater drops them; use the three-argument form when the view will go into a
    // known container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginActivitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so inflate returns the layout root itself, which bind
    // needs; with true it would return parent instead. At this step parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.login_activit, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginActivitBinding bind(@NonNull View rootView) {
    // Holds the ID of the first view not found; it is only read after the labeled block is left by
    // a break, so every path to the throw below assigns it first.
    int id;
    // Each lookup searches beneath rootView through its children, not rootView itself, and the
    // checks run in field order. When several views are missing, only the first in this order is
    // reported; for example, btnDoc is reported before btnLogin.
    missingId: {
      AppCompatButton btnDoc = ViewBindings.findChildViewById(rootView, R.id.btnDoc);
      if (btnDoc == null) {
        id = R.id.btnDoc;
        break missingId;
      }
      AppCompatButton btnGetCode = ViewBindings.findChildViewById(rootView, R.id.btnGetCode);
      if (btnGetCode == null) {
        id = R.id.btnGetCode;
        break missingId;
      }
      AppCompatButton btnLogin = ViewBindings.findChildViewById(rootView, R.id.btnLogin);
      if (btnLogin == null) {
        id = R.id.btnLogin;
        break missingId;
      }
      AppCompatButton btnSmsHelp = ViewBindings.findChildViewById(rootView, R.id.btnSmsHelp);
      if (btnSmsHelp == null) {
        id = R.id.btnSmsHelp;
        break missingId;
      }
      CheckBox ckbAgree = ViewBindings.findChildViewById(rootView, R.id.ckbAgree);
      if (ckbAgree == null) {
        id = R.id.ckbAgree;
        break missingId;
      }
      ConstraintLayout clInput = ViewBindings.findChildViewById(rootView, R.id.clInput);
      if (clInput == null) {
        id = R.id.clInput;
        break missingId;
      }
      ClearEditText edtAccount = ViewBindings.findChildViewById(rootView, R.id.edtAccount);
      if (edtAccount == null) {
        id = R.id.edtAccount;
        break missingId;
      }
      ClearEditText edtPwd = ViewBindings.findChildViewById(rootView, R.id.edtPwd);
      if (edtPwd == null) {
        id = R.id.edtPwd;
        break missingId;
      }
      Guideline g2 = ViewBindings.findChildViewById(rootView, R.id.g2);
      if (g2 == null) {
        id = R.id.g2;
        break missingId;
      }
      Group gpSmsTag = ViewBindings.findChildViewById(rootView, R.id.gpSmsTag);
      if (gpSmsTag == null) {
        id = R.id.gpSmsTag;
        break missingId;
      }
      // The field img1 is bound to the ID img_1, and tv1 and tv2 below likewise to tv_1 and tv_2;
      // the IDs in the layout XML must keep this spelling for the lookups to match.
      ImageView img1 = ViewBindings.findChildViewById(rootView, R.id.img_1);
      if (img1 == null) {
        id = R.id.img_1;
        break missingId;
      }
      ImageView img2 = ViewBindings.findChildViewById(rootView, R.id.img_2);
      if (img2 == null) {
        id = R.id.img_2;
        break missingId;
      }
      ImageView img3 = ViewBindings.findChildViewById(rootView, R.id.img_3);
      if (img3 == null) {
        id = R.id.img_3;
        break missingId;
      }
      ImageView imgShow = ViewBindings.findChildViewById(rootView, R.id.imgShow);
      if (imgShow == null) {
        id = R.id.imgShow;
        break missingId;
      }
      LinearLayout llBody = ViewBindings.findChildViewById(rootView, R.id.llBody);
      if (llBody == null) {
        id = R.id.llBody;
        break missingId;
      }
      // llBtn is declared as a ConstraintLayout; findChildViewById returns an unchecked generic
      // type, so if the element in the XML is another class the assignment throws
      // ClassCastException here rather than yielding null.
      ConstraintLayout llBtn = ViewBindings.findChildViewById(rootView, R.id.llBtn);
      if (llBtn == null) {
        id = R.id.llBtn;
        break missingId;
      }
      RadioGroup rgpLogin = ViewBindings.findChildViewById(rootView, R.id.rgpLogin);
      if (rgpLogin == null) {
        id = R.id.rgpLogin;
        break missingId;
      }
      TextView tv1 = ViewBindings.findChildViewById(rootView, R.id.tv_1);
      if (tv1 == null) {
        id = R.id.tv_1;
        break missingId;
      }
      TextView tv2 = ViewBindings.findChildViewById(rootView, R.id.tv_2);
      if (tv2 == null) {
        id = R.id.tv_2;
        break missingId;
      }
      AppCompatRadioButton tvPwdLogin = ViewBindings.findChildViewById(rootView, R.id.tvPwdLogin);
      if (tvPwdLogin == null) {
        id = R.id.tvPwdLogin;
        break missingId;
      }
      AppCompatRadioButton tvSmsLogin = ViewBindings.findChildViewById(rootView, R.id.tvSmsLogin);
      if (tvSmsLogin == null) {
        id = R.id.tvSmsLogin;
        break missingId;
      }
      TextView tvVersion = ViewBindings.findChildViewById(rootView, R.id.tvVersion);
      if (tvVersion == null) {
        id = R.id.tvVersion;
        break missingId;
      }
      View vBottom = ViewBindings.findChildViewById(rootView, R.id.vBottom);
      if (vBottom == null) {
        id = R.id.vBottom;
        break missingId;
      }
      View vTop = ViewBindings.findChildViewById(rootView, R.id.vTop);
      if (vTop == null) {
        id = R.id.vTop;
        break missingId;
      }
      // The cast requires the layout's root element to be a NestedScrollView; any other root type
      // fails with ClassCastException, and only after all lookups have succeeded.
      return new LoginActivitBinding((NestedScrollView) rootView, btnDoc, btnGetCode, btnLogin,
          btnSmsHelp, ckbAgree, clInput, edtAccount, edtPwd, g2, gpSmsTag, img1, img2, img3,
          imgShow, llBody, llBtn, rgpLogin, tv1, tv2, tvPwdLogin, tvSmsLogin, tvVersion, vBottom,
          vTop);
    }
    // getResourceName turns the numeric ID back into a readable name of the form
    // package:id/btnDoc, so the exception names the missing view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
