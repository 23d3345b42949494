/*
 * Binds six child views of the auth_result_activity layout, including two EditText inputs, to
 * public fields on a LinearLayout root. inflate builds the layout and passes its root to bind, and
 * bind can also be called on an existing view tree. bind looks up each required id in order and
 * builds the object only when all are found. Otherwise it throws, naming the first missing id. The
 * binding only holds references, so reading or changing the input text is left to the caller.
 */
package com.jalrivik.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrivik.manager.R;
import com.ixtaro.lib.uilib.TopTitleBar;

public final class AuthResultActivityBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts its argument to LinearLayout, so any other root type fails
   * with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnFinish;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText etIdcard;

  @NonNull
  public final EditText etUsername;

  @NonNull
  public final TopTitleBar topBar;

  @NonNull
  public final TextView tvDian;

  /**
   * Private, so only bind creates instances, and it does so only after every lookup succeeded.
   */
  private AuthResultActivityBinding(@NonNull LinearLayout rootView, @NonNull Button btnFinish,
      @NonNull Button btnSubmit, @NonNull EditText etIdcard, @NonNull EditText etUsername,
      @NonNull TopTitleBar topBar, @NonNull TextView tvDian) {
    this.rootView = rootView;
    this.btnFinish = btnFinish;
    this.btnSubmit = btnSubmit;
    this.etIdcard = etIdcard;
    this.etUsername = etUsername;
    this.topBar = topBar;
    this.tvDian = tvDian;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthResultActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root's layout_* attributes are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthResultActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the new root, not the parent. Attaching
    // happens only through the addView below.
    View root = inflater.inflate(R.layout.auth_result_activity, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthResultActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: with btn_finish and btn_submit found but et_idcard absent, id holds R.id.et_idcard
    // at the break, and the three later lookups are skipped.
    missingId: {
      id = R.id.btn_finish;
      Button btnFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.et_idcard;
      EditText etIdcard = ViewBindings.findChildViewById(rootView, id);
      if (etIdcard == null) {
        break missingId;
      }

      id = R.id.et_username;
      EditText etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopTitleBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_dian;
      TextView tvDian = ViewBindings.findChildViewById(rootView, id);
      if (tvDian == null) {
        break missingId;
      }

      // Reached only after all six lookups returned views.
      return new AuthResultActivityBinding((LinearLayout) rootView, btnFinish, btnSubmit, etIdcard,
          etUsername, topBar, tvDian);
    }
    // The resource name replaces the numeric id in the message thrown below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
