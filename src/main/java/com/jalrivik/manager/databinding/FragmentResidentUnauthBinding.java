/*
 * View binding for fragment_resident_unauth: finds a GroupRecyclerview, a SearchTextView, a
 * TextView and a LinearLayout under a LinearLayout root. inflate builds the view and calls bind,
 * and bind checks all four in order and throws naming the first absent one.
 */
package com.jalrivik.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrivik.manager.R;
import com.ixtaro.etcommon.SearchTextView;
import com.ixtaro.lib.uilib.GroupRecyclerview;

public final class FragmentResidentUnauthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GroupRecyclerview rcyList;

  @NonNull
  public final SearchTextView search;

  @NonNull
  public final TextView tvUserTag;

  @NonNull
  public final LinearLayout vUserTag;

  /**
   * Private constructor fed by bind once all four views are found.
   */
  private FragmentResidentUnauthBinding(@NonNull LinearLayout rootView,
      @NonNull GroupRecyclerview rcyList, @NonNull SearchTextView search,
      @NonNull TextView tvUserTag, @NonNull LinearLayout vUserTag) {
    this.rootView = rootView;
    this.rcyList = rcyList;
    this.search = search;
    this.tvUserTag = tvUserTag;
    this.vUserTag = vUserTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResidentUnauthBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResidentUnauthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; attachToParent true then adds it to parent, which must not be
    // null.
    View root = inflater.inflate(R.layout.fragment_resident_unauth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResidentUnauthBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out with id naming the missing view; success returns inside the
    // block, so the code after it runs only on failure.
    missingId: {
      id = R.id.rcyList;
      GroupRecyclerview rcyList = ViewBindings.findChildViewById(rootView, id);
      if (rcyList == null) {
        break missingId;
      }

      id = R.id.search;
      SearchTextView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.tvUserTag;
      TextView tvUserTag = ViewBindings.findChildViewById(rootView, id);
      if (tvUserTag == null) {
        break missingId;
      }

      id = R.id.vUserTag;
      LinearLayout vUserTag = ViewBindings.findChildViewById(rootView, id);
      if (vUserTag == null) {
        break missingId;
      }

      // The root has to be a LinearLayout for this cast.
      return new FragmentResidentUnauthBinding((LinearLayout) rootView, rcyList, search, tvUserTag,
          vUserTag);
    }
    // Resolves the ID to its resource name so the exception names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
