/*
 * Binds the activity_card_mgr layout, a ConstraintLayout root holding a TopTitleBar and a
 * TextView. inflate creates the views and calls bind. bind looks up topBar, then
 * tvResidentialCard, and throws with the resource name of whichever is absent first.
 */
package com.jalrivik.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrivik.manager.R;
import com.ixtaro.lib.uilib.TopTitleBar;

/**
 * A view binding class for the layout <code>activity_card_mgr</code>.
 */
public final class ActivityCardMgrBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TopTitleBar topBar;

  @NonNull
  public final TextView tvResidentialCard;

  private ActivityCardMgrBinding(@NonNull ConstraintLayout rootView, @NonNull TopTitleBar topBar,
      @NonNull TextView tvResidentialCard) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.tvResidentialCard = tvResidentialCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCardMgrBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCardMgrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout params only. The manual addView below needs it non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_card_mgr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCardMgrBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out here, leaving id on the missing view, so the message after the
    // block names it.
    missingId: {
      id = R.id.topBar;
      TopTitleBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvResidentialCard;
      TextView tvResidentialCard = ViewBindings.findChildViewById(rootView, id);
      if (tvResidentialCard == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityCardMgrBinding((ConstraintLayout) rootView, topBar, tvResidentialCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
