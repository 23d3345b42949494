/*
 * Turns the resident_adapter_4 row layout into one object holding its ten child views with their
 * concrete types. Both inflate overloads build the view tree and pass its root to bind, which
 * looks up every child by id and either returns a filled binding or throws, naming the first id it
 * could not find. All fields are final and set once in the private constructor, so an instance
 * always refers to the views of the single row it was bound to.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrivik.manager.R;

/**
 * Typed views of a resident_adapter_4 row: the resident_adapter_3 views plus the state image img.
 */
public final class ResidentAdapter4Binding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as ConstraintLayout rather
   * than plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView imgHead;

  @NonNull
  public final ImageView imgLeave;

  @NonNull
  public final ImageView imgPhone;

  @NonNull
  public final ImageView imgPhone2;

  @NonNull
  public final ImageView imgReal;

  @NonNull
  public final TextView tvCaptureDate;

  @NonNull
  public final TextView tvCreateDate;

  @NonNull
  public final TextView tvExaminer;

  @NonNull
  public final TextView tvUserName;

  /**
   * Private, so bind is the only way in; it runs only after all ten lookups have returned non-null
   * views.
   */
  private ResidentAdapter4Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView img,
      @NonNull ImageView imgHead, @NonNull ImageView imgLeave, @NonNull ImageView imgPhone,
      @NonNull ImageView imgPhone2, @NonNull ImageView imgReal, @NonNull TextView tvCaptureDate,
      @NonNull TextView tvCreateDate, @NonNull TextView tvExaminer, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.img = img;
    this.imgHead = imgHead;
    this.imgLeave = imgLeave;
    this.imgPhone = imgPhone;
    this.imgPhone2 = imgPhone2;
    this.imgReal = imgReal;
    this.tvCaptureDate = tvCaptureDate;
    this.tvCreateDate = tvCreateDate;
    this.tvExaminer = tvExaminer;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no ViewGroup to build the root's layout params from, so the
   * root may come back without them until something adds it to a parent.
   */
  @NonNull
  public static ResidentAdapter4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResidentAdapter4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view by hand, so the new root is returned rather than
    // the parent. attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.resident_adapter_4, parent, false);
    // When false, the caller must add getRoot() to a parent itself, as a list adapter does when it
    // returns the row.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResidentAdapter4Binding bind(@NonNull View rootView) {
    // Declared before the labeled block so the code after it can still read the last id tried.
    int id;
    // Views are checked in order and id keeps the last one tried, so the exception names the first
    // missing view.
    missingId: {
      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      // findChildViewById searches the root's descendants and returns null when no view has this
      // id; the break skips the remaining lookups.
      if (img == null) {
        break missingId;
      }

      id = R.id.imgHead;
      ImageView imgHead = ViewBindings.findChildViewById(rootView, id);
      if (imgHead == null) {
        break missingId;
      }

      id = R.id.imgLeave;
      ImageView imgLeave = ViewBindings.findChildViewById(rootView, id);
      if (imgLeave == null) {
        break missingId;
      }

      id = R.id.imgPhone;
      ImageView imgPhone = ViewBindings.findChildViewById(rootView, id);
      if (imgPhone == null) {
        break missingId;
      }

      id = R.id.imgPhone2;
      ImageView imgPhone2 = ViewBindings.findChildViewById(rootView, id);
      if (imgPhone2 == null) {
        break missingId;
      }

      id = R.id.imgReal;
      ImageView imgReal = ViewBindings.findChildViewById(rootView, id);
      if (imgReal == null) {
        break missingId;
      }

      id = R.id.tvCaptureDate;
      TextView tvCaptureDate = ViewBindings.findChildViewById(rootView, id);
      if (tvCaptureDate == null) {
        break missingId;
      }

      id = R.id.tvCreateDate;
      TextView tvCreateDate = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateDate == null) {
        break missingId;
      }

      id = R.id.tvExaminer;
      TextView tvExaminer = ViewBindings.findChildViewById(rootView, id);
      if (tvExaminer == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. Any other root type throws
      // ClassCastException here.
      return new ResidentAdapter4Binding((ConstraintLayout) rootView, img, imgHead, imgLeave,
          imgPhone, imgPhone2, imgReal, tvCaptureDate, tvCreateDate, tvExaminer, tvUserName);
    }
    // Reached only through a break. For example, if the third lookup fails, id still holds
    // R.id.imgLeave, and its resource name becomes the text of the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
