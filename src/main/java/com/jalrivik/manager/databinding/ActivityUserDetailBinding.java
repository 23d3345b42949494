/*
 * Binds the views of the activity_user_detail layout to typed, final fields, so callers reach them
 * without their own id lookups. Either inflate overload turns the layout into a view tree and
 * passes its root to bind, or a caller hands bind a root that is already inflated. bind looks up
 * twenty-five child views by id in a fixed order and stops at the first one that is absent,
 * throwing with that view's resource name. Only when every lookup succeeds does it call the
 * private constructor, so every field of a returned binding is non-null.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrivik.manager.R;
import com.ixtaro.lib.uilib.TopTitleBar;

/**
 * Instances come only from bind, because the constructor is private. The public fields are final
 * and set once, so a binding keeps the same view references for its whole life.
 */
public final class ActivityUserDetailBinding implements ViewBinding {
  /**
   * The root of the bound tree, held as LinearLayoutCompat. bind casts the root it is given to
   * that type, so a layout whose top element is of another type fails at that cast.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView imgCall;

  @NonNull
  public final ImageView imgCall2;

  @NonNull
  public final ImageView imgFace;

  @NonNull
  public final ImageView imgRealState;

  /**
   * ll1 is looked up by R.id.ll_1 and ll2 by R.id.ll_2, so these field names drop the underscore
   * that the ids carry.
   */
  @NonNull
  public final LinearLayoutCompat ll1;

  @NonNull
  public final LinearLayoutCompat ll2;

  @NonNull
  public final LinearLayout ll3;

  @NonNull
  public final LinearLayout llSex;

  @NonNull
  public final TopTitleBar topBar;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvAuditUser;

  @NonNull
  public final TextView tvBirth;

  @NonNull
  public final TextView tvFirstAppear;

  @NonNull
  public final TextView tvID;

  @NonNull
  public final TextView tvLastAppear;

  @NonNull
  public final TextView tvLiveState;

  @NonNull
  public final TextView tvMoveIn;

  @NonNull
  public final TextView tvMoveOut;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNation;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvRegisterRoom;

  @NonNull
  public final TextView tvRegisterTime;

  @NonNull
  public final TextView tvSex;

  @NonNull
  public final TextView tvSuspectRoom;

  /**
   * Takes the views in the same order that bind finds them. Most parameters share the TextView
   * type, so a reordering on only one side would still compile but would store views in the wrong
   * fields. Adding a view means adding a field, a parameter here and a lookup step in bind, all in
   * matching order.
   */
  private ActivityUserDetailBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView imgCall, @NonNull ImageView imgCall2, @NonNull ImageView imgFace,
      @NonNull ImageView imgRealState, @NonNull LinearLayoutCompat ll1,
      @NonNull LinearLayoutCompat ll2, @NonNull LinearLayout ll3, @NonNull LinearLayout llSex,
      @NonNull TopTitleBar topBar, @NonNull TextView tvAddress, @NonNull TextView tvAuditUser,
      @NonNull TextView tvBirth, @NonNull TextView tvFirstAppear, @NonNull TextView tvID,
      @NonNull TextView tvLastAppear, @NonNull TextView tvLiveState, @NonNull TextView tvMoveIn,
      @NonNull TextView tvMoveOut, @NonNull TextView tvName, @NonNull TextView tvNation,
      @NonNull TextView tvPhone, @NonNull TextView tvRegisterRoom,
      @NonNull TextView tvRegisterTime, @NonNull TextView tvSex, @NonNull TextView tvSuspectRoom) {
    this.rootView = rootView;
    this.imgCall = imgCall;
    this.imgCall2 = imgCall2;
    this.imgFace = imgFace;
    this.imgRealState = imgRealState;
    this.ll1 = ll1;
    this.ll2 = ll2;
    this.ll3 = ll3;
    this.llSex = llSex;
    this.topBar = topBar;
    this.tvAddress = tvAddress;
    this.tvAuditUser = tvAuditUser;
    this.tvBirth = tvBirth;
    this.tvFirstAppear = tvFirstAppear;
    this.tvID = tvID;
    this.tvLastAppear = tvLastAppear;
    this.tvLiveState = tvLiveState;
    this.tvMoveIn = tvMoveIn;
    this.tvMoveOut = tvMoveOut;
    this.tvName = tvName;
    this.tvNation = tvNation;
    this.tvPhone = tvPhone;
    this.tvRegisterRoom = tvRegisterRoom;
    this.tvRegisterTime = tvRegisterTime;
    this.tvSex = tvSex;
    this.tvSuspectRoom = tvSuspectRoom;
  }

  /**
   * Overrides the ViewBinding method with the narrower LinearLayoutCompat return type, which Java
   * allows as a covariant return, so callers get layout methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout parameters from the XML are not resolved against
   * any container. Use the three-argument form when a parent is known.
   */
  @NonNull
  public static ActivityUserDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attachToParent is true, so the parent is used
    // only to build layout parameters for the root. Attaching is done by hand below, which keeps
    // the inflated view, rather than the parent, as the value handed to bind.
    View root = inflater.inflate(R.layout.activity_user_detail, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true. A null parent here throws NullPointerException,
      // so a parent is required whenever attaching is requested.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any root that is already inflated, not only one from the inflate overloads. Example:
   * if imgCall and imgCall2 are found but imgFace is not, the block exits at the third step with
   * id holding R.id.imgFace, and no later view is searched.
   */
  @NonNull
  public static ActivityUserDetailBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.imgCall;
      ImageView imgCall = ViewBindings.findChildViewById(rootView, id);
      if (imgCall == null) {
        break missingId;
      }

      id = R.id.imgCall2;
      ImageView imgCall2 = ViewBindings.findChildViewById(rootView, id);
      if (imgCall2 == null) {
        break missingId;
      }

      id = R.id.imgFace;
      ImageView imgFace = ViewBindings.findChildViewById(rootView, id);
      if (imgFace == null) {
        break missingId;
      }

      id = R.id.imgRealState;
      ImageView imgRealState = ViewBindings.findChildViewById(rootView, id);
      if (imgRealState == null) {
        break missingId;
      }

      id = R.id.ll_1;
      LinearLayoutCompat ll1 = ViewBindings.findChildViewById(rootView, id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.ll_2;
      LinearLayoutCompat ll2 = ViewBindings.findChildViewById(rootView, id);
      if (ll2 == null) {
        break missingId;
      }

      id = R.id.ll3;
      LinearLayout ll3 = ViewBindings.findChildViewById(rootView, id);
      if (ll3 == null) {
        break missingId;
      }

      id = R.id.llSex;
      LinearLayout llSex = ViewBindings.findChildViewById(rootView, id);
      if (llSex == null) {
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

      id = R.id.tvAuditUser;
      TextView tvAuditUser = ViewBindings.findChildViewById(rootView, id);
      if (tvAuditUser == null) {
        break missingId;
      }

      id = R.id.tvBirth;
      TextView tvBirth = ViewBindings.findChildViewById(rootView, id);
      if (tvBirth == null) {
        break missingId;
      }

      id = R.id.tvFirstAppear;
      TextView tvFirstAppear = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstAppear == null) {
        break missingId;
      }

      id = R.id.tvID;
      TextView tvID = ViewBindings.findChildViewById(rootView, id);
      if (tvID == null) {
        break missingId;
      }

      id = R.id.tvLastAppear;
      TextView tvLastAppear = ViewBindings.findChildViewById(rootView, id);
      if (tvLastAppear == null) {
        break missingId;
      }

      id = R.id.tvLiveState;
      TextView tvLiveState = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveState == null) {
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

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNation;
      TextView tvNation = ViewBindings.findChildViewById(rootView, id);
      if (tvNation == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tvRegisterRoom;
      TextView tvRegisterRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterRoom == null) {
        break missingId;
      }

      id = R.id.tvRegisterTime;
      TextView tvRegisterTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterTime == null) {
        break missingId;
      }

      id = R.id.tvSex;
      TextView tvSex = ViewBindings.findChildViewById(rootView, id);
      if (tvSex == null) {
        break missingId;
      }

      id = R.id.tvSuspectRoom;
      TextView tvSuspectRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvSuspectRoom == null) {
        break missingId;
      }

      // Reached only after all lookups return non-null. The cast runs last, so a root of the wrong
      // type throws ClassCastException instead of the missing-view error.
      return new ActivityUserDetailBinding((LinearLayoutCompat) rootView, imgCall, imgCall2, imgFace,
          imgRealState, ll1, ll2, ll3, llSex, topBar, tvAddress, tvAuditUser, tvBirth,
          tvFirstAppear, tvID, tvLastAppear, tvLiveState, tvMoveIn, tvMoveOut, tvName, tvNation,
          tvPhone, tvRegisterRoom, tvRegisterTime, tvSex, tvSuspectRoom);
    }
    // id still holds the id of the failed lookup, because each step assigns it before searching.
    // getResourceName turns it into the full package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so bind never yields a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
