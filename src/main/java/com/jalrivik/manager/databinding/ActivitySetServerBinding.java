/*
 * Binds the views of the activity_set_server layout to final fields on one holder: two check
 * boxes, an editable field, several text views and a title bar. Either inflate overload creates
 * the tree and sends it through bind. bind resolves each child by id in a fixed order and throws
 * on the first one that is absent, so a holder exists only when every field is non-null.
 */
package com.jalrivik.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrivik.manager.R;
import com.ixtaro.lib.uilib.TopTitleBar;

public final class ActivitySetServerBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CheckBox ckb;

  @NonNull
  public final TopTitleBar topBar;

  @NonNull
  public final TextView tvMockUrl;

  @NonNull
  public final TextView tvReleaseUrl;

  @NonNull
  public final TextView tvSave;

  /**
   * The lookup below assigns to an EditText. The view under R.id.tvServer must be an EditText or a
   * subclass, or the assignment fails with ClassCastException.
   */
  @NonNull
  public final EditText tvServer;

  @NonNull
  public final TextView tvTestUrl;

  @NonNull
  public final CheckBox wechat;

  private ActivitySetServerBinding(@NonNull LinearLayoutCompat rootView, @NonNull CheckBox ckb,
      @NonNull TopTitleBar topBar, @NonNull TextView tvMockUrl, @NonNull TextView tvReleaseUrl,
      @NonNull TextView tvSave, @NonNull EditText tvServer, @NonNull TextView tvTestUrl,
      @NonNull CheckBox wechat) {
    this.rootView = rootView;
    this.ckb = ckb;
    this.topBar = topBar;
    this.tvMockUrl = tvMockUrl;
    this.tvReleaseUrl = tvReleaseUrl;
    this.tvSave = tvSave;
    this.tvServer = tvServer;
    this.tvTestUrl = tvTestUrl;
    this.wechat = wechat;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetServerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment. The root is left unattached for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot true, inflate would return the parent instead of the layout root.
    // Attaching separately keeps root as the layout's own root, which bind needs. A true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_set_server, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetServerBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block. Each failed lookup breaks out with id left at the failing view's id, which
    // skips the constructor call.
    missingId: {
      id = R.id.ckb;
      CheckBox ckb = ViewBindings.findChildViewById(rootView, id);
      if (ckb == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopTitleBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvMockUrl;
      TextView tvMockUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvMockUrl == null) {
        break missingId;
      }

      id = R.id.tvReleaseUrl;
      TextView tvReleaseUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvReleaseUrl == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tvServer;
      EditText tvServer = ViewBindings.findChildViewById(rootView, id);
      if (tvServer == null) {
        break missingId;
      }

      id = R.id.tvTestUrl;
      TextView tvTestUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvTestUrl == null) {
        break missingId;
      }

      id = R.id.wechat;
      CheckBox wechat = ViewBindings.findChildViewById(rootView, id);
      if (wechat == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The cast requires a LinearLayoutCompat root.
      return new ActivitySetServerBinding((LinearLayoutCompat) rootView, ckb, topBar, tvMockUrl,
          tvReleaseUrl, tvSave, tvServer, tvTestUrl, wechat);
    }
    // getResourceName turns the numeric id into its full resource name for the message. For
    // example, a missing wechat box reports the name of R.id.wechat.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
