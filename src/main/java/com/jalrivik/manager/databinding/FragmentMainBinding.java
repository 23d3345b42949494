/*
 * Binds the fragment_main layout, whose root is a SmartRefreshLayout, to sixteen typed fields: two
 * ConstraintLayouts, a ShadowLayout, an ImageView, a RecyclerView, a MaterialHeader, a
 * NestedScrollView, the root itself and eight TextViews. inflate creates the tree, and bind
 * resolves fifteen of those fields by id in a fixed order. srlRefresh is taken from the root
 * itself, so srlRefresh and getRoot() refer to the same object. The first missing id ends the walk
 * with a NullPointerException naming it.
 */
package com.jalrivik.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrivik.manager.R;
import com.lihang.ShadowLayout;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final ConstraintLayout Gp1;

  @NonNull
  public final ShadowLayout LlControl;

  @NonNull
  public final ConstraintLayout empty;

  @NonNull
  public final ImageView emptyImg;

  @NonNull
  public final RecyclerView rcyList;

  @NonNull
  public final MaterialHeader refreshHeader;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Not a separate child: bind assigns the root here, so this field and rootView always hold the
   * same SmartRefreshLayout.
   */
  @NonNull
  public final SmartRefreshLayout srlRefresh;

  @NonNull
  public final TextView tvCardSet;

  @NonNull
  public final TextView tvFaceSet;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvPasswordOpen;

  @NonNull
  public final TextView tvPerson;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvUseRoom;

  @NonNull
  public final TextView tvUserName;

  private FragmentMainBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull ConstraintLayout Gp1, @NonNull ShadowLayout LlControl,
      @NonNull ConstraintLayout empty, @NonNull ImageView emptyImg, @NonNull RecyclerView rcyList,
      @NonNull MaterialHeader refreshHeader, @NonNull NestedScrollView scrollView,
      @NonNull SmartRefreshLayout srlRefresh, @NonNull TextView tvCardSet,
      @NonNull TextView tvFaceSet, @NonNull TextView tvLocation,
      @NonNull TextView tvPasswordOpen, @NonNull TextView tvPerson, @NonNull TextView tvTotal,
      @NonNull TextView tvUseRoom, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.Gp1 = Gp1;
    this.LlControl = LlControl;
    this.empty = empty;
    this.emptyImg = emptyImg;
    this.rcyList = rcyList;
    this.refreshHeader = refreshHeader;
    this.scrollView = scrollView;
    this.srlRefresh = srlRefresh;
    this.tvCardSet = tvCardSet;
    this.tvFaceSet = tvFaceSet;
    this.tvLocation = tvLocation;
    this.tvPasswordOpen = tvPasswordOpen;
    this.tvPerson = tvPerson;
    this.tvTotal = tvTotal;
    this.tvUseRoom = tvUseRoom;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    // Narrowed to SmartRefreshLayout, so callers can use the root's own methods without casting.
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is asked not to attach, so root is the SmartRefreshLayout itself rather than
    // parent.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    // A true attachToParent needs a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id._gp_1;
      // The ids _gp_1 and _ll_control feed fields spelled Gp1 and LlControl, so code must use
      // those exact capitalised names.
      ConstraintLayout Gp1 = ViewBindings.findChildViewById(rootView, id);
      if (Gp1 == null) {
        break missingId;
      }

      id = R.id._ll_control;
      ShadowLayout LlControl = ViewBindings.findChildViewById(rootView, id);
      if (LlControl == null) {
        break missingId;
      }

      id = R.id.empty;
      ConstraintLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.empty_img;
      ImageView emptyImg = ViewBindings.findChildViewById(rootView, id);
      if (emptyImg == null) {
        break missingId;
      }

      id = R.id.rcyList;
      RecyclerView rcyList = ViewBindings.findChildViewById(rootView, id);
      if (rcyList == null) {
        break missingId;
      }

      id = R.id.refreshHeader;
      MaterialHeader refreshHeader = ViewBindings.findChildViewById(rootView, id);
      if (refreshHeader == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // findChildViewById searches only the children of rootView and could never return the root,
      // so the root is cast directly instead. id is not changed by this step. The cast throws
      // ClassCastException if the layout's top element is not a SmartRefreshLayout.
      SmartRefreshLayout srlRefresh = (SmartRefreshLayout) rootView;

      id = R.id.tvCardSet;
      TextView tvCardSet = ViewBindings.findChildViewById(rootView, id);
      if (tvCardSet == null) {
        break missingId;
      }

      id = R.id.tvFaceSet;
      TextView tvFaceSet = ViewBindings.findChildViewById(rootView, id);
      if (tvFaceSet == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvPasswordOpen;
      TextView tvPasswordOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordOpen == null) {
        break missingId;
      }

      id = R.id.tvPerson;
      TextView tvPerson = ViewBindings.findChildViewById(rootView, id);
      if (tvPerson == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tvUseRoom;
      TextView tvUseRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvUseRoom == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The root is cast again for the constructor and passed twice, once as rootView and once as
      // srlRefresh.
      return new FragmentMainBinding((SmartRefreshLayout) rootView, Gp1, LlControl, empty, emptyImg,
          rcyList, refreshHeader, scrollView, srlRefresh, tvCardSet, tvFaceSet, tvLocation,
          tvPasswordOpen, tvPerson, tvTotal, tvUseRoom, tvUserName);
    }
    // For example, with tvLocation and tvTotal both absent, the walk passes the root assignment,
    // stops at tvLocation, and only that id is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
