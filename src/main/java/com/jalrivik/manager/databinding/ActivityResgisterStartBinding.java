/*
 * View binding for activity_resgister_start, holding an account ClearEditText, a TopTitleBar and
 * two TextViews found under a LinearLayoutCompat root. The inflate overloads create the layout and
 * pass it to bind, which fails with an exception naming the first required view it cannot find.
 */
package com.jalrivik.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrivik.manager.R;
import com.ixtaro.lib.uilib.ClearEditText;
import com.ixtaro.lib.uilib.TopTitleBar;

public final class ActivityResgisterStartBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ClearEditText edtAccount;

  @NonNull
  public final TopTitleBar topBar;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvNoPhone;

  /**
   * Reached only through bind, which passes views already checked for null.
   */
  private ActivityResgisterStartBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ClearEditText edtAccount, @NonNull TopTitleBar topBar, @NonNull TextView tvNext,
      @NonNull TextView tvNoPhone) {
    this.rootView = rootView;
    this.edtAccount = edtAccount;
    this.topBar = topBar;
    this.tvNext = tvNext;
    this.tvNoPhone = tvNoPhone;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResgisterStartBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResgisterStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; addView does that afterwards when requested, which needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.activity_resgister_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResgisterStartBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before every lookup, so on break it holds the ID of the first view not found.
    missingId: {
      id = R.id.edtAccount;
      ClearEditText edtAccount = ViewBindings.findChildViewById(rootView, id);
      if (edtAccount == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopTitleBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tvNoPhone;
      TextView tvNoPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvNoPhone == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayoutCompat.
      return new ActivityResgisterStartBinding((LinearLayoutCompat) rootView, edtAccount, topBar,
          tvNext, tvNoPhone);
    }
    // Converts the missing numeric ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
