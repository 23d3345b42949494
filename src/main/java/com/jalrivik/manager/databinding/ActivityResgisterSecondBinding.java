/*
 * View binding for activity_resgister_second: it finds eleven required views under a
 * LinearLayoutCompat root, among them a constraint Group, a plain View and several TextViews, and
 * exposes them as public final fields. inflate creates the view and passes it to bind, and bind
 * throws if any ID is absent.
 */
package com.jalrivik.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrivik.manager.R;
import com.ixtaro.lib.uilib.TopTitleBar;

public final class ActivityResgisterSecondBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * A ConstraintLayout Group references other views by ID, so changing its visibility changes
   * those views together.
   */
  @NonNull
  public final Group g1;

  @NonNull
  public final View line;

  @NonNull
  public final TopTitleBar topBar;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tvBuild;

  @NonNull
  public final TextView tvGoAuth;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRoom;

  @NonNull
  public final TextView tvSubmit;

  /**
   * Only bind calls this constructor, after all eleven lookups succeed.
   */
  private ActivityResgisterSecondBinding(@NonNull LinearLayoutCompat rootView, @NonNull Group g1,
      @NonNull View line, @NonNull TopTitleBar topBar, @NonNull TextView tv1, @NonNull TextView tv2,
      @NonNull TextView tvBuild, @NonNull TextView tvGoAuth, @NonNull TextView tvId,
      @NonNull TextView tvName, @NonNull TextView tvRoom, @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.g1 = g1;
    this.line = line;
    this.topBar = topBar;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvBuild = tvBuild;
    this.tvGoAuth = tvGoAuth;
    this.tvId = tvId;
    this.tvName = tvName;
    this.tvRoom = tvRoom;
    this.tvSubmit = tvSubmit;
  }

  /**
   * Gives the LinearLayoutCompat root that holds every bound view.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResgisterSecondBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResgisterSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind runs on the detached view; attaching it afterwards needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_resgister_second, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResgisterSecondBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labelled block lets any failed lookup jump straight to the error path, with id still
    // naming the view that was not found.
    missingId: {
      id = R.id.g1;
      // Lookups run in the order written, so if several views are absent, only the first in that
      // order is reported.
      Group g1 = ViewBindings.findChildViewById(rootView, id);
      if (g1 == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopTitleBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tvBuild;
      TextView tvBuild = ViewBindings.findChildViewById(rootView, id);
      if (tvBuild == null) {
        break missingId;
      }

      id = R.id.tvGoAuth;
      TextView tvGoAuth = ViewBindings.findChildViewById(rootView, id);
      if (tvGoAuth == null) {
        break missingId;
      }

      id = R.id.tvId;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvRoom;
      TextView tvRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvRoom == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat for this cast to succeed.
      return new ActivityResgisterSecondBinding((LinearLayoutCompat) rootView, g1, line, topBar,
          tv1, tv2, tvBuild, tvGoAuth, tvId, tvName, tvRoom, tvSubmit);
    }
    // The ID's resource name goes into the message, and the failure is reported as a
    // NullPointerException carrying that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
