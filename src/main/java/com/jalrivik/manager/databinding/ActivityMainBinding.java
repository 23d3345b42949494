/*
 * Connects the activity_main layout, whose root is a ConstraintLayout, to typed fields for a
 * fragment container, an image button, two radio buttons and their radio group. inflate builds the
 * tree and hands the root to bind, which checks the five children in a fixed order. bind returns a
 * binding only if all five are present and throws on the first one that is absent. Because the
 * search stops early, at most one missing view is ever named even when several are absent.
 */
package com.jalrivik.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrivik.manager.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Non-null once bind returns.
   */
  @NonNull
  public final FragmentContainerView container;

  @NonNull
  public final ImageButton imgOpen;

  @NonNull
  public final AppCompatRadioButton rdbHome;

  @NonNull
  public final AppCompatRadioButton rdbMy;

  @NonNull
  public final RadioGroup rgpFragment;

  /**
   * Private, so every instance comes from bind with all five views already resolved.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView container, @NonNull ImageButton imgOpen,
      @NonNull AppCompatRadioButton rdbHome, @NonNull AppCompatRadioButton rdbMy,
      @NonNull RadioGroup rgpFragment) {
    this.rootView = rootView;
    this.container = container;
    this.imgOpen = imgOpen;
    this.rdbHome = rdbHome;
    this.rdbMy = rdbMy;
    this.rgpFragment = rgpFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false still gives the root layout params derived from that parent;
    // the attach happens next, and then parent must not be null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      // Each step records its ID in id before the lookup, so the throw below reports exactly the
      // view that broke out of the block.
      id = R.id.container;
      FragmentContainerView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.imgOpen;
      // The lookup result is cast to the declared type on assignment, so a view with this ID but a
      // different class throws ClassCastException rather than being reported as missing.
      ImageButton imgOpen = ViewBindings.findChildViewById(rootView, id);
      if (imgOpen == null) {
        break missingId;
      }

      id = R.id.rdbHome;
      AppCompatRadioButton rdbHome = ViewBindings.findChildViewById(rootView, id);
      if (rdbHome == null) {
        break missingId;
      }

      id = R.id.rdbMy;
      // Order matters for the message: with both rdbMy and rgpFragment absent, the loop breaks
      // here and only rdbMy is named.
      AppCompatRadioButton rdbMy = ViewBindings.findChildViewById(rootView, id);
      if (rdbMy == null) {
        break missingId;
      }

      id = R.id.rgpFragment;
      RadioGroup rgpFragment = ViewBindings.findChildViewById(rootView, id);
      if (rgpFragment == null) {
        break missingId;
      }

      // Runs only after all five lookups succeeded; a layout root that is not a ConstraintLayout
      // makes the cast throw.
      return new ActivityMainBinding((ConstraintLayout) rootView, container, imgOpen, rdbHome,
          rdbMy, rgpFragment);
    }
    // The resource name reads like "com.jalrivik.manager:id/rgpFragment", naming the first view
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
