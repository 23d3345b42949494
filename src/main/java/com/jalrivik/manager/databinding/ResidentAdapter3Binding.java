/*
 * Binds the resident_adapter_3 layout, whose root must be a ConstraintLayout, to six images and
 * four text views. It reuses the imgHead, imgReal, tvCreateDate and tvUserName IDs of
 * resident_adapter_2 and adds imgAdmin, imgLeave, imgPhone, imgPhone2, tvCaptureDate and
 * tvExaminer. inflate inflates the layout and delegates to bind. bind resolves all ten IDs in
 * field order and either builds the binding or throws NullPointerException for the first ID
 * absent.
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

public final class ResidentAdapter3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgAdmin;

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
   * Private, so the only way to get an instance is through bind or inflate; the ten view arguments
   * are positional and must stay in the same order as the call in bind, as several share a type
   * and a swap would compile silently.
   */
  private ResidentAdapter3Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgAdmin, @NonNull ImageView imgHead, @NonNull ImageView imgLeave,
      @NonNull ImageView imgPhone, @NonNull ImageView imgPhone2, @NonNull ImageView imgReal,
      @NonNull TextView tvCaptureDate, @NonNull TextView tvCreateDate,
      @NonNull TextView tvExaminer, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.imgAdmin = imgAdmin;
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

  @NonNull
  public static ResidentAdapter3Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's layout_ attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResidentAdapter3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so inflate returns this layout's root; addView below runs
    // only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.resident_adapter_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResidentAdapter3Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each failed lookup stores its ID and breaks to the throw below, so no later lookup runs;
      // for example, with imgPhone2 missing, imgReal through tvUserName are never searched.
      ImageView imgAdmin = ViewBindings.findChildViewById(rootView, R.id.imgAdmin);
      if (imgAdmin == null) {
        id = R.id.imgAdmin;
        break missingId;
      }
      ImageView imgHead = ViewBindings.findChildViewById(rootView, R.id.imgHead);
      if (imgHead == null) {
        id = R.id.imgHead;
        break missingId;
      }
      ImageView imgLeave = ViewBindings.findChildViewById(rootView, R.id.imgLeave);
      if (imgLeave == null) {
        id = R.id.imgLeave;
        break missingId;
      }
      ImageView imgPhone = ViewBindings.findChildViewById(rootView, R.id.imgPhone);
      if (imgPhone == null) {
        id = R.id.imgPhone;
        break missingId;
      }
      ImageView imgPhone2 = ViewBindings.findChildViewById(rootView, R.id.imgPhone2);
      if (imgPhone2 == null) {
        id = R.id.imgPhone2;
        break missingId;
      }
      ImageView imgReal = ViewBindings.findChildViewById(rootView, R.id.imgReal);
      if (imgReal == null) {
        id = R.id.imgReal;
        break missingId;
      }
      TextView tvCaptureDate = ViewBindings.findChildViewById(rootView, R.id.tvCaptureDate);
      if (tvCaptureDate == null) {
        id = R.id.tvCaptureDate;
        break missingId;
      }
      TextView tvCreateDate = ViewBindings.findChildViewById(rootView, R.id.tvCreateDate);
      if (tvCreateDate == null) {
        id = R.id.tvCreateDate;
        break missingId;
      }
      TextView tvExaminer = ViewBindings.findChildViewById(rootView, R.id.tvExaminer);
      if (tvExaminer == null) {
        id = R.id.tvExaminer;
        break missingId;
      }
      TextView tvUserName = ViewBindings.findChildViewById(rootView, R.id.tvUserName);
      if (tvUserName == null) {
        id = R.id.tvUserName;
        break missingId;
      }
      return new ResidentAdapter3Binding((ConstraintLayout) rootView, imgAdmin, imgHead, imgLeave,
          imgPhone, imgPhone2, imgReal, tvCaptureDate, tvCreateDate, tvExaminer, tvUserName);
    }
    // The resource name, for example one ending in id/tvExaminer, identifies which required view
    // the XML lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
